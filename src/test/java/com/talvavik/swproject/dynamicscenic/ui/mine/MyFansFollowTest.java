/*
 * Tests the fans and follow screens. Follow links are id lists in each backend user's "follows"
 * array. The fans screen should list only users whose follows hold the logged-in id, show the
 * count in its title and offer no unfollow action. The follow screen lists whom the user follows,
 * and an unfollow removes that row, lowers the count and updates the server's list.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.mine.fans.MyFansActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.follow.MyFollowActivity;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的粉丝 and 我的关注: who follows me, whom I follow, and unfollowing from the list. */
public class MyFansFollowTest extends MineTestCase {

    /**
     * Registers another backend user and sets the nick name its row will show.
     */
    private static JSONObject otherUser(String nickName) throws Exception {
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("secret123"));
        JSONObject user = userByPhone(phone);
        user.put("nick_name", nickName);
        return user;
    }

    @Test
    public void fansListsWhoFollowsMe() throws Exception {
        JSONObject me = logIn();
        // Two users follow me and 路人 follows no one, so the title must read 我的粉丝(2) and 路人 must
        // not appear.
        otherUser("粉丝甲").getJSONArray("follows").add(me.getString("id"));
        otherUser("粉丝乙").getJSONArray("follows").add(me.getString("id"));
        otherUser("路人");

        final MyFansActivity screen = open(MyFansActivity.class, null);
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.scenic_list_lv);
        waitUntil(() -> screenText(screen.getWindow().getDecorView()).contains("我的粉丝(2)"));
        String rows = rowsText(list);
        assertTrue(rows, rows.contains("粉丝甲") && rows.contains("粉丝乙"));
        assertFalse(rows, rows.contains("路人") || rows.contains("取消关注"));
    }

    @Test
    public void unfollowRemovesTheRowAndLowersTheCount() throws Exception {
        JSONObject me = logIn();
        JSONObject kept = otherUser("摄影师甲");
        JSONObject dropped = otherUser("摄影师乙");
        me.getJSONArray("follows").add(kept.getString("id"));
        me.getJSONArray("follows").add(dropped.getString("id"));

        final MyFollowActivity screen = open(MyFollowActivity.class, null);
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.scenic_list_lv);
        final View root = screen.getWindow().getDecorView();
        waitUntil(() -> screenText(root).contains("我的关注(2)"));
        // A follow row shows just the nick name and the 取消关注 action.
        assertEquals("摄影师乙 | 取消关注 |", screenText(rowWith(list, "摄影师乙")));

        rowWith(list, "摄影师乙").findViewById(R.id.action_tv).performClick();
        waitUntil(() -> screenText(root).contains("我的关注(1)"));
        assertEquals("已取消关注", toast());
        String rows = rowsText(list);
        assertTrue(rows, rows.contains("摄影师甲") && !rows.contains("摄影师乙"));
        // Quotes are stripped so the check holds whether the ids are stored as strings or numbers;
        // only the kept user's id is left.
        assertEquals("[" + kept.getString("id") + "]", me.getJSONArray("follows").toString().replace("\"", ""));
    }
}
