/*
 * Routes the launch screen: if a stored user id exists it opens the home screen, otherwise the
 * login screen, then finishes so Back does not return here.
 */
package com.briverex.guizhou.business.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.teldalin.code.manager.UserManager;
import com.briverex.guizhou.business.ui.login.activity.LoginActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;

/**
 * 启动页：未登录进入登录界面，已登录进入首页。
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check only asks whether a user id is stored; an empty string counts as logged out,
        // the same as null.
        boolean loggedIn = !TextUtils.isEmpty(UserManager.getInstance().getUserId(this));
        startActivity(new Intent(this, loggedIn ? MainHomeActivity.class : LoginActivity.class));
        finish();
    }
}
