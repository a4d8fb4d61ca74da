/*
 * Robolectric tests for the search screen, which has a panorama tab and a user tab, each with its
 * own list and its own search history. The search field holds the activity built by the latest
 * open(). searchFor and userTab act on that activity, so open must be called first. Results come
 * from the backend's seeded works and users; some tests add their own works or follows to the seed
 * before searching. A list shows history words as strings and results as bean rows, so a row's
 * type tells which one is showing.
 */
package com.talvavik.swproject.dynamicscenic.ui.search;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.ui.discovery.DiscoveryTestCase;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchPanoramaBean;
import com.talvavik.swproject.dynamicscenic.ui.search.bean.SearchUserBean;
import com.talvavik.swproject.dynamicscenic.ui.userpage.UserHomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search: panoramas by title and users by nickname, paged, with each user's history. */
public class SearchTest extends DiscoveryTestCase {

    /**
     * Set again on each open(), so after a second open the helpers act on the new screen.
     */
    private SearchDiscoveryActivity search;

    private PullToRefreshListView open() {
        search = Robolectric.buildActivity(SearchDiscoveryActivity.class).setup().get();
        return (PullToRefreshListView) search.findViewById(R.id.scenic_list_lv);
    }

    /**
     * Sets the filter text and taps search. It doesn't wait for results.
     */
    private void searchFor(String words) {
        ((android.widget.EditText) search.findViewById(R.id.filter_edit)).setText(words);
        click(search.findViewById(R.id.search_tv));
    }

    /**
     * Switches to the user tab by the tab's label and returns that tab's list.
     */
    private PullToRefreshListView userTab() {
        clickText(search.findViewById(R.id.tab_my_tb), "用户");
        return (PullToRefreshListView) search.findViewById(R.id.user_list_lv);
    }

    @Test
    public void panoramasByTitleOpenTheViewerAndTheWordsAreRemembered() throws Exception {
        login("搜索者");
        final PullToRefreshListView list = open();
        searchFor("西湖");
        // The list shows both history and results, so a single row only counts once it is a result
        // bean.
        waitUntil(() -> rows(list).size() == 1 && rows(list).get(0) instanceof SearchPanoramaBean.DataBean.DataListBean);
        assertEquals("西湖断桥残雪", ((SearchPanoramaBean.DataBean.DataListBean) rows(list).get(0)).getTitle());
        ListView rows = list.getRefreshableView();
        // ListView positions include header views, so getHeaderViewsCount() is the position of the
        // first data row.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent viewer = startedIntent(search, PanoramaActivity.class);
        assertEquals("西湖断桥残雪", viewer.getBundleExtra(BaseActivity.INTENT_DATA).getString(ConstantUtil.PAN_TITLE));

        // The next time: the word is in the history, and a tap searches it again
        final PullToRefreshListView history = open();
        // A fresh screen shows the word searched before as a plain string row.
        waitUntil(() -> rows(history).size() == 1);
        assertEquals("西湖", rows(history).get(0));
        rows = history.getRefreshableView();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // Tapping the history word runs the search again, and the string row turns into a result
        // row.
        waitUntil(() -> rows(history).size() == 1 && rows(history).get(0) instanceof SearchPanoramaBean.DataBean.DataListBean);
    }

    @Test
    public void usersByNicknameCanBeFollowedAndOpenTheirPage() throws Exception {
        String me = login("找朋友的人");
        open();
        final PullToRefreshListView users = userTab();
        searchFor("城市");
        waitUntil(() -> rows(users).size() == 1 && rows(users).get(0) instanceof SearchUserBean.DataBean.DataListBean);
        ListView rows = users.getRefreshableView();
        // The test waits for rows to be laid out, not just for adapter data, so that follow_tv can
        // be found in the list.
        waitUntil(() -> rows.getChildCount() > rows.getHeaderViewsCount());
        assertTrue(screenText(users).contains("城市漫游 | 记录城市的每个角落 | +关注"));

        click(rows.findViewById(R.id.follow_tv));
        waitUntil(() -> screenText(users).contains("城市漫游 | 记录城市的每个角落 | 已关注"));
        assertEquals("关注成功", toast());
        // The follow is stored on the server under the found user's id, 9002; the same id is then
        // passed to the user page.
        assertTrue(backend.users.get(me).getJSONArray("follows").contains("9002"));

        click(rows.getChildAt(rows.getHeaderViewsCount()));
        Intent page = startedIntent(search, UserHomePageActivity.class);
        assertEquals("9002", page.getBundleExtra(BaseActivity.INTENT_DATA).getString("uid"));

        // The user tab remembers its own words
        open();
        final PullToRefreshListView history = userTab();
        waitUntil(() -> rows(history).size() == 1);
        assertEquals("城市", rows(history).get(0));
    }

