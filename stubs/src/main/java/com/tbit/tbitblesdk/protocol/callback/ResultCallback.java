// Stand-in for the TbitBle lock SDK's ResultCallback: receives a command's result code (0 = ok).
package com.tbit.tbitblesdk.protocol.callback;

public interface ResultCallback {
    void onResult(int code);
}
