/*
 * Drives the wallet, withdrawal and transaction screens against the stub server, checking results
 * through server queries as well as on screen. A withdrawal on a funded account must cut the
 * balance by exactly 50 and show as the newest transaction. A new user's withdrawal must be
 * refused first for the missing name, then by the server for the balance, with no change. The
 * paging test adds small withdrawals until the list spans pages, then checks loading at the end
 * and a pull to refresh.
 */
package com.calletro.weiguang;

import static com.calletro.weiguang.Stub.click;
import static com.calletro.weiguang.Stub.text;
import static com.calletro.weiguang.ProfileTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calletro.weiguang.view.activity.OrderDetailsListActivity;
import com.calletro.weiguang.view.activity.WalletActivity;
import com.calletro.weiguang.view.activity.Withdraw2Activity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Wallet, withdrawal and transactions; Cash/apply's refusal; the transactions' paging. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Before
    public void start() throws Exception {
        Stub.start();
    }

    @Test
    public void walletShowsTheBalanceAndAWithdrawalIsDeductedAndListed() throws Exception {
        // A fixed account, because a new user has 0.00, as the next test shows, and could not
        // withdraw 50.
        String token = Stub.login("13800000001");
        BigDecimal before = money(token);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        Stub.waitFor("the balance", () -> text(wallet, R.id.tv_wallet).length() > 0);
        assertEquals(before.toPlainString(), text(wallet, R.id.tv_wallet));

        click(wallet.findViewById(R.id.btn_withdraw));
        Withdraw2Activity withdraw = build(next(wallet, Withdraw2Activity.class));
        assertEquals(before.toPlainString(), text(withdraw, R.id.tv_money));
        View fifty = ((RecyclerView) withdraw.findViewById(R.id.rv_money)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("50元", text(fifty, R.id.tv_money));
        click(fifty);
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("王小店");
        click(withdraw.findViewById(R.id.btn_withdraw));
        Stub.waitFor("the withdrawal", withdraw::isFinishing);
        assertTrue("the wallet closes too", wallet.isFinishing());
        // BigDecimal.equals also compares scale, so the server must keep the balance's scale:
        // 120.00 minus 50 gives 70.00, which does not equal 70.0.
        assertEquals(before.subtract(new BigDecimal("50")), money(token));

        OrderDetailsListActivity details = Robolectric.buildActivity(OrderDetailsListActivity.class).setup().get();
        RecyclerView rows = details.findViewById(R.id.rv_order);
        Stub.waitFor("the transactions", () -> rows.getAdapter().getItemCount() > 0);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("提现", text(first, R.id.tv_title));
        assertEquals("-50.00", text(first, R.id.tv_money));
    }

    @Test
    public void withdrawalNeedsANameAndIsRefusedOverTheBalance() throws Exception {
        String token = newUser();
        // Opened directly with 0.00 as the money extra rather than through the wallet.
        Withdraw2Activity withdraw = build(new Intent(RuntimeEnvironment.getApplication(), Withdraw2Activity.class)
                .putExtra("money", "0.00"));
        click(withdraw.findViewById(R.id.btn_withdraw));
        assertEquals("请输入微信真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("李四");
        click(withdraw.findViewById(R.id.btn_withdraw));
        // With a name given, the server refuses over the balance; the screen stays open and
        // neither the balance nor the transactions change.
        Stub.waitFor("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        assertEquals(new BigDecimal("0.00"), money(token));
        assertEquals(0, ((JSONArray) data("Finance/getFinanceList", "token", token)).length());
    }

    @Test
    public void transactionsComeTenAPageMoreAtTheEndAndAPullStartsOver() throws Exception {
        String token = Stub.login("13800000001");
        // Eleven withdrawals of 0.01 give the account more than one page of 10 transactions.
        for (int i = 0; i < 11; i++) {
            Stub.get("Cash/apply", "token", token, "money", "0.01", "realname", "王小店");
        }
        int all = ((JSONArray) data("Finance/getFinanceList", "token", token)).length();
        OrderDetailsListActivity details = Robolectric.buildActivity(OrderDetailsListActivity.class).setup().get();
        RecyclerView rows = details.findViewById(R.id.rv_order);
        Stub.waitFor("page 1", () -> rows.getAdapter().getItemCount() == 10);

        rows.scrollBy(0, 100000);
        // A scroll far past the end loads the next page: with 15 transactions the list should hold
        // 15, with 30 it should hold 20.
        Stub.waitFor("page 2", () -> rows.getAdapter().getItemCount() == Math.min(all, 20));

        // Back to the top first, where a downward drag is taken as a pull to refresh rather than a
        // scroll of the list.
        rows.scrollBy(0, -100000);
        View pull = details.findViewById(R.id.srl_order);
        long t = SystemClock.uptimeMillis();
        // Down at y 100, moves to 140 and 260, up at 400, 50 ms apart: a 300-pixel drag downward.
        int[] ys = {100, 140, 260, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        // The refresh replaces both pages with the first page again.
        Stub.waitFor("page 1 again", () -> rows.getAdapter().getItemCount() == 10);
    }
}
