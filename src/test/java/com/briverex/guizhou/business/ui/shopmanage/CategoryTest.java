/*
 * Robolectric tests of the category tab of the goods screen. Before each test, openCategories
 * signs in, opens ProductManageActivity, selects tab 1 and keeps the list from the pager's second
 * page in the list field, which row reads. The tests add, rename and delete categories through
 * CategoryOperatingActivity. They check the rows, the edit and save buttons and the toasts after
 * each step. The rows at positions 1 to 3 are already filled when a test starts, so new categories
 * land at 4 and 5.
 */
package com.briverex.guizhou.business.ui.shopmanage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.event.RefreshCategoryManageEvent;
import com.briverex.guizhou.business.ui.shopmanage.activity.CategoryOperatingActivity;
import com.briverex.guizhou.business.ui.shopmanage.activity.ProductManageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CategoryTest extends AppTest {
    /**
     * Both fields are set anew by openCategories before each test.
     */
    private ProductManageActivity screen;
    private RecyclerView list;

    /** Opens the goods screen as the shop home's goods link does, on its category tab. */
    @Before
    public void openCategories() {
        signIn();
        screen = launch(ProductManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductManageActivity.class));
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // The list is taken from the pager's second child, not by id from the whole screen,
        // because the goods list also uses common_content.
        list = pager.getChildAt(1).findViewById(R.id.common_content);
    }

    @Test
    public void addsAndRenamesACategory() {
        // Waiting for the third row first means the list has loaded before anything is added, so
        // the new category's place, 4, is known.
        row(3, "饮品");
        click(screen, R.id.tv_category_add);
        CategoryOperatingActivity add = next(CategoryOperatingActivity.class);
        assertEquals("新增分类", text(add.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("添加", text(add.getWindow().getDecorView(), R.id.tv_category_button));
        click(add, R.id.tv_category_button);
        // An empty name must be refused with a toast while the form stays open.
        waitForToast("分类名不能为空");
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.et_category_input)).setText("小吃");
        click(add, R.id.tv_category_button);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Edit mode swaps the add button for a save button.
        click(screen, R.id.tv_category_edit);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_category_save).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_category_add).getVisibility());
        // The new category sits right after the three earlier rows, at position 4.
        row(4, "小吃").findViewById(R.id.iv_item_category_list_edit).performClick();
        CategoryOperatingActivity edit = next(CategoryOperatingActivity.class);
        assertEquals("编辑分类", text(edit.getWindow().getDecorView(), R.id.toolbar_title));
        // A form opened from a row must come filled with that row's name.
        assertEquals("小吃", text(edit.getWindow().getDecorView(), R.id.et_category_input));
        ((EditText) edit.findViewById(R.id.et_category_input)).setText("夜宵");
        click(edit, R.id.tv_category_button);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        View renamed = row(4, "夜宵");
        // In edit mode each row shows its delete icon.
        assertEquals(View.VISIBLE, renamed.findViewById(R.id.iv_item_category_list_delete).getVisibility());

        click(screen, R.id.tv_category_save);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_category_add).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_category_save).getVisibility());
        // The edit icon is polled for rather than asserted at once, so leaving edit mode may hide
        // it a little later.
        waitFor(() -> renamed.findViewById(R.id.iv_item_category_list_edit).getVisibility() == View.GONE);
    }

    @Test
    public void deletesACategory() {
        // Two categories are added in order, so 小吃 lands at 4 and 夜宵 at 5.
        for (String name : new String[]{"小吃", "夜宵"}) {
            click(screen, R.id.tv_category_add);
            CategoryOperatingActivity add = next(CategoryOperatingActivity.class);
            ((EditText) add.findViewById(R.id.et_category_input)).setText(name);
            click(add, R.id.tv_category_button);
            waitFor(add::isFinishing);
        }
        click(screen, R.id.tv_category_edit);
        row(5, "夜宵");
        // Deleting 小吃 moves 夜宵 up from 5 to 4.
        row(4, "小吃").findViewById(R.id.iv_item_category_list_delete).performClick();
        waitForToast("删除成功");
        row(4, "夜宵");
        // The count takes in every adapter row, the header included.
        assertEquals(6, list.getAdapter().getItemCount());

        // After RefreshCategoryManageEvent is posted, the row and the count must be unchanged, so
        // whatever the screen reloads still lacks the deleted category.
        EventBus.getDefault().post(new RefreshCategoryManageEvent());
        row(4, "夜宵");
        assertEquals(6, list.getAdapter().getItemCount());
    }

    /** Waits until the row at position (the header is position 0) shows this name. */
    private View row(int position, String name) {
        // Scrolling on each poll makes the RecyclerView bind the holder at that position. A null
        // holder, or one of another view type such as the header, keeps the wait going.
        waitFor(() -> {
            list.scrollToPosition(position);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            // View type 0 is a data row; the adapter's header, footer and load-more rows use other
            // types.
            return row != null && row.getItemViewType() == 0 && text(row.itemView, R.id.tv_item_category_list_title).equals(name);
        });
        // The holder is looked up again because the lambda can only report whether it matched.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
