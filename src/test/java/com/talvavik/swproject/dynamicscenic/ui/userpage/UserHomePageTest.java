/*
 * Robolectric tests of a user's page: its header counts, following and unfollowing, sharing, its
 * five tabs in a ViewPager, the video player opened from one of them, paged loading, rebuilt tab
 * views and a recreated activity. owner() and follow() write users, works and follows straight
 * into the backend's data. open() builds the page for a uid and waits for the pager adapter, which
 * only appears once the page has loaded. tab() and text() then read from the page field that
 * open() set.
 */
package com.talvavik.swproject.dynamicscenic.ui.userpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.asha.vrlib.MDVRLibrary;
import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.ui.discovery.DiscoveryTestCase;
import com.talvavik.swproject.dynamicscenic.ui.gallery.vrplay.VideoPlayerActivity;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's page: header, follow, share and the five tabs, each asked for with its type. */
public class UserHomePageTest extends DiscoveryTestCase {

    /**
     * The page most recently opened. It is shared by text(), tab() and the tests.
     */
    private UserHomePageActivity page;

    /** A new user with two works, a photo and a video, who follows 山水行者. */
    static String owner(String nickName) {
        // The new user gets two works of type "5", each with count fields of "1", plus one photo
        // and one video with a click number of 7. Their follows hold 9001, so their page counts 2
        // works, 1 photo, 1 video and 1 follow.
        String id = newUser(nickName);
        JSONObject user = backend.users.get(id);
        user.put("title", "摄影师");
        user.put("address", "苏州");
        user.put("follows", new JSONArray(java.util.Collections.<Object>singletonList("9001")));
        JSONObject discovery = backend.seed.getJSONObject("discovery");
        for (String title : new String[]{"拙政园", "虎丘塔"}) {
            JSONObject work = new JSONObject();
            work.put("id", id + title);
            work.put("uid", id);
            work.put("type_id", "5");
            work.put("title", title);
            for (String count : new String[]{"click", "comment", "praise", "gratuity_count", "pano_count_num"}) {
                work.put(count, "1");
            }
            discovery.getJSONArray("works").add(work);
        }
        JSONObject photo = new JSONObject();
        photo.put("uid", id);
        photo.put("title", "平江路");
        discovery.getJSONArray("photos").add(photo);
        JSONObject video = new JSONObject();
        video.put("uid", id);
        video.put("title", "太湖航拍");
        video.put("click_number", "7");
        discovery.getJSONArray("videos").add(video);
        return id;
    }

    static void follow(String fan, String uid) {
        // Changes only the server record, and appends without checking for duplicates.
        backend.users.get(fan).getJSONArray("follows").add(uid);
    }

