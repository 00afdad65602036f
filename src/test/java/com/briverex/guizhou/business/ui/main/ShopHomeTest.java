/*
 * Checks the shop page's business state by toggling it through taps on its frame and reading it
 * back when the page is opened again. openShopPage waits for the shop name so the state on screen
 * comes from loaded data. switchColour reads the switch's default background colour, green while
 * open and grey while resting.
 */
package com.briverex.guizhou.business.ui.main;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShopHomeTest extends AppTest {

    /** Opens the shop page from the app's start and waits for the shop's data. */
    private MainHomeActivity openShopPage() {
        MainHomeActivity main = openShopTab();
        // The shop name appearing marks the end of the first load, so later reads never see the
        // layout's default text.
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_main_home_shop_manage_name).equals("黔味小厨"));
        return main;
    }

    private static int switchColour(MainHomeActivity main) {
        return ((SwitchButton) main.findViewById(R.id.sw_main_home_order_shop_manage_business_state)).getBackColor().getDefaultColor();
    }

    @Test
    public void businessStateFrameTogglesOpenAndRestAndShowsTheStateFromTheFirstLoad() {
        signIn();
        MainHomeActivity main = openShopPage();
        View page = main.findViewById(R.id.fl_main_home_order_shop_manage_business_state);
        assertEquals("营业中", text(page, R.id.tv_main_home_order_shop_manage_business_state));
        assertEquals(ContextCompat.getColor(main, R.color.green_38dd35), switchColour(main));

        // Each tap flips the state once. Two taps bring it back to open, and a third leaves it
        // resting for the reopened page below.
        click(main, R.id.fl_main_home_order_shop_manage_business_state);
        waitFor(() -> text(page, R.id.tv_main_home_order_shop_manage_business_state).equals("休息中"));
        click(main, R.id.fl_main_home_order_shop_manage_business_state);
        waitFor(() -> text(page, R.id.tv_main_home_order_shop_manage_business_state).equals("营业中"));

        click(main, R.id.fl_main_home_order_shop_manage_business_state);
        waitFor(() -> text(page, R.id.tv_main_home_order_shop_manage_business_state).equals("休息中"));
        // Reopening the page from the start must show the resting state and the grey switch, not
        // the open state shown at the first load.
        MainHomeActivity resting = openShopPage();
        assertEquals("休息中", text(resting.getWindow().getDecorView(), R.id.tv_main_home_order_shop_manage_business_state));
        assertEquals(ContextCompat.getColor(main, R.color.grey_c6c6c6), switchColour(resting));
    }
}
