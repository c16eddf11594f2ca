// Stand-in for the Baidu location SDK (com.baidu.location): there is no location device here; start() delivers one fix, read from the
// System properties singlemall.location.province/.city/.district/.lat/.lng (default 安徽省 合肥市 蜀山区 31.82 117.22), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mFix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("singlemall.location.lat", "31.82")),
                    Double.parseDouble(System.getProperty("singlemall.location.lng", "117.22")),
                    mOption.isNeedAddress ? System.getProperty("singlemall.location.province", "安徽省") : null,
                    mOption.isNeedAddress ? System.getProperty("singlemall.location.city", "合肥市") : null,
                    mOption.isNeedAddress ? System.getProperty("singlemall.location.district", "蜀山区") : null);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context goes unused here; the SDK's client needs it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mHandler.post(mFix);
    }

    /**
     * This only drops a fix not yet delivered; the SDK's stop() also shuts its location service
     * down.
     */
    public void stop() {
        mHandler.removeCallbacks(mFix);
    }
}