    private UserHomePageActivity open(String uid) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class)
                .putExtra(BaseActivity.INTENT_DATA, bundle);
        page = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        // The pager has no adapter until the user's data has loaded.
        waitUntil(() -> ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter() != null);
        return page;
    }

    /** The list of tab i, once it holds rows. */
    private RecyclerView tab(int i, int id) throws Exception {
        // The pager is turned to tab i first. instantiateItem on a FragmentPagerAdapter then
        // returns the fragment for that position, whose view holds the list. The wait needs both
        // adapter items and laid-out children, so rows can be clicked.
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        pager.setCurrentItem(i);
        final RecyclerView list = (RecyclerView) ((android.support.v4.app.Fragment) ((FragmentPagerAdapter) pager.getAdapter())
                .instantiateItem(pager, i)).getView().findViewById(id);
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserTheirTabsAndFollowsAndUnfollows() throws Exception {
        String owner = owner("园林客");
        String fan = newUser("园林粉丝");
        follow(fan, owner);
        String me = login("来访者");
        open(owner);
        assertEquals("园林客", text(R.id.name_tv));
        assertEquals("摄影师", text(R.id.title_tv));
        assertEquals("苏州", text(R.id.info_tv));
        // The five counts are joined in header order: 2 works, 1 photo, 1 video, 1 follow (9001)
        // and 1 fan.
        assertEquals("2 1 1 1 1", text(R.id.photo_num_tv) + " " + text(R.id.panorama_num_tv) + " " + text(R.id.video_num_tv)
                + " " + text(R.id.follow_num_tv) + " " + text(R.id.fans_num_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.webView).getVisibility());

        click(page.findViewById(R.id.follow_tv));
        waitUntil(() -> "已关注".equals(text(R.id.follow_tv)));
        assertTrue(backend.users.get(me).getJSONArray("follows").contains(owner));
        click(page.findViewById(R.id.follow_tv));
        waitUntil(() -> "+关注".equals(text(R.id.follow_tv)));
        assertEquals("已取消关注", toast());

        click(page.findViewById(R.id.share_img));
        // Sharing opens an alert dialog whose title is read through its shadow.
        assertEquals("分享到", shadowTitle());

        // 作品, 照片, 视频, 关注, 粉丝
        assertTrue(screenText(tab(0, R.id.recycler_view_group)).contains("拙政园"));
        click(tab(1, R.id.recycler_view_photo).findViewById(R.id.big_img));
        // A tap in the photo tab opens the panorama viewer with the photo's title.
        Bundle photo = startedIntent(page, PanoramaActivity.class).getBundleExtra(BaseActivity.INTENT_DATA);
        assertEquals("平江路", photo.getString(ConstantUtil.PAN_TITLE));
        assertTrue(screenText(tab(2, R.id.recycler_view_video)).contains("太湖航拍 | 7"));
        assertTrue(screenText(tab(3, R.id.recycler_view)).contains("山水行者"));
        RecyclerView fans = tab(4, R.id.recycler_view);
        assertTrue(screenText(fans).contains("园林粉丝"));
        // Tapping the fan's row opens the fan's own page.
        click(fans.getChildAt(0));
        assertEquals(fan, startedIntent(page, UserHomePageActivity.class).getBundleExtra(BaseActivity.INTENT_DATA).getString("uid"));
    }

    private static String shadowTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void noFollowingOneselfOrTwiceAndLoggedOutGoesToLogin() throws Exception {
        String me = login("自己");
        open(me);
        // A follow on one's own page is refused with a toast, and the label stays "+关注".
        click(page.findViewById(R.id.follow_tv));
        waitUntil(() -> "不能关注自己".equals(toast()));
        assertEquals("+关注", text(R.id.follow_tv));

        // Followed meanwhile from elsewhere: the server refuses a second follow
        String other = newUser("别人");
        open(other);
        // The follow is written after the page has loaded, so the page still offers to follow, and
        // the server refuses the second one. The count of 1 shows that no duplicate was stored.
        follow(me, other);
        click(page.findViewById(R.id.follow_tv));
        waitUntil(() -> "已经关注过了".equals(toast()));
        assertEquals(1, backend.users.get(me).getJSONArray("follows").size());

        // An empty saved token leaves the app logged out, so the follow on a newly opened page
        // starts login.
        com.talvavik.swproject.dynamicscenic.base.app.App.getInstance().sharedPreferencesFactory.saveToken("");
        open(other);
        assertFalse(com.talvavik.swproject.dynamicscenic.base.app.App.getInstance().sharedPreferencesFactory.getIsLogin());
        click(page.findViewById(R.id.follow_tv));
        startedIntent(page, LoginRegisterActivity.class);
    }

    @Test
    public void aVideoFromTheVideosTabPlaysPausesSeeksAndSwitchesModes() throws Exception {
        open(owner("航拍人"));
        click(tab(2, R.id.recycler_view_video).findViewById(R.id.big_img));
        Intent intent = startedIntent(page, VideoPlayerActivity.class);
        // The device's video: two minutes long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getData().toString()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        TextView time = (TextView) player.findViewById(R.id.time_tv);
        // After 3 seconds of looper time, at least 2 seconds must show as played.
        idleFor(3);
        assertTrue(time.getText().toString().endsWith(":120"));
        int played = seconds(time);
        assertTrue(played >= 2);

        click(player.findViewById(R.id.play_tv));
        idleFor(1);
        int paused = seconds(time);
        idleFor(3);
        // While paused, 3 more seconds pass without the played time moving; after resuming, it
        // moves past the paused value.
        assertEquals(paused, seconds(time));
        click(player.findViewById(R.id.play_tv));
        idleFor(3);
        assertTrue(seconds(time) > paused);

        SeekBar progress = (SeekBar) player.findViewById(R.id.progress);
        // The SeekBar's default maximum is 100, so progress 50 seeks to half of 120 s, which is 60
        // s. The range 60 to 61 allows for the one second idled after the seek.
        progress.setProgress(50);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        idleFor(1);
        assertTrue(seconds(time) >= 60 && seconds(time) <= 61);

        // The gyro button switches interaction to touch, and the two-screen button switches
        // display to glass mode.
        click(player.findViewById(R.id.gyro_tv));
        assertEquals(MDVRLibrary.INTERACTIVE_MODE_TOUCH, player.getVRLibrary().getInteractiveMode());
        click(player.findViewById(R.id.two_screen_tv));
        assertEquals(MDVRLibrary.DISPLAY_MODE_GLASS, player.getVRLibrary().getDisplayMode());
    }

    /** Seconds played, as the player shows them ("played:total"). */
    private static int seconds(TextView time) {
        // Takes the played part before the colon, as whole seconds.
        return Integer.parseInt(time.getText().toString().split(":")[0]);
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock forward by the given seconds, running the tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        String owner = newUser("人气王");
        // With eleven fans and pages of 10: the first page shows 10. Dragging past the last row
        // loads one more, and a further drag only shows the no-more-data toast.
        for (int i = 0; i < 11; i++) {
            follow(newUser("粉丝" + i), owner);
        }
        open(owner);
        final RecyclerView fans = tab(4, R.id.recycler_view);
        assertEquals(10, fans.getAdapter().getItemCount());
        fans.scrollToPosition(9);
        dragUp(fans);
        waitUntil(() -> fans.getAdapter().getItemCount() == 11);
        fans.scrollToPosition(10);
        dragUp(fans);
        waitUntil(() -> "没有更多数据了".equals(toast()));
        assertEquals(11, fans.getAdapter().getItemCount());
    }

    @Test
    public void followBeforeThePageHasLoadedDoesNothing() throws Exception {
        String me = login("性急的人");
        Bundle bundle = new Bundle();
        // No user "nobody" exists, so the page never loads. A follow tap must then send nothing,
        // and the follows list stays empty.
        bundle.putString("uid", "nobody");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class)
                .putExtra(BaseActivity.INTENT_DATA, bundle);
        page = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        click(page.findViewById(R.id.follow_tv));
        assertEquals(0, backend.users.get(me).getJSONArray("follows").size());
    }

    @Test
    public void aTabWhoseViewIsMadeAnewPagesFromPageTwoAgain() throws Exception {
        String owner = newUser("常客");
        // Each friend both follows and is followed, so the follow tab and the fan tab each hold
        // eleven.
        for (int i = 0; i < 11; i++) {
            String friend = newUser("朋友" + i);
            follow(friend, owner);
            follow(owner, friend);
        }
        open(owner);
        ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        // Each of tabs 3 and 4 goes through two rounds. Every round must show 10 rows, then 11
        // after a drag, so a rebuilt view starts again from the first page and the next drag loads
        // the second.
        for (int i : new int[]{3, 4}) {
            for (int time = 0; time < 2; time++) {
                final RecyclerView list = tab(i, R.id.recycler_view);
                assertEquals(10, list.getAdapter().getItemCount());
                list.scrollToPosition(9);
                dragUp(list);
                waitUntil(() -> list.getAdapter().getItemCount() == 11);
                // as the pager does with a tab out of its reach
                Fragment tab = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, i);
                // Detaching and attaching the fragment destroys and rebuilds its view while the
                // fragment itself stays.
                page.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
                page.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            }
        }
    }

    @Test
    public void aTurnedScreenKeepsTheUsersTabs() throws Exception {
        String owner = owner("转屏的人");
        follow(newUser("转屏的粉丝"), owner);
        Bundle bundle = new Bundle();
        bundle.putString("uid", owner);
        ActivityController<UserHomePageActivity> controller = Robolectric.buildActivity(UserHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra(BaseActivity.INTENT_DATA, bundle)).setup();
        waitUntil(() -> ((ViewPager) controller.get().findViewById(R.id.view_pager)).getAdapter() != null);
        // recreate() replaces the activity as a configuration change would, so page must be read
        // again from the controller. The new instance must load its tabs for the same uid.
        controller.recreate();
        page = controller.get();
        waitUntil(() -> ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter() != null);
        assertTrue(screenText(tab(0, R.id.recycler_view_group)).contains("拙政园"));
        assertTrue(screenText(tab(4, R.id.recycler_view)).contains("转屏的粉丝"));
    }
}
