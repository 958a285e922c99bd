package com.selletec.xiamibike.utils;

import android.bluetooth.BluetoothAdapter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selletec.xiamibike.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class CommonUtil {

    private static final long DEFAULT_WINDOW = 1000;
    private static final Map<Long, Long> lastTimes = new HashMap<>();
    private static Object lastApp;

    /**
     * Click guard: true lets the action through, false means it comes within a second of the last
     * one let through and is to be dropped.
     */
    public static boolean throttleFirst() {
        return throttleFirst(DEFAULT_WINDOW);
    }

    /**
     * As throttleFirst(), with a window of the given milliseconds. Each window length keeps its own
     * last time, shared by the callers of that length, and all start over with a new application.
     */
    public static synchronized boolean throttleFirst(long windowMs) {
        long now = SystemClock.elapsedRealtime();
        Object app = BaseApplication.getInstance();
        if (app != lastApp) {
            lastApp = app;
            lastTimes.clear();
        }
        Long lastTime = lastTimes.get(windowMs);
        if (lastTime != null && now >= lastTime && now - lastTime < windowMs) {
            return false;
        }
        lastTimes.put(windowMs, now);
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
