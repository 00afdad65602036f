package com.teldalin.code.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldalin.code.bean.OrderQueueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The signed-in shop: its id (the user id is the shop id) is kept in the SharedPreferences file
 * "base_user" under "user_id"; an empty string means nobody is signed in.
 */
public class UserManager {

    private static final String PREFS_NAME = "base_user";

    private static final String KEY_USER_ID = "user_id";

    private static UserManager sInstance;

    /**
     * Waiting orders of this run, shared by every caller; it lives in memory only.
     */
    private final List<OrderQueueBean> mOrderQueue = new ArrayList<>();

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    /**
     * A fresh random id (32 hex digits) on every call: the login token and push alias, and the id
     * that links an uploaded goods picture to the goods saved with it.
     */
    public static String getUUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    public void saveUserId(Context context, String userId) {
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * Forgets the signed-in shop and its waiting orders.
     */
    public void logout(Context context) {
        prefs(context).edit().remove(KEY_USER_ID).apply();
        mOrderQueue.clear();
    }

    public List<OrderQueueBean> getOrderQueue(Context context) {
        return mOrderQueue;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
