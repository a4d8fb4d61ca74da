/*
 * Drives the "my works" screens through Robolectric against the backend the base class provides.
 * Works are seeded with direct form posts that carry the stored token, and then the UI is opened
 * and clicked: the list, the publish screen and the edit screen. Each outcome is checked on screen
 * and again by reading the server back through the same `call` helper. Pull-up and map long
 * presses cannot be produced by touch here, so helpers fetch the private listener fields by
 * reflection and call them directly. The location tests point the JVM's HTTP proxy properties
 * either at a closed port or at the backend, which decides whether geocoding fails or answers.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.request.BaseRequest;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.OnlineFolderDetailBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.PanaromaGroupBean;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.utils.BaiduLocationUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My works: the list, publishing a work from an album's photos, editing one, and their rules.
 */
public class WorksTest extends OnlineTestCase {

    /** A server call as the app makes it, for the works a test starts with. */
    private JSONObject call(String path, String... params) throws Exception {
        // The token is read from shared preferences on every call, so each request runs as
        // whichever user login() or logout() last left. Params are read as name/value pairs, e.g.
        // ("id", "5") adds id=5; an odd count throws at params[i + 1].
        FormBody.Builder form = new FormBody.Builder().add("token", App.getInstance().sharedPreferencesFactory.getToken());
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url(path)).post(form.build()).build();
        // The call is synchronous, so the test thread blocks until the server answers, and the
        // body must be a JSON object.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /**
     * Round-trips through JSON text to bind the generic object to the bean. The tests treat index
     * 0 as the same work that the list shows first.
     */
    private List<PanaromaGroupBean.DataBean.DataListBean> works() throws Exception {
        return JSON.parseObject(call("v1/pano/user-index.html").toJSONString(), PanaromaGroupBean.class).getData().getDataList();
    }

    /**
     * Summary, address and coordinates are fixed, so only title, material ids and type ids vary
     * between seeded works. Types is a type id string such as "1" or "2", or empty for none.
     */
    private void publish(String title, String materials, String types) throws Exception {
        call("v1/pano/do-pub.html", "title", title, "summary", "说明", "material_strs", materials,
                "panoramic_type_id", types, "address", "西湖", "lng", "120.15", "lat", "30.24");
    }

    /** The gallery tab, then its "我的作品" tab: the works page's list. */
    private PullToRefreshListView openWorks() throws Exception {
        // Each call builds a fresh MainActivity into the shared main field, which page(),
        // started() and startedIntent() then read from.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery_tab_tv).performClick();
        // The tab strip appears only after the gallery fragment has inflated, so the click on its
        // third child (index 2) must wait for it.
        waitUntil(() -> main.findViewById(R.id.tablayout_item_container_ll) != null);
        ((ViewGroup) main.findViewById(R.id.tablayout_item_container_ll)).getChildAt(2).performClick();
        // The tab click commits the fragment asynchronously, so the page may still be null or
        // hidden for a while.
        waitUntil(() -> page() != null && page().isVisible());
        return (PullToRefreshListView) page().getView().findViewById(R.id.list_rv);
    }

