/*
 * Sends real requests through the app's request classes to the server replacement. A request built
 * by the login model must come back parsed as a CommonBean. A request signed for a different phone
 * must be refused before any SMS code exists.
 */
package com.briverex.guizhou.business.http;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.bean.CommonBean;
import com.briverex.guizhou.business.ui.login.model.LoginActivityModel;
import com.teldalin.code.http.callback.ApiCallBack;
import com.teldalin.code.http.utils.ApiEncryptionUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The app's requests reach the shop server replacement through the JVM's proxy setting.
 */
public class ServerTest extends AppTest {

    @Test
    public void aModelsRequestComesBackAsABean() {
        // The callback cannot assign a local variable, so it stores the bean in a holder that
        // waitFor polls.
        AtomicReference<CommonBean> bean = new AtomicReference<>();
        new LoginActivityModel().postVerificationCode(SHOP_PHONE)
                .execute(new ApiCallBack<CommonBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(CommonBean data, String message, int id) {
                        bean.set(data);
                    }
                });
        // waitFor runs the main looper, which is where the callback is delivered.
        waitFor(() -> bean.get() != null);
        assertEquals("验证码已发送", bean.get().message);
        // The server records the code it sent for each phone, so its length confirms a six-digit
        // code was produced.
        assertEquals(6, server.lastSmsCode(SHOP_PHONE).length());
    }

    @Test
    public void aWrongSignIsRefused() {
        // Built as LoginActivityModel does, but signed for another phone than the one sent.
        ApiEncryptionUtil encryption = new ApiEncryptionUtil("13800000002");
        // The sign was made for 13800000002 but the phone parameter is SHOP_PHONE, so the server's
        // sign check cannot match.
        OkHttpUtils.post().url("https://shop.example/QianGuizhou/takeoutshop/getVerificationCode")
                .addHeader("secret", encryption.secret).addParams("sign", encryption.sign)
                .addParams("phone", SHOP_PHONE).build()
                .execute(new ApiCallBack<CommonBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(CommonBean data, String message, int id) {
                        throw new AssertionError("accepted");
                    }
                });
        // A refusal reaches the user only as ApiCallBack's toast of the server's message;
        // onResponse is never called.
        waitForToast("签名错误");
        // Null means the server generated no code for this phone.
        assertNull(server.lastSmsCode(SHOP_PHONE));
    }
}
