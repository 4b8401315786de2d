/*
 * Builds the step-by-step guide pages shown while adding a device, choosing the icon and text
 * arrays by device type and cycling through them in a ViewPager. The two-argument constructor
 * matches the type against EAddCameraType ordinals: bpi gets three pages, while doorbell,
 * spotlight, floodlight and any other value get four. Each type has its own icons, but all
 * four-page types share the same add_ipc step notes. The one-argument constructor keeps the field
 * defaults, which equal the doorbell set. instantiateItem maps every virtual position onto
 * pageCount, so pageCount must never exceed the array lengths.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.common.view.ViewFinder;

/**
 * 设备添加
 */
public class AddDeviceViewPagerAdapter extends PagerAdapter {
    private Context context;
    private int[] iconResIds = {R.drawable.add_device_doorbell_process1,
            R.drawable.add_device_doorbell_process2,
            R.drawable.add_device_doorbell_process3,
            R.drawable.add_device_doorbell_process4
    };
    private int[] textResIds = {R.string.add_ipc_step1_note,
            R.string.add_ipc_step2_note,
            R.string.add_ipc_step3_note,
            R.string.add_ipc_step4_note
    };

    /**
     * Number of distinct pages that positions wrap over; it is 4 by default and 3 for bpi.
     */
    int pageCount = 4;


    public AddDeviceViewPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * mDeviceType is compared with enum ordinals, so it must be an ordinal of EAddCameraType; any
     * value matching no listed case falls through to the add_device_ipc_process drawables.
     */
    public AddDeviceViewPagerAdapter(Context context, int mDeviceType) {
        this.context = context;
        if (mDeviceType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            pageCount = 4;
            iconResIds = new int[]{R.drawable.add_device_doorbell_process1,
                    R.drawable.add_device_doorbell_process2,
                    R.drawable.add_device_doorbell_process3,
                    R.drawable.add_device_doorbell_process4
            };
            textResIds = new int[]{R.string.add_ipc_step1_note,
                    R.string.add_ipc_step2_note,
                    R.string.add_ipc_step3_note,
                    R.string.add_ipc_step4_note
            };
        } else if (mDeviceType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()) {
            pageCount = 4;
            iconResIds = new int[]{R.drawable.add_device_spotlight_process1,
                    R.drawable.add_device_spotlight_process2,
                    R.drawable.add_device_spotlight_process3,
                    R.drawable.add_device_spotlight_process4
            };
            textResIds = new int[]{R.string.add_ipc_step1_note,
                    R.string.add_ipc_step2_note,
                    R.string.add_ipc_step3_note,
                    R.string.add_ipc_step4_note
            };
        } else if (mDeviceType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            pageCount = 4;
            iconResIds = new int[]{R.drawable.add_device_floodlight_process1,
                    R.drawable.add_device_floodlight_process2,
                    R.drawable.add_device_floodlight_process3,
                    R.drawable.add_device_floodlight_process4
            };
            textResIds = new int[]{R.string.add_ipc_step1_note,
                    R.string.add_ipc_step2_note,
                    R.string.add_ipc_step3_note,
                    R.string.add_ipc_step4_note
            };

        } else if (mDeviceType == EAddCameraType.TYPE_BPI.ordinal()) {
            // bpi has three pages and its own tip strings instead of the shared step notes, so the
            // modulo in instantiateItem wraps at 3 for this type.
            pageCount = 3;
            iconResIds = new int[]{R.drawable.add_device_bpi_process01,
                    R.drawable.add_device_bpi_process02,
                    R.drawable.add_device_bpi_process03};
            textResIds = new int[]{R.string.add_bpi_tip6,
                    R.string.add_bpi_tip3,
                    R.string.add_bpi_tip5};
        } else {
            pageCount = 4;
            iconResIds = new int[]{R.drawable.add_device_ipc_process1,
                    R.drawable.add_device_ipc_process2,
                    R.drawable.add_device_ipc_process3,
                    R.drawable.add_device_ipc_process4
            };
            textResIds = new int[]{R.string.add_ipc_step1_note,
                    R.string.add_ipc_step2_note,
                    R.string.add_ipc_step3_note,
                    R.string.add_ipc_step4_note
            };
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the virtual position onto a real page, e.g. with pageCount 3, position 1000 gives
        // 1000 % 3 = 1, which is the second icon and tip.
        position = position % pageCount;
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_bpi_vp, null);
        ImageView ivTip = (ImageView) ViewFinder.findView(view, R.id.iv_add_bpi_tip);
        ivTip.setImageResource(iconResIds[position]);

        TextView tvTip1 = (TextView) ViewFinder.findView(view, R.id.tv_add_bpi_tip1);
        tvTip1.setText(context.getString(textResIds[position]));
        // Each page carries only one text, so the second tip line is hidden on every page whatever
        // the device type.
        ViewFinder.findView(view, R.id.tv_add_bpi_tip2).setVisibility(View.GONE);

        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages so swiping never reaches an end; the real page is chosen
        // by the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // ViewPager keys each page by the inflated view itself, so an identity comparison is
        // enough.
        return view == object;
    }
}
