/*
 * Walks the camera compose wizard end to end in Robolectric against the shared backend: template
 * grid, shooting through the template, panorama list, placing the shot, and the composed VR
 * result. The static helpers at the end build each screen with the intentData bundle the previous
 * screen would pass (file, templeteId, dataProviderBean). They also create a logged-in user
 * directly in the backend, write a one-colour shot PNG and read toasts, and CameraBranchTest
 * reuses them. Pixel checks rely on native graphics mode and on the colours of the backend's
 * template and material images.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.asha.vrlib.MDVRLibrary;
import com.google.android.cameraview.CameraView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.ui.camera.bean.SelectPanoramaBean;
import com.talvavik.swproject.dynamicscenic.ui.gallery.GalleryFragment;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginTestCase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The compose wizard: template, shot through it, panorama, position, composed result. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraComposeTest extends AppTestCase {

    @Test
    public void cameraTabOpensTheTemplates() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.camera_tab_tv).performClick();
        // startedIntent fails on its timeout if the camera tab does not start the template screen.
        startedIntent(main, CameraTemplateActivity.class);
    }

    @Test
    public void templateChosenGoesToTheShotAndPagesLoadMore() throws Exception {
        CameraTemplateActivity activity = Robolectric.buildActivity(CameraTemplateActivity.class).setup().get();
        PullToRefreshGridView grid = (PullToRefreshGridView) activity.findViewById(R.id.grid_view);
        final GridView gridView = grid.getRefreshableView();
        // Waiting for more than two laid-out cells guarantees that child 2 exists for the tap
        // below.
        waitUntil(() -> gridView.getAdapter() != null && gridView.getChildCount() > 2);
        // The first page holds 10 templates, and loading more later brings the count to 12.
        assertEquals(10, gridView.getAdapter().getCount());
        // a middle cell's view, recycled for a first-column cell, keeps no left margin
        View recycled = gridView.getAdapter().getView(3, gridView.getAdapter().getView(4, null, gridView), gridView);
        assertEquals(0, ((RelativeLayout.MarginLayoutParams) recycled.findViewById(R.id.rl_content).getLayoutParams()).leftMargin);
        View third = gridView.getChildAt(2);
        third.findViewById(R.id.photo_img).performClick();
        // Child 2 is read again inside the condition because rebinding may replace the views.
        waitUntil(() -> gridView.getChildAt(2).findViewById(R.id.select_img).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.action_sub_title).performClick();
        Intent shoot = startedIntent(activity, CameraShootActivity.class);
        // The chosen template's id, image URL and board URL must all travel in intentData.
        assertEquals("3", shoot.getBundleExtra("intentData").getString("templeteId"));
        assertEquals(backend.url("files/template3.png"), shoot.getBundleExtra("intentData").getString("icon"));
        assertEquals(backend.url("files/template3_board.png"), shoot.getBundleExtra("intentData").getString("iconTrans"));

        // Jumping to the last item first puts the grid at its end, so the drag below asks for the
        // next page.
        gridView.setSelection(9);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        float x = grid.getWidth() / 2f;
        for (int i = 0; i <= 10; i++) {
            // Eleven events 20 ms apart move the finger from y=300 to y=0 in 30 px steps (300 -
            // 10*30 = 0), an upward pull at the bottom of the list.
            MotionEvent event = MotionEvent.obtain(0, i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 300 - i * 30, 0);
            grid.dispatchTouchEvent(event);
        }
        // The UP event at time 240 ends the gesture at the top, just after the last move at 200.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 240, MotionEvent.ACTION_UP, x, 0, 0));
        // 10 + 2 = 12 once the second page is appended.
        waitUntil(() -> gridView.getAdapter().getCount() == 12);
    }

    @Test
    public void shotThroughTheTemplateIsComposedIntoItsHole() throws Exception {
        CameraShootActivity activity = shootScreen();
        CameraView camera = (CameraView) activity.findViewById(R.id.camera_cv);
        // The preview sits in the hole of template 1 (oval 60,120 240x320 in 360x640), scaled to fit.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) camera.getLayoutParams();
        View template = activity.findViewById(R.id.templete_ziv);
        // Template 1 is 360x640 and is fitted by its smaller ratio: a 720x1280 view gives scale
        // 2.0, so the expected width is 480 and leftMargin is 120 + (720 - 720)/2; the centring
        // term adds half the spare width when height is the limit.
        float scale = Math.min(template.getWidth() / 360f, template.getHeight() / 640f);
        // The tolerance of 1.5 allows for rounding to whole pixels.
        assertEquals(240 * scale, params.width, 1.5);
        assertEquals(60 * scale + (template.getWidth() - 360 * scale) / 2, params.leftMargin, 1.5);

        // The seek bar scales the template and the preview together.
        View seekbar = activity.findViewById(R.id.seekbar);
        // A touch in the middle of the seek bar sets the displayed ratio to 100, and the test
        // expects the template's scaleX to be 1 + scale, for example 3.0 when scale is 2.0.
        touch(seekbar, MotionEvent.ACTION_DOWN, seekbar.getWidth() / 2f, 0);
        assertEquals("100", ((TextView) activity.findViewById(R.id.ratio_tv)).getText().toString());
        assertEquals(1 + scale, template.getScaleX(), 0.01);
        // The preview must scale exactly with the template so that it stays in the hole.
        assertEquals(template.getScaleX(), camera.getScaleX(), 0.001);

        // The front lens, then shoot: its picture fills the hole, the template stays around it.
        click(activity, R.id.lens_reverse_img);
        click(activity, R.id.shoot_img);
        File file = waitForShot(activity);
        Bitmap composed = BitmapFactory.decodeFile(file.getPath());
        // (180, 280) is the centre of the oval: 60 + 240/2 and 120 + 320/2.
        assertEquals(CameraView.LENS_COLORS[CameraView.FACING_FRONT], composed.getPixel(180, 280));
        // outside the oval hole, even inside its bounding box, the template stays
        assertEquals(0xFFE57373, composed.getPixel(5, 5));
        // (62, 122) lies inside the oval's bounding box but outside the ellipse, so the template
        // colour must remain there.
        assertEquals(0xFFE57373, composed.getPixel(62, 122));

        // Retake, then accept.
        click(activity, R.id.cancel_img);
        // Cancel discards the shot and shows the shutter again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shoot_img).getVisibility());
        click(activity, R.id.shoot_img);
        // waitForShot deletes the file first, so this waits for the retake's own write.
        waitForShot(activity);
        click(activity, R.id.ok_img);
        Intent next = startedIntent(activity, SelectPanoramaActivity.class);
        // The same path comes back because each shot overwrites bitmap.png.
        assertEquals(file, next.getBundleExtra("intentData").getSerializable("file"));
        assertEquals("1", next.getBundleExtra("intentData").getString("templeteId"));
    }

    @Test
    public void panoramaChosenGoesToThePosition() throws Exception {
        File file = shotFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPanoramaActivity.class)
                .putExtra("intentData", bundle(file, "2", null));
        SelectPanoramaActivity activity = Robolectric.buildActivity(SelectPanoramaActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_list_view)).getRefreshableView();
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 2);
        // child 0 is the pull-to-refresh header
        list.getChildAt(2).findViewById(R.id.panorama_img).performClick();
        activity.findViewById(R.id.action_sub_title).performClick();
        Intent next = startedIntent(activity, SelectPanoramaPositionActivity.class);
        SelectPanoramaBean.DataBean.DataProviderBean panorama = (SelectPanoramaBean.DataBean.DataProviderBean)
                next.getBundleExtra("intentData").getSerializable("dataProviderBean");
        // Child 2, the second row after the header, must be the panorama with id "2".
        assertEquals("2", panorama.getId());
        assertEquals(file, next.getBundleExtra("intentData").getSerializable("file"));
        assertEquals("2", next.getBundleExtra("intentData").getString("templeteId"));
    }

    @Test
    public void shotPlacedOnThePanoramaIsComposedByTheBackend() throws Exception {
        login();
        SelectPanoramaPositionActivity activity = positionScreen(shotFile());
        final View panorama = activity.findViewById(R.id.panorama_img);
        final View shot = activity.findViewById(R.id.shot_img);
        // The panorama must be laid out at about 2:1 (the -4 allows for rounding), and the shot
        // must have a size before it is dragged.
        waitUntil(() -> panorama.getHeight() > 0 && panorama.getWidth() > 2 * panorama.getHeight() - 4 && shot.getHeight() > 0);
        touch(shot, MotionEvent.ACTION_DOWN, 0, 0);
        // The shot moves by the drag offset from (0,0), so its top left ends at the panorama's
        // middle, a quarter of the way down.
        touch(shot, MotionEvent.ACTION_MOVE, panorama.getWidth() / 2f, panorama.getHeight() / 4f);
        touch(shot, MotionEvent.ACTION_UP, panorama.getWidth() / 2f, panorama.getHeight() / 4f);

        activity.findViewById(R.id.action_sub_title).performClick();
        Intent result = startedIntent(activity, NativePanaromaDemolActivity.class);
        assertNotNull(result.getBundleExtra("bundle").getString("pano_id"));
        // The result's data URI is an HTTP URL on the backend, read here straight from the server.
        BufferedImage composed = ImageIO.read(new URL(result.getData().toString()));
        assertEquals(2048, composed.getWidth());
        // The shot's top left lands at the middle, a quarter down; the sky of material 1 elsewhere.
        assertEquals(0x1565C0, composed.getRGB(1024 + 20, 256 + 20) & 0xFFFFFF);
        assertEquals(0x26A69A, composed.getRGB(20, 20) & 0xFFFFFF);
    }

    @Test
    public void resultInVrSharesOnceTiledClosesToMainAndOpensMyWorks() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SelectPanoramaPositionActivity position = positionScreen(shotFile());
        click(position, R.id.action_sub_title);
        Intent open = startedIntent(position, NativePanaromaDemolActivity.class);
        // The time by which tiling should be done is taken from the seed's tileSeconds before the
        // result screen opens.
        long tiled = System.currentTimeMillis() + backend.seed.getJSONObject("camera").getLongValue("tileSeconds") * 1000;
        NativePanaromaDemolActivity result = Robolectric.buildActivity(NativePanaromaDemolActivity.class, open).setup().get();
        waitUntil(() -> {
            // Each poll advances the looper by 100 ms so delayed loading steps run; a background
            // on the GL view marks the panorama as loaded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return result.findViewById(R.id.gl_view).getBackground() != null;
        });
        assertEquals(View.GONE, result.findViewById(R.id.busy_pb).getVisibility());
        // The double-view button switches to glasses display mode and landscape.
        click(result, R.id.double_iv);
        assertEquals(MDVRLibrary.DISPLAY_MODE_GLASS, result.getVRLibrary().getDisplayMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, result.getRequestedOrientation());

        // Once the backend has tiled it, share offers its page.
        Thread.sleep(Math.max(0, tiled - System.currentTimeMillis()));
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        click(result, R.id.share_tv);
        // A new dialog, the share choices, must replace the progress dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The shared page is the backend file named after pano_id, and the toast must end with its
        // URL.
        String page = backend.url("files/pano" + open.getBundleExtra("bundle").getString("pano_id") + ".html");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(page));

        // Close goes back to the main screen; my works are shown there.
        click(result, R.id.close_tv);
        // Close must finish both the result screen and the position screen while the main screen
        // stays.
        assertTrue(result.isFinishing() && position.isFinishing());
        assertFalse(main.isFinishing());
        // A second result screen is built from the same intent because the first one is finishing.
        NativePanaromaDemolActivity again = Robolectric.buildActivity(NativePanaromaDemolActivity.class, open).setup().get();
        LoginTestCase.Events events = new LoginTestCase.Events();
        // Registering only around the click captures just the event that click posts, so the list
        // must be exactly PHOTO_GROUP.
        EventBus.getDefault().register(events);
        click(again, R.id.open_panorama_tv);
        EventBus.getDefault().unregister(events);
        assertTrue(again.isFinishing());
        assertEquals(Collections.singletonList(GalleryFragment.PHOTO_GROUP), events.types);
        // The main screen then lists the work's title from the backend's data.
        waitUntil(() -> find(main.getWindow().getDecorView(), "春日 · 西湖") != null);
    }

    static CameraShootActivity shootScreen() throws Exception {
        // Granting CAMERA here is what separates this helper from shootScreenLoaded, which leaves
        // the permission ungranted for the refusal tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return shootScreenLoaded();
    }

    /** The shot screen of template 1, once the template is in place. */
    static CameraShootActivity shootScreenLoaded() throws Exception {
        Bundle data = new Bundle();
        data.putString("icon", backend.url("files/template1.png"));
        data.putString("iconTrans", backend.url("files/template1_board.png"));
        data.putString("templeteId", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShootActivity.class).putExtra("intentData", data);
        final CameraShootActivity activity = Robolectric.buildActivity(CameraShootActivity.class, intent).setup().get();
        // A visible placeholder together with a sized preview means the template image has loaded
        // and the hole has been measured.
        waitUntil(() -> activity.findViewById(R.id.place_holder_rl).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.camera_cv).getLayoutParams().width > 0);
        return activity;
    }

    /** Waits for the composed shot to be shown and written; returns its file. */
    static File waitForShot(final CameraShootActivity activity) throws Exception {
        // The shot screen writes the composed picture to this fixed path.
        final File file = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "bitmap.png");
        // Deleting first means a non-zero length proves a new write.
        file.delete();
        waitUntil(() -> activity.findViewById(R.id.ok_img).getVisibility() == View.VISIBLE && file.length() > 0);
        // The pause gives the write time to complete after its first bytes appear.
        Thread.sleep(200);
        return file;
    }

    static SelectPanoramaPositionActivity positionScreen(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPanoramaPositionActivity.class)
                .putExtra("intentData", bundle(file, "1", panorama("1")));
        return Robolectric.buildActivity(SelectPanoramaPositionActivity.class, intent).setup().get();
    }

    static Bundle bundle(File file, String templeteId, SelectPanoramaBean.DataBean.DataProviderBean panorama) {
        Bundle data = new Bundle();
        data.putSerializable("file", file);
        data.putString("templeteId", templeteId);
        data.putSerializable("dataProviderBean", panorama);
        return data;
    }

    static SelectPanoramaBean.DataBean.DataProviderBean panorama(String id) {
        SelectPanoramaBean.DataBean.DataProviderBean panorama = new SelectPanoramaBean.DataBean.DataProviderBean();
        panorama.setId(id);
        // The thumbnail is the backend's material image with the same id.
        panorama.setRemote_file_thumb_2k_1k(backend.url("files/material" + id + ".png"));
        return panorama;
    }

    /** A shot as the shot screen writes it: a PNG, here one colour. */
    static File shotFile() throws Exception {
        // A 120x160 image filled with 0xFF1565C0, the colour the composed panorama is checked for.
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1565C0);
        // The fixed name in the cache directory means each call overwrites the previous shot.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** A new user, logged in. */
    static void login() {
        // A random id gives each test a fresh user; the backend issues the token, and it is saved
        // where App reads it.
        String uid = UUID.randomUUID().toString();
        JSONObject user = new JSONObject();
        user.put("id", uid);
        backend.users.put(uid, user);
        App.getInstance().sharedPreferencesFactory.saveToken(backend.issueToken(uid));
    }

    /** A tap; the main looper idles after it, as between a user's taps. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the tap posted before the next assertion, as happens between a
        // user's taps.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Both time arguments and metaState are 0; the event is recycled after dispatch because
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        // When the toast has no plain text, the text is read from the text view in its custom
        // layout.
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
        }
        return text;
    }
}
