/*
 * Tests MyScoreActivity: header totals worked out from the records, score records loaded a page at
 * a time by pulls ending in the no-more toast, and a pull after a refused token.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.ui.mine.score.MyScoreActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的积分: the totals over the records, and the records a page at a time. */
public class MyScoreActivityTest extends MineTestCase {

    @Test
    public void showsTotalsAndRecordsPageByPage() throws Exception {
        JSONObject user = logIn();
        user.put("integral", 35);
        // Twelve records: ten +6 sign-ins, record 11 is −5 违规扣除, record 12 is −20 of type
        // exchange, dated 2017-05-11 to 05-22.
        for (int i = 1; i <= 12; i++) {
            add(user, "integral_log", json("id", "" + i, "add_number", i == 12 ? "-20" : i == 11 ? "-5" : "6",
                    "typeName", i == 12 ? "积分兑换" : i == 11 ? "违规扣除" : "每日签到", "getDate", "2017-05-" + (10 + i),
                    "type", i == 12 ? "exchange" : ""));
        }
        MyScoreActivity screen = open(MyScoreActivity.class, null);
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.score_list_view);
        waitUntil(() -> rowsText(list).contains("每日签到"));
        String text = rowsText(list);
        // Totals: 10 × 6 = 60 gained, 5 deducted, 20 exchanged; 可用积分 shows the integral 35 set on
        // the user, not a sum of records.
        assertTrue(text, text.startsWith("60 | 累计获得 | 5 | 累计扣除 | 20 | 累计兑换 | 35 | 可用积分 | 获取积分 | 积分类型 | 获取时间 | +6 | 每日签到 | 2017-05-11"));
        // Record 11 is missing from the first page, so a page holds fewer than eleven records.
        assertFalse(text, text.contains("违规扣除"));

        pull(list, true);
        // Each row is amount, type, date; 2017-05-20 closes record 10's row, then records 11 and
        // 12 follow.
        waitUntil(() -> rowsText(list).contains("2017-05-20 | -5 | 违规扣除 | 2017-05-21 | -20 | 积分兑换 | 2017-05-22"));
        pull(list, true);
        assertEquals("没有更多数据了", toast());
    }

    /** An expired login: the first page is refused, and a pull for more ends saying there is none. */
    @Test
    public void aPullAfterARefusedFirstPageSaysThereIsNoMore() throws Exception {
        App.getInstance().sharedPreferencesFactory.saveToken("expired");
        PullToRefreshListView list = (PullToRefreshListView) open(MyScoreActivity.class, null).findViewById(R.id.score_list_view);
        pull(list, true);
        assertEquals("没有更多数据了", toast());
        assertFalse(list.isRefreshing());
    }
}
