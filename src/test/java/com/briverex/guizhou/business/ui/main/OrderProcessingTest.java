/*
 * Works through the waiting-order panel on the main screen against the test server, covering
 * accept and refuse, the order that takes a handled order's place, and the empty state when none
 * is left. The server starts with two waiting orders. Each test opens the first one, acts on it,
 * then waits for the panel text or the bottom bar visibility to change. New orders are added to
 * the server and announced with a JPush broadcast, either received while the app is in front or
 * opened from the notification, and the panel must then show that order.
 */
package com.briverex.guizhou.business.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class OrderProcessingTest extends AppTest {

    /** Opens the main screen from the start; page 0 shows the first waiting order (李女士). */
    private MainHomeActivity openFirstOrder() {
        MainHomeActivity main = openMain();
        // Waiting for the first order's name ensures the panel has loaded before any test clicks
        // or reads it.
        waitFor(() -> "李女士".equals(text(main.getWindow().getDecorView(), R.id.tv_main_home_order_processing_name)));
        return main;
    }

    /**
     * Reads text from the whole window, so a view on any page of the main screen can be checked.
     */
    private static String shown(MainHomeActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    @Test
    public void acceptingShowsTheNextOrderAndRefusingTheLastLeavesNone() {
        MainHomeActivity main = openFirstOrder();
        assertEquals("5", shown(main, R.id.tv_main_home_order_processing_number));
        assertEquals("2.38km", shown(main, R.id.tv_main_home_order_processing_distance));
        assertEquals("备注：少放辣", shown(main, R.id.tv_main_home_order_processing_remarks));
        // The first order shows two goods rows and a total of ¥50.00.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_main_home_order_processing_goods_list)).getChildCount());
        assertEquals("¥50.00", shown(main, R.id.main_home_order_processing_total_price));

        // Accepting takes the order off the panel, so the second waiting order replaces it with
        // its own distance.
        click(main, R.id.tv_main_home_order_processing_orders);
        waitForToast("接单成功");
        waitFor(() -> "张先生".equals(shown(main, R.id.tv_main_home_order_processing_name)));
        assertEquals("671m", shown(main, R.id.tv_main_home_order_processing_distance));

        // Refusing the last waiting order leaves the panel empty, with the bottom bar INVISIBLE
        // and the content area GONE.
        click(main, R.id.tv_main_home_order_processing_to_single);
        waitForToast("已拒单");
        waitFor(() -> main.findViewById(R.id.ll_bottom_bar).getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.common_content).getVisibility());
    }

    @Test
    public void anOrderTheServerNoLongerHasMakesWayForTheNext() throws Exception {
        MainHomeActivity main = openFirstOrder();
        // the server loses the queued 张先生
        restartServer(seed -> seed.getAsJsonArray("orders").remove(1));
        // The order still on screen is refused after the restart. The server answers that it does
        // not exist, and the panel ends empty instead of showing the removed order.
        click(main, R.id.tv_main_home_order_processing_to_single);
        waitForToast("订单不存在");
        waitFor(() -> main.findViewById(R.id.ll_bottom_bar).getVisibility() == View.INVISIBLE);

        // addOrder returns the new order's id, which the push extra carries as orderId.
        String id = server.addOrder("{\"contactName\":\"王先生\",\"phone\":\"13900000031\",\"detailed\":\"贵阳市云岩区测试路1号\","
                + "\"lat\":26.59701,\"lng\":106.7134,\"description\":\"\",\"goods\":[{\"goodsId\":2,\"goodsNum\":1}]}");
        // a push notice arriving while the app is in front
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory("com.briverex.guizhou.business")
                .setPackage("com.briverex.guizhou.business").putExtra("cn.jpush.android.EXTRA", "{\"orderId\":\"" + id + "\"}"));
        // The panel must fill and the bottom bar come back from the received push alone, with no
        // click.
        waitFor(() -> "王先生".equals(shown(main, R.id.tv_main_home_order_processing_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_bar).getVisibility());
    }

    @Test
    public void openedPushNoticeShowsTheNewOrder() {
        MainHomeActivity main = openFirstOrder();
        // Both waiting orders are refused first, so the new order arrives while the panel is
        // empty.
        click(main, R.id.tv_main_home_order_processing_to_single);
        waitFor(() -> "张先生".equals(shown(main, R.id.tv_main_home_order_processing_name)));
        click(main, R.id.tv_main_home_order_processing_to_single);
        waitFor(() -> main.findViewById(R.id.ll_bottom_bar).getVisibility() == View.INVISIBLE);

        String id = server.addOrder("{\"contactName\":\"王先生\",\"phone\":\"13900000031\",\"detailed\":\"贵阳市云岩区测试路1号\","
                + "\"lat\":26.59701,\"lng\":106.7134,\"description\":\"\",\"goods\":[{\"goodsId\":2,\"goodsNum\":1}]}");
        // 推送客户端发出的广播
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.briverex.guizhou.business").setPackage("com.briverex.guizhou.business")
                .putExtra("cn.jpush.android.EXTRA", "{\"orderId\":\"" + id + "\"}"));
        waitFor(() -> "王先生".equals(shown(main, R.id.tv_main_home_order_processing_name)));
        // The pushed order shows its own distance, and the bottom bar is visible again.
        assertEquals("1.54km", shown(main, R.id.tv_main_home_order_processing_distance));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom_bar).getVisibility());
    }
}
