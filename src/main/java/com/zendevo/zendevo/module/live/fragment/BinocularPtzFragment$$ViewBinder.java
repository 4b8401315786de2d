/*
 * Binds BinocularPtzFragment's view fields to the inflated layout and wires its input callbacks
 * under ButterKnife's ViewBinder contract. bind creates a PtzFragmentUnbinder, and its constructor
 * does every lookup: views are found by id, type-checked and stored on the fragment. The four zoom
 * and focus buttons send touches to the fragment's onTouch, while the preset-add, restore-position
 * and return buttons send debounced clicks to its onClick. The unbinder keeps its own references
 * to the views that got listeners; unbind later clears the fragment's fields, detaches those
 * listeners and marks itself spent, so it may run only once.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.live.userwidget.IVYLiveVideoPtzOperView;

/**
 * bind only builds the unbinder; all lookups and listener wiring happen in that unbinder's
 * constructor.
 */
public class BinocularPtzFragment$$ViewBinder<T extends  BinocularPtzFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new PtzFragmentUnbinder<>(target, finder, source);
    }

    /**
     * target doubles as the bound/unbound flag, and the view fields let unbind detach exactly the
     * listeners this constructor attached.
     */
    protected static class PtzFragmentUnbinder<T extends BinocularPtzFragment> implements Unbinder {
        protected T target;
        /**
         * These are kept apart from the target's fields because unbind nulls those first, and
         * ib_ptz_return has no target field at all.
         */
        private View zoomAddView;
        private View zoomReduceView;
        private View focusAddView;
        private View focusReduceView;
        private View presetAddView;
        private View returnView;
        private View restorePositionView;

        protected PtzFragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails with the quoted description when the id is missing or
            // the view has another type, so a layout change surfaces at bind time.
            target.live_video_ptz_view = finder.findRequiredViewAsType(source, R.id.live_video_ptz_view, "field 'live_video_ptz_view'", IVYLiveVideoPtzOperView.class);
            View imgbtn_ptz_zoomadd = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomadd, "field 'imgbtn_ptz_zoomadd' and method 'onTouch'");
            // The castView result is discarded; the call only checks the type, and the explicit
            // cast on the next line does the assignment.
            finder.castView(imgbtn_ptz_zoomadd, R.id.imgbtn_ptz_zoomadd, "field 'imgbtn_ptz_zoomadd'");
            target.imgbtn_ptz_zoomadd = (ImageButton) imgbtn_ptz_zoomadd;
            zoomAddView = imgbtn_ptz_zoomadd;
            // All four zoom and focus buttons share the fragment's single onTouch, which tells
            // them apart by view id; its boolean result decides whether the event is consumed.
            imgbtn_ptz_zoomadd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View p0, MotionEvent p1) {
                    return target.onTouch(p0, p1);
                }
            });

            View imgbtn_ptz_zoomreduce = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomreduce, "field 'imgbtn_ptz_zoomreduce' and method 'onTouch'");
            finder.castView(imgbtn_ptz_zoomreduce, R.id.imgbtn_ptz_zoomreduce, "field 'imgbtn_ptz_zoomreduce'");
            target.imgbtn_ptz_zoomreduce = (ImageButton) imgbtn_ptz_zoomreduce;
            zoomReduceView = imgbtn_ptz_zoomreduce;
            imgbtn_ptz_zoomreduce.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View p0, MotionEvent p1) {
                    return target.onTouch(p0, p1);
                }
            });

            View imgbtn_ptz_focusadd = finder.findRequiredView(source, R.id.imgbtn_ptz_focusadd, "field 'imgbtn_ptz_focusadd' and method 'onTouch'");
            finder.castView(imgbtn_ptz_focusadd, R.id.imgbtn_ptz_focusadd, "field 'imgbtn_ptz_focusadd'");
            target.imgbtn_ptz_focusadd = (ImageButton) imgbtn_ptz_focusadd;
            focusAddView = imgbtn_ptz_focusadd;
            imgbtn_ptz_focusadd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View p0, MotionEvent p1) {
                    return target.onTouch(p0, p1);
                }
            });

            View imgbtn_ptz_focusreduce = finder.findRequiredView(source, R.id.imgbtn_ptz_focusreduce, "field 'imgbtn_ptz_focusreduce' and method 'onTouch'");
            finder.castView(imgbtn_ptz_focusreduce, R.id.imgbtn_ptz_focusreduce, "field 'imgbtn_ptz_focusreduce'");
            target.imgbtn_ptz_focusreduce = (ImageButton) imgbtn_ptz_focusreduce;
            focusReduceView = imgbtn_ptz_focusreduce;
            imgbtn_ptz_focusreduce.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View p0, MotionEvent p1) {
                    return target.onTouch(p0, p1);
                }
            });

            // The two frame layouts get fields but no listeners, so unbind has nothing to detach
            // for them.
            target.fl_ptz_focus = finder.findRequiredViewAsType(source, R.id.fl_ptz_focus, "field 'fl_ptz_focus'", FrameLayout.class);
            target.fl_ptz_zoom = finder.findRequiredViewAsType(source, R.id.fl_ptz_zoom, "field 'fl_ptz_zoom'", FrameLayout.class);
            View ib_preset_add = finder.findRequiredView(source, R.id.ib_preset_add, "field 'ib_preset_add' and method 'onClick'");
            finder.castView(ib_preset_add, R.id.ib_preset_add, "field 'ib_preset_add'");
            target.ib_preset_add = (TextView) ib_preset_add;
            presetAddView = ib_preset_add;
            // DebouncingOnClickListener drops clicks that come too soon after a previous one
            // before calling doClick; initViews later replaces this listener with the fragment
            // itself.
            ib_preset_add.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            target.tv_ptz_focus = finder.findRequiredViewAsType(source, R.id.tv_ptz_focus, "field 'tv_ptz_focus'", TextView.class);
            target.tv_ptz_zoom = finder.findRequiredViewAsType(source, R.id.tv_ptz_zoom, "field 'tv_ptz_zoom'", TextView.class);

            View restore_position  = finder.findRequiredView(source, R.id.restore_position, "field 'restore_position' and method 'onClick'");
            finder.castView(restore_position, R.id.restore_position, "field 'restore_position'");
            target.restore_position = (TextView) restore_position;
            restorePositionView = restore_position;
            restore_position.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });


            // The return button is looked up only for its listener; there is no target field, so
            // returnView is its only reference.
            View ib_ptz_return = finder.findRequiredView(source, R.id.ib_ptz_return, "method 'onClick'");
            returnView = ib_ptz_return;
            ib_ptz_return.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran; a second call throws here rather than
            // dereferencing the nulled view references below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After this, fragment code that touches these fields must handle null, which its
            // setters do.
            target.live_video_ptz_view = null;
            target.imgbtn_ptz_zoomadd = null;
            target.imgbtn_ptz_zoomreduce = null;
            target.imgbtn_ptz_focusadd = null;
            target.imgbtn_ptz_focusreduce = null;
            target.fl_ptz_focus = null;
            target.fl_ptz_zoom = null;
            target.ib_preset_add = null;
            target.tv_ptz_focus = null;
            target.tv_ptz_zoom = null;
            target.restore_position = null;

            // Listeners are removed through the saved views because the target fields are already
            // null; each view reference is then released.
            zoomAddView.setOnTouchListener(null);
            zoomAddView = null;
            zoomReduceView.setOnTouchListener(null);
            zoomReduceView = null;
            focusAddView.setOnTouchListener(null);
            focusAddView = null;
            focusReduceView.setOnTouchListener(null);
            focusReduceView = null;
            presetAddView.setOnClickListener(null);
            presetAddView = null;
            restorePositionView.setOnClickListener(null);
            restorePositionView = null;
            returnView.setOnClickListener(null);
            returnView = null;
            // Clearing target last marks this unbinder as spent for the guard above.
            this.target = null;
        }
    }
}
