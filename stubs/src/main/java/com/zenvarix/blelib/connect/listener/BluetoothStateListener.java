// Stand-in for the BLE host library (not available): told when Bluetooth is switched on or off.
package com.zenvarix.blelib.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
