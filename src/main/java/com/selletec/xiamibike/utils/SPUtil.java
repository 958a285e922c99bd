/*
 * Wraps one private SharedPreferences file named xiamibike behind a lazily made singleton.
 * getInstance compares the stored context with BaseApplication.getInstance() on every call and
 * rebuilds the wrapper when they differ, so reads and writes go through the current application.
 * Getters return "", 0 or the caller's default for a missing key, and every put commits with
 * apply.
 */
package com.selletec.xiamibike.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selletec.xiamibike.base.BaseApplication;

/**
 * The app's stored settings (one SharedPreferences file of the application).
 */
public class SPUtil {
    private static SPUtil instance;
    /**
     * Kept only so getInstance can compare it with the current application.
     */
    private final Context context;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("xiamibike", Context.MODE_PRIVATE);
    }

    /** One per application instance (a test run starts a new application per test). */
    public static synchronized SPUtil getInstance() {
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new SPUtil(BaseApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as "", so a caller cannot tell a missing key from a stored empty
        // string.
        return sp.getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        // apply returns at once; later reads in this process see the new value right away, while
        // the disk write happens in the background.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
