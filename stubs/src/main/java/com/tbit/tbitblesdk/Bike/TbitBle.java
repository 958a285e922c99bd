// Stand-in for the TbitBle lock SDK (a Bluetooth lock device): connect succeeds for a lock number of the
// stand-in data file given a non-empty key; lock and unlock answer 0 while connected. Answers come later on
// the main thread.
package com.tbit.tbitblesdk.Bike;

import android.os.Handler;
import android.os.Looper;

import com.tbit.tbitblesdk.Bike.model.BikeState;
import com.tbit.tbitblesdk.Bike.services.command.callback.StateCallback;
import com.tbit.tbitblesdk.protocol.callback.ResultCallback;

import standin.StandInData;

public final class TbitBle {
    /** No lock of that number, or no key. */
    public static final int ERROR_NO_DEVICE = -1001;
    /** lock/unlock without a connection. */
    public static final int ERROR_NOT_CONNECTED = -1002;

    private static String connectedLock;

    private TbitBle() {
    }

    public static void connect(String lockSn, String key, ResultCallback resultCallback, StateCallback stateCallback) {
        boolean found = lockSn != null && key != null && !key.isEmpty() && StandInData.bikeBy("lock_sn", lockSn) != null;
        later(() -> {
            connectedLock = found ? lockSn : null;
            if (found && stateCallback != null) {
                stateCallback.onStateUpdated(new BikeState());
            }
            resultCallback.onResult(found ? 0 : ERROR_NO_DEVICE);
        });
    }

    public static void lock(ResultCallback callback) {
        command(callback);
    }

    public static void unlock(ResultCallback callback) {
        command(callback);
    }

    public static void disConnect() {
        connectedLock = null;
    }

    private static void command(ResultCallback callback) {
        boolean connected = connectedLock != null;
        later(() -> callback.onResult(connected ? 0 : ERROR_NOT_CONNECTED));
    }

    private static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
