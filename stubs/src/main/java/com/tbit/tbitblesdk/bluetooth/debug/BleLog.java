// Stand-in for the TbitBle lock SDK's BleLog: writes to the Android log.
package com.tbit.tbitblesdk.bluetooth.debug;

import android.util.Log;

public final class BleLog {
    private BleLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
