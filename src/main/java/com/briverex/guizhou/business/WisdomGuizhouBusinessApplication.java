/*
 * Sets up process-wide services when the app starts. It stores itself in a static context, makes
 * AutoLayout use the device size, installs a shared OkHttp client, sends logging to logcat,
 * registers for foreground changes and starts JPush. The foreground listener keeps the static
 * hasReception flag current, and MyReceiver reads that flag to decide how to handle push
 * notifications.
 */
package com.briverex.guizhou.business;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.teldalin.code.manager.AppForegroundStateManager;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.https.HttpsUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import wxc.android.logwriter.L;

public class WisdomGuizhouBusinessApplication extends MultiDexApplication implements AppForegroundStateManager.OnAppForegroundStateChangeListener{

    /**
     * Set at the start of onCreate and null until then, so gainContext returns null if called
     * earlier.
     */
    public static Context mContext;
    /**
     * True only while the app is in the foreground. Only onAppForegroundStateChange writes it, and
     * it is false before the first change arrives.
     */
    public static boolean hasReception;
    /**
     * 当主工程没有继承Application时，只需要在attachBaseContext中调用MultiDex.install(this)；
     * 如果已经继承MultiDexApplication，则不需要。
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //在做其他工作前记录下该对象
        mContext = this;
        //初始化AutoLayout
        initAutoLayout();
        //初始化OkHttpUtils
        initOkHttpUtils();
        //初始化日志监控
        initLog();
        //前后台状态变化监听
        AppForegroundStateManager.getInstance().addListener(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    //初始化AutoLayout
    private void initAutoLayout() {
        // AutoLayout 初始化 使用设备尺寸
        AutoLayoutConifg.getInstance().useDeviceSize();
    }

    //初始化OkHttpUtils
    private void initOkHttpUtils() {
        HttpsUtils.getSslSocketFactory(null, null, null);
        // Both timeouts are 100000 ms, which is 100 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100000L, TimeUnit.MILLISECONDS)
                .readTimeout(100000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("WisdomGuizhouBusiness", true))
                .build();
        // Requests made through OkHttpUtils get these timeouts and this logging only after this
        // line has run in onCreate.
        OkHttpUtils.initClient(okHttpClient);
    }

    //初始化日志监控
    private void initLog() {
        // Builds a writer whose only sink is logcat and installs it as the global logger behind L.
        L.Builder builder = new L.Builder();
        builder.addLogCat();
        L.set(builder.create());
    }

    @Override
    public void onAppForegroundStateChange(AppForegroundStateManager.AppForegroundState newState) {
        // Any state other than IN_FOREGROUND clears the flag.
        if (AppForegroundStateManager.AppForegroundState.IN_FOREGROUND==newState){
            hasReception=true;
        }else{
            hasReception=false;
        }
    }

    public static boolean getHasReception(){
        return  hasReception;
    }

    public static Context gainContext(){
        return mContext;
    }
}
