/*
 * Handles JPush broadcasts by their action string, and acts only on notifications. When a
 * notification arrives or is tapped while the app is in the foreground, it reads orderId from the
 * JSON extra and posts a RefreshOrderDetailEvent. A tap while the app is in the background opens
 * SplashActivity instead. The foreground state comes from the application's static flag.
 */
package com.briverex.guizhou.business.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briverex.guizhou.business.WisdomGuizhouBusinessApplication;
import com.briverex.guizhou.business.event.RefreshOrderDetailEvent;
import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.zhy.http.okhttp.utils.L;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as a null bundle or an extra without orderId, is caught and dropped,
        // and the broadcast then ends with nothing posted or opened.
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    if (WisdomGuizhouBusinessApplication.getHasReception()) {

                        RefreshOrderDetailEvent event = new RefreshOrderDetailEvent();
                        // The extra is parsed only in the foreground branch, so a notification
                        // that arrives in the background is ignored.
                        event.orderId = new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("orderId");
                        EventBus.getDefault().post(event);
                    }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // The extra is parsed before the state check, so a malformed extra stops both
                // branches.
                String orderId =new JSONObject(extra).getString("orderId");
                    if (WisdomGuizhouBusinessApplication.getHasReception()) {
                        L.e("接收到通知在点击处于前台  orderId is : "+orderId);
                        RefreshOrderDetailEvent event = new RefreshOrderDetailEvent();
                        event.orderId = orderId;
                        EventBus.getDefault().post(event);
                    } else {
                        L.e("接收到通知在点击处于后台  orderId is : "+orderId);
                        Intent intentJump = new Intent(context, SplashActivity.class);
                        // A receiver's context is normally not an Activity, and starting an
                        // activity from such a context requires FLAG_ACTIVITY_NEW_TASK.
                        if (!(context instanceof Activity)) {
                            intentJump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intentJump);
                    }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e){

        }

    }

}
