/*
 * Drives the gallery tab's folder page, a folder's own photo screen, the single-photo preview and
 * the 360° viewer of local photos. Each test first creates photo files through photo() and then
 * opens MainActivity. Robolectric only records the activities the app starts, so every next screen
 * is built by hand from startedIntent. Deleting goes through the confirm dialog's yes button, and
 * the file checks show which photo was removed. Uploading and sharing use the backend's materials
 * for uid.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.asha.vrlib.MDVRLibrary;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.FolderPhotoAdapter;
import com.talvavik.swproject.dynamicscenic.view.GFViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Folders and a folder's photos, the preview, and the 360° view of a local photo.
 */
public class FolderAndPreviewTest extends GalleryTestCase {

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if there is none under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void foldersOpenAFolderToSelectAndDelete() throws Exception {
        // Three files in two folders, so the folder page below shows a total row plus one row per
        // folder.
        File first = photo("Camera", 0, 1);
        File second = photo("Camera", 0, 2);
        photo("Screenshots", 1, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.gallery_tab_tv));
        Fragment photos = main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.NATIVE_PHOTO);

        // the folder button switches the gallery tab to the folder page, and back
        click(photos.getView().findViewById(R.id.action_left_img));
        Fragment folders = main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.NATIVE_FOLDER);
        ListView rows = ((PullToRefreshListView) folders.getView().findViewById(R.id.list_rv)).getRefreshableView();
        // The rows load asynchronously; the first row is the total across all folders.
        waitUntil(() -> screenText(rows).contains("所有图片 | 3 | Camera | 2 | Screenshots | 1"));
        assertTrue(photos.isHidden());
        click(folders.getView().findViewById(R.id.action_left_img));
        assertTrue(folders.isHidden());
        assertFalse(photos.isHidden());
        click(photos.getView().findViewById(R.id.action_left_img));
        assertTrue(photos.isHidden());
        // Switching to the folder page a second time reuses the same fragment, found by the same
        // tag, instead of adding a new one.
        assertTrue(folders == main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.NATIVE_FOLDER));

        // a folder's photos: select one and delete it
        click(rows.getChildAt(rows.getHeaderViewsCount() + 1));
        NativePhotoActivity folder = Robolectric.buildActivity(NativePhotoActivity.class,
                startedIntent(main, NativePhotoActivity.class)).setup().get();
        XRecyclerView list = (XRecyclerView) folder.findViewById(R.id.list_rv);
        waitUntil(() -> photoCells(list).size() == 2);
        assertEquals("Camera", text(folder.getWindow().getDecorView(), R.id.action_title));
        // The subtitle switches the folder screen into edit mode; only then does a tap select a
        // cell.
        click(folder.findViewById(R.id.action_sub_title));
        assertEquals(View.VISIBLE, folder.findViewById(R.id.edit_rl).getVisibility());
        click(photoCells(list).get(1));
        // The title shows the selection count while photos are selected, and goes back to the
        // folder name after the delete below.
        assertEquals("已选择1张照片", text(folder.getWindow().getDecorView(), R.id.action_title));
        click(folder.findViewById(R.id.del_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        waitUntil(() -> photoCells(list).size() == 1);
        assertTrue(first.exists());
        // Cell 1 held the second file, so only that file is removed from disk.
        assertFalse(second.exists());
        assertEquals("Camera", text(folder.getWindow().getDecorView(), R.id.action_title));

        // more photos for the folder page take no day titles either
        FolderPhotoAdapter adapter = (FolderPhotoAdapter) list.getAdapter();
        // Appends the third photo of page 0; the adapter's data then holds two entries, both
        // photos, with no day title rows among them.
        adapter.addData(new ArrayList<>(new GalleryModel().getPhotoList(0).subList(2, 3)));
        waitUntil(() -> photoCells(list).size() == 2);
        assertEquals(2, adapter.getmData().size());
    }

    @Test
    public void previewUploadsAndOpensThe360View() throws Exception {
        File newest = photo("Camera", 0, 1);
        File older = photo("Camera", 0, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.gallery_tab_tv));
        XRecyclerView list = (XRecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag(GalleryFragment.NATIVE_PHOTO).getView().findViewById(R.id.list_rv);
        waitUntil(() -> photoCells(list).size() == 2);
        click(photoCells(list).get(1));

        NativePhotoPriviewActivity preview = Robolectric.buildActivity(NativePhotoPriviewActivity.class,
                startedIntent(main, NativePhotoPriviewActivity.class)).setup().get();
        // Robolectric gives the window no focus on its own, so the test calls this by hand before
        // reading the pop-up below.
        preview.onWindowFocusChanged(true);
        View screen = preview.getWindow().getDecorView();
        GFViewPager pager = (GFViewPager) preview.findViewById(R.id.vp_pager);
        // The pager opens on the tapped cell, index 1, not on the first photo.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2024-05-10 11:58:00", text(screen, R.id.action_title));

        // upload from the pop-up; it then says the photo is up, and swiping follows each photo
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("上传", text(pop, R.id.upload_tv));
        click(pop.findViewById(R.id.upload_tv));
        waitUntil(() -> "上传成功".equals(toast()));
        View newPop = shadowOf(app).getLatestPopupWindow().getContentView();
        // After the upload a new pop-up replaces the old one, so later steps must use newPop, not
        // pop.
        assertNotSame(pop, newPop);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("已上传", text(newPop, R.id.upload_tv));
        pager.setCurrentItem(0);
        assertEquals("2024-05-10 11:59:00", text(screen, R.id.action_title));
        // The photo at index 0 was never uploaded, so the label follows the current page back to
        // the upload text.
        assertEquals("上传", text(newPop, R.id.upload_tv));
        pager.setCurrentItem(1);

        // the 360° view: share only for a photo in the cloud, previous / next, VR mode
        click(newPop.findViewById(R.id.panaroma_preview_tv));
        Intent open = startedIntent(preview, NativePanaromaDetailActivity.class);
        assertEquals("file://" + older.getPath(), open.getData().toString());
        NativePanaromaDetailActivity detail = Robolectric.buildActivity(NativePanaromaDetailActivity.class, open).setup().get();
        View viewer = detail.getWindow().getDecorView();
        // The viewer's title is the photo's media store id.
        assertEquals(String.valueOf(mediaIds.get(older)), text(viewer, R.id.action_title));
        // The share action is visible because this photo was just uploaded.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.action_sub_title).getVisibility());
        // the picture loader hands on its results in timed batches
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return detail.findViewById(R.id.gl_view).getBackground() != null;
        });
        click(detail.findViewById(R.id.action_sub_title));
        // the share panel (the Discovery tab's loading dialog may have come before it)
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "分享到".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // Item 0 is the first share target; the toast is expected to join the media id and the
        // view_path of the material the upload created.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        JSONObject material = backend.materials.of(uid).get(0);
        assertEquals("将分享到微信好友：" + mediaIds.get(older) + " " + material.getString("view_path"),
                ShadowToast.getTextOfLatestToast());
        // The viewer sits on the last photo, so next only shows a toast.
        click(detail.findViewById(R.id.next_page_iv));
        assertEquals("没有下一张了！", toast());
        click(detail.findViewById(R.id.pre_page_iv));
        assertEquals(String.valueOf(mediaIds.get(newest)), text(viewer, R.id.action_title));
        // The newest photo is not in the cloud, so its share action is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.action_sub_title).getVisibility());
        click(detail.findViewById(R.id.pre_page_iv));
        assertEquals("没有上一张了！", toast());
        // The first press turns on glass display with motion and touch control in landscape; the
        // second press at 370 turns it back to normal in portrait.
        click(detail.findViewById(R.id.double_iv));
        assertEquals(MDVRLibrary.DISPLAY_MODE_GLASS, detail.getVRLibrary().getDisplayMode());
        assertEquals(MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH, detail.getVRLibrary().getInteractiveMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        click(detail.findViewById(R.id.double_iv));
        assertEquals(MDVRLibrary.DISPLAY_MODE_NORMAL, detail.getVRLibrary().getDisplayMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());

        // delete from the preview: the last photo closes it
        click(newPop.findViewById(R.id.del_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        assertFalse(older.exists());
        assertTrue(newest.exists());
        assertTrue(preview.isFinishing());
        // The pager keeps one page, newest, while the preview finishes.
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** Opens the gallery's photo at cell in the preview, its pop-up shown. */
    private NativePhotoPriviewActivity preview(int cell, int photos) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.gallery_tab_tv));
        XRecyclerView list = (XRecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag(GalleryFragment.NATIVE_PHOTO).getView().findViewById(R.id.list_rv);
        waitUntil(() -> photoCells(list).size() == photos);
        click(photoCells(list).get(cell));
        NativePhotoPriviewActivity preview = Robolectric.buildActivity(NativePhotoPriviewActivity.class,
                startedIntent(main, NativePhotoPriviewActivity.class)).setup().get();
        // The pop-up that callers read comes after this call.
        preview.onWindowFocusChanged(true);
        return preview;
    }

    @Test
    public void deletingInThePreviewShowsTheNextPhoto() throws Exception {
        File first = photo("Camera", 0, 1);
        photo("Camera", 0, 2);
        photo("Camera", 0, 3);
        NativePhotoPriviewActivity preview = preview(0, 3);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.del_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        assertFalse(first.exists());
        // The pager stays at index 0, which now holds what was the second photo, as its title
        // shows.
        assertEquals(0, ((GFViewPager) preview.findViewById(R.id.vp_pager)).getCurrentItem());
        assertEquals("2024-05-10 11:58:00", text(preview.getWindow().getDecorView(), R.id.action_title));
    }

    @Test
    public void aPhotoThe360ViewCannotReadEndsItsBusyIndicator() throws Exception {
        File newest = photo("Camera", 0, 1);
        photo("Camera", 0, 2);
        NativePhotoPriviewActivity preview = preview(1, 2);
        // Cell 1 is the second photo, so the viewer opens on it and pre_page_iv moves it to
        // newest.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.panaroma_preview_tv));
        NativePanaromaDetailActivity detail = Robolectric.buildActivity(NativePanaromaDetailActivity.class,
                startedIntent(preview, NativePanaromaDetailActivity.class)).setup().get();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return detail.findViewById(R.id.gl_view).getBackground() != null;
        });
        // Deleting the file behind the app's back makes the viewer's next load fail.
        assertTrue(newest.delete());
        click(detail.findViewById(R.id.pre_page_iv));
        View busy = detail.findViewById(R.id.busy_pb);
        // The busy indicator is on while the picture loads, and the failure must turn it off
        // again.
        assertEquals(View.VISIBLE, busy.getVisibility());
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return busy.getVisibility() == View.GONE;
        });
        assertEquals("图片加载失败", toast());
    }
}
