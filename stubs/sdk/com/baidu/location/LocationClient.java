// Stand-in for the Baidu location SDK's LocationClient (the device's positioning): start() hands every registered
// listener one fix, posted on the main looper, read from the Java system properties location.latitude,
// location.longitude, location.province, location.city, location.district and location.address (defaults: a fixed
// place in Chengdu), so runs and tests choose where the user is. Only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /** The options only tune the real positioning engine; see LocationClientOption. */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mStarted = true;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("location.latitude", "30.5728")),
                Double.parseDouble(System.getProperty("location.longitude", "104.0668")),
                System.getProperty("location.province", "四川省"),
                System.getProperty("location.city", "成都市"),
                System.getProperty("location.district", "武侯区"),
                System.getProperty("location.address", "四川省成都市武侯区天府大道北段1700号"));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
