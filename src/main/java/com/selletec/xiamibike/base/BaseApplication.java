package com.selletec.xiamibike.base;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.selletec.xiamibike.utils.SPUtil;
import com.zenvarix.blelock.BleClient;
import com.zenvarix.blelock.IBleClient;

/**
 * The application; gives SPUtil its context, holds the Bluetooth lock client and keeps the device
 * position (SPUtil "lat", "lon", "city") once statLocation has started locating.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public static IBleClient mClient;
    private AMapLocationClient locationClient;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        mClient = BleClient.Companion.get(this);
    }

    /**
     * Starts locating every 5 s (call it once the location permission is granted); each fix is
     * stored as SPUtil "lat", "lon" (number strings) and "city".
     */
    public void statLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationClient.setLocationOption(new AMapLocationClientOption().setInterval(5000));
            locationClient.setLocationListener(location -> {
                if (location != null && location.getErrorCode() == 0) {
                    SPUtil sp = SPUtil.getInstance();
                    sp.putString("lat", String.valueOf(location.getLatitude()));
                    sp.putString("lon", String.valueOf(location.getLongitude()));
                    sp.putString("city", location.getCity());
                }
            });
        }
        locationClient.startLocation();
    }
}
