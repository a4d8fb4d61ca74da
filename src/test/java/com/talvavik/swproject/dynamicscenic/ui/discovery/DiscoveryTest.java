/*
 * Checks the Discovery tab of the main screen against the test backend's seeded works. Each test
 * builds the real MainActivity and waits for the pager's adapter, which is set only after the
 * categories arrive. It then reads the rows of a pull-to-refresh list through titles(). The three
 * tests cover the first category and the viewer intent a row starts, pulling up for pages of ten,
 * and keeping the fifth tab's works after the activity is recreated.
 */
package com.talvavik.swproject.dynamicscenic.ui.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.ui.discovery.bean.DiscoveryBean;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.search.SearchDiscoveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Discovery tab: its categories as tabs, each a list of works that open the viewer. */
public class DiscoveryTest extends DiscoveryTestCase {

    /**
     * Every row past the header views is cast to the works bean, so a list holding any other row
     * type fails here with a ClassCastException.
     */
    private static List<String> titles(PullToRefreshListView view) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows(view)) {
            titles.add(((DiscoveryBean.DataBean.DataListBean) row).getTitle());
        }
        return titles;
    }

    @Test
    public void tabsListTheirWorksRowsOpenTheViewerAndTheBarOpensSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The adapter is set asynchronously, so reading it before this wait could give null.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(screenText(main.findViewById(R.id.tabs)).startsWith("热门 | 演出 | 亲子 | 博物馆 | 建筑 | 活动"));

        // 热门: every work, the most viewed first; a row opens the viewer on that work
        PullToRefreshListView hot = (PullToRefreshListView) main.findViewById(R.id.scenic_list_lv);
        assertEquals("外滩灯光秀", titles(hot).get(0));
        assertTrue(screenText(hot).contains("外滩灯光秀 | 浏览 | 1500 | 赞 | 120 | 评论 | 30 | 全景 | 6"));
        ListView list = hot.getRefreshableView();
        // ListView positions count header views, so this position is the first work, the same one
        // checked above as titles(hot).get(0).
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Robolectric records the started intent but does not launch the viewer, so the test reads
        // the extras bundle straight from it.
        Bundle opened = startedIntent(main, PanoramaActivity.class).getBundleExtra(BaseActivity.INTENT_DATA);
        assertEquals("外滩灯光秀", opened.getString(ConstantUtil.PAN_TITLE));
        assertEquals("103", opened.getString(ConstantUtil.PAN_ID));
        assertEquals(backend.url("pano/page.html?id=103"), opened.getString(ConstantUtil.PAN_URL));

        // 建筑: its own works only, asked for when the tab is shown
        pager.setCurrentItem(4);
        // For a position that already has a fragment, instantiateItem returns that fragment, so
        // this is the page that setCurrentItem(4) just showed.
        Fragment building = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 4);
        final PullToRefreshListView buildings = (PullToRefreshListView) building.getView().findViewById(R.id.pull_to_list_view);
        // This category's list is fetched only once its tab is shown, so it starts empty.
        waitUntil(() -> titles(buildings).size() > 0);
        assertEquals("[西湖断桥残雪, 宽窄巷子, 雷峰塔夕照, 陆家嘴天际线]", titles(buildings).toString());

        click(main.findViewById(R.id.search_ll));
        Intent search = startedIntent(main, SearchDiscoveryActivity.class);
        assertEquals(SearchDiscoveryActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null);
        final PullToRefreshListView hot = (PullToRefreshListView) main.findViewById(R.id.scenic_list_lv);
        // The total is read from the seed at run time because other tests add works to the same
        // backend.
        int all = backend.seed.getJSONObject("discovery").getJSONArray("works").size();
        assertEquals(10, titles(hot).size());

        // A page of ten each time, as many as the backend holds (other tests add works)
        for (int shown = 10; shown < all; shown += 10) {
            // With all = 23, the loop expects 20 after the first pull and 23 after the second,
            // then stops at shown = 30. If all is 10 or fewer, the loop does not run at all.
            final int next = Math.min(shown + 10, all);
            pullUp(hot);
            waitUntil(() -> titles(hot).size() == next);
        }
        // This pull is past the last page, so the list gets no new rows and only the end-of-data
        // toast appears.
        pullUp(hot);
        waitUntil(() -> "没有更多数据了".equals(toast()));
        assertEquals(all, titles(hot).size());
    }

    @Test
    public void aTurnedScreenKeepsEachTabsOwnWorks() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ((ViewPager) controller.get().findViewById(R.id.view_pager)).getAdapter() != null);
        // recreate() builds a new activity instance, so the pager and fragment must be looked up
        // again from controller.get().
        controller.recreate();
        final ViewPager pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(4);
        Fragment building = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 4);
        final PullToRefreshListView buildings = (PullToRefreshListView) building.getView().findViewById(R.id.pull_to_list_view);
        waitUntil(() -> titles(buildings).size() > 0);
        assertEquals("[西湖断桥残雪, 宽窄巷子, 雷峰塔夕照, 陆家嘴天际线]", titles(buildings).toString());
    }
}
