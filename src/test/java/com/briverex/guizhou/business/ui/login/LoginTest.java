/*
 * Drives the login screen under Robolectric by filling the phone and code fields, clicking its
 * buttons and checking the countdown label, the toasts, the stored user id and which activity
 * comes next. Requests go to the test server held by the shared base class, so a test reads the
 * SMS code back from that server instead of typing a fixed one. The last test skips the screen and
 * calls ApiCallBack.onError directly to match each exception type to its toast text.
 */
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

import com.google.gson.JsonSyntaxException;
import com.teldalin.code.http.callback.ApiCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.utils.ApiException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void logsInWithTheSmsCode() {
        // Starting from the splash screen makes the test cover the path from there to the login
        // screen as well as the login itself.
        launch(SplashActivity.class, new Intent());
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(SHOP_PHONE);
        click(login, R.id.btn_login_get_verification_code);
        Button codeButton = login.findViewById(R.id.btn_login_get_verification_code);
        // A label starting with 59 shows the code request went out and the countdown began, so the
        // server has a code to hand back by the next line.
        waitFor(() -> codeButton.getText().toString().startsWith("59"));
        ((EditText) login.findViewById(R.id.ed_verification_code)).setText(server.lastSmsCode(SHOP_PHONE));
        click(login, R.id.btn_login);
        // The login activity finishing marks a successful login. The user id is read only after
        // that, and MainHomeActivity must be the activity started next.
        waitFor(login::isFinishing);
        assertEquals(SHOP_ID, UserManager.getInstance().getUserId(RuntimeEnvironment.getApplication()));
        next(MainHomeActivity.class);
    }

    @Test
    public void theCountdownEndsWithTheLabelBack() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(SHOP_PHONE);
        click(login, R.id.btn_login_get_verification_code);
        Button codeButton = login.findViewById(R.id.btn_login_get_verification_code);
        // The label must read 59 before the clock is moved. The loop then idles the main looper 58
        // times by one second, taking the label from 59 down to 1.
        waitFor(() -> codeButton.getText().toString().equals("59秒后重发"));
        for (int second = 1; second < 59; second++) {
            shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("1秒后重发", codeButton.getText().toString());
        // One more second ends the countdown, which restores the original label and leaves the
        // button enabled for another request.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void emptyFieldsSendNothing() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        // Wraps the shared OkHttpUtils client with an interceptor that counts every request. The
        // final check can then prove that none of the three clicks below reached the network.
        AtomicInteger sent = new AtomicInteger();
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> {
                    sent.incrementAndGet();
                    return chain.proceed(chain.request());
                }).build());
        click(login, R.id.btn_login_get_verification_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_login);
        // With both fields empty, the login click shows a second toast. Only the count is checked
        // here, one toast per click, not its text.
        assertEquals(2, ShadowToast.shownToastCount());
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(SHOP_PHONE);
        click(login, R.id.btn_login);
        // With the phone filled, the login click now fails on the missing code instead.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, sent.get());
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.ed_login_phone)).setText(SHOP_PHONE);
        ((EditText) login.findViewById(R.id.ed_verification_code)).setText("12345");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        // An empty user id shows nothing was stored for the refused login, and the screen stays
        // open for another try.
        assertEquals("", UserManager.getInstance().getUserId(RuntimeEnvironment.getApplication()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void apiCallBackShowsEachErrorAsAToast() {
        ApiCallBack<String> callBack = new ApiCallBack<String>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResponse(String response, String message, int id) {
            }
        };
        // Each row pairs an exception with its expected toast. An ApiException or an IOException
        // with a message shows that message, while an IOException with no message falls back to a
        // generic text.
        Object[][] cases = {{new JsonSyntaxException("x"), "数据异常"}, {new ApiException("验证码错误"), "验证码错误"},
                {new ConnectException("x"), "连接失败"}, {new IOException("超时了"), "超时了"}, {new IOException(), "网络连接失败"}};
        for (Object[] c : cases) {
            // Only the exception changes between cases, so each toast text is checked right after
            // its own call.
            callBack.onError(null, (Exception) c[0], 0);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
