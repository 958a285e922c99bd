// Stand-in for the BLE host library (not available): the lock's service and characteristic ids.
package com.zenvarix.blelib;

import java.util.UUID;

public final class Constants {
    public static final UUID SERVICE_CHARACTERISTIC_CONFIG = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private Constants() {
    }
}
