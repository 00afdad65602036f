/*
 * Robolectric tests of the shop profile screen, ShopManageActivity. One test edits the name, the
 * address (found through SelectLocationActivity's search) and the icon, saves, and checks the
 * home's shop name and a reopened profile. The other blanks the legal person's name in the server
 * seed and checks that saving stops and a category change is not kept. openProfile opens the
 * screen and waits until its data has loaded.
 */
package com.briverex.guizhou.business.ui.shopmanage;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.common.activity.SelectLocationActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.ui.shopmanage.activity.ShopManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopManageTest extends AppTest {

    private static ShopManageActivity openProfile() {
        ShopManageActivity shop = launch(ShopManageActivity.class, new Intent());
        // A non-empty shop name is taken as the sign that the profile has loaded.
        waitFor(() -> !text(shop.getWindow().getDecorView(), R.id.tv_shop_manage_header_shop_name).isEmpty());
        return shop;
    }

    @Test
    public void savesTheProfileWithANewIcon() throws Exception {
        signIn();
        MainHomeActivity main = openShopTab();
        View home = main.getWindow().getDecorView();
        // The home must show the seeded name first, so the later rename is this test's doing.
        waitFor(() -> text(home, R.id.tv_main_home_shop_manage_name).equals("黔味小厨"));
        click(main, R.id.ll_main_home_shop_manage_shop_manage);
        ShopManageActivity shop = next(ShopManageActivity.class);
        View rows = shop.getWindow().getDecorView();
        // Waiting for the category means the profile has loaded before any field is changed.
        waitFor(() -> text(rows, R.id.tv_shop_manage_header_shop_category).equals("美食"));

        enterText(shop, R.id.rl_shop_manage_header_shop_name, "黔味新厨");
        click(shop, R.id.rl_shop_manage_header_shop_address);
        SelectLocationActivity location = next(SelectLocationActivity.class);
        // the location SDK answers (here with an error: no fix) once device time has passed; time
        // moves on only after the SDK's own thread has done what is due, as it keeps pace on a device
        View content = location.findViewById(R.id.common_content);
        waitFor(() -> {
            // Each poll lets every looper run what is due, then moves the main looper on by one
            // second.
            ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return content.isShown();
        });
        EditText keyword = location.findViewById(R.id.et_search_bar_key_word);
        keyword.setText("甲秀");
        // The search runs from the keyboard's search action, not from a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView tips = location.findViewById(R.id.ry_select_location);
        waitFor(() -> tips.getChildCount() == 1);
        // Only one tip is expected for this keyword, and its detailed address is checked.
        assertEquals("贵州省贵阳市南明区翠微巷8号", text(tips.getChildAt(0), R.id.tv_item_select_location_detailed));
        tips.getChildAt(0).performClick();
        returnResult(shop, location);
        // The address row shows the place's name, not the tip's detailed address.
        assertEquals("甲秀楼", text(rows, R.id.tv_shop_manage_header_shop_address));
        click(shop, R.id.rl_shop_manage_header_icon);
        pickPicture("shop_icon.png");
        waitForPicture(shop, R.id.iv_shop_manage_header_icon);

        click(shop, R.id.btn_shop_manage_save_info);
        // The screen closes after the save, and the home then shows the new name.
        waitFor(shop::isFinishing);
        waitForToast("保存成功");
        waitFor(() -> text(home, R.id.tv_main_home_shop_manage_name).equals("黔味新厨"));
        ShopManageActivity again = openProfile();
        assertEquals("甲秀楼", text(again.getWindow().getDecorView(), R.id.tv_shop_manage_header_shop_address));
        // mShopIconPath is read by reflection. After the reload it must match the uploaded-file
        // address for shop 10001 with a .png name, not the path of the picked picture.
        java.lang.reflect.Field icon = ShopManageActivity.class.getDeclaredField("mShopIconPath");
        icon.setAccessible(true);
        assertTrue(((String) icon.get(again)).matches("https://oss\\.example/shop/10001/\\w+\\.png"));
    }

    @Test
    public void anEmptyFieldStopsTheSave() throws Exception {
        // The seed's legal person name is blank, so that field fails the check on save.
        restartServer(seed -> seed.getAsJsonObject("shop").addProperty("businessPerson", ""));
        signIn();
        ShopManageActivity shop = openProfile();
        click(shop, R.id.rl_shop_manage_header_shop_category);
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.view_wheel_picker)).setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.view_wheel_confirm).performClick();

        click(shop, R.id.btn_shop_manage_save_info);
        waitForToast("请输入法人姓名");
        assertFalse(shop.isFinishing());
        // A freshly opened profile still shows 美食, so the refused save kept nothing.
        assertEquals("美食", text(openProfile().getWindow().getDecorView(), R.id.tv_shop_manage_header_shop_category));
    }
}
