package com.briverex.guizhou.business.ui.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.briverex.guizhou.business.ui.login.activity.LoginActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.teldalin.code.manager.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void logsInWithTheSmsCode() {
        launch(SplashActivity.class, new Intent());
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(SHOP_PHONE);
        click(login, R.id.btn_login_get_verification_code);
        Button codeButton = login.findViewById(R.id.btn_login_get_verification_code);
        waitFor(() -> codeButton.getText().toString().startsWith("59"));
        ((EditText) login.findViewById(R.id.ed_verification_code)).setText(server.lastSmsCode(SHOP_PHONE));
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(SHOP_ID, UserManager.getInstance().getUserId(RuntimeEnvironment.getApplication()));
        next(MainHomeActivity.class);
    }
}
