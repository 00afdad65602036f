package com.briverex.guizhou.business.ui.main;

import android.content.Intent;
import android.view.View;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.view.BottomBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShopHomeTest extends AppTest {

    @Test
    public void businessStateFrameTogglesOpenAndRest() {
        signIn();
        launch(SplashActivity.class, new Intent());
        MainHomeActivity main = next(MainHomeActivity.class);
        ((BottomBar) main.findViewById(R.id.order_foot_main_bottom_bar)).getTabAt(2).select();
        View page = main.findViewById(R.id.fl_main_home_order_shop_manage_business_state);
        waitFor(() -> text(page, R.id.tv_main_home_order_shop_manage_business_state).equals("营业中"));
        assertEquals("黔味小厨", text(main.getWindow().getDecorView(), R.id.tv_main_home_shop_manage_name));

        click(main, R.id.fl_main_home_order_shop_manage_business_state);
        waitFor(() -> text(page, R.id.tv_main_home_order_shop_manage_business_state).equals("休息中"));
        click(main, R.id.fl_main_home_order_shop_manage_business_state);
        waitFor(() -> text(page, R.id.tv_main_home_order_shop_manage_business_state).equals("营业中"));
    }
}
