package com.briverex.guizhou.business.ui.main;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.common.activity.SplashActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.ui.main.fragment.MainHomeOrderQueryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderQueryTest extends AppTest {

    /** Opens the order query page from the start and the list of the given tab. */
    private RecyclerView openTab(int position) {
        signIn();
        launch(SplashActivity.class, new Intent());
        MainHomeActivity main = next(MainHomeActivity.class);
        ((TabLayout) main.findViewById(R.id.order_foot_main_bottom_bar)).getTabAt(1).select();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(position).select();
        waitFor(() -> true);
        Fragment query = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainHomeOrderQueryFragment).findFirst().get();
        Fragment tab = query.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("data_type") == position).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Scrolls the row into view and returns it. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void allOrdersLoadPageByPageUntilAnEmptyPage() {
        for (int i = 0; i < 3; i++) {
            server.addOrder("{\"contactName\":\"客" + i + "\",\"phone\":\"1390000004" + i + "\",\"detailed\":\"贵阳市测试路\","
                    + "\"lat\":26.59,\"lng\":106.71,\"description\":\"\",\"goods\":[{\"goodsId\":3,\"goodsNum\":1}]}");
        }
        RecyclerView list = openTab(0);
        // 第一页 10 条，加一行“加载更多”
        assertEquals(11, list.getAdapter().getItemCount());
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            RecyclerView.ViewHolder end = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
            return end != null && end.itemView instanceof TextView && "没有更多了".equals(((TextView) end.itemView).getText().toString());
        });
        assertEquals(13, list.getAdapter().getItemCount());
        View oldest = row(list, 11);
        assertEquals("钱先生", text(oldest, R.id.tv_item_category_order_name));
        assertEquals("订单取消", text(oldest, R.id.tv_item_category_order_status));
    }

    @Test
    public void callingARiderMovesTheOrderOnAndTheDeliveringRiderCanBeDialled() {
        RecyclerView list = openTab(1);
        View first = row(list, 0);
        assertEquals("待出餐", text(first, R.id.tv_item_category_order_status));
        first.findViewById(R.id.tv_item_category_order_call_rider).performClick();
        waitForToast("已呼叫骑手");
        waitFor(() -> "待配送".equals(text(row(list, 0), R.id.tv_item_category_order_status)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rl_item_category_order_rider).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View delivering = row(list, 1);
        assertEquals("骑手：刘师傅", text(delivering, R.id.tv_item_category_order_rider_name));
        delivering.findViewById(R.id.tv_item_category_order_call_rider).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000021", call.getDataString());
    }
}
