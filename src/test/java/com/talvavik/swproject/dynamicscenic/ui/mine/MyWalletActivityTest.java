/*
 * Tests MyWalletActivity, opened with a parsed user-info bundle. The header's name, balance and
 * verification states come from that bundle. A pager holds reward and withdrawal lists loaded from
 * the backend, and header taps give a toast, a dialog and the identity-binding screen. summary()
 * needs a valid token, so the second case builds it before saving the refused one.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.bean.UserInfoBean;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.IdentityBindActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.MyWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的钱包: balance and verification state from the summary it is given, reward and withdrawal records. */
public class MyWalletActivityTest extends MineTestCase {

    /** The summary MineFragment hands on: MY_USER_INFO as the app parses it. */
    static Bundle summary() throws Exception {
        // Posts MY_USER_INFO with the saved token and parses the reply, through its JSON text,
        // into the UserInfoBean stored under USER_INFO_BEAN.
        JSONObject reply = post(HttpConstant.MY_USER_INFO, "token", App.getInstance().sharedPreferencesFactory.getToken());
        Bundle bundle = new Bundle();
        bundle.putSerializable(ConstantUtil.USER_INFO_BEAN, JSON.parseObject(reply.toJSONString(), UserInfoBean.class));
        return bundle;
    }

    @Test
    public void showsBalanceStateAndRecords() throws Exception {
        JSONObject user = logIn();
        user.put("balance", "12.50");
        // Eleven rewards: ten for 701 黄山日出 and the eleventh for 702 鼓浪屿, each priced i.00 and
        // dated 2017-08-(10+i).
        for (int i = 1; i <= 11; i++) {
            add(user, "rewards", json("panoramic_id", i == 11 ? "702" : "701", "panoramicTitle", i == 11 ? "鼓浪屿" : "黄山日出",
                    "gratuity_man", "游客" + i, "photo_path", "", "price", i + ".00", "pay_at", "2017-08-" + (10 + i)));
        }
        add(user, "withdrawals", json("withdraw_price", "50.00", "price", "49.50", "status", "已到账", "created_at", "2017-08-30"));

        final MyWalletActivity screen = open(MyWalletActivity.class, summary());
        View root = screen.getWindow().getDecorView();
        // The balance 12.50 was set before summary() ran; a fresh user shows 未认证 and 未绑定.
        assertTrue(screenText(root), screenText(root).contains(user.getString("nick_name") + " | 账户余额（元）：12.50 | 实名认证 | 未认证 | 微信认证 | 未绑定"));

        final ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        final PullToRefreshListView rewards = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.pull_to_list_view);
        // The first page reaches 游客10 but not 游客11, which only a pull brings.
        waitUntil(() -> rowsText(rewards).contains("游客10"));
        assertTrue(rowsText(rewards), rowsText(rewards).contains("游客1 | 黄山日出 | 打赏金额:   1.00元 | 2017-08-11"));
        pull(rewards, true);
        waitUntil(() -> rowsText(rewards).contains("游客11 | 鼓浪屿"));
        tapRow(rewards, "游客10 |");
        Bundle pano = startedIntent(screen, PanoramaActivity.class).getBundleExtra(BaseActivity.INTENT_DATA);
        assertEquals(backend.url("pano/page.html?id=701"), pano.getString(ConstantUtil.PAN_URL));
        assertEquals("10", pano.getString(ConstantUtil.AWARD_NUM));

        // Page 1 of the pager holds withdrawals; its list is found as the pager's child 1.
        pager.setCurrentItem(1);
        final PullToRefreshListView withdrawals = (PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.pull_to_list_view);
        waitUntil(() -> rowsText(withdrawals).contains("已到账"));
        assertEquals("提现金额:   50.00元 | 到账金额:   49.50元 | 提现状态:   已到账 | 提现时间:   2017-08-30 |", rowsText(withdrawals));

        click(root, R.id.get_money_tv);
        // The withdraw button only shows a toast.
        assertEquals("移动端暂未开通提现功能，请前往微动景网站提现", toast());
        click(root, R.id.get_money_des_tv);
        // The explanation dialog closes through its quit_img.
        ShadowDialog.getLatestDialog().findViewById(R.id.quit_img).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(root, R.id.identity_bind_rl);
        Bundle passed = startedIntent(screen, IdentityBindActivity.class).getBundleExtra(BaseActivity.INTENT_DATA);
        // The bundle passed to IdentityBindActivity holds the same user's id.
        assertEquals(user.getString("id"), ((UserInfoBean) passed.getSerializable(ConstantUtil.USER_INFO_BEAN)).getData().getId());
    }

    /** The login expires after the summary: both record lists are refused, and a pull on each just ends. */
    @Test
    public void pullsAfterRefusedFirstPagesEnd() throws Exception {
        logIn();
        Bundle summary = summary();
        // Order matters: the summary is fetched with a valid token, then the token is replaced, so
        // only the two record lists are refused.
        App.getInstance().sharedPreferencesFactory.saveToken("expired");
        ViewPager pager = (ViewPager) open(MyWalletActivity.class, summary).findViewById(R.id.view_pager);
        // Each page is selected before its list is taken and pulled.
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            PullToRefreshListView list = (PullToRefreshListView) pager.getChildAt(page).findViewById(R.id.pull_to_list_view);
            pull(list, true);
            assertFalse(list.isRefreshing());
        }
    }
}
