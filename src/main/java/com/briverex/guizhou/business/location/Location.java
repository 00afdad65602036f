package com.briverex.guizhou.business.location;

public class Location {
    //城市
    public String mCity;
    //省份
    public String mProvince;
    //经度
    public double mLongitude;
    //纬度
    public double mLatitude;
    //地址
    public String mAddress;
}
