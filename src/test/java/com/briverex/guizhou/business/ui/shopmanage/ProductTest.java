/*
 * Robolectric tests of the goods tab of ProductManageActivity and of ProductDetailActivity, where
 * goods are added and edited. Before each test, openGoods signs in, opens the goods screen and
 * keeps its common_content list, which row scrolls through by price. The tests walk the add form's
 * checks field by field and edit price, kind and shelf state. They also check that a product that
 * failed to load still has a shelf button that sends a request, and that a failed page of the
 * category picker can be retried. Some tests change the server's seed or stop the server part way,
 * so each step waits on what the screen shows.
 */
package com.briverex.guizhou.business.ui.shopmanage;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.shopmanage.activity.ProductCategoryActivity;
import com.briverex.guizhou.business.ui.shopmanage.activity.ProductDetailActivity;
import com.briverex.guizhou.business.ui.shopmanage.activity.ProductManageActivity;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductTest extends AppTest {
    /**
     * Both fields are set anew by openGoods before each test.
     */
    private ProductManageActivity screen;
    private RecyclerView list;

    /** Opens the goods screen as the shop home's goods link does. */
    @Before
    public void openGoods() {
        signIn();
        screen = launch(ProductManageActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductManageActivity.class));
        // Found by id from the whole screen, this is the first common_content in the view tree,
        // the goods list; CategoryTest reaches its list through the pager instead.
        list = screen.findViewById(R.id.common_content);
    }

    @Test
    public void addsAProductWithAPicture() throws IOException {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        assertEquals("商品", tabs.getTabAt(0).getText());
        assertEquals("分类", tabs.getTabAt(1).getText());
        // Position 0 here is the first product, as the goods list has no header. Its off-shelf
        // mark is hidden, while the mark at position 9 shows.
        assertEquals(View.GONE, row(0, "¥38.00").findViewById(R.id.iv_item_product_manage_off_the_shelf).getVisibility());
        assertEquals(View.VISIBLE, row(9, "¥14.00").findViewById(R.id.iv_item_product_manage_off_the_shelf).getVisibility());

        click(screen, R.id.fl_add_product);
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        // Each save is refused with the next missing field's toast, so the order of this array is
        // the order in which the form checks its fields.
        String[] toasts = {"请选择分类", "商品名称不能为空", "请填写商品价格", "请填写餐盒费", "请选择商品图片"};
        for (int i = 0; i < toasts.length; i++) {
            click(detail, R.id.tv_product_detail_save);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // Step 0 fills the category from the picker, steps 1 to 3 type the name, price and box
            // fee, and step 4 is left for the picture, which is added after the loop.
            if (i == 0) {
                click(detail, R.id.ll_product_detail_category_text);
                ProductCategoryActivity categories = next(ProductCategoryActivity.class);
                RecyclerView rows = categories.findViewById(R.id.common_content);
                // Row 1 of the picker is waited for and picked, which picks the second category.
                waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
                rows.findViewHolderForAdapterPosition(1).itemView.performClick();
                returnResult(detail, categories);
            } else if (i < 4) {
                // Index 0 of both arrays is never used, since step 0 is the category; for i = 2
                // this types 12.5 into the price field.
                enterText(detail, new int[]{0, R.id.ll_product_detail_name_text, R.id.ll_product_detail_price_text,
                        R.id.ll_main_home_order_processing_box_fee}[i], new String[]{"", "青椒肉丝", "12.5", "1"}[i]);
            }
        }
        // The form shows the price as typed, ¥12.5, while the list later shows it with two
        // decimals, ¥12.50.
        assertEquals("¥12.5", text(detail.getWindow().getDecorView(), R.id.tv_product_detail_price_text));
        ((RadioButton) detail.findViewById(R.id.rb_product_detail_discount_product)).performClick();
        ((EditText) detail.findViewById(R.id.ed_product_detail_describe)).setText("下饭");
        click(detail, R.id.iv_product_detail_add_image);
        pickPicture("dish.png");
        // The picture must be in its slot before saving, or the last check refuses the save.
        waitForPicture(detail, R.id.iv_product_detail_add_image);

        click(detail, R.id.tv_product_detail_save);
        waitFor(detail::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // the list reloads its first page; scrolling before that answer asks page 2 alongside it
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The added product is expected at position 13; row scrolls page by page until that
        // position is bound with this price.
        View added = row(13, "¥12.50");
        assertEquals("青椒肉丝", text(added, R.id.tv_item_product_manage_food_name));
        assertEquals("下饭", text(added, R.id.tv_item_product_manage_notice));
        assertEquals(View.GONE, added.findViewById(R.id.iv_item_product_manage_off_the_shelf).getVisibility());
        added.findViewById(R.id.tv_item_product_manage_edit).performClick();
        ProductDetailActivity saved = next(ProductDetailActivity.class);
        // The box fee typed as 1 comes back as ¥1.00 once the saved product has loaded.
        waitFor(() -> text(saved.getWindow().getDecorView(), R.id.tv_main_home_order_processing_box_fee).equals("¥1.00"));
        assertTrue(((RadioButton) saved.findViewById(R.id.rb_product_detail_discount_product)).isChecked());
    }

    @Test
    public void editsAProductAndTogglesItsShelf() {
        row(0, "¥38.00").findViewById(R.id.tv_item_product_manage_edit).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        TextView shelf = detail.findViewById(R.id.tv_product_detail_off_the_shelf);
        // the button reads 下架 before the product has loaded too, so wait for its name
        waitFor(() -> "辣子鸡".equals(text(detail.getWindow().getDecorView(), R.id.tv_product_detail_name_text)));
        assertEquals("下架", shelf.getText().toString());
        assertEquals("¥38.00", text(detail.getWindow().getDecorView(), R.id.tv_product_detail_price_text));
        // Each tap flips the button and shows a toast: 下架 takes the product off the shelf and the
        // button then reads 上架, and the next tap puts it back.
        shelf.performClick();
        waitFor(() -> "上架".contentEquals(shelf.getText()));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        shelf.performClick();
        waitFor(() -> "下架".contentEquals(shelf.getText()));
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());

        ((RadioButton) detail.findViewById(R.id.rb_product_detail_selling_product)).performClick();
        // The kind is switched to selling and the price to 40 in one save, and both must come back
        // when the product is opened again.
        enterText(detail, R.id.ll_product_detail_price_text, "40");
        click(detail, R.id.tv_product_detail_save);
        waitFor(detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The list shows the new price at position 0, so the row is found by ¥40.00.
        row(0, "¥40.00").findViewById(R.id.tv_item_product_manage_edit).performClick();
        ProductDetailActivity saved = next(ProductDetailActivity.class);
        waitFor(() -> text(saved.getWindow().getDecorView(), R.id.tv_product_detail_price_text).equals("¥40.00"));
        assertTrue(((RadioButton) saved.findViewById(R.id.rb_product_detail_selling_product)).isChecked());
    }

    @Test
    public void theShelfButtonOfAProductThatDidNotLoadAsksTheServer() {
        View first = row(0, "¥38.00");
        // the network fails once the list has shown the product
        server.stop();
        // The edit screen opens only after the server has stopped, so its product load fails.
        first.findViewById(R.id.tv_item_product_manage_edit).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        // The one toast is the report of that failed load.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        // The shelf tap must still send a request, whose failure gives a second toast, and it must
        // not close the screen.
        click(detail, R.id.tv_product_detail_off_the_shelf);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aCategoryPageThatFailedIsAskedForAgain() throws IOException {
        // 12 categories: a page of 10, then one of 2
        Consumer<JsonObject> twelve = seed -> {
            // Ids 4 to 12 add nine categories to the three already in the seed, making 12.
            for (int i = 4; i <= 12; i++) {
                JsonObject category = new JsonObject();
                category.addProperty("id", i);
                category.addProperty("categoryName", "分类" + i);
                seed.getAsJsonArray("categories").add(category);
            }
        };
        // The server starts again with its seed changed by twelve.
        restartServer(twelve);
        click(screen, R.id.fl_add_product);
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        click(detail, R.id.ll_product_detail_category_text);
        RecyclerView rows = next(ProductCategoryActivity.class).findViewById(R.id.common_content);
        // The 11 rows are the first page of 10 categories plus the load-more row at position 10.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);

        // the network fails for page 2: retry is offered, and a tap asks for page 2 again
        server.stop();
        // The supplier scrolls to the last row and reads it as a TextView, which is what the
        // load-more row is. It gives "" while that row is not bound.
        Supplier<String> footer = () -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1);
            return last == null ? "" : ((TextView) last.itemView).getText().toString();
        };
        // Showing the load-more row asks for page 2, which fails with the server stopped, so the
        // row offers a retry.
        waitFor(() -> "加载失败，点击重试".equals(footer.get()));
        // The server is back before the tap, so the retried request can succeed.
        restartServer(twelve);
        // Position 10 is still the load-more row, because page 2 has not been added yet.
        rows.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor(() -> "没有更多了".equals(footer.get()));
        // The 13 rows are 12 categories plus the load-more row, which now says nothing is left.
        // 分类12, the last category, is at position 11.
        assertEquals(13, rows.getAdapter().getItemCount());
        assertEquals("分类12", text(rows.findViewHolderForAdapterPosition(11).itemView, R.id.tv_item_product_category_title));
    }

    /** Scrolls the goods list to position (loading pages) until that row shows this price. */
    private View row(int position, String price) {
        waitFor(() -> {
            // While the position lies beyond the list, scrolling stops at the last row. Binding
            // that last row, the load-more row, asks for the next page, so repeated polls walk
            // through pages until the position exists.
            list.scrollToPosition(Math.min(position, list.getAdapter().getItemCount() - 1));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            // Type 0 marks a product row, and the load-more row fails this check.
            return row != null && row.getItemViewType() == 0 && text(row.itemView, R.id.tv_item_product_manage_discount_price).equals(price);
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
