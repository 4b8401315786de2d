/*
 * Acts as a wrapping row layout and a single-choice group of compound buttons. onMeasure and
 * onLayout walk visible children with the same wrap rule, so the measured height matches the rows
 * actually placed. Each compound button gets a listener bound to its child index, either when
 * setItems builds the buttons or after inflation. Checking one button unchecks all the others and
 * notifies both listener types.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

/**
 * Lays its children out in rows that wrap. setItems fills it with one check box per name; only
 * one can be checked, and checking one tells the listener its view and position.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Used both as the horizontal gap between items and as the vertical gap between rows.
     */
    private final int spacing;
    private OnCheckChangeListener checkChangeListener;
    private FlowCheckChangeListener flowCheckChangeListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /** Replaces the children with one check box per item. */
    public void setItems(List<String> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (String item : items) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(item);
            addView(checkBox, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Must follow the adds, since binding walks the current children.
        bindChildren();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds check boxes declared in XML, which setItems never sees.
        bindChildren();
    }

    private void bindChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) {
                // The position is the child index, counting non-button and GONE children too.
                final int position = i;
                ((CompoundButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only checks are reported. Unchecking the checked box leaves nothing
                        // checked and fires no callback, and the unchecks done in onChildChecked
                        // are ignored here, which avoids recursion.
                        if (isChecked) {
                            onChildChecked(buttonView, position);
                        }
                    }
                });
            }
        }
    }

    private void onChildChecked(CompoundButton checked, int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checked && child instanceof CompoundButton && ((CompoundButton) child).isChecked()) {
                ((CompoundButton) child).setChecked(false);
            }
        }
        // Both listener types fire when both are set; checkChangeListener fires first.
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged(checked, position);
        }
        if (flowCheckChangeListener != null) {
            flowCheckChangeListener.change(checked, position);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    public void setOnCheckChangeListener(FlowCheckChangeListener listener) {
        this.flowCheckChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit, so all children stay in one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test puts a child wider than the row on a row of its own instead of
            // leaving an empty row. For example, with a 200 px limit, 8 px spacing and three 90 px
            // children, x becomes 98, then 196, and the third child wraps because 196 + 90 > 200.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracts the trailing spacing, so the widest row excludes the gap after its last
            // child.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Takes the full offered width when bounded; only the unbounded case shrinks to the
        // content.
        int width = unbounded ? widest : MeasureSpec.getSize(widthMeasureSpec);
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Must match the wrap test in onMeasure; otherwise children land on different rows
            // than the measured height allows for.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Gives children added without params, and children inflated from XML, the
        // MarginLayoutParams type.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(View checkedView, int position);
    }

    public interface FlowCheckChangeListener {
        void change(View checkedView, int position);
    }
}
