/*
 * Exercises the order query page behind the second bottom tab, whose tab layout holds one child
 * fragment per order list, told apart by their data_type argument. tab selects the page and the
 * list tab, then digs the RecyclerView out of the matching child fragment. drag feeds raw touch
 * events to a page to mimic a finger, and pull adds the end of the spinner animation so the
 * refresh starts as it would on a device. row scrolls a position into view before returning it,
 * because RecyclerView only has holders for rows that have been laid out. The tests cover paging
 * through all orders, calling and dialling a rider, pulling an empty tab and scrolling a list back
 * up.
 */
package com.briverex.guizhou.business.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.briverex.guizhou.business.ui.main.fragment.MainHomeOrderQueryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderQueryTest extends AppTest {

    /** Opens the order query page and the list of the given tab. */
    private RecyclerView tab(MainHomeActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.order_foot_main_bottom_bar)).getTabAt(1).select();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The condition is true at once. The call only gives pending main-thread work from the tab
        // switch a chance to run before the fragments are looked up.
        waitFor(() -> true);
        // get() throws when no fragment matches, which fails the test if the tab switch did not
        // create it.
        Fragment query = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainHomeOrderQueryFragment).findFirst().get();
        // Each child fragment stores its tab position as data_type, so this filter picks the list
        // for the requested tab.
        Fragment tab = query.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("data_type") == position).findFirst().get();
        return tab.getView().findViewById(R.id.recycler_view);
    }

    /** Opens the order query page from the start and the list of the given tab, once it has rows. */
    private RecyclerView openTab(int position) {
        RecyclerView list = tab(openMain(), position);
        // A list with no rows has not loaded yet. Waiting for a row keeps assertions from racing
        // the first request.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Drags a finger dy pixels down the view, as a pull to refresh or a scroll back up does. */
    private static void drag(View view, int dy) {
        // All events share one timestamp and x of 50, and only y changes. For dy 300 the finger
        // goes down at y 20, makes 30 moves from 30 to 320 in 10-pixel steps, and lifts at 320.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int y = 30; y <= 20 + dy; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50, 20 + dy, 0));
    }

    /** Pulls the tab's page down from its top and lets the spinner start the refresh. */
    private static void pull(View page) {
        drag(page, 300);
        // 300 ms of main-looper time lets the spinner animation run after the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Robolectric runs the spinner's animation to its end without telling the spinner,
        // which on a device starts the refresh when its last frame is drawn
        ViewGroup swipe = page.findViewById(R.id.swipe_refresh);
        try {
            // onAnimationEnd is a protected View method, so it is reached by reflection and called
            // on every child of the swipe layout except common_layout.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < swipe.getChildCount(); i++) {
                if (swipe.getChildAt(i).getId() != R.id.common_layout) {
                    end.invoke(swipe.getChildAt(i));
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure rather than a checked exception the
            // tests must declare.
            throw new AssertionError(e);
        }
    }

    /** Scrolls the row into view and returns it. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. The holder exists once that layout has run,
        // which waitFor waits for.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void allOrdersLoadPageByPageUntilAnEmptyPage() {
        // Three added orders bring the total to 12, so the list needs more than its first page of
        // 10.
        for (int i = 0; i < 3; i++) {
            server.addOrder("{\"contactName\":\"客" + i + "\",\"phone\":\"1390000004" + i + "\",\"detailed\":\"贵阳市测试路\","
                    + "\"lat\":26.59,\"lng\":106.71,\"description\":\"\",\"goods\":[{\"goodsId\":3,\"goodsNum\":1}]}");
        }
        RecyclerView list = openTab(0);
        // 第一页 10 条，加一行“加载更多”
        assertEquals(11, list.getAdapter().getItemCount());
        // Each poll scrolls to the last row so the list keeps asking for more. It stops once the
        // footer row shows the no-more text.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            RecyclerView.ViewHolder end = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
            return end != null && end.itemView instanceof TextView && "没有更多了".equals(((TextView) end.itemView).getText().toString());
        });
        // The 13 rows are the 12 orders plus the footer row.
        assertEquals(13, list.getAdapter().getItemCount());
        // Row 11 is the last and oldest order, a cancelled one.
        View oldest = row(list, 11);
        assertEquals("钱先生", text(oldest, R.id.tv_item_category_order_name));
        assertEquals("订单取消", text(oldest, R.id.tv_item_category_order_status));
    }

    @Test
    public void callingARiderMovesTheOrderOnAndTheDeliveringRiderCanBeDialled() {
        RecyclerView list = openTab(1);
        View first = row(list, 0);
        assertEquals("待出餐", text(first, R.id.tv_item_category_order_status));
        // Calling a rider on the first waiting order moves it to the next status, where its rider
        // block is hidden.
        first.findViewById(R.id.tv_item_category_order_call_rider).performClick();
        waitForToast("已呼叫骑手");
        waitFor(() -> "待配送".equals(text(row(list, 0), R.id.tv_item_category_order_status)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rl_item_category_order_rider).getVisibility());

        // Granting CALL_PHONE lets the click start the call directly. The intent is then read from
        // the application's queue of started activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View delivering = row(list, 1);
        assertEquals("骑手：刘师傅", text(delivering, R.id.tv_item_category_order_rider_name));
        delivering.findViewById(R.id.tv_item_category_order_call_rider).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000021", call.getDataString());
    }

    @Test
    public void anEmptyTabCanBePulledAndAScrolledListScrollsBackWithoutRefreshing() {
        MainHomeActivity main = openMain();
        View home = main.getWindow().getDecorView();
        waitFor(() -> "李女士".equals(text(home, R.id.tv_main_home_order_processing_name)));
        // Refusing both waiting orders first leaves the tab 3 list with nothing to show.
        click(main, R.id.tv_main_home_order_processing_to_single);
        waitFor(() -> "张先生".equals(text(home, R.id.tv_main_home_order_processing_name)));
        click(main, R.id.tv_main_home_order_processing_to_single);
        waitFor(() -> main.findViewById(R.id.ll_bottom_bar).getVisibility() == View.INVISIBLE);

        RecyclerView waiting = tab(main, 3);
        // An empty list is hidden as GONE. The pull below runs while it shows nothing and must
        // load the order added after the tab opened.
        waitFor(() -> waiting.getVisibility() == View.GONE);
        server.addOrder("{\"contactName\":\"王先生\",\"phone\":\"13900000031\",\"detailed\":\"贵阳市测试路\","
                + "\"lat\":26.59,\"lng\":106.71,\"description\":\"\",\"goods\":[{\"goodsId\":3,\"goodsNum\":1}]}");
        // Three getParent calls climb from the list to the page that holds the swipe layout.
        pull((View) waiting.getParent().getParent().getParent());
        waitFor(() -> waiting.getVisibility() == View.VISIBLE && waiting.getAdapter().getItemCount() > 0);
        assertEquals("王先生", text(row(waiting, 0), R.id.tv_item_category_order_name));

        RecyclerView all = tab(main, 0);
        waitFor(() -> all.getAdapter().getItemCount() > 0);
        row(all, 6);
        waitFor(() -> true);
        int scrolled = all.computeVerticalScrollOffset();
        // An offset above 300 pixels guarantees the 200-pixel drag below cannot bring the list
        // back to its top.
        assertTrue(scrolled > 300);
        View page = (View) all.getParent().getParent().getParent();
        // A drag down on a scrolled list must scroll it back without starting a refresh.
        drag(page, 200);
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertTrue(all.computeVerticalScrollOffset() < scrolled);
    }
}
