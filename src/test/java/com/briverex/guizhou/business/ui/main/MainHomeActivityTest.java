/*
 * Checks the main screen reached from the splash screen with a signed-in user, covering the
 * permission check it runs on start and the bottom bar that drives the page pager. One test grants
 * every permission in PERMISSIONS in advance. The other denies them all and walks through the two
 * PermissionActivity instances and the settings dialog that follows. Messages the app writes to
 * the log are matched through ShadowLog to tell which branch of the check ran.
 */
package com.briverex.guizhou.business.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.view.BottomBar;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainHomeActivityTest extends AppTest {

    /**
     * Order matters here: the denial test compares this array, as a list, with the permissions
     * actually requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};

    /**
     * Signs in before the splash screen starts so that next can return MainHomeActivity as the
     * following activity.
     */
    private MainHomeActivity start() {
        signIn();
        launch(SplashActivity.class, new Intent());
        return next(MainHomeActivity.class);
    }

    /**
     * True when any captured log entry has exactly this message, whatever its tag or level.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void tabsMoveThePager() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainHomeActivity home = start();
        // All granted: nothing is requested, the check only logs.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(logged("有权限"));
        BottomBar bar = home.findViewById(R.id.order_foot_main_bottom_bar);
        ViewPager pager = home.findViewById(R.id.vp_order_foot_main);
        // Three tabs map to pager pages 0 to 2, and the third tab carries both a label and an
        // icon.
        assertEquals(3, bar.getTabCount());
        assertEquals("我的店铺", bar.getTabAt(2).getText().toString());
        assertTrue(bar.getTabAt(2).getIcon() != null);
        assertEquals(0, pager.getCurrentItem());

        bar.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        bar.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        // A swipe leaves the bar as it was; reselecting its tab brings the page back.
        pager.setCurrentItem(0);
        // Selecting the tab that is already selected must still move the pager back to page 2.
        bar.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            // This is the tag FragmentPagerAdapter gives its pages. Each of the three fragments
            // must exist with a view after the tabs were visited.
            String tag = "android:switcher:" + R.id.vp_order_foot_main + ":" + i;
            assertTrue(home.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        }
    }

    @Test
    public void permanentDenialShowsTheSettingsDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        // No rationale to show after a denial = denied for good.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        start();
        // AndPermission first checks for a rationale in one PermissionActivity, then asks in a second.
        assertTrue(next(PermissionActivity.class).isFinishing());
        PermissionActivity request = next(PermissionActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // -1 is PackageManager.PERMISSION_DENIED, so the result reports every requested permission
        // as refused.
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, -1);
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        // This log entry comes from the failure branch, and the dialog checked next belongs to
        // that same branch.
        assertTrue(logged("申请权限失败"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限申请失败", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Tapping cancel must dismiss the dialog. waitFor lets the dismissal run before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }
}
