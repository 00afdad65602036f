/*
 * Checks where the splash screen sends the user: with no saved shop id it closes itself and starts
 * login, and with a saved id it starts the main screen.
 */
package com.briverex.guizhou.business;

import android.content.Intent;

import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.briverex.guizhou.business.ui.login.activity.LoginActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void withoutSavedUserTheLoginScreenShows() {
        // isFinishing right after setup shows the splash removes itself rather than staying
        // underneath login.
        assertTrue(launch(SplashActivity.class, new Intent()).isFinishing());
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void withSavedUserTheMainScreenShows() {
        // The id has to be saved before the launch, because the splash reads it while starting.
        signIn();
        launch(SplashActivity.class, new Intent());
        assertTrue(next(MainHomeActivity.class).findViewById(R.id.vp_order_foot_main) != null);
    }
}
