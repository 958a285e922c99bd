// Stand-in for the BLE host library (not available): told when a device connects (2) or disconnects (32).
package com.zenvarix.blelib.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
