/*
 * Checks the gallery tab's first page, which lists the device's photos under day titles, shows
 * cloud badges and handles selection and delete. openGallery builds MainActivity and fills the
 * main and list fields, which title() and the later steps read, so each test that needs them calls
 * it first. The test also covers the cloud check through the backend, loading a second page, the
 * fragment's entry points for showing and appending photos, and the panorama page before its view
 * is built.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.dao.NativePhoto;
import com.talvavik.swproject.dynamicscenic.dao.NativePhotoDao;
import com.talvavik.swproject.dynamicscenic.net.API;
import com.talvavik.swproject.dynamicscenic.net.HttpUtils;
import com.talvavik.swproject.dynamicscenic.net.RestClient;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoAdapter;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.VerifyInCloudBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery tab's first page: the device's photos by day, cloud badges, selection and delete.
 */
public class GalleryFragmentTest extends GalleryTestCase {

    /**
     * Set by openGallery; null until then.
     */
    private MainActivity main;
    private XRecyclerView list;

    private void openGallery(int photos) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A plain performClick, without click()'s looper idle, which is why the list is waited for
        // next.
        main.findViewById(R.id.gallery_tab_tv).performClick();
        waitUntil(() -> main.findViewById(R.id.list_rv) != null);
        list = (XRecyclerView) main.findViewById(R.id.list_rv);
        // With 0 it returns as soon as the list exists, without waiting for any cells.
        waitUntil(() -> photoCells(list).size() >= photos);
    }

    /** The gallery page's title. */
    private String title() {
        // Reads the title from the list's parent view, so it relies on the title bar sharing that
        // parent.
        return ((TextView) ((View) list.getParent()).findViewById(R.id.action_title)).getText().toString();
    }

    private static boolean badge(View cell) {
        // The cloud icon is a sibling of the cell's view, found through the cell's parent.
        return ((View) cell.getParent()).findViewById(R.id.cloud_iv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void photosByDayWithCloudBadgesAndDelete() throws Exception {
        File newest = photo("Camera", 0, 1);
        File second = photo("Camera", 0, 2);
        File older = photo("Screenshots", 2, 0);
        // older is in the cloud; second was uploaded once but is gone from the cloud
        JSONObject material = backend.materials.add(backend, uid, "older", "http://127.0.0.1/x.jpg");
        NativePhotoDao dao = App.getInstance().getDaoSession().getNativePhotoDao();
        dao.insert(new NativePhoto(mediaIds.get(older), older.getPath(), material.getString("id"), new Date()));
        // No material has this id, so the cloud check is expected to reject it.
        dao.insert(new NativePhoto(mediaIds.get(second), second.getPath(), "999999", new Date()));

        openGallery(3);
        // The badge appears only after the cloud check returns, so the cells alone are not enough
        // to wait for.
        waitUntil(() -> badge(photoCells(list).get(2)));
        String screen = screenText(list);
        assertTrue(screen, screen.startsWith("2024年05月10日 | 2024年05月08日"));
        assertFalse(badge(photoCells(list).get(0)));
        assertFalse(badge(photoCells(list).get(1)));
        // The rejected id's row is removed from the local table, so second gets no badge.
        assertNull(dao.load(mediaIds.get(second)));

        // a long press selects a photo; delete asks, removes the file and rescans
        photoCells(list).get(0).performLongClick();
        waitUntil(() -> "已选择1张照片".equals(title()));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.del_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        waitUntil(() -> photoCells(list).size() == 2);
        assertFalse(newest.exists());
        assertTrue(second.exists());
        // The last broadcast is read, so it must be the rescan the delete sent for the removed
        // file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(newest), scan.getData());
        assertEquals("本地动景", title());
    }

    /** Scrolls to the end of the list and lets the scroll come to rest. */
    private void scrollToEnd() {
        // A scroll far past any list height reaches the end; the idle lets the animation finish
        // and any load-more run.
        list.smoothScrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void loadMoreShowsTheNextPageUntilTheLast() throws Exception {
        // 501 photos are one more than the first page holds, so the second page has exactly one.
        for (int i = 0; i < 501; i++) {
            photo("Camera", i / 100, i % 100);
        }
        openGallery(0);
        PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
        waitUntil(() -> adapter.getRawData().size() == 500);
        scrollToEnd();
        waitUntil(() -> adapter.getRawData().size() == 501);
        // The scrolls after the last page must not load anything, so the count stays at 501.
        scrollToEnd();
        scrollToEnd();
        waitUntil(() -> !list.canScrollVertically(1));
        assertEquals(501, adapter.getRawData().size());
    }

    @Test
    public void theRetrofitCloudChecksAskTheCheck() throws Exception {
        JSONObject material = backend.materials.add(backend, uid, "up", "http://127.0.0.1/x.jpg");
        Map<String, String> params = new HashMap<>();
        params.put("token", App.getInstance().sharedPreferencesFactory.getToken());
        params.put("ids", material.getString("id") + ",999999");
        // Calls the Retrofit API directly and blocks on its first result, with no fragment
        // involved.
        assertEquals("1", RestClient.createApi(API.class, HttpConstant.BASE_URL).verifyInCloud(params)
                .toBlocking().first().getStatus());
        // The one-slot array lets the anonymous callback hand the result back to the test.
        VerifyInCloudBean[] answer = new VerifyInCloudBean[1];
        new GalleryModel1().verifyInCloud(null, params, new HttpUtils.MyCallBack() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = (VerifyInCloudBean) result;
            }
        });
        waitUntil(() -> answer[0] != null);
        // The known material id comes back among the marked ids and the unknown id among the error
        // ids.
        assertEquals(material.getString("id"), answer[0].getData().getList().getMark_ids());
        assertEquals("999999", answer[0].getData().getList().getError_ids());
    }

    @Test
    public void photosWithoutDayTitlesTheNextPageAndSelectAll() throws Exception {
        photo("Camera", 0, 1);
        photo("Camera", 0, 2);
        photo("Screenshots", 1, 0);
        openGallery(3);
        PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
        // Copies the rows first, because resetData empties the adapter and the later calls still
        // need them.
        List<Object> photos = new ArrayList<>(adapter.getRawData());
        adapter.resetData();
        waitUntil(() -> list.getChildCount() == 0);

        // a folder's photos without day titles, its next page, a photo picked in edit mode
        GalleryFragment gallery = (GalleryFragment) main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.NATIVE_PHOTO);
        gallery.showPhotoMode(new ArrayList<>(photos.subList(0, 2)), true);
        waitUntil(() -> photoCells(list).size() == 2);
        // Appends the third photo as a next page; the data then holds three entries and no day
        // titles.
        gallery.showLoadMorePhotos(new ArrayList<>(photos.subList(2, 3)));
        waitUntil(() -> photoCells(list).size() == 3);
        assertEquals(3, adapter.getmData().size());
        photoCells(list).get(0).performLongClick();
        // With selection started by the long press, a tap adds this cell, so two are selected.
        click(photoCells(list).get(2));
        assertEquals("已选择2张照片", title());

        // Selecting all puts every photo, all 3, in the selected list, and clearing empties it
        // again.
        adapter.setSelectAll(true);
        assertEquals(3, adapter.getSelectedList().size());
        adapter.setSelectAll(false);
        assertEquals(0, adapter.getSelectedList().size());
    }

    @Test
    public void thePanoramaPageTakesPhotosBeforeItsViewIsBuilt() throws Exception {
        photo("Camera", 0, 1);
        // The fragment is never attached, so its view does not exist when the photos arrive.
        NativePanaromaFragment page = new NativePanaromaFragment();
        PhotoAdapter adapter = new PhotoAdapter(app);
        page.setPhotoAdapter(adapter);
        page.showPhotoMode(new GalleryModel().getPhotoList(0));
        assertEquals(1, adapter.getRawData().size());
    }
}
