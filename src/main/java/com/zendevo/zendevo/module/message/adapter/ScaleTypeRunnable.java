/*
 * Posted to the main handler to switch the loader's animation view to FIT_CENTER, keeping the view
 * change on the main thread.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.widget.ImageView;

class ScaleTypeRunnable implements Runnable {
  final LoadPhotosThread thread;

  ScaleTypeRunnable(LoadPhotosThread thread) {
    this.thread = thread;
  }
  
  public void run() {
    this.thread.control.setScaleType(ImageView.ScaleType.FIT_CENTER);
  }
}
