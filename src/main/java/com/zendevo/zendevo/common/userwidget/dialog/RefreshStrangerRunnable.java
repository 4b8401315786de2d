/*
 * Shows the stranger view on the callback's dialog when posted to that dialog's handler after a
 * failed face list query.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

class RefreshStrangerRunnable implements Runnable {
   final FaceBaseInfoCallback callback;
   RefreshStrangerRunnable(FaceBaseInfoCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      this.callback.dialog.showStrangerFace();
   }
}
