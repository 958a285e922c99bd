// Stand-in for the BLE host library (not available): connection options (kept, the simulated link needs no retries).
package com.zenvarix.blelib.connect.options;

public class BleConnectOptions {
    private final int notifyRetry;

    private BleConnectOptions(Builder builder) {
        notifyRetry = builder.notifyRetry;
    }

    public static class Builder {
        private int notifyRetry;

        public Builder setEnableNotifyRetry(int times) {
            notifyRetry = times;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
