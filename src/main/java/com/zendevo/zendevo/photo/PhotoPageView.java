package com.zendevo.zendevo.photo;

import android.content.Context;
import android.widget.ImageView;

/** One page of a photo browser: the picture fitted to the page. */
public class PhotoPageView extends ImageView {

    public PhotoPageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Lets go of the picture when the page is dropped. */
    public void release() {
        setImageDrawable(null);
    }
}
