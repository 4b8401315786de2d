/*
 * Third step of adding an outdoor camera: shows a looping installation animation, keeps the next
 * button's enabled state in step with an agreement checkbox, and on next asks in a dialog whether
 * the wiring is ready. Confirming forwards the intent this screen was started with to
 * AddCameraControl, so its extras travel on; cancelling only closes the dialog. The screen adds
 * itself to AppState.activityStack when laid out and removes itself in releaseResources.
 */
package com.zendevo.zendevo.module.add;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;

/**
 * 添加户外摄像机——第3步接线动画步骤:安装摄像机
 *
 */
public class AddOutdoorGuide3 extends BaseAddActivity {


    /**
     * 导航标题
     */
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    /**
     * 提示文字
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * 显示动画的图标
     */
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;


    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;
    /**
     * Device UID passed in under "add_device_uid"; read once in initView and used only to pick the
     * animation.
     */
    private String addDeviceUid = "";
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_outdoor_guide3);
        // initView binds the fields, so it must follow setContentView.
        initView();
        AppState.activityStack.add(this);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_add_camera_guide_next, R.id.chk_scannext_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击图标返回
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_add_camera_guide_next:
                showWiringDialog();
                break;
            case R.id.chk_scannext_agree:
                // A CheckedTextView does not flip on its own when clicked, so the handler toggles
                // it and then mirrors the new state onto the next button: checked enables it,
                // unchecked disables it.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;

        }

    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }



    private void showWiringDialog() {
        final Dialog dialog = new Dialog(AddOutdoorGuide3.this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);

        dialog.show();
        // The dialog's views are looked up after its setContentView; the OK and cancel labels are
        // replaced with wiring-ready and not-ready texts.
        TextView tv_delete_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView tv_delete_ok = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView tv_delete_title = (TextView) dialog.findViewById(R.id.tv_delete_title);
        tv_delete_ok.setText(R.string.add_camera_wire_ready);
        tv_delete_cancel.setText(R.string.add_camera_wire_noready);
        tv_delete_title.setText(R.string.add_camera_confirm_wire);
        tv_delete_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reusing getIntent keeps every extra this screen received, including
                // add_device_uid, and only changes the target class; finish is not called, so this
                // screen stays beneath the next one.
                Intent intent = getIntent();
                intent.setClass(AddOutdoorGuide3.this, AddCameraControl.class);
                startActivity(intent);
            }
        });
        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initView() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        addDeviceUid = getIntent().getStringExtra("add_device_uid");
        // Picks the animation by UID: a 24-character UID whose characters 20 to 23, uppercased,
        // read "UY8M" (for example one ending in "uy8m") gets the alternative animation and keeps
        // the layout's tip text. Every other UID, including null or empty, gets the default
        // animation and the add_out_door_guide3_tip text.
        if (!TextUtils.isEmpty(addDeviceUid)
                && addDeviceUid.length() == 24
                && "UY8M".equals(addDeviceUid.toUpperCase().substring(20, 24))) {
            iv_add_guide_anim.setImageResource(R.drawable.add_out_door_guide3_uym8_anim);
        } else {
            tv_tip.setText(R.string.add_out_door_guide3_tip);
            iv_add_guide_anim.setImageResource(R.drawable.add_out_door_guide3_anim);
        }

        // Started from a runnable posted 10 ms later rather than at once, so it runs after
        // initView returns; the cast requires both drawables chosen above to be frame animations.
        iv_add_guide_anim.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) iv_add_guide_anim.getDrawable()).start();
            }
        }, 10);
    }
}
