package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.dao.NativePhoto;
import com.talvavik.swproject.dynamicscenic.dao.NativePhotoDao;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery tab's first page: the device's photos by day, cloud badges, selection and delete.
 */
public class GalleryFragmentTest extends GalleryTestCase {

    private MainActivity main;
    private XRecyclerView list;

    private void openGallery(int photos) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery_tab_tv).performClick();
        waitUntil(() -> main.findViewById(R.id.list_rv) != null);
        list = (XRecyclerView) main.findViewById(R.id.list_rv);
        waitUntil(() -> photoCells(list).size() >= photos);
    }

    /** The gallery page's title. */
    private String title() {
        return ((TextView) ((View) list.getParent()).findViewById(R.id.action_title)).getText().toString();
    }

    private static boolean badge(View cell) {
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
        dao.insert(new NativePhoto(mediaIds.get(second), second.getPath(), "999999", new Date()));

        openGallery(3);
        waitUntil(() -> badge(photoCells(list).get(2)));
        String screen = screenText(list);
        assertTrue(screen, screen.startsWith("2024年05月10日 | 2024年05月08日"));
        assertFalse(badge(photoCells(list).get(0)));
        assertFalse(badge(photoCells(list).get(1)));
        assertNull(dao.load(mediaIds.get(second)));

        // a long press selects a photo; delete asks, removes the file and rescans
        photoCells(list).get(0).performLongClick();
        waitUntil(() -> "已选择1张照片".equals(title()));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.del_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        waitUntil(() -> photoCells(list).size() == 2);
        assertFalse(newest.exists());
        assertTrue(second.exists());
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("本地动景", title());
    }

    /** Scrolls to the end of the list and lets the scroll come to rest. */
    private void scrollToEnd() {
        list.smoothScrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void loadMoreShowsTheNextPageUntilTheLast() throws Exception {
        for (int i = 0; i < 501; i++) {
            photo("Camera", i / 100, i % 100);
        }
        openGallery(0);
        PhotoAdapter adapter = (PhotoAdapter) list.getAdapter();
        waitUntil(() -> adapter.getRawData().size() == 500);
        scrollToEnd();
        waitUntil(() -> adapter.getRawData().size() == 501);
        scrollToEnd();
        scrollToEnd();
        waitUntil(() -> !list.canScrollVertically(1));
        assertEquals(501, adapter.getRawData().size());
    }
}
