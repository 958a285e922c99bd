// Stand-in for the BLE host library (not available): a connected device's services (the callers only pass it on).
package com.zenvarix.blelib.model;

public class BleGattProfile {
}
