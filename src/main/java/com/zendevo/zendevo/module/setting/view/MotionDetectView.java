/*
 * Callbacks for detection settings covering motion, PIR, pedestrian and face detection, each with
 * its own show, clear or hide, and saved methods. Camera SDK config objects are passed in whole,
 * while levels and titles arrive as plain values. saveMotionConfig and setPedestrianRule also hand
 * a whole config to the view.
 */
package com.zendevo.zendevo.module.setting.view;

import com.zendevo.zendevo.entity.DeviceFaceSetting;
import com.ellara.sdk.ipc.FaceDetectConfig;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ellara.sdk.ipc.MotionPIRDetectConfig;
import com.ellara.sdk.ipc.PedestrianDetectConfig;

public interface MotionDetectView
{
    
    void hideMotion();
    
    void clearMotion();
    
    void onMotionLoaded();
    
    void setMotionTitle(String motionTitle);
    
    void showMotionConfig(MotionDetectConfig motionConfig);
    
    void setMotionLevel(int motionLevel);
    
    void showPirConfig(MotionPIRDetectConfig motionPIRConfig);
    
    void setPirConfig(MotionPIRDetectConfig motionPIRConfig);
    
    void onPirSaved();
    
    void clearPedestrian();
    
    void hidePedestrian();
    
    void onPedestrianSaved();
    
    void refreshFace();
    
    void showPedestrianConfig(PedestrianDetectConfig pedconfig);
    
    void showPedestrianSetting();
    
    void hideFace();
    
    void showFaceConfig(FaceDetectConfig faceConfig);
    
    void setFaceLevel(int level);
    
    void clearFace();
    
    /**
     * Face settings come as the app's own DeviceFaceSetting, unlike the SDK FaceDetectConfig taken
     * by showFaceConfig and setFaceConfig.
     */
    void showFaceSetting(DeviceFaceSetting faceSetting);
    
    void showMotionSaved();
    
    void setFaceConfig(FaceDetectConfig faceConfig);
    
    void setPedestrianRule(int position, PedestrianDetectConfig pedconfig);
    
    void saveMotionConfig(MotionDetectConfig motionConfig);
}
