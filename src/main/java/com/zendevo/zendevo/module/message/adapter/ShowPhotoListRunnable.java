/*
 * Hands the loader's collected bitmaps to its animation view; it is posted to the view so the call
 * runs on the main thread.
 */
package com.zendevo.zendevo.module.message.adapter;

import java.util.List;

class ShowPhotoListRunnable implements Runnable {
  final LoadPhotosThread thread;
  final List list;
  
  ShowPhotoListRunnable(LoadPhotosThread thread, List list) {
    this.thread = thread;
    this.list = list;
  }
  
  public void run() {
    this.thread.control.setBitmaps(this.list);
  }
}
