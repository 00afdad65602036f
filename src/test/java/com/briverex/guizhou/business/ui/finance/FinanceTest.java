/*
 * Drives the finance screens against the seeded server. The tests cover the balance and turnover
 * list, a withdrawal with its card choice, paging of the turnover list, the empty case, the bank
 * lookup for a card number, and adding a card that then appears in the withdrawal picker. Each
 * list fills asynchronously from the server, so the helpers open a screen and then wait for its
 * data before the tests go on.
 */
package com.briverex.guizhou.business.ui.finance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briverex.guizhou.business.AppTest;
import com.briverex.guizhou.business.R;
import com.briverex.guizhou.business.ui.common.activity.InputTextActivity;
import com.briverex.guizhou.business.ui.finance.activity.AddBankCardActivity;
import com.briverex.guizhou.business.ui.finance.activity.BankCardActivity;
import com.briverex.guizhou.business.ui.finance.activity.FinanceManageActivity;
import com.briverex.guizhou.business.ui.finance.activity.SelectBankCardActivity;
import com.briverex.guizhou.business.ui.finance.activity.WithdrawalsActivity;
import com.briverex.guizhou.business.ui.main.activity.MainHomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FinanceTest extends AppTest {
    /**
     * The server must answer 中国农业银行 for this number, and its last four digits, 8901, appear in the
     * card list and the withdrawal row.
     */
    private static final String CARD = "6228480012345678901";
    /**
     * The add-card hint shows this number masked as 138****1234.
     */
    private static final String PHONE = "13812341234";

    /** Opens the finance screen as the shop home's link does and waits for its first page. */
    private static FinanceManageActivity openFinance() {
        FinanceManageActivity finance = launch(FinanceManageActivity.class, new Intent());
        RecyclerView list = finance.findViewById(R.id.recycler_view);
        // More than one child means the header and at least one more row are laid out, and a
        // balance ending in 元 means the first page's data has replaced the initial text.
        waitFor(() -> list.getChildCount() > 1 && text(list, R.id.tv_finance_manage_available_balance).endsWith("元"));
        return finance;
    }

    /** Opens the card picker from the withdrawal screen's card row and waits for the cards. */
    private static SelectBankCardActivity pickCard(WithdrawalsActivity withdrawal, int cards) {
        click(withdrawal, R.id.rl_withdrawals_bank_card);
        SelectBankCardActivity picker = next(SelectBankCardActivity.class);
        // Waits for exactly the given number of rows, so a picker that is still loading is not
        // mistaken for an empty one.
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.recycler_view)).getChildCount() == cards);
        return picker;
    }

    private static View row(RecyclerView list, int position) {
        // getChildAt indexes the views that are laid out, not adapter positions; the two agree
        // only while the list shows its first item at the top.
        return list.getChildAt(position);
    }

    @Test
    public void withdrawalLowersTheBalanceAndAddsAnEntry() {
        signIn();
        FinanceManageActivity finance = openFinance();
        // The seed gives a withdrawable balance of 733.00.
        assertEquals("733.00元", text(finance.findViewById(R.id.recycler_view), R.id.tv_finance_manage_available_balance));
        click(finance, R.id.tv_finance_manage_available_withdrawals);
        WithdrawalsActivity withdrawal = next(WithdrawalsActivity.class);
        EditText amount = withdrawal.findViewById(R.id.ed_input_cash);
        // The withdrawal screen fills the amount with the whole balance.
        assertEquals("733.00", amount.getText().toString());

        SelectBankCardActivity picker = pickCard(withdrawal, 1);
        View card = row(picker.findViewById(R.id.recycler_view), 0);
        // The seed's only card is already marked as selected before the user taps it.
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_item_select_bank_card_select_status).getVisibility());
        card.performClick();
        returnResult(withdrawal, picker);
        assertEquals("尾号3445 储蓄卡", text(withdrawal.getWindow().getDecorView(), R.id.tv_withdrawals_bank_card_number));

        // An empty amount is refused with a toast and the screen stays open; only the second
        // attempt, with 100, is sent.
        amount.setText("");
        click(withdrawal, R.id.tv_withdrawals_money_confirm);
        waitForToast("请输入提现金额");
        amount.setText("100");
        click(withdrawal, R.id.tv_withdrawals_money_confirm);
        waitForToast("提现申请已提交");
        assertTrue(withdrawal.isFinishing());

        // After 733.00 − 100 the balance is 633.00. Row 0 is the header, so row 1 is the newest
        // entry, showing the withdrawal and the balance left after it.
        RecyclerView turnover = openFinance().findViewById(R.id.recycler_view);
        assertEquals("633.00元", text(turnover, R.id.tv_finance_manage_available_balance));
        assertEquals("-100.00", text(row(turnover, 1), R.id.tv_item_finance_manage_money));
        assertEquals("余额：633.00", text(row(turnover, 1), R.id.tv_item_finance_manage_balance));
    }

    @Test
    public void turnoverPagesUntilAnEmptyPage() throws Exception {
        // 12 older income entries on top of the sample's 5: pages of 10 and 7, then an empty one
        restartServer(seed -> {
            for (int i = 0; i < 12; i++) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "1");
                // For i from 0 to 11 the amounts run from 10 to 21.
                entry.addProperty("cash", 10 + i);
                entry.addProperty("createDate", "today-" + (40 + i) + " 08:00:00");
                seed.getAsJsonArray("turnover").add(entry);
            }
        });
        signIn();

        RecyclerView turnover = openFinance().findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, turnover.findViewById(R.id.tv_finance_manage_recent_flow_of_water_title).getVisibility());
        RecyclerView.Adapter<?> adapter = turnover.getAdapter();
        // header, rows, load-more row
        assertEquals(12, adapter.getItemCount());
        // 12 is the header, a first page of 10 and the load-more row. Scrolling to position 11
        // brings that row into view, which asks for the next page.
        turnover.scrollToPosition(11);
        // 19 is the header, 10 + 7 entries and the load-more row.
        waitFor(() -> adapter.getItemCount() == 19);
        turnover.scrollToPosition(18);
        // The third request returns an empty page, and the footer changes to 没有更多了.
        waitFor(() -> "没有更多了".equals(((TextView) row(turnover, turnover.getChildCount() - 1)).getText().toString()));
        // The second-to-last view is the last entry row: i = 11, so its cash is 10 + 11 = 21. Its
        // balance equals its own amount because no entry comes before it.
        View oldest = row(turnover, turnover.getChildCount() - 2);
        assertEquals("+21.00", text(oldest, R.id.tv_item_finance_manage_money));
        assertEquals("余额：21.00", text(oldest, R.id.tv_item_finance_manage_balance));
    }

    @Test
    public void anEmptyTurnoverListKeepsTheBalanceAndTheWithdrawButton() throws Exception {
        // no entries and no delivered orders, so nothing to list and nothing to withdraw
        restartServer(seed -> {
            // Replaces the seed's entries with an empty list.
            seed.add("turnover", new JsonArray());
            JsonArray undelivered = new JsonArray();
            seed.getAsJsonArray("orders").forEach(o -> {
                if (!"6".equals(o.getAsJsonObject().get("state").getAsString())) {
                    undelivered.add(o);
                }
            });
            seed.add("orders", undelivered);
        });
        signIn();
        // Here the finance screen is reached through the shop tab's link rather than launched
        // directly.
        MainHomeActivity main = openShopTab();
        click(main, R.id.ll_main_home_shop_manage_finance_manage);
        FinanceManageActivity finance = next(FinanceManageActivity.class);
        View title = finance.findViewById(R.id.tv_finance_manage_recent_flow_of_water_title);
        // A GONE title shows the empty list was handled, and the 元 suffix shows the balance has
        // loaded.
        waitFor(() -> title.getVisibility() == View.GONE && text(title.getRootView(), R.id.tv_finance_manage_available_balance).endsWith("元"));

        assertEquals("0.00元", text(title.getRootView(), R.id.tv_finance_manage_available_balance));
        assertTrue(finance.findViewById(R.id.tv_finance_manage_available_withdrawals).isShown());
        click(finance, R.id.tv_finance_manage_available_withdrawals);
        // With a balance of 0.00 the withdraw tap shows a toast instead of opening the withdrawal
        // screen.
        waitForToast("无可提现金额");
    }

    @Test
    public void cardNumberInputLooksUpTheBankType() throws Exception {
        signIn();
        AddBankCardActivity add = launch(AddBankCardActivity.class, new Intent());
        // Tapping the card number field opens the shared text input screen.
        click(add, R.id.et_add_bank_card_number);
        InputTextActivity input = next(InputTextActivity.class);
        // Tapping done with an empty field is refused with the common "not empty" toast, and the
        // input screen stays open.
        click(input, R.id.toolbar_right_text);
        waitForToast(input.getString(R.string.common_input_text_not_empty));
        ((EditText) input.findViewById(R.id.et_post_text)).setText(CARD);
        click(input, R.id.toolbar_right_text);
        returnResult(add, input);

        // The input screen's intent ends up holding, under ARGS_TEXT, a JSON object with the typed
        // number and the bank name from the lookup.
        JSONObject answer = new JSONObject(input.getIntent().getStringExtra(InputTextActivity.ARGS_TEXT));
        assertEquals(CARD, answer.getString("bankCardNumber"));
        assertEquals("中国农业银行", answer.getString("bankCardNumType"));
        // The add screen shows both the number and the bank name it got back.
        assertEquals(CARD, text(add.getWindow().getDecorView(), R.id.et_add_bank_card_number));
        assertEquals("中国农业银行", text(add.getWindow().getDecorView(), R.id.tv_add_bank_card_type));
    }

    @Test
    public void addedCardIsListedAndChosenForWithdrawal() {
        signIn();
        click(openFinance(), R.id.tv_finance_manage_available_withdrawals);
        WithdrawalsActivity withdrawal = next(WithdrawalsActivity.class);
        // Only the seed's card exists at this point.
        SelectBankCardActivity picker = pickCard(withdrawal, 1);
        // The toolbar image opens card management on top of the picker.
        click(picker, R.id.toolbar_right_image);
        BankCardActivity cards = next(BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.common_content);
        // the sample's card and the footer
        waitFor(() -> list.getChildCount() == 2);
        ((ViewGroup) row(list, 1)).getChildAt(0).performClick();
        // The add screen opens from the footer's first child.
        AddBankCardActivity add = next(AddBankCardActivity.class);
        View form = add.getWindow().getDecorView();
        enterText(add, R.id.et_add_bank_card_number, CARD);
        // A 10-digit number is refused with a toast, and the next line enters the valid 11-digit
        // one.
        enterText(add, R.id.et_add_bank_card_phone, "1381234123");
        waitForToast("手机号格式不正确");
        enterText(add, R.id.et_add_bank_card_phone, PHONE);
        // The hint masks the middle four digits: 13812341234 becomes 138****1234.
        assertEquals("本次操作需要短信确认，请输入138****1234收到的短信验证码", text(form, R.id.tv_add_bank_card_hint_phone));
        ((EditText) add.findViewById(R.id.et_add_bank_card_name)).setText("李四");
        // With the ID number still empty, confirming only shows a toast.
        click(add, R.id.tv_add_bank_card_confirm_the_addition);
        waitForToast("请输入身份证号");
        ((EditText) add.findViewById(R.id.et_add_bank_card_id_number)).setText("520102199001011234");
        click(add, R.id.btn_register_get_verification_code);
        // A label starting with 59 shows the resend countdown has begun.
        waitFor(() -> text(form, R.id.btn_register_get_verification_code).startsWith("59"));
        ((EditText) add.findViewById(R.id.et_common_verification_code)).setText(server.lastSmsCode(PHONE));
        click(add, R.id.tv_add_bank_card_confirm_the_addition);
        // A successful binding closes the add screen.
        waitForToast("绑定成功");
        assertTrue(add.isFinishing());
        // The card list reloads to three children: the seed card, the new card and the footer.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("中国农业银行", text(row(list, 1), R.id.tv_item_bank_card_name));
        assertEquals("8901", text(row(list, 1), R.id.tv_item_bank_card_number));

        // back to the picker, which lists the new card
        cards.finish();
        // Bringing the picker back to the front makes it load the cards again.
        comeBack(picker);
        RecyclerView choices = picker.findViewById(R.id.recycler_view);
        // Two rows, so the picker now lists both cards.
        waitFor(() -> choices.getChildCount() == 2);
        // Choosing the new card sends it back to the withdrawal screen, which shows its last four
        // digits.
        row(choices, 1).performClick();
        returnResult(withdrawal, picker);
        assertEquals("尾号8901 储蓄卡", text(withdrawal.getWindow().getDecorView(), R.id.tv_withdrawals_bank_card_number));
    }
}
