/*
 * Wraps the AMap SDK for two lookups: a single high-accuracy position fix, and address suggestions
 * for a typed keyword limited to one city. One shared instance holds the location client and its
 * option object. Both kinds of result arrive asynchronously through the listener each caller
 * passes in.
 */
package com.briverex.guizhou.business.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;

public class AmapLocationManager {
    private static AmapLocationManager sInstance;
    private Context mContext;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    public String locationName="";

    private AmapLocationManager(Context context) {
        mContext = context;
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
    }


    /**
     * The first call creates the instance with that call's context. Later calls return the same
     * instance and ignore their argument.
     */
    public static AmapLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AmapLocationManager(context);
        }
        return sInstance;
    }

    /**
     * 获取经纬度
     *
     * @param location 定位结果监听
     */
    public void getLocation(AMapLocationListener location) {
        //获取一次定位结果：
        mLocationOption.setOnceLocation(true);
        // The option object is shared, so each call sets once-only and high-accuracy mode again
        // before applying it to the client.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        mlocationClient.setLocationListener(location);

        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * 地址列表
     *
     * @param keyWord      关键字
     * @param city         城市
     * @param inputtipsListener 输入提示监听
     */
    public void getLocationList(String keyWord, String city, Inputtips.InputtipsListener inputtipsListener) {
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, city);
        inputquery.setCityLimit(true);//限制在当前城市
        Inputtips inputTips = new Inputtips(mContext, inputquery);
        inputTips.setInputtipsListener(inputtipsListener);
        // Returns at once, and the suggestions are delivered later to the listener.
        inputTips.requestInputtipsAsyn();
    }
}
