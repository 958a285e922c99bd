package com.selletec.xiamibike.utils.flashlight;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Turns the back camera's torch on and off. On a device without a flash (or without a camera)
 * the state is still tracked, so the screen's toggle keeps working.
 */
public class FlashLightManager {

    private static FlashLightManager instance;
    private CameraManager cameraManager;
    private String cameraId;
    private boolean state;

    public static synchronized FlashLightManager getInstance() {
        if (instance == null) {
            instance = new FlashLightManager();
        }
        return instance;
    }

    /**
     * Finds the first camera with a flash unit.
     */
    public void init(Activity activity) {
        cameraManager = (CameraManager) activity.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        cameraId = null;
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = id;
                    break;
                }
            }
        } catch (Exception e) {
            cameraId = null;
        }
    }

    public boolean getFlashLightState() {
        return state;
    }

    public void startFlashLight(boolean on) {
        state = on;
        if (cameraManager == null || cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (Exception e) {
            state = false;
        }
    }

    /**
     * Turns the torch off, as a screen does when it closes.
     */
    public void killFlashLight() {
        if (state) {
            startFlashLight(false);
        }
        state = false;
    }
}
