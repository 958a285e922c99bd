// Stand-in for the BLE host library (not available): the result of a connect, 0 = connected.
package com.zenvarix.blelib.connect.response;

import com.zenvarix.blelib.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
