// Stand-in for the BLE host library (not available): the result of a write, with the device's reply packet.
package com.zenvarix.blelib.connect.response;

public interface BleWritePacketResponse {
    void onResponse(int code, byte[] data);
}
