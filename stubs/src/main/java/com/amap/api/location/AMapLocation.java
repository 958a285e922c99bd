// Stand-in for the AMap location SDK's AMapLocation: a fix (android Location) with its city and error code (0 = ok).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** Device position when the setting {@code standin.location} ("lat,lng,city") is absent. */
    public static final String DEFAULT_SETTING = "24.4800,118.0890,厦门市";

    private String city;
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** The device's fix as the setting {@code standin.location} gives it. */
    public static AMapLocation fromSetting() {
        String[] parts = System.getProperty("standin.location", DEFAULT_SETTING).split(",", 3);
        AMapLocation fix = new AMapLocation("standin");
        fix.setLatitude(Double.parseDouble(parts[0].trim()));
        fix.setLongitude(Double.parseDouble(parts[1].trim()));
        fix.city = parts.length > 2 ? parts[2].trim() : "";
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
