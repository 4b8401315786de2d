/*
 * Shows the third step of the add-device guide: an animated picture with an agreement checkbox
 * that gates the Next button. initLayout reads the camera type, inflates the layout, then calls
 * setupViews, which binds views, picks the picture and starts its animation. Next forwards the
 * launching intent, extras included, to the camera control screen.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import com.zendevo.zendevo.entity.EAddCameraType;

public class AddDeviceGuideTip3Activity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.iv_add_guide_anim)
    ImageView iv_add_guide_anim;
    @BindView(R.id.btn_add_camera_guide_next)
    Button btnAddCameraGuideNext;
    @BindView(R.id.chk_scannext_agree)
    CheckedTextView chk_scannext_agree;

    /**
     * Ordinal from add_camera_type, defaulting to doorbell; only the doorbell type swaps the
     * picture, others keep the layout's own.
     */
    private int cameraType;

    private void setupViews() {
        ButterKnife.bind(this);
        navigate_title.setText(getString(R.string.add_device));
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_add_guide_anim.setImageResource(R.drawable.add_doorbell_guide_tip3_anim);
        }
        // Runs for every camera type, not only doorbell.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_add_guide_anim.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_add_camera_guide_next, R.id.chk_scannext_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_scannext_agree:
                // CheckedTextView does not toggle on its own, so the handler flips it and enables
                // Next only while it is checked.
                chk_scannext_agree.setChecked(!chk_scannext_agree.isChecked());
                if (chk_scannext_agree.isChecked()) {
                    btnAddCameraGuideNext.setEnabled(true);
                } else {
                    btnAddCameraGuideNext.setEnabled(false);
                }
                break;
            case R.id.btn_add_camera_guide_next:
                // setClass changes the activity's own intent, so all its extras travel on.
                Intent intent = getIntent();
                intent.setClass(this, AddCameraControl.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initLayout() {
        Intent intent = getIntent();
        cameraType = intent.getIntExtra("add_camera_type",
                EAddCameraType.TYPE_DOORBELL.ordinal());
        setContentView(R.layout.add_device_guide_tip3);
        setupViews();
        AppState.activityStack.add(this);
    }
}
