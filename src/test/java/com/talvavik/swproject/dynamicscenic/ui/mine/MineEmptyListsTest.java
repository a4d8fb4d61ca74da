/*
 * Logs in a new user and opens the score, collection, fans and follow screens, checking that each
 * list shows no data rows. On the score and collection lists, pulling for more gives the "没有更多数据了"
 * toast. Each screen's data arrives asynchronously, so the test waits for its first content before
 * asserting.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.mine.collection.MyCollectionActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.fans.MyFansActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.follow.MyFollowActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.score.MyScoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new user's lists are empty: each screen shows no rows, and pulling for more says there is none. */
public class MineEmptyListsTest extends MineTestCase {

    @Test
    public void aNewUsersListsAreEmpty() throws Exception {
        logIn();
        final MyScoreActivity score = open(MyScoreActivity.class, null);
        final PullToRefreshListView scores = (PullToRefreshListView) score.findViewById(R.id.score_list_view);
        // Everything the score list renders is its header (all four totals at 0, then the column
        // titles). startsWith allows anything after them.
        waitUntil(() -> rowsText(scores).startsWith("0 | 累计获得 | 0 | 累计扣除 | 0 | 累计兑换 | 0 | 可用积分 | 获取积分 | 积分类型 | 获取时间"));
        pull(scores, true);
        assertEquals("没有更多数据了", toast());

        final MyCollectionActivity collection = open(MyCollectionActivity.class, null);
        final PullToRefreshListView collected = (PullToRefreshListView) collection.findViewById(R.id.scenic_list_lv);
        waitUntil(collected::isShown);
        assertTrue(rowsText(collected).isEmpty());
        // Resets the toasts, so the next check sees a toast from this pull and not the one left by
        // the score screen.
        ShadowToast.reset();
        pull(collected, true);
        assertEquals("没有更多数据了", toast());

        // Both screens use scenic_list_lv for their list, and a count of "(0)" shows that they
        // have loaded.
        for (Class<? extends Activity> screen : new Class[]{MyFansActivity.class, MyFollowActivity.class}) {
            final Activity users = open(screen, null);
            waitUntil(() -> screenText(users.getWindow().getDecorView()).contains("(0)"));
            assertTrue(rowsText((PullToRefreshListView) users.findViewById(R.id.scenic_list_lv)).isEmpty());
        }
    }
}
