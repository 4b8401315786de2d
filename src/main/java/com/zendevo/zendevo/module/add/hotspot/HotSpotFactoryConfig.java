/*
 * Shows the first hotspot setup step: a titled page with a help icon that opens a tip popup, an
 * agree checkbox that gates the next button, and links onward. Next leads to
 * HotSpotReadyConnectActivity, and the no-voice-prompt link leads to HotSpotDeviceReset. The popup
 * is built once in initLayout through initTitleAndHelp and dismissed in releaseResources if it is
 * still showing. The activity registers in AppState.activityStack when its layout is set up and
 * leaves it on release.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

public class HotSpotFactoryConfig extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    @BindView(R.id.chk_next_agree)
    CheckedTextView chk_next_agree;
    @BindView(R.id.btn_hot_spot_guide_next)
    Button btn_hot_spot_guide_next;
    @BindView(R.id.ly)
    View ly;
    /**
     * Created in initTitleAndHelp; the null checks in onViewClicked and releaseResources cover the
     * time before that.
     */
    PopupWindow helpPopup;

    @Override
    protected void releaseResources() {
        if (helpPopup != null && helpPopup.isShowing()) {
            helpPopup.dismiss();
        }
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_navigate_left, R.id.chk_next_agree, R.id.btn_hot_spot_guide_next, R.id.no_voice_prompt_was_heard,
            R.id.ly_comment_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.chk_next_agree:
                // CheckedTextView does not toggle itself on click, so the handler flips the state
                // and then sets next to match: checked enables it and unchecked disables it.
                chk_next_agree.setChecked(!chk_next_agree.isChecked());
                if (chk_next_agree.isChecked()) {
                    btn_hot_spot_guide_next.setEnabled(true);
                } else {
                    btn_hot_spot_guide_next.setEnabled(false);
                }
                break;
            case R.id.btn_hot_spot_guide_next:
                ActivityNavigator.start(this, HotSpotReadyConnectActivity.class, false);
                break;
            case R.id.no_voice_prompt_was_heard:
                ActivityNavigator.start(this, HotSpotDeviceReset.class, false);
                break;
            case R.id.ly_comment_right:
                // A popup already on screen is left as it is, so repeated taps do not reopen it.
                if (helpPopup != null && !helpPopup.isShowing())
                    helpPopup.showAsDropDown(ly, 0, 0);
                break;
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.hot_spot_factory_config_view);
        ButterKnife.bind(this);
        initTitleAndHelp();
        AppState.activityStack.add(this);
    }

    private void initTitleAndHelp() {
        navigate_title.setText(R.string.tittle_add_device);
        ly_comment_right.setVisibility(View.VISIBLE);
        img_comment_right.setImageResource(
                AppState.appSetting.themeStyle == 0 ? R.drawable.lm_topnav_help : R.drawable.dm_topnav_help
        );
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.popwindow_hot_spot_factory_config_tip_view, null, true);
        // The constructor's focusable true is overridden by setFocusable(false) below. With
        // outside touch also off, the confirm button is what the user taps to close the popup.
        helpPopup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        helpPopup.setAnimationStyle(R.style.animFade);
        helpPopup.setFocusable(false);
        helpPopup.setOutsideTouchable(false);
        customView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPopup.dismiss();
            }
        });
    }

}
