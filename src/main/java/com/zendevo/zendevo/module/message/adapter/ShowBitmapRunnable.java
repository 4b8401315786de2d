/*
 * Shows one bitmap in the loader's animation view; it is posted to that view so it runs on the
 * main thread.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.graphics.Bitmap;

class ShowBitmapRunnable implements Runnable {
  final LoadPhotosThread thread;
  final Bitmap bitmap;
  
  ShowBitmapRunnable(LoadPhotosThread thread, Bitmap bitmap) {
    this.thread = thread;
    this.bitmap = bitmap;
  }
  
  public void run() {
    this.thread.control.setImageBitmap(this.bitmap);
  }
}