    /**
     * Returns null until the works fragment has been added under its tag, which is why callers
     * poll it.
     */
    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.PHOTO_GROUP);
    }

    private static CommonAdapter<PanaromaGroupBean.DataBean.DataListBean> rows(PullToRefreshListView list) {
        // The pull-to-refresh ListView wraps the app's adapter in a HeaderViewListAdapter because
        // of its loading header and footer. Unwrapping it gives counts and items of data rows
        // only, without those extra views.
        return (CommonAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** The first row on screen. */
    private static View firstRow(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // Children without a delete icon are the header or footer views, so they are skipped.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).findViewById(R.id.del_iv) != null) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError("no rows");
    }

    /** What a finger pulling the list up from its end hands the page. */
    @SuppressWarnings("unchecked")
    private static void pullUp(PullToRefreshListView list) throws Exception {
        // The library's private listener field is read because Robolectric has no drag gesture to
        // trigger it. The field name must match the library class on the classpath.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list)).onPullUpToRefresh(list);
    }

    /** The photos an album's picker hands on (OnlineFolderPhotoNextActivity's "下一步"). */
    private static ArrayList<OnlineFolderDetailBean.DataBean.DataListBean> picked(String... ids) {
        // Only id and title are set, and ids must parse as int, so callers pass the numeric ids
        // that material() returns.
        ArrayList<OnlineFolderDetailBean.DataBean.DataListBean> photos = new ArrayList<>();
        for (String id : ids) {
            OnlineFolderDetailBean.DataBean.DataListBean photo = new OnlineFolderDetailBean.DataBean.DataListBean();
            photo.setId(Integer.parseInt(id));
            photo.setTitle("photo " + id);
            photos.add(photo);
        }
        return photos;
    }

    private EditPanaromaGropActivity openPublish(ArrayList<?> photos) throws Exception {
        Bundle bundle = new Bundle();
        // The list goes in under the picker's own DATA key inside an "intentData" bundle, the same
        // shape that screen hands the publish screen.
        bundle.putSerializable(OnlineFolderPhotoNextActivity.DATA, (Serializable) photos);
        Intent intent = new Intent(app, EditPanaromaGropActivity.class).putExtra("intentData", bundle);
        EditPanaromaGropActivity edit = Robolectric.buildActivity(EditPanaromaGropActivity.class, intent).setup().get();
        // The five type tags load from the server. Tests index them 0 to 4, so they must all exist
        // before any tap.
        waitUntil(() -> tags(edit).getChildCount() == 5);
        return edit;
    }

    private static ViewGroup tags(Activity screen) {
        return (ViewGroup) screen.findViewById(R.id.edit_panaroma_typelist_rv);
    }

    private static void tapTag(Activity screen, int index) {
        tags(screen).getChildAt(index).findViewById(R.id.name_tv).performClick();
        // Idling runs whatever the click posted, such as a toast or a rebind, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void myWorksPagedDeletedEditedAndOpened() throws Exception {
        String photo = material("p");
        // Eleven works, so the first page of ten leaves exactly one for the second page.
        for (int i = 1; i <= 11; i++) {
            publish("作品" + i, photo, "1");
        }
        PullToRefreshListView list = openWorks();
        waitUntil(() -> rows(list).getCount() == 10);
        // the tab line sits under 我的作品
        View tab = ((ViewGroup) page().getView().findViewById(R.id.tablayout_item_container_ll)).getChildAt(2);
        View line = page().getView().findViewById(R.id.line_view);
        // The indicator must sit strictly inside the third tab's left and right edges.
        assertTrue(line.getLeft() > tab.getLeft() && line.getRight() < tab.getRight());
        assertEquals("作品11", rows(list).getItem(0).getTitle());
        // The row's whole text doubles as the failure message, so a mismatch shows what the row
        // actually read.
        assertTrue(screenText(firstRow(list)), screenText(firstRow(list)).startsWith("1 | 作品11 | 浏览 | 0 |"));

        // a pull-up that fails (no network) leaves the second page for the next one
        String server = HttpConstant.BASE_URL;
        // Port 1 on localhost refuses connections, so the pull-up fails at once. The finally block
        // restores the server even if the wait times out, so later steps reach the backend.
        HttpConstant.BASE_URL = "http://127.0.0.1:1/";
        try {
            pullUp(list);
            // The loading dialog must close on failure, and the next pull-up must still ask for
            // page two; the count of 11 below proves the page number did not advance.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            HttpConstant.BASE_URL = server;
        }

        // the first pull-up adds the second page
        pullUp(list);
        // 10 + 1 = 11 rows, with the oldest work, 作品1, last at index 10.
        waitUntil(() -> rows(list).getCount() == 11);
        assertEquals("作品1", rows(list).getItem(10).getTitle());

        // a row opens the viewer and the edit screen
        firstRow(list).findViewById(R.id.image_iv).performClick();
        Intent viewer = startedIntent(main, PanoramaActivity.class);
        Bundle shown = viewer.getBundleExtra("intentData");
        // The viewer must get the panorama url the server lists for this work, not one built on
        // the device.
        assertEquals(works().get(0).getPano_url(), shown.getString(ConstantUtil.PAN_URL));
        assertEquals("作品11", shown.getString(ConstantUtil.PAN_TITLE));
        firstRow(list).findViewById(R.id.edit_iv).performClick();
        // The edit screen receives the work's id as a string inside the "intentData" bundle.
        assertEquals(works().get(0).getId(), startedIntent(main, EditPanaromaGropModifyActivity.class)
                .getBundleExtra("intentData").getString("id"));

        // delete asks first, then the work is gone here and on the server
        firstRow(list).findViewById(R.id.del_iv).performClick();
        // Nothing is deleted until the dialog's yes is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        waitUntil(() -> rows(list).getCount() == 10);
        assertEquals("作品10", rows(list).getItem(0).getTitle());
        // A server count of 10 shows the delete reached the server, not only the adapter.
        assertEquals(10, works().size());

        // 选择 shows each row's delete check in place of its buttons
        click(page().getView().findViewById(R.id.action_sub_title));
        assertEquals(View.VISIBLE, firstRow(list).findViewById(R.id.check_del_rl).getVisibility());
        assertEquals(View.GONE, firstRow(list).findViewById(R.id.edit_rl).getVisibility());
        // A second press of 选择 leaves select mode and brings the row's buttons back.
        click(page().getView().findViewById(R.id.action_sub_title));
        assertEquals(View.VISIBLE, firstRow(list).findViewById(R.id.edit_rl).getVisibility());

        page().getView().findViewById(R.id.publish_iv).performClick();
        startedIntent(main, SelectFolderActivity.class);
    }

    @Test
    public void albumPickersAskForLoginThenShowTheAlbums() throws Exception {
        // Both pickers are built while logged out, so each shows its login prompt instead of
        // albums.
        logout();
        SelectFolderActivity albums = Robolectric.buildActivity(SelectFolderActivity.class).setup().get();
        SelectFolderActivityModify more = Robolectric.buildActivity(SelectFolderActivityModify.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, albums.findViewById(R.id.go_Login_ll).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.go_Login_ll).getVisibility());

        // back from logging in
        login();
        // Stands in for coming back from the login screen with RESULT_OK under request code 2001.
        // login() has already stored the session, so the reload can fetch albums.
        albums.onActivityResult(2001, Activity.RESULT_OK, null);
        more.onActivityResult(2001, Activity.RESULT_OK, null);
        // One row in each list, the default album.
        waitUntil(() -> ((RecyclerView) albums.findViewById(R.id.list_rv)).getChildCount() == 1
                && ((RecyclerView) more.findViewById(R.id.list_rv)).getChildCount() == 1);
    }

    /** From an album picker (SelectFolderActivity or its Modify twin): the default album's photos, all picked. */
    private <T extends Activity> T pickAll(Activity albums, Class<T> screen, int photos) throws Exception {
        RecyclerView list = (RecyclerView) albums.findViewById(R.id.list_rv);
        // Only the default album exists, so its row is the first child.
        waitUntil(() -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        T picker = started(albums, screen);
        ViewGroup grid = (ViewGroup) picker.findViewById(R.id.list_rv);
        // Waits for the expected number of photo cells before clicking, so no cell is missed.
        waitUntil(() -> photoCells(grid).size() == photos);
        for (View cell : photoCells(grid)) {
            click(cell);
        }
        // The action title confirms the picks and hands them on to the next screen.
        click(picker.findViewById(R.id.action_sub_title));
        return picker;
    }

    @Test
    public void publishedWorkShowsInMyWorks() throws Exception {
        // Two photos uploaded to the default album; pickAll picks both.
        material("a");
        material("b");
        PullToRefreshListView list = openWorks();
        click(page().getView().findViewById(R.id.publish_iv));
        SelectFolderActivity albums = started(main, SelectFolderActivity.class);
        OnlineFolderPhotoNextActivity photos = pickAll(albums, OnlineFolderPhotoNextActivity.class, 2);
        EditPanaromaGropActivity edit = started(photos, EditPanaromaGropActivity.class);
        waitUntil(() -> tags(edit).getChildCount() == 5);
        // Three children: the two picked photos plus the trailing add cell.
        assertEquals(3, ((ViewGroup) edit.findViewById(R.id.image_rv)).getChildCount());
        type(edit, R.id.edit_panaroma_title_et, "断桥残雪");
        type(edit, R.id.edit_panaroma_introduction_et, "冬天的西湖");
        // "冬天的西湖" is 5 characters, so the counter reads 5/200.
        assertEquals("5/200", ((TextView) edit.findViewById(R.id.edit_panaroma_introduction_tv)).getText().toString());
        tapTag(edit, 0);
        // Tags 0 and 2 are checked here, which the server must echo back as [1, 0, 1, 0, 0].
        tapTag(edit, 2);
        edit.findViewById(R.id.edit_panaroma_save_tv).performClick();

        waitUntil(edit::isFinishing);
        // Saving closes the album and photo screens as well as the publish screen, leaving main
        // open.
        assertTrue(albums.isFinishing() && photos.isFinishing() && !main.isFinishing());
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals("断桥残雪", rows(list).getItem(0).getTitle());
        // pano_count_num counts the photos in the work: the two picked here.
        assertEquals("2", rows(list).getItem(0).getOther().getPano_count_num());
        // update.html returns the work as the edit screen loads it: listData, the type list with
        // check flags, and panoramicMaterialData.
        JSONObject loaded = call("v1/pano/update.html", "id", works().get(0).getId()).getJSONObject("data");
        assertEquals("冬天的西湖", loaded.getJSONObject("listData").getString("summary"));
        assertEquals("[1, 0, 1, 0, 0]", checks(loaded));
    }

    private static String checks(JSONObject loaded) {
        // Collects each type's check flag in server order; List.toString gives the form "[1, 0, 1,
        // 0, 0]".
        List<String> checks = new ArrayList<>();
        for (Object tag : loaded.getJSONArray("type")) {
            checks.add(((JSONObject) tag).getString("check"));
        }
        return checks.toString();
    }

    @Test
    public void editedWorkGetsImagesAddedAndIsSaved() throws Exception {
        String first = material("a");
        material("b");
        // Type id "2" shows up as the tag at index 1, as the final check [0, 1, 0, 1, 0] confirms
        // after tag 3 is tapped.
        publish("湖边", first, "2");
        String id = works().get(0).getId();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        Intent intent = new Intent(app, EditPanaromaGropModifyActivity.class).putExtra("intentData", bundle);
        EditPanaromaGropModifyActivity edit = Robolectric.buildActivity(EditPanaromaGropModifyActivity.class, intent).setup().get();
        ViewGroup images = (ViewGroup) edit.findViewById(R.id.image_rv);
        // Two children: the one existing photo plus the add cell.
        waitUntil(() -> images.getChildCount() == 2);
        assertEquals("湖边", ((TextView) edit.findViewById(R.id.edit_panaroma_title_et)).getText().toString());
        assertEquals("西湖", ((TextView) edit.findViewById(R.id.edit_panaroma_loaction_tv)).getText().toString());

        // the grid's add cell picks more photos from an album
        images.getChildAt(1).findViewById(R.id.photo_iv).performClick();
        SelectFolderActivityModify albums = started(edit, SelectFolderActivityModify.class);
        OnlineFolderPhotoNextModifyActivity photos = pickAll(albums, OnlineFolderPhotoNextModifyActivity.class, 2);
        assertTrue(albums.isFinishing() && photos.isFinishing());
        // Four children = 1 existing + 2 picked + the add cell.
        waitUntil(() -> images.getChildCount() == 4);

        type(edit, R.id.edit_panaroma_title_et, "湖边小路");
        tapTag(edit, 3);
        edit.findViewById(R.id.edit_panaroma_save_tv).performClick();
        waitUntil(edit::isFinishing);
        JSONObject loaded = call("v1/pano/update.html", "id", id).getJSONObject("data");
        assertEquals("湖边小路", loaded.getJSONObject("listData").getString("title"));
        // Three materials on the server: the original one plus the two added.
        assertEquals(3, loaded.getJSONArray("panoramicMaterialData").size());
        assertEquals("[0, 1, 0, 1, 0]", checks(loaded));
    }

    @Test
    public void publishRulesTitleTypesImages() throws Exception {
        String photo = material("a");
        EditPanaromaGropActivity edit = openPublish(picked(photo));
        type(edit, R.id.edit_panaroma_introduction_et, "说明");
        edit.findViewById(R.id.edit_panaroma_save_tv).performClick();
        // The introduction is filled, so only the empty title can be refused here.
        assertEquals("标题不能为空", toast());

        // a fourth type is refused
        for (int i = 0; i < 4; i++) {
            tapTag(edit, i);
        }
        assertEquals("最多选择3个分类", toast());

        // without images nothing is sent
        ((ViewGroup) edit.findViewById(R.id.image_rv)).getChildAt(0).findViewById(R.id.del_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(edit, R.id.edit_panaroma_title_et, "标题");
        edit.findViewById(R.id.edit_panaroma_save_tv).performClick();
        assertEquals("请选择图片", toast());
        // Zero works on the server confirms nothing was sent.
        assertEquals(0, works().size());

        ((ViewGroup) edit.findViewById(R.id.image_rv)).getChildAt(0).findViewById(R.id.photo_iv).performClick();
        startedIntent(edit, SelectFolderActivityModify.class);
        // Rather than walking the picker screens, posts the event they would post, keyed by the
        // edit activity's class string. The publish screen accepts that key too, and its photo
        // comes back.
        EventBus.getDefault().post(new EventType(EditPanaromaGropModifyActivity.class.toString(), picked(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.edit_panaroma_save_tv).performClick();
        waitUntil(edit::isFinishing);
        assertEquals("[1, 1, 1, 0, 0]", checks(call("v1/pano/update.html", "id", works().get(0).getId()).getJSONObject("data")));
    }

    @Test
    public void loggedOutSeesTheLoginPromptOnly() throws Exception {
        // Logged out, the works page must show only its login prompt: no list and no publish
        // button.
        logout();
        PullToRefreshListView list = openWorks();
        View page = page().getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.go_Login_ll).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.publish_iv).getVisibility());
        page.findViewById(R.id.login_tv).performClick();
        startedIntent(main, LoginRegisterActivity.class);

        // logging in shows the works
        login();
        // Empty types string: a work published with no type.
        publish("登录后", material("a"), "");
        // The "login_in" event is what makes the open page reload and show its list.
        EventBus.getDefault().post(new EventType("login_in", null));
        waitUntil(() -> rows(list).getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static String infoTitle(Activity picker) {
        TextView title = (TextView) picker.findViewById(R.id.title_tv);
        // An empty string stands for "no info window showing".
        return title == null ? "" : title.getText().toString();
    }

    private static void longPress(View view, float x, float y) {
        // DOWN, then the looper is advanced one second, past the platform's long-press timeout,
        // then UP with the same down time, so the view sees one long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static PanaromaLocationActivityCopy openPicker(Intent intent) {
        return Robolectric.buildActivity(PanaromaLocationActivityCopy.class, intent).setup().get();
    }

    private static View map(Activity picker) {
        // The map view is the container's first child.
        return ((ViewGroup) picker.findViewById(R.id.map_container_rl)).getChildAt(0);
    }

    /** What long presses at these points hand the map, one after the other before any answer. */
    private static void pressAt(Activity picker, LatLng... points) throws Exception {
        // The map's private long-click listener is called for every point before the looper idles,
        // so all presses are out before any answer arrives.
        Field listener = BaiduMap.class.getDeclaredField("longClickListener");
        listener.setAccessible(true);
        BaiduMap baiduMap = ((MapView) map(picker)).getMap();
        for (LatLng point : points) {
            ((BaiduMap.OnMapLongClickListener) listener.get(baiduMap)).onMapLongClick(point);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the map's nth marker (0 is the device's), then OK; returns what the picker answers. */
    private static Intent pickMarker(Activity picker, int n) {
        ViewGroup map = (ViewGroup) map(picker);
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            // Markers are the map's ImageView children in the order they were added; index 0 is
            // the device's own.
            if (map.getChildAt(i) instanceof ImageView) {
                markers.add(map.getChildAt(i));
            }
        }
        markers.get(n).performClick();
        picker.findViewById(R.id.ok_tv).performClick();
        // The result intent is read right after OK, which sets it.
        return shadowOf(picker).getResultIntent();
    }

    private static void assertPlace(PoiInfo place, Intent picked) {
        assertEquals(place.name, picked.getStringExtra("name"));
        // The coordinates come back as strings, and 1e-9 requires an exact round trip of the
        // place's doubles.
        assertEquals(place.location.latitude, Double.parseDouble(picked.getStringExtra("lat")), 1e-9);
        assertEquals(place.location.longitude, Double.parseDouble(picked.getStringExtra("lng")), 1e-9);
    }

    /** The geocoding host out of reach: its proxy setting at a closed port, no connection kept. */
    private static void geocodingHostDown() throws Exception {
        // Both proxy properties point at a closed port, so any HTTP request made through the proxy
        // fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        // The request library keeps one static client (hence get(null)). Evicting its pooled
        // connections stops a connection opened earlier from reaching the host around the proxy.
        Field client = BaseRequest.class.getDeclaredField("client");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
    }

    @Test
    public void locationMarkersKeepTheirOwnPlacesAndAFailedSearchEnds() throws Exception {
        // Starting location first gives the picker a last fix to centre on.
        BaiduLocationUtil.getInstance().getLocation(app).start();
        shadowOf(Looper.getMainLooper()).idle();
        geocodingHostDown();
        PanaromaLocationActivity picker = Robolectric.buildActivity(PanaromaLocationActivity.class).setup().get();
        type(picker, R.id.filter_edit, "西湖");
        picker.findViewById(R.id.search_scenic_tv).performClick();
        // A failed search must still close its loading dialog.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // nothing found at the first press; then 天安门; then 故宫 and 外滩 before either answers
        List<PoiInfo> places = Places.all();
        // The first press finds nothing and adds no marker, so 天安门 becomes marker 1.
        pressAt(picker, new LatLng(40.0, 116.5));
        pressAt(picker, places.get(0).location);
        pressAt(picker, places.get(1).location, places.get(3).location);
        // The info window shows the last press, 外滩 (places index 3).
        assertEquals("外滩", infoTitle(picker));
        // Markers: 0 device, 1 天安门, 2 故宫, 3 外滩. Each must return its own place, not the last
        // answer.
        assertPlace(places.get(1), pickMarker(picker, 2));
        assertEquals("故宫博物院", infoTitle(picker));
        assertPlace(places.get(0), pickMarker(picker, 1));
        assertPlace(places.get(3), pickMarker(picker, 3));
    }

    @Test
    public void locationPickerAnswersQuickPressesLetsAFailedSearchGoAndLocatesBack() throws Exception {
        BaiduLocationUtil.getInstance().getLocation(app).start();
        shadowOf(Looper.getMainLooper()).idle();
        geocodingHostDown();
        PanaromaLocationActivityCopy picker = openPicker(new Intent(app, PanaromaLocationActivityCopy.class));
        type(picker, R.id.filter_edit, "埃菲尔铁塔");
        picker.findViewById(R.id.search_scenic_tv).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // back to the device's place, then a keyword still moves the map
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        picker.findViewById(R.id.location_iv).performClick();
        // The same keyword that failed before now succeeds.
        picker.findViewById(R.id.search_scenic_tv).performClick();
        waitUntil(() -> "埃菲尔铁塔".equals(infoTitle(picker)));
        longPress(map(picker), map(picker).getWidth() / 2f + 20, map(picker).getHeight() / 2f + 60);
        waitUntil(() -> infoTitle(picker).startsWith("Champ de Mars"));

        // 天安门 and 故宫 pressed before either answers: each marker (after the search's and
        // Champ de Mars') keeps its own place
        List<PoiInfo> places = Places.all();
        // After the device's marker (0), the search's (1) and Champ de Mars' (2), these presses
        // make markers 3 and 4.
        pressAt(picker, places.get(0).location, places.get(1).location);
        assertPlace(places.get(0), pickMarker(picker, 3));
        assertPlace(places.get(1), pickMarker(picker, 4));
    }

    @Test
    public void locationPickedOnTheMapAndBySearch() throws Exception {
        // the geocoding host the picker names is reached through this setting
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        EditPanaromaGropActivity edit = openPublish(picked(material("a")));
        edit.findViewById(R.id.edit_panaroma_loaction_rl).performClick();
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        // The location row starts the picker for a result with request code 2001.
        assertEquals(2001, request.requestCode);

        // centred on the last fix; a long press beside it names the place there
        PanaromaLocationActivityCopy picker = openPicker(request.intent);
        assertEquals("北京市东城区东长安街", infoTitle(picker));
        View map = map(picker);
        // 40 px right of the map's centre.
        longPress(map, map.getWidth() / 2f + 40, map.getHeight() / 2f);
        waitUntil(() -> "天安门".equals(infoTitle(picker)));
        picker.findViewById(R.id.ok_tv).performClick();
        // The picker answers with result code 200, not RESULT_OK.
        assertEquals(200, shadowOf(picker).getResultCode());
        Intent place = shadowOf(picker).getResultIntent();
        assertEquals(39.9151, Double.parseDouble(place.getStringExtra("lat")), 0.001);
        assertEquals(116.404, Double.parseDouble(place.getStringExtra("lng")), 0.001);
        // Hands the answer back to the edit screen, which shows the place name in its location
        // row.
        shadowOf(edit).receiveResult(request.intent, 200, place);
        assertEquals("天安门", ((TextView) edit.findViewById(R.id.edit_panaroma_loaction_tv)).getText().toString());

        // a keyword moves the map abroad, where a long press asks the geocoding host
        PanaromaLocationActivityCopy search = openPicker(request.intent);
        type(search, R.id.filter_edit, "埃菲尔铁塔");
        search.findViewById(R.id.search_scenic_tv).performClick();
        waitUntil(() -> "埃菲尔铁塔".equals(infoTitle(search)));
        longPress(map(search), map(search).getWidth() / 2f + 20, map(search).getHeight() / 2f + 60);
        waitUntil(() -> infoTitle(search).startsWith("Champ de Mars"));
        search.findViewById(R.id.ok_tv).performClick();
        // 48.858 is the latitude of the place the long press named.
        assertEquals(48.858, Double.parseDouble(shadowOf(search).getResultIntent().getStringExtra("lat")), 0.001);
    }
}
