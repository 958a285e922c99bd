// Stand-in for the AMap location SDK's AMapLocationClientOption: how often to report, or once.
package com.amap.api.location;

public class AMapLocationClientOption {
    private long interval = 2000;
    private boolean onceLocation;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
