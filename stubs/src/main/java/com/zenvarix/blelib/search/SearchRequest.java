// Stand-in for the BLE host library (not available): how long to scan for LE and classic devices.
package com.zenvarix.blelib.search;

public class SearchRequest {
    private final int leMillis;
    private final int classicMillis;

    private SearchRequest(Builder builder) {
        leMillis = builder.leMillis;
        classicMillis = builder.classicMillis;
    }

    public static class Builder {
        private int leMillis;
        private int classicMillis;

        public Builder searchBluetoothLeDevice(int millis) {
            leMillis = millis;
            return this;
        }

        public Builder searchBluetoothClassicDevice(int millis) {
            classicMillis = millis;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(this);
        }
    }
}
