/*
 * Pager adapter with one page per alarm. Alarms with isPic 2 get an animation view filled by a
 * LoadPhotosThread; the others get a plain image view whose single local picture is decoded on the
 * main thread. Animation views are tracked in controls so releaseControls can release them
 * together. destroyItem releases the animation view or recycles the bitmap its page held.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoBrowserAdapter extends PagerAdapter {
    private ArrayList<MessageAlarm> alarms;
    /**
     * Animation views of live pages; destroyItem removes and releases one, and releaseControls
     * releases the rest and sets the list to null.
     */
    private ArrayList<AnimationControl> controls = null;

    public PhotoBrowserAdapter() {
        controls = new ArrayList<>();
    }

    /**
     * After this call controls is null, which destroyItem checks before using it.
     */
    public void releaseControls() {
        for (int i = 0; i < controls.size(); i++) {
            controls.get(i).release();
        }
        controls.clear();
        controls = null;

    }

    private Bitmap loadLocalBitmap(MessageAlarm alarm) {
        // The single picture is read from storageRootPath/AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg. A
        // missing file yields null, which leaves the page empty.
        String picPath = AppState.storageRootPath + "AlarmPic" + File.separator + alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";
        File file = new File(picPath);
        if (file.exists()) {
            return BitmapUtils.decodeFile(file.getPath());
        }
        return null;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        MessageAlarm alarm = alarms.get(position);
        if (alarm.getIsPic() == 2) {
            AnimationControl slimimage = new AnimationControl(container.getContext());
            slimimage.setScaleType(ImageView.ScaleType.FIT_XY);
            controls.add(slimimage);
            // The thread posts its bitmaps to the view later, so the view is added to the
            // container straight away, empty.
            new LoadPhotosThread(this, alarm, slimimage).start();
            container.addView(slimimage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view itself is the page key, which isViewFromObject matches by identity.
            return slimimage;
        } else {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bitmap = loadLocalBitmap(alarm);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }
    }

    public void setAlarms(ArrayList<MessageAlarm> alarms) {
        this.alarms = alarms;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e("destroyItem", position + "");
        // The cast below depends on the alarm at this position still having the isPic value it had
        // when the page was created.
        if (alarms.get(position).getIsPic() == 2) {
            AnimationControl animationControl = (AnimationControl) object;
            if (controls != null) {
                controls.remove(animationControl);
                Log.e("destroyItem", controls.size() + "");
            }
            container.removeView((View) object);
            animationControl.release();
        } else {
            ImageView imageView = (ImageView) object;
            if (imageView != null && imageView.getDrawable() != null) {
                // Each page decodes its own bitmap in loadLocalBitmap, so recycling it after
                // removing the view does not affect other pages.
                Bitmap bitmap = ((BitmapDrawable) (imageView).getDrawable()).getBitmap();
                container.removeView((View) object);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } else if (imageView != null) {
                container.removeView(imageView);
            }
        }
    }

    @Override
    public int getCount() {
        return (alarms == null) ? 0 : alarms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
