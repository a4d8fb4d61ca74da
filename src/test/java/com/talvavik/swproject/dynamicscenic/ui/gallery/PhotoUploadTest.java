/*
 * Drives uploads of local photos from the gallery tab against the backend. It checks the material
 * stored on the server, the local record that ties a media store id to a material id, and the
 * cloud badge on uploaded cells. Photos are made with GalleryTestCase.photo, and on one day a
 * smaller minute is newer, so the tests expect cells 0, 1, 2 to hold minutes 1, 2, 3. Cases cover
 * the mobile data prompt, refusals, a failure inside a queue and a failed credentials request.
 * They also cover uploads that end after the starting screen is destroyed, or while another folder
 * page opens.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.dao.NativePhoto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading local photos: credentials, the storage server, the material, the local record.
 */
public class PhotoUploadTest extends GalleryTestCase {

    /**
     * Set by openGallery to the gallery page's photo list, which the other helpers read.
     */
    private XRecyclerView list;

    private void openGallery(int photos) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery_tab_tv).performClick();
        waitUntil(() -> main.findViewById(R.id.list_rv) != null);
        list = (XRecyclerView) main.findViewById(R.id.list_rv);
        // Waits until exactly the expected number of photo cells is shown.
        waitUntil(() -> photoCells(list).size() == photos);
    }

    /** Long-presses the photo and taps upload in the bottom bar. */
    private void upload(int cell) {
        // A long press selects the photo and opens the bottom bar popup, which is then the latest
        // popup.
        photoCells(list).get(cell).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.upload_tv).performClick();
    }

    private static boolean badge(View cell) {
        // The cloud icon sits beside the photo in the cell's parent; when visible, it marks an
        // uploaded photo.
        return ((View) cell.getParent()).findViewById(R.id.cloud_iv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void uploadAsksOnMobileDataThenStoresTheMaterial() throws Exception {
        File file = photo("Camera", 0, 0);
        // On mobile data the upload asks before sending.
        network(ConnectivityManager.TYPE_MOBILE);
        openGallery(1);

        // a folder opened and closed first
        MainActivity main = (MainActivity) list.getContext();
        // The left action opens the native folder page; row headers+1 is the first folder after
        // the all-photos row.
        click(((View) list.getParent()).findViewById(R.id.action_left_img));
        View folders = main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.NATIVE_FOLDER).getView();
        ListView rows = ((PullToRefreshListView) folders.findViewById(R.id.list_rv)).getRefreshableView();
        waitUntil(() -> rows.getChildCount() > rows.getHeaderViewsCount() + 1);
        click(rows.getChildAt(rows.getHeaderViewsCount() + 1));
        // The folder screen is created and destroyed before the upload, so the upload's result
        // must still reach the gallery list.
        Robolectric.buildActivity(NativePhotoActivity.class, startedIntent(main, NativePhotoActivity.class)).setup().destroy();
        click(folders.findViewById(R.id.action_left_img));

        upload(0);
        assertEquals("是否使用移动网络上传数据？", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message_tv)).getText().toString());
        // Confirming with yes sends the upload.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        waitUntil(() -> "上传成功".equals(toast()));
        waitUntil(() -> badge(photoCells(list).get(0)));

        List<JSONObject> materials = backend.materials.of(uid);
        assertEquals(1, materials.size());
        JSONObject material = materials.get(0);
        // A plain upload goes to the default album, whose id is "0".
        assertEquals("0", material.getString("aid"));
        // The local record is keyed by the media store id of the file.
        NativePhoto record = App.getInstance().getDaoSession().getNativePhotoDao().load(mediaIds.get(file));
        assertEquals(material.getString("id"), record.getNetId());
        try (InputStream stored = new URL(material.getString("remote_path")).openStream()) {
            // The bytes served at remote_path equal the file's bytes, so the storage server got
            // the photo unchanged.
            assertArrayEquals(Files.readAllBytes(file.toPath()), Backend.readAll(stored));
        }
    }

    @Test
    public void refusedUploadsAndAFailureInTheQueue() throws Exception {
        File next = photo("Camera", 0, 1);
        File gone = photo("Camera", 0, 2);
        File up = photo("Camera", 0, 3);
        // A server material for up, plus the local record inserted next, marks up as already
        // uploaded.
        JSONObject material = backend.materials.add(backend, uid, "up", "http://localhost/x.jpg");
        App.getInstance().getDaoSession().getNativePhotoDao().insert(
                new NativePhoto(mediaIds.get(up), up.getPath(), material.getString("id"), new java.util.Date()));
        openGallery(3);
        View page = (View) list.getParent();
        // Cell 2 holds up (minute 3, the oldest), so its badge shows.
        waitUntil(() -> badge(photoCells(list).get(2)));

        // nothing selected
        click(page.findViewById(R.id.action_sub_title));
        // In edit mode with nothing selected, upload is refused.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.upload_tv).performClick();
        assertEquals("请选择上传的照片", toast());
        // Leaves edit mode.
        click(page.findViewById(R.id.action_left_tv));

        // a photo already up
        upload(2);
        assertEquals("已上传图片不可重复上传", toast());

        // the first of two fails (its file is gone); the second still goes up
        assertTrue(gone.delete());
        // Long pressing cell 1 (gone) selects it; a plain tap on cell 0 (next) adds it to the
        // selection.
        photoCells(list).get(1).performLongClick();
        photoCells(list).get(0).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.upload_tv).performClick();
        waitUntil(() -> "上传成功".equals(toast()));
        // Two materials: up's and next's, none for gone.
        assertEquals(2, backend.materials.of(uid).size());
        // The failed photo gets no local record.
        assertEquals(null, App.getInstance().getDaoSession().getNativePhotoDao().load(mediaIds.get(gone)));
        // next's record points at the material the backend lists first.
        assertEquals(backend.materials.of(uid).get(0).getString("id"),
                App.getInstance().getDaoSession().getNativePhotoDao().load(mediaIds.get(next)).getNetId());

        // logged out
        App.getInstance().sharedPreferencesFactory.saveToken("");
        // With an empty token, the upload is refused with the login toast.
        upload(0);
        assertEquals("请登录", toast());
    }

    /** The folder page's rows (all photos first), from the gallery page. */
    private ListView folderRows(int folders) throws Exception {
        click(((View) list.getParent()).findViewById(R.id.action_left_img));
        View page = ((MainActivity) list.getContext()).getSupportFragmentManager()
                .findFragmentByTag(GalleryFragment.NATIVE_FOLDER).getView();
        ListView rows = ((PullToRefreshListView) page.findViewById(R.id.list_rv)).getRefreshableView();
        // Waits until the all-photos row and each folder row are attached after the headers.
        waitUntil(() -> rows.getChildCount() > rows.getHeaderViewsCount() + folders);
        return rows;
    }

    @Test
    public void aFailedCredentialsRequestLeavesNoUploadHanging() throws Exception {
        photo("Camera", 0, 0);
        openGallery(1);
        // Keeps the good token to restore after the failed attempt.
        String token = App.getInstance().sharedPreferencesFactory.getToken();
        // A token the backend doesn't know makes the credentials request fail.
        App.getInstance().sharedPreferencesFactory.saveToken("expired");
        upload(0);
        waitUntil(() -> "上传失败".equals(toast()));
        App.getInstance().sharedPreferencesFactory.saveToken(token);
        // A second upload of the same photo goes through, so the failed one left nothing marked as
        // in progress.
        upload(0);
        waitUntil(() -> "上传成功".equals(toast()));
        // Only the second attempt stored a material.
        assertEquals(1, backend.materials.of(uid).size());
    }

    @Test
    public void uploadFromAPreviewWhoseFolderPageWasReclaimed() throws Exception {
        photo("Camera", 0, 0);
        openGallery(1);
        ListView rows = folderRows(1);
        // Row headers+1 is the Camera folder, the only one.
        click(rows.getChildAt(rows.getHeaderViewsCount() + 1));
        ActivityController<NativePhotoActivity> folder = Robolectric.buildActivity(NativePhotoActivity.class,
                startedIntent((MainActivity) list.getContext(), NativePhotoActivity.class)).setup();
        XRecyclerView cells = (XRecyclerView) folder.get().findViewById(R.id.list_rv);
        waitUntil(() -> photoCells(cells).size() == 1);
        click(photoCells(cells).get(0));
        Intent open = startedIntent(folder.get(), NativePhotoPriviewActivity.class);
        // Focus is given by hand so the preview shows its bars and popup.
        Robolectric.buildActivity(NativePhotoPriviewActivity.class, open).setup().get().onWindowFocusChanged(true);
        // The folder screen is torn down before the upload, as when the system reclaims it.
        folder.pause().stop().destroy();
        // The latest popup is the preview's action bar.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.upload_tv));
        waitUntil(() -> "上传成功".equals(toast()));
        assertEquals(1, backend.materials.of(uid).size());
    }

    @Test
    public void anUploadEndingWhileAnotherFolderIsOpen() throws Exception {
        photo("Camera", 0, 0);
        photo("Screenshots", 1, 0);
        openGallery(2);
        MainActivity main = (MainActivity) list.getContext();
        ListView rows = folderRows(2);
        // Row headers+2 is the second folder, Screenshots.
        click(rows.getChildAt(rows.getHeaderViewsCount() + 2));
        // The intent is kept and the screen is built later, while the upload runs.
        Intent screenshots = startedIntent(main, NativePhotoActivity.class);
        click(main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.NATIVE_FOLDER)
                .getView().findViewById(R.id.action_left_img));
        // the Camera photo goes up while the Screenshots folder is opened
        upload(0);
        // The Screenshots folder opens while the Camera upload is in flight; the upload must still
        // end with success and one material.
        Robolectric.buildActivity(NativePhotoActivity.class, screenshots).setup();
        waitUntil(() -> "上传成功".equals(toast()));
        assertEquals(1, backend.materials.of(uid).size());
    }
}
