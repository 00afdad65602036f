/*
 * Stand-in for the com.zhy autolayout library: its configuration, which the app only tells to use
 * the device's screen size.
 */
package com.zhy.autolayout.config;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg sInstance = new AutoLayoutConifg();

    private int mScreenWidth;
    private int mScreenHeight;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return sInstance;
    }

    /**
     * Records the whole screen size of the device.
     */
    public AutoLayoutConifg useDeviceSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        return this;
    }
}
