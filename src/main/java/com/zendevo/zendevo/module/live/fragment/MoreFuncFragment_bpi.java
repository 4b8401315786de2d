/*
 * Hosts a radio-group menu that swaps two child panels, night vision and mirror flip, in the
 * fl_live_more_content_bpi container, and passes the current station, channel, theme refreshes and
 * stop requests on to them. The children are created in onActivityCreated and handed to
 * FragmentRadioSwitcher with tab 0 selected. setStation can be called before or after that point,
 * because both it and setupChildFragments call pushStationToChildren. ButterKnife binding in
 * onCreateView supplies rg_more_menu, which the setup and theme code both rely on.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.VariableRadioButton;
import com.zendevo.zendevo.common.userwidget.FragmentRadioSwitcher;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import java.util.ArrayList;
import java.util.List;

public class MoreFuncFragment_bpi extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * 菜单
     */
    @BindView(R.id.rg_more_menu_bpi)
    RadioGroup rg_more_menu;

    /**
     * 第一个界面的Fragemnt
     */
    NightVisionSwitchFragment_bpi nightVisionFragment;

    /**
     * 第二个界面的Fragemnt
     */
    MirrorFlipFragment_bpi mirrorFlipFragment;

    /**
     * 解绑
     */
    private Unbinder unbinder;

    /**
     * Cached here so that children created after setStation still receive the values through
     * pushStationToChildren.
     */
    private BaseStation baseStation;
    private int channelIndex;

    /**
     * Builds a new pair of child fragments on every call. The list order must match the menu's
     * button order, because selectTab(0) shows the first entry, which is night vision.
     */
    private void setupChildFragments() {

        List<Fragment> fragList = new ArrayList<>();

        fragList.add(nightVisionFragment=new NightVisionSwitchFragment_bpi());

        fragList.add(mirrorFlipFragment=new MirrorFlipFragment_bpi());

        FragmentRadioSwitcher fragmentRadioSwitcher = new FragmentRadioSwitcher(getActivity(), fragList, R.id.fl_live_more_content_bpi, rg_more_menu);
        fragmentRadioSwitcher.selectTab(0);

        // Push variables into child fragments
        pushStationToChildren();
    }

    /**
     * TRANSIT_NONE makes tab switches appear at once, with no fade or slide.
     */
    private FragmentTransaction beginTransactionNoAnim() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        return ft;
    }

    /**
     * The null checks let this run safely before setupChildFragments has created the children. In
     * that case it does nothing, and the later setup pushes the cached values.
     */
    private void pushStationToChildren() {
        if (nightVisionFragment != null) {
            nightVisionFragment.setStation(baseStation, channelIndex);
        }

        if (mirrorFlipFragment != null) {
            mirrorFlipFragment.setStation(baseStation, channelIndex);
        }
    }

    /**
     * Uses the activity passed in rather than getActivity, so the caller chooses which fragment
     * manager hides this fragment.
     */
    public void hideFragment(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.commit();
    }

    public void stopSubFragments() {

        if (nightVisionFragment != null) {
            nightVisionFragment.stop();
        }

        if (mirrorFlipFragment != null) {
            mirrorFlipFragment.stop();
        }
    }

    /**
     * Returns early when the fragment is detached (no context), because obtainStyledAttributes
     * needs one.
     */
    public void refreshTheme() {

        if (getContext() == null) {
            return;
        }
        int[] attrs = new int[]{R.attr.live_video_more_item_bg};
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs);

        for (int i = 0; i < rg_more_menu.getChildCount(); ++i) {

            if (rg_more_menu.getChildAt(i) != null) {

                // Every menu child gets the drawable from index 0 of the attrs array, the only
                // attribute requested.
                Drawable drawable = typedArray.getDrawable(0);
                this.rg_more_menu.getChildAt(i).setBackground(drawable);

                if (this.rg_more_menu.getChildAt(i) instanceof VariableRadioButton) {
                    ((VariableRadioButton) this.rg_more_menu.getChildAt(i)).refreshTheme();
                }

            }
        }

        // Recycled only after the loop, since the loop reads the drawable from it for each child.
        typedArray.recycle();

        if (nightVisionFragment != null) {
            nightVisionFragment.refreshTheme();
        }

        if (mirrorFlipFragment != null) {
            mirrorFlipFragment.refreshTheme();
        }
    }

    public void setStation(BaseStation station, int channelIdx) {
        this.baseStation = station;
        this.channelIndex = channelIdx;

        // Push variable into child fragments
        pushStationToChildren();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupChildFragments();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        FragmentTransaction fragmentTransaction = beginTransactionNoAnim();
        // Any checked id other than the night-vision button shows the mirror-flip panel.
        if (checkedId == R.id.rb_more_menu_nightvision_bpi) {
            fragmentTransaction.show(nightVisionFragment);
            fragmentTransaction.hide(mirrorFlipFragment);
        } else {
            fragmentTransaction.show(mirrorFlipFragment);
            fragmentTransaction.hide(nightVisionFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_video_menu_more_func_bpi, container,false);

        // Releases a binding left from an earlier view before binding the new view.
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
