/*
 * Supplies a ViewPager with one PhotoPageView page per RollFile. Each page shows the file's image,
 * or a single frame for .mp4 paths, scaled to the screen width. instantiateItem builds each page
 * and adds it to the container, and destroyItem releases and removes it. getItemPosition returns
 * POSITION_NONE whenever a list is set, so notifyDataSetChanged rebuilds every page. The
 * aspectRatio field is shared by the scale call and the addView call, and it keeps its last value
 * from one page to the next.
 */
package com.zendevo.zendevo.module.roll.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.photo.PhotoPageView;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.util.ArrayList;

public class RollBrowserAdapter extends PagerAdapter {

    private ArrayList<RollFile> rollFiles;
    /**
     * Height-to-width ratio for a page: a 1080 px wide screen gives (int)(1080*0.5625) = 607 px of
     * height.
     */
    double aspectRatio=0.5625;

    public RollBrowserAdapter(ArrayList<RollFile> rollFiles) {
	     this.rollFiles = rollFiles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
	     ((PhotoPageView) object).release();
	      container.removeView((View) object);
    }

    @Override
    public int getCount() {
		if(rollFiles==null){
			return 0;
		}else{
			return rollFiles.size();
		}
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
	    // The identity test works because instantiateItem returns the page view itself as its key.
	    return view == object;
    }

    /**
     * 加载图片
     */
    private Bitmap loadBitmap(String path) {
		 Bitmap bitmap;
		// The suffix test is case-sensitive. Every other path is decoded as an image with argument
		// 1, where the list adapter's thumbnails pass 2.
		if (path.endsWith(".mp4")) {
		     bitmap = FileUtil.getVideoFrame(path);
		    } else {
		     bitmap = BitmapUtils.decodeScaledBitmap(path, 1);
		    }

		    return bitmap;
    }

    @Override
    public int getItemPosition(Object object) {
		if(rollFiles!=null){
			// POSITION_NONE makes the pager destroy and re-create each page on
			// notifyDataSetChanged instead of keeping the old ones.
			return POSITION_NONE;
		}else{
			return POSITION_UNCHANGED;
		}
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoPageView view = new PhotoPageView(container.getContext());
        if (rollFiles != null) {
		     Bitmap bitmap = loadBitmap(rollFiles.get(position).get_filePath());
		     if (bitmap != null) {
		        // 显示图片
                 String[] s  = rollFiles.get(position).get_filePath().split("/");
                 if (CommonUtils.isUnsupportedCamera(CommonUtils.findCameraByMac(s[s.length-2]))){
			      // Gives taller pages: 1080 px wide becomes 1215 px high.
			      aspectRatio=1.125;
                 }else{
			      aspectRatio=0.5625;
			      }
                view.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, AppState.screenWidth,(int)(AppState.screenWidth*aspectRatio)));
                }
             }
        // When the list is null or decoding yields null, an empty page is still added, sized with
        // whatever ratio the previous page left behind.
        container.addView(view,AppState.screenWidth,(int)(AppState.screenWidth*aspectRatio));
        return view;
    }

}
