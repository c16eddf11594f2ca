/*
 * Runs a location client for as long as the service exists: onCreate registers a listener and
 * starts the client, and onDestroy stops it. Each fix is broadcast with action ACTION, carrying
 * latitude and longitude under "lat" and "lon" as text made by String.valueOf. onBind returns
 * null, so the service can be started but not bound.
 */
package com.jalvevex.singlemall.activity.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 后台定位服务：每次定位结果以广播发给 MainActivity.LocationReceiver（经纬度为字符串）
 */
public class LocationService extends Service {

    public static final String ACTION = "com.jalvevex.liutaitai.LocationService";

    private LocationClient mLocationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is skipped, so no broadcast is sent for it.
                if (location == null) {
                    return;
                }
                Intent intent = new Intent(ACTION);
                intent.putExtra("lat", String.valueOf(location.getLatitude()));
                intent.putExtra("lon", String.valueOf(location.getLongitude()));
                sendBroadcast(intent);
            }
        });
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
    }
}
