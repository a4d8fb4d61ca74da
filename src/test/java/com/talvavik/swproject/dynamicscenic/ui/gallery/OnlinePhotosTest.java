/*
 * Tests an online album screen against the backend: selecting photos to move, rename and delete
 * them, paging with load more, and the preview with its panorama page. Titles are read from the
 * cells on screen, newest material first, so materials made in the order 一, 二, 三 read as 三, 二, 一.
 * Two tests use a short screen so only part of a page fits and scrolling must load the rest; the
 * tests expect ten photos per page. The move, picker and panorama screens are built from the
 * intents the previous screen started.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.dao.NativePhoto;
import com.talvavik.swproject.dynamicscenic.dao.NativePhotoDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An online album's photos: moved, renamed, deleted, paged, previewed and opened as a panorama page. */
public class OnlinePhotosTest extends OnlineTestCase {

    /**
     * The title sits in the cell's parent, beside the photo view that photoCells returns.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View cell : photoCells(list)) {
            titles.add(((TextView) ((View) cell.getParent()).findViewById(R.id.photo_name_tv)).getText().toString());
        }
        return titles;
    }

    /**
     * Confirms the latest dialog by tapping its yes button.
     */
    private static void yes() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv));
    }

    @Test
    public void photosAreMovedRenamedAndDeleted() throws Exception {
        String one = material("一");
        String two = material("二");
        String three = material("三");
        String trip = albumOnServer("旅行");
        NativePhotoDao dao = App.getInstance().getDaoSession().getNativePhotoDao();
        // A local record whose net id is material 一 and whose own id is unrelated.
        dao.insert(new NativePhoto(424242L, "/sdcard/DCIM/1.jpg", one, new Date()));
        // A second record whose own id equals 一's material id but which belongs to material 二; the
        // final delete must remove only the first record.
        dao.insert(new NativePhoto(Long.valueOf(one), "/sdcard/DCIM/2.jpg", two, new Date()));

        OnlineFolderPhotoEditActivity album = openAlbum("默认分类");
        XRecyclerView list = (XRecyclerView) album.findViewById(R.id.list_rv);
        waitUntil(() -> titles(list).equals(Arrays.asList("三", "二", "一")));

        click(album.findViewById(R.id.action_sub_title));
        PopupWindow actions = popup();
        // Cells 0 and 1 are 三 and 二, the two newest.
        click(photoCells(list).get(0));
        click(photoCells(list).get(1));
        click(in(actions, R.id.move_tv));
        Intent toMove = startedIntent(album, MoveToFolderActivity.class);
        MoveToFolderActivity move = Robolectric.buildActivity(MoveToFolderActivity.class, toMove).setup().get();
        RecyclerView folders = (RecyclerView) move.findViewById(R.id.list_rv);
        // The move screen lists two albums, default and 旅行; the second child is 旅行.
        waitUntil(() -> folders.getChildCount() == 2);
        click(folders.getChildAt(1));
        click(move.findViewById(R.id.ok_tv));
        waitUntil(move::isFinishing);
        // Both moved materials now carry the 旅行 album id as their aid.
        assertEquals(trip, materialOnServer(three).getString("aid"));
        assertEquals(trip, materialOnServer(two).getString("aid"));
        // The album reloads on return whatever the result code, so even a cancelled result leaves
        // only 一.
        shadowOf(album).receiveResult(toMove, Activity.RESULT_CANCELED, null);
        waitUntil(() -> titles(list).equals(Arrays.asList("一")));

        click(photoCells(list).get(0));
        click(in(actions, R.id.rename_tv));
        PopupWindow input = popup();
        // The rename popup is prefilled with the current title.
        assertEquals("一", ((EditText) in(input, R.id.input_et)).getText().toString());
        ((EditText) in(input, R.id.input_et)).setText("西湖");
        click(in(input, R.id.ok_tv));
        waitUntil(() -> titles(list).equals(Arrays.asList("西湖")));
        assertEquals("西湖", materialOnServer(one).getString("title"));

        // deleting the last photo empties the album and forgets its local upload record, no other
        click(photoCells(list).get(0));
        click(in(actions, R.id.del_tv));
        yes();
        waitUntil(() -> photoCells(list).isEmpty());
        assertNull(materialOnServer(one));
        // The record found by net id is gone, yet the record whose primary key equals the same
        // number stays, so deletion went by net id.
        assertNull(dao.queryBuilder().where(NativePhotoDao.Properties.NetId.eq(one)).build().unique());
        assertNotNull(dao.load(Long.valueOf(one)));
    }

    /** Scrolls as a user would and lets the list come to rest at its end. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolls a little up, then far down. Each idle runs two seconds of main looper time so
        // the smooth scroll finishes and the load-more trigger at the end fires.
        list.smoothScrollBy(0, -40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    @Config(qualifiers = "w320dp-h250dp")
    public void nothingSelectedIsRefusedAndTheLastPageEndsLoading() throws Exception {
        // Twelve materials make two pages: ten, then two.
        for (int i = 1; i <= 12; i++) {
            material("照片" + i);
        }
        OnlineFolderPhotoEditActivity album = openAlbum("默认分类");
        XRecyclerView list = (XRecyclerView) album.findViewById(R.id.list_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        click(album.findViewById(R.id.action_sub_title));
        PopupWindow actions = popup();
        // Each action is refused while nothing is selected; the toast is reset each time so an
        // earlier toast can't pass the check.
        for (int action : new int[]{R.id.move_tv, R.id.del_tv, R.id.rename_tv}) {
            ShadowToast.reset();
            click(in(actions, action));
            assertEquals("您还未选择", toast());
        }
        click(photoCells(list).get(0));
        click(photoCells(list).get(1));
        click(in(actions, R.id.rename_tv));
        // Two selected photos can't be renamed.
        assertEquals("重命名每次只能选择一张照片", toast());
        // Taps the edit title again before scrolling; the later tap for the rename opens it once
        // more.
        click(album.findViewById(R.id.action_sub_title));

        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        // A third load gets an empty page and shows the no-data toast.
        waitUntil(() -> "暂无数据".equals(toast()));
        // past the last page no more is asked for, until a refresh
        ShadowToast.reset();
        scrollToEnd(list);
        // The real sleep gives any request on a background thread time to end before idle runs its
        // callbacks. A null toast and twelve items then show that no request was made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(toast());
        assertEquals(12, list.getAdapter().getItemCount());

        // a rename reloads the first page; scrolling loads the rest again
        click(album.findViewById(R.id.action_sub_title));
        click(photoCells(list).get(0));
        click(in(actions, R.id.rename_tv));
        // Confirming the rename with the prefilled title unchanged still reloads from the first
        // page.
        click(in(popup(), R.id.ok_tv));
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        // Load more works again after the reload, so the end state was cleared.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    /** An album's photos as the album pickers (publishing, adding to a work) open them. */
    private static Activity pickerPhotos(Class<? extends Activity> picker, Class<? extends Activity> screen) throws Exception {
        // The picker lists the user's albums; only the default album exists, hence one row.
        Activity albums = Robolectric.buildActivity(picker).setup().get();
        RecyclerView rows = (RecyclerView) albums.findViewById(R.id.list_rv);
        waitUntil(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        // Returns the photos screen that the picker started for that album.
        return started(albums, screen);
    }

    @Test
    @Config(qualifiers = "w320dp-h250dp")
    public void aLoadMoreThatFailsIsAskedForAgain() throws Exception {
        for (int i = 1; i <= 12; i++) {
            material("照片" + i);
        }
        // All three screens are checked the same way: the album screen and the photo screens
        // behind both pickers.
        for (Activity screen : Arrays.asList(openAlbum("默认分类"),
                pickerPhotos(SelectFolderActivity.class, OnlineFolderPhotoNextActivity.class),
                pickerPhotos(SelectFolderActivityModify.class, OnlineFolderPhotoNextModifyActivity.class))) {
            XRecyclerView list = (XRecyclerView) screen.findViewById(R.id.list_rv);
            waitUntil(() -> list.getAdapter().getItemCount() == 10);
            // no network for the second page
            String server = HttpConstant.BASE_URL;
            // The base url is pointed at a local port with nothing behind it, so the second page
            // request fails.
            HttpConstant.BASE_URL = "http://127.0.0.1:1/";
            try {
                scrollToEnd(list);
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
            } finally {
                // Restored in finally, so the next screen and later tests reach the backend again
                // even if the scroll throws.
                HttpConstant.BASE_URL = server;
            }
            scrollToEnd(list);
            // The failed load did not mark the list as ended, so the next scroll fetches the
            // second page.
            waitUntil(() -> list.getAdapter().getItemCount() == 12);
        }
    }

    @Test
    public void previewOpensThePanoramaPageAndDeletes() throws Exception {
        material("一");
        String two = material("二");
        material("三");
        // The time changed on the server-side material shows up as the preview title, as the
        // assertion below checks.
        materialOnServer(two).put("time", "2024-05-01 10:00");
        OnlineFolderPhotoEditActivity album = openAlbum("默认分类");
        XRecyclerView list = (XRecyclerView) album.findViewById(R.id.list_rv);
        waitUntil(() -> titles(list).equals(Arrays.asList("三", "二", "一")));

        // Opens 二, the middle cell, so the pager starts at index 1 of 3.
        click(photoCells(list).get(1));
        // the bars come with the window's focus, as on a device
        PhotoPriviewActivity preview = Robolectric.buildActivity(PhotoPriviewActivity.class,
                startedIntent(album, PhotoPriviewActivity.class)).setup().windowFocusChanged(true).get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.vp_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2024-05-01 10:00", ((TextView) preview.findViewById(R.id.action_title)).getText().toString());
        PopupWindow actions = popup();
        // Online photos have no upload action in the preview popup.
        assertEquals(View.GONE, in(actions, R.id.upload_tv).getVisibility());

        click(in(actions, R.id.panaroma_preview_tv));
        // The panorama page starts on 二, and its web view loads that material's view path.
        PanaromaDeatailActivity page = started(preview, PanaromaDeatailActivity.class);
        TextView title = (TextView) page.findViewById(R.id.action_title);
        assertEquals("二", title.getText().toString());
        assertEquals(materialOnServer(two).getString("view_path"), shadowOf(page.webView).getLastLoadedUrl());
        // Next moves to the older photo, 一, which is last; a second next shows the end toast and
        // stays put.
        click(page.findViewById(R.id.next_page_iv));
        assertEquals("一", title.getText().toString());
        click(page.findViewById(R.id.next_page_iv));
        assertEquals("没有下一张了！", toast());
        assertEquals("一", title.getText().toString());
        click(page.findViewById(R.id.pre_page_iv));
        click(page.findViewById(R.id.pre_page_iv));
        // Two previous taps go from 一 back through 二 to 三, the first; one more shows the start
        // toast.
        assertEquals("三", title.getText().toString());
        click(page.findViewById(R.id.pre_page_iv));
        assertEquals("没有上一张了！", toast());

        click(page.findViewById(R.id.action_sub_title));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Picks item 0 of the share chooser; the app reports the share in a toast that joins the
        // current title and the loaded url.
        shadowOf(chooser).clickOnItem(0);
        assertEquals("将分享到微信好友：三 " + shadowOf(page.webView).getLastLoadedUrl(), ShadowToast.getTextOfLatestToast());

        // actions is still the preview's popup, taken before the panorama page opened.
        click(in(actions, R.id.del_tv));
        yes();
        waitUntil(() -> materialOnServer(two) == null);
        // After the delete, the test waits for the pager's current index to read 2.
        waitUntil(() -> pager.getCurrentItem() == 2);
    }
}
