/*
 * Shows the same five-button PTZ pad for one NVR channel and turns presses into commands sent
 * through an NvrMethodImpl. A press swaps the pad background to a themed pressed image and sends
 * the button's command number in an argument map. Releasing a direction button sends 0 and
 * restores the idle image. Unlike the camera pad, there is no full-screen or reduced image set,
 * only the lm_ or dm_ theme choice. setNvr must be called first; until an NVR is set, presses send
 * nothing.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.StyleableIds;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.HashMap;

/**
 * 描述: NVR直播视频云台控制视图
 */
public class NVRLiveVideoPtzOperView extends LinearLayout implements View.OnTouchListener {

    /**
     * Unset until setNvr. channel selects which NVR channel is checked for PT support and which
     * one receives the command.
     */
    private NVR nvr;
    private int channel;

    private NvrMethodImpl nvrPtzCommander;
    /**
     * Its background image is the only visual feedback that changes on press and release.
     */
    private LinearLayout controlLayout;

    public NVRLiveVideoPtzOperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);

        initView(context);
    }

    /**
     * 功能描述:初始化属性
     * @param context
     * @param attrs
     * @return: void
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ptzOperView);
        a.recycle();
    }

    /**
     * 功能描述:初始化视图
     * @param context
     * @return: void
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.live_video_ptz_view, this, true);

        controlLayout = (LinearLayout)findViewById(R.id.ll_ptz_control);

        nvrPtzCommander = new NvrMethodImpl();

        // Only the theme decides the idle image, so it is settled at construction and setNvr does
        // not redraw it.
        controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_control : R.drawable.dm_nvr_ptz_control);

        findViewById(R.id.imgbtn_ptz_up).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_down).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_left).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_right).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_center).setOnTouchListener(this);
    }

    /**
     * 功能描述:发送云台控制指令
     * @param cmd 命令
     * @param isRelease 是否是抬起事件
     * @param viewId
     * @return: void
     */
    private void sendPtzCommand(int cmd, boolean isRelease, int viewId){
        // With no NVR set, the press is ignored with no toast and no image change.
        if(null == nvr){
            return;
        }

        // A channel without PT enabled gets the unsupported toast only on press, so the matching
        // release stays silent.
        if(!CommonUtils.isNvrChannelPtEnabled(nvr, channel)){
            if(!isRelease){
                ToastUtil.show(R.string.live_video_no_support);
            }

            return;
        }

        // A press shows the pressed image for the touched button. A release passes viewId 0 and
        // restores the idle image.
        if(!isRelease){
            switch (viewId) {
                case R.id.imgbtn_ptz_up:
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_up_press : R.drawable.dm_nvr_ptz_up_press);
                    break;
                case R.id.imgbtn_ptz_down:
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_down_press : R.drawable.dm_nvr_ptz_down_press);
                    break;
                case R.id.imgbtn_ptz_left:
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_left_press : R.drawable.dm_nvr_ptz_left_press);
                    break;
                case R.id.imgbtn_ptz_right:
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_right_press : R.drawable.dm_nvr_ptz_right_press);
                    break;
                case R.id.imgbtn_ptz_center:
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_center_press: R.drawable.dm_nvr_ptz_center_press);
                    break;
            }
        }else {
            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_control : R.drawable.dm_nvr_ptz_control);
        }

        // The command number travels as the "cmd" entry of the argument map.
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("cmd", cmd);

        // Sent with the NVR's SDK handler, the fixed value 5 and the stored channel.
        nvrPtzCommander.sendCgiCommand(nvr.getSDKHandler(), 5, channel, args, new ResultCallback2() {

            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Object result, int errorCode) {
            }

            @Override
            public void onTimeout(Object result, int errorCode) {
            }
        });
    }

    /**
     * 设置nvr和通道
     * @param nvr
     * @param channel
     */
    public void setNvr(NVR nvr, int channel){
        // Only stores the target; nothing is redrawn because the images here do not depend on the
        // NVR.
        this.nvr = nvr;
        this.channel = channel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                // Up, down, left, right and center send 2, 3, 4, 5 and 1, the same numbers as the
                // camera pad.
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_up:
                            sendPtzCommand(2,false,R.id.imgbtn_ptz_up);
                            break;
                        case R.id.imgbtn_ptz_down:
                            sendPtzCommand(3,false,R.id.imgbtn_ptz_down);
                            break;
                        case R.id.imgbtn_ptz_left:
                            sendPtzCommand(4,false,R.id.imgbtn_ptz_left);
                            break;
                        case R.id.imgbtn_ptz_right:
                            sendPtzCommand(5,false,R.id.imgbtn_ptz_right);
                            break;
                        case R.id.imgbtn_ptz_center:
                            sendPtzCommand(1,false,R.id.imgbtn_ptz_center);
                            break;
                    }
                    break;
                // UP and CANCEL both end a direction move with command 0. Releasing center only
                // restores the idle image and sends nothing.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                {
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_up:
                        case R.id.imgbtn_ptz_down:
                        case R.id.imgbtn_ptz_left:
                        case R.id.imgbtn_ptz_right:
                            sendPtzCommand(0,true,0);
                            break;
                        case R.id.imgbtn_ptz_center:
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_nvr_ptz_control : R.drawable.dm_nvr_ptz_control);
                            break;
                    }
                }
                break;
            }
        } catch (Exception ex) {
            // Exceptions are printed and swallowed, and returning false leaves the event
            // unconsumed for the touched view's own handling.
            ex.printStackTrace();
        }
        return false;
    }
}