    @Test
    public void loggedOutFollowGoesToLoginThenTheSearchShowsTheUsersFollows() throws Exception {
        open();
        final PullToRefreshListView users = userTab();
        searchFor("小鹿");
        ListView rows = users.getRefreshableView();
        // A follow while logged out doesn't reach the server. Instead, login is started for a
        // result with GO_LOGIN_REQUEST.
        waitUntil(() -> rows(users).size() == 1 && rows.getChildCount() > rows.getHeaderViewsCount());
        click(rows.findViewById(R.id.follow_tv));
        ShadowActivity.IntentForResult login = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(LoginRegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(ConstantUtil.GO_LOGIN_REQUEST, login.requestCode);

        // Logged in as someone who already follows the user: the search is asked again as them
        String me = login("回来的人");
        // The newly logged-in user is made to follow 9003 on the server before the login result
        // comes back.
        backend.users.get(me).put("follows", new JSONArray(java.util.Collections.<Object>singletonList("9003")));
        // Returning LOGIN_BACK_RESULT_CODE makes the screen search again as the new user, so the
        // row's attention state reads "1".
        shadowOf(search).receiveResult(login.intent, ConstantUtil.LOGIN_BACK_RESULT_CODE, null);
        waitUntil(() -> rows(users).size() == 1 && "1".equals(((SearchUserBean.DataBean.DataListBean) rows(users).get(0)).getAttentionState()));
    }

    @Test
    public void anEmptyWordIsNotSentAndNoMatchSaysSo() throws Exception {
        final PullToRefreshListView list = open();
        // A word of only blanks is refused before any request, and the list stays empty.
        searchFor("  ");
        assertEquals("请输入搜索内容", toast());
        assertEquals(0, rows(list).size());

        searchFor("没有这个地方");
        waitUntil(() -> "没有找到相关动景".equals(toast()));
        assertEquals(0, rows(list).size());
    }

    @Test
    public void pullingUpPagesTheResultsUntilTheLast() throws Exception {
        JSONArray works = backend.seed.getJSONObject("discovery").getJSONArray("works");
        // The nanoTime suffix makes the word unique, so only these eleven works match. With pages
        // of 10, the first page shows 10 rows, one pull adds the 11th, and a further pull finds no
        // more.
        String word = "翻页" + System.nanoTime();
        for (int i = 0; i < 11; i++) {
            JSONObject work = new JSONObject();
            work.put("id", word + i);
            work.put("uid", "9001");
            work.put("type_id", "1");
            work.put("title", word + " 第" + i + "张");
            // Each count field is set, as a string, on every added work.
            for (String count : new String[]{"click", "comment", "praise", "gratuity_count", "pano_count_num"}) {
                work.put(count, "0");
            }
            works.add(work);
        }
        final PullToRefreshListView list = open();
        searchFor(word);
        waitUntil(() -> rows(list).size() == 10 && rows(list).get(0) instanceof SearchPanoramaBean.DataBean.DataListBean);
        pullUp(list);
        waitUntil(() -> rows(list).size() == 11);
        pullUp(list);
        waitUntil(() -> "没有更多数据了".equals(toast()));
        assertEquals(11, rows(list).size());

        // a new search pages from its second page again
        searchFor(word);
        // Ten rows, not 21, show that a new search replaces the list instead of adding to it.
        waitUntil(() -> rows(list).size() == 10);
        pullUp(list);
        waitUntil(() -> rows(list).size() == 11);
    }
}
