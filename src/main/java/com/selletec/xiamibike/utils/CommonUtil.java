package com.selletec.xiamibike.utils;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selletec.xiamibike.base.BaseApplication;

public class CommonUtil {

    private static final long DEFAULT_WINDOW = 1000;
    private static long lastTime;
    private static Object lastApp;

    /**
     * Click guard: true lets the action through, false means it comes within a second of the last
     * one let through and is to be dropped.
     */
    public static boolean throttleFirst() {
        return throttleFirst(DEFAULT_WINDOW);
    }

    /**
     * As throttleFirst(), with a window of the given milliseconds. The window is shared by all
     * callers and starts over with a new application.
     */
    public static synchronized boolean throttleFirst(long windowMs) {
        long now = SystemClock.elapsedRealtime();
        Object app = BaseApplication.getInstance();
        if (app == lastApp && now >= lastTime && now - lastTime < windowMs) {
            return false;
        }
        lastApp = app;
        lastTime = now;
        return true;
    }

    /**
     * Switches Bluetooth on when the device has it and it is off.
     */
    @SuppressWarnings("MissingPermission")
    public static void openBlueTooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }
}
