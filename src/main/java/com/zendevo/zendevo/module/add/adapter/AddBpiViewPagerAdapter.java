/*
 * Supplies a ViewPager with a looping sequence of three tip pages, each pairing an icon with a
 * text resource taken from the arrays given to the constructor. getCount reports Integer.MAX_VALUE
 * so the pager can keep swiping in one direction, and instantiateItem folds each position back to
 * 0–2 before indexing the arrays.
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
import com.zendevo.zendevo.common.view.ViewFinder;

/**
 * 设备添加
 */
public class AddBpiViewPagerAdapter extends PagerAdapter
{
    private Context context;
    private int[] iconResIds;
    private int[] textResIds;
    
    public AddBpiViewPagerAdapter(Context context, int[] iconResIds, int[] textResIds)
    {
        this.context = context;
        this.iconResIds = iconResIds;
        this.textResIds = textResIds;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes the view that instantiateItem added, which is also the key object it returned.
        container.removeView((View) object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Wraps the virtual position onto the three pages, e.g. position 7 gives 7 % 3 = 1; both
        // arrays must hold at least three entries or this indexing throws.
        position = position % 3;
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_bpi_vp, null);
        ImageView ivTip = (ImageView) ViewFinder.findView(view, R.id.iv_add_bpi_tip);
        ivTip.setImageResource(iconResIds[position]);
        
        TextView tvTip1 = (TextView) ViewFinder.findView(view, R.id.tv_add_bpi_tip1);
        tvTip1.setText(context.getString(textResIds[position]));
        // Only the third page (index 2) hides the second tip line; the other pages keep it as
        // inflated from the layout.
        if (position == 2) {
            ViewFinder.findView(view, R.id.tv_add_bpi_tip2).setVisibility(View.GONE);
        }
        
        container.addView(view);
        return view;
    }
    
    @Override
    public int getCount()
    {
        return Integer.MAX_VALUE;
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
