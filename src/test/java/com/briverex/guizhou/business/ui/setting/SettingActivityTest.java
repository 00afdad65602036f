/*
 * Robolectric tests of the settings screen, each signed in first. One test fills the image cache
 * folder with two files of known size and checks the size label. It then cancels the clear-cache
 * dialog and confirms it, checking the folder and the label each time. The other test goes from
 * the splash screen through the home's shop page to settings, signs out, and checks that a fresh
 * start lands on the login screen.
 */
package com.briverex.guizhou.business.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.briverex.guizhou.business.ui.login.activity.LoginActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.ui.setting.activity.SettingActivity;
import com.teldalin.code.manager.UserManager;
import com.teldalin.code.view.CommonDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    @Test
    public void clearsTheImageCache() throws Exception {
        // Opened as the settings icon opens it, so no picture the home shows adds to the cache.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        // The folder may not exist yet in a fresh app cache directory, and Files.write throws if
        // the parent folder is missing.
        cache.mkdirs();
        // The two files hold 1000 + 536 = 1536 bytes, and 1536 / 1024 = 1.5, which is the "1.50K"
        // the label must show.
        Files.write(new File(cache, "a.0").toPath(), new byte[1000]);
        Files.write(new File(cache, "b.0").toPath(), new byte[536]);
        signIn();
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        // The size is checked through waitFor rather than read once, so a label filled in after
        // the screen opens still passes.
        waitFor(() -> "1.50K".equals(text(setting.getWindow().getDecorView(), R.id.tv_setting_cache_size)));

        click(setting, R.id.rl_setting_clear_cache);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", text(dialog.getWindow().getDecorView(), R.id.base_tv_dialog_message));
        // Cancelling must close the dialog and leave both files in place.
        dialog.findViewById(R.id.base_tv_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, cache.list().length);

        // Confirm is pressed on the dialog object taken in the first round, so this step expects
        // the screen to show that same dialog again.
        click(setting, R.id.rl_setting_clear_cache);
        dialog.findViewById(R.id.base_tv_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        waitForToast("缓存已清除");
        assertEquals("0M", text(setting.getWindow().getDecorView(), R.id.tv_setting_cache_size));
        assertEquals(0, cache.list().length);
    }

    @Test
    public void signsOutFromTheShopHome() {
        signIn();
        // These permissions are granted before the splash screen starts, so the way to the home
        // runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
        launch(SplashActivity.class, new Intent());
        MainHomeActivity home = next(MainHomeActivity.class);
        ((ViewPager) home.findViewById(R.id.vp_order_foot_main)).setCurrentItem(2);
        click(home, R.id.iv_main_home_manage_setting);
        SettingActivity setting = next(SettingActivity.class);

        click(setting, R.id.rl_setting_exit);
        // Signing out counts as done once the stored user id reads empty.
        waitFor(() -> UserManager.getInstance().getUserId(setting).isEmpty());
        next(LoginActivity.class);
        // A fresh start after sign-out must also end on login, so the sign-out outlasts the screen
        // that did it.
        launch(SplashActivity.class, new Intent());
        next(LoginActivity.class);
    }
}
