/*
 * Loads one alarm's picture sequence on a worker thread by reading numbered JPEG files from the
 * alarm's Img folder. It posts the first usable bitmap to the animation view at once and the full
 * list when the scan ends. For a type 100 alarm with a positive media size, the file count comes
 * from the alarm, the view switches to FIT_CENTER and a time of 200 is set; otherwise five files
 * are tried.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.graphics.Bitmap;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadPhotosThread extends Thread {
  final MessageAlarm alarm;
  final AnimationControl control;
  
  LoadPhotosThread(PhotoBrowserAdapter adapter, MessageAlarm alarm, AnimationControl control) {
    this.alarm = alarm;
    this.control = control;
  }
  
  public void run() {
    List<Bitmap> list = new ArrayList<>();
    boolean shown = false;
    // By default files 1.jpg to 5.jpg are tried; missing or undecodable files are skipped, so the
    // list may be shorter than count or empty.
    int count = 5;
    if (this.alarm.getType() == 100 && this.alarm.getMediaSize() > 0) {
      count = this.alarm.getMediaSize();
      // The scale type change is posted to the main handler, while setTIME below is called from
      // this worker thread.
      AppState.mainHandler.post(new ScaleTypeRunnable(this));
      this.control.setTIME(200);
    }
    for (int index = 0; index < count; index++) {
      // image files are numbered from 1
      String path = AppState.storageRootPath + "AlarmPic" + File.separator + this.alarm.getMac() + File.separator + this.alarm.getIPCTimes() + this.alarm.getMediaPre() + File.separator + "Img" + File.separator + (index + 1) + ".jpg";
      File file = new File(path);
      if (file.exists()) {
        Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath());
        if (bitmap != null && this.alarm.getType() == 100 && this.alarm.getMediaSize() > 0)
          bitmap = BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
        if (bitmap != null && FileUtil.getBitmapSize(bitmap) > 0) {
          if (!shown) {
            // Posting the first frame early lets the page show a picture before the remaining
            // files are decoded.
            this.control.post(new ShowBitmapRunnable(this, bitmap));
            shown = true;
          } 
          list.add(bitmap);
        } 
      } 
    } 
    this.control.post(new ShowPhotoListRunnable(this, list));
  }
}
