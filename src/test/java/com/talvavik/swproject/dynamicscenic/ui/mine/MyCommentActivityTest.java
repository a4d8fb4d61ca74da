/*
 * Tests MyCommentActivity's two tabs. The first tab lists comments other users left on the
 * logged-in user's works, and taps open the writer's home page and the work. The second tab lists
 * the user's own comments a page at a time. Fixtures register extra users and add records to the
 * writer's own "comments" list, each with a pano whose uid decides whose work it is. Other cases
 * cover deleting, two deletes close together, and pulls after a refused token.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.comment.MyCommentActivity;
import com.talvavik.swproject.dynamicscenic.ui.userpage.UserHomePageActivity;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的评论: comments on my works (with their writers) and comments I wrote, by tab; deleting; the last page. */
public class MyCommentActivityTest extends MineTestCase {

    /**
     * The pano object is embedded whole, so its id, title and uid reach the row and the pages its
     * taps open.
     */
    private static JSONObject comment(String id, String content, String time, JSONObject pano) {
        return json("commentId", id, "content", content, "created_at", time, "pano", pano);
    }

    @Test
    public void commentsOnMyWorksOpenTheirWriterAndTheWorkAndDelete() throws Exception {
        JSONObject me = logIn();
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("secret123"));
        JSONObject writer = userByPhone(phone);
        writer.put("nick_name", "评论人");
        // The work's uid is the logged-in user's id, and that puts these comments in the first
        // tab.
        JSONObject work = json("id", "501", "title", "我的西湖", "uid", me.getString("id"), "gratuity_count", "2");
        // Each comment id carries the writer's phone, so each registered writer has distinct ids.
        add(writer, "comments", comment("c1-" + phone, "拍得真好", "2017-06-01 10:00", work),
                comment("c2-" + phone, "再来一张", "2017-06-02 10:00", work));

        MyCommentActivity screen = open(MyCommentActivity.class, null);
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.scenic_list_lv);
        waitUntil(() -> rowsText(list).contains("拍得真好"));
        // The rows run newest first: 06-02 before 06-01. Each row shows writer, time, 删除, work
        // title and content.
        assertEquals("评论人 | 2017-06-02 10:00 | 删除 | 我的西湖 | 再来一张 | 评论人 | 2017-06-01 10:00 | 删除 | 我的西湖 | 拍得真好 |", rowsText(list));

        // The writer area of the row opens UserHomePageActivity with the writer's id as uid.
        rowWith(list, "再来一张").findViewById(R.id.user_content_rl).performClick();
        Bundle user = startedIntent(screen, UserHomePageActivity.class).getBundleExtra(BaseActivity.INTENT_DATA);
        assertEquals(writer.getString("id"), user.getString("uid"));
        // The content area opens the commented work, id 501, with its page URL.
        rowWith(list, "再来一张").findViewById(R.id.comment_content_ll).performClick();
        Bundle pano = startedIntent(screen, PanoramaActivity.class).getBundleExtra(BaseActivity.INTENT_DATA);
        assertEquals("501", pano.getString(ConstantUtil.PAN_ID));
        assertEquals(backend.url("pano/page.html?id=501"), pano.getString(ConstantUtil.PAN_URL));

        rowWith(list, "再来一张").findViewById(R.id.del_tv).performClick();
        waitUntil(() -> !rowsText(list).contains("再来一张"));
        assertEquals("删除成功", toast());
        // writer is the server's record, so one comment left means the delete reached the server.
        assertEquals(1, writer.getJSONArray("comments").size());
    }

    /** A second delete tapped before the first one's answer is handled removes its own row. */
    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() throws Exception {
        JSONObject me = logIn();
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("secret123"));
        JSONObject writer = userByPhone(phone);
        JSONObject work = json("id", "502", "title", "我的黄山", "uid", me.getString("id"), "gratuity_count", "0");
        add(writer, "comments", comment("d1-" + phone, "第一条", "2017-06-01 10:00", work),
                comment("d2-" + phone, "第二条", "2017-06-02 10:00", work), comment("d3-" + phone, "第三条", "2017-06-03 10:00", work));
        MyCommentActivity screen = open(MyCommentActivity.class, null);
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.scenic_list_lv);
        waitUntil(() -> rowsText(list).contains("第一条"));

        rowWith(list, "第三条").findViewById(R.id.del_tv).performClick();
        // Waits at most 500 × 20 ms, about 10 s, and stops once the server holds two comments.
        for (int i = 0; i < 500 && writer.getJSONArray("comments").size() > 2; i++) {
            Thread.sleep(20); // the first answer is on its way, not yet handled
        }
        rowWith(list, "第二条").findViewById(R.id.del_tv).performClick();
        waitUntil(() -> !rowsText(list).contains("第二条"));
        // 第三条 and 第二条 are gone and 第一条 stays, so neither reply removed the wrong row.
        assertTrue(rowsText(list), rowsText(list).contains("第一条") && !rowsText(list).contains("第三条"));
    }

    /** An expired login: both tabs' first pages are refused, and a pull on each ends its refresh. */
    @Test
    public void pullsAfterRefusedFirstPagesEnd() throws Exception {
        // No logIn; the "expired" token makes both tabs' first pages fail.
        App.getInstance().sharedPreferencesFactory.saveToken("expired");
        MyCommentActivity screen = open(MyCommentActivity.class, null);
        ViewGroup fragments = (ViewGroup) screen.findViewById(R.id.fragment_container);
        // Each tab is clicked and the main looper idled before the lookup; that tab's page is
        // taken as fragment_container's child at the tab index.
        for (int tab = 0; tab < 2; tab++) {
            ((ViewGroup) screen.findViewById(R.id.tablayout_item_container_ll)).getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PullToRefreshListView list = (PullToRefreshListView) fragments.getChildAt(tab).findViewById(R.id.scenic_list_lv);
            pull(list, true);
            assertFalse(list.isRefreshing());
        }
    }

    @Test
    public void myCommentsComeAPageAtATimeInTheSecondTab() throws Exception {
        JSONObject me = logIn();
        // uid 9002 is not the user's, so these are the user's own comments on another work, shown
        // in the second tab.
        JSONObject work = json("id", "601", "title", "别人的外滩", "uid", "9002", "gratuity_count", "0");
        // Eleven comments, 第10条 to 第20条. The first page shows 第20条 but not 第10条, so a page holds
        // fewer than eleven, and the oldest comes with the next pull.
        for (int i = 10; i <= 20; i++) {
            add(me, "comments", comment("m" + i + "-" + me.getString("id"), "第" + i + "条", "2017-07-" + i + " 09:00", work));
        }
        MyCommentActivity screen = open(MyCommentActivity.class, null);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tablayout_item_container_ll);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final PullToRefreshListView list = (PullToRefreshListView) ((ViewGroup) screen.findViewById(R.id.fragment_container))
                .getChildAt(1).findViewById(R.id.scenic_list_lv);
        waitUntil(() -> rowsText(list).contains("第20条"));
        // In this tab a row shows the work title first, then content, time and 删除.
        assertTrue(rowsText(list), rowsText(list).startsWith("别人的外滩 | 第20条 | 2017-07-20 09:00 | 删除 |"));
        assertFalse(rowsText(list).contains("第10条"));

        pull(list, true);
        waitUntil(() -> rowsText(list).contains("第10条"));
        // Clears earlier toasts so that the toast checked next comes from the last pull.
        ShadowToast.reset();
        pull(list, true);
        assertEquals("没有更多数据了", toast());
    }
}
