/*
 * Covers the camera wizard's refusal and failure paths, reusing CameraComposeTest's screen
 * builders and its login, click and toast helpers. Each test drives one screen in Robolectric
 * against the shared backend. It then checks that nothing further opens, that a toast or error
 * view appears, or that the same dialog stays. Login state lives in App's shared preferences, so
 * tests that depend on it set or clear the token first.
 */
package com.talvavik.swproject.dynamicscenic.ui.camera;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.talvavik.swproject.dynamicscenic.ui.camera.CameraComposeTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The wizard's branches: no template chosen, no shot, camera refused, composing not finished. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraBranchTest extends AppTestCase {

    @Test
    public void nextWithoutAChoiceWaitsForTheListThenTakesTheFirst() throws Exception {
        // The activity is only created, and the first click comes before the template list has
        // loaded, so no shot screen may open yet.
        CameraTemplateActivity activity = Robolectric.buildActivity(CameraTemplateActivity.class).create().get();
        activity.findViewById(R.id.action_sub_title).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The inner GridView's adapter is set once the list arrives, and that is the signal the
        // test waits for.
        final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.grid_view)).getRefreshableView();
        waitUntil(() -> grid.getAdapter() != null);
        activity.findViewById(R.id.action_sub_title).performClick();
        Intent shoot = startedIntent(activity, CameraShootActivity.class);
        // With no template chosen, the test expects the first one, id "1".
        assertEquals("1", shoot.getBundleExtra("intentData").getString("templeteId"));
    }

    @Test
    public void noShotNoCompose() throws Exception {
        CameraShootActivity shoot = CameraComposeTest.shootScreen();
        // The OK button stays hidden until a shot exists.
        assertEquals(View.INVISIBLE, shoot.findViewById(R.id.ok_img).getVisibility());

        // Logged out, then without a shot: the backend refuses, nothing opens.
        App.getInstance().sharedPreferencesFactory.saveToken("");
        SelectPanoramaPositionActivity position = CameraComposeTest.positionScreen(CameraComposeTest.shotFile());
        click(position, R.id.action_sub_title);
        // The toast follows a backend answer, so it is polled; lastToast also reads toasts that
        // use the custom layout.
        waitUntil(() -> "请先登录".equals(CameraComposeTest.lastToast()));
        CameraComposeTest.login();
        // Once logged in, a null file means no shot, which is caught with its own toast, and no
        // screen opens.
        position = CameraComposeTest.positionScreen(null);
        click(position, R.id.action_sub_title);
        waitUntil(() -> "请先拍摄照片".equals(CameraComposeTest.lastToast()));
        assertNull(shadowOf(position).getNextStartedActivity());
    }

    @Test
    public void cameraRefusedTakesNoShot() throws Exception {
        CameraShootActivity activity = CameraComposeTest.shootScreenLoaded();
        // shootScreenLoaded grants nothing, so the screen asks for CAMERA alone when it loads.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request code 1 must match the one the activity sent; a denial toasts the no-camera
        // message.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有相机权限，无法拍摄", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.shoot_img);
        // Without the permission the shutter produces no shot, so OK stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ok_img).getVisibility());

        // Refused before: the reason is shown first; cancel says why there is no camera, OK asks again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Each pass builds a fresh screen, the cancel button first and then OK, so the two
        // outcomes do not share state.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            CameraShootActivity again = CameraComposeTest.shootScreenLoaded();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((AlertDialog) dialog).getButton(button).performClick();
            // Idling runs the work the button posted, including the toast and any permission
            // request.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                assertEquals("没有相机权限，无法拍摄", ShadowToast.getTextOfLatestToast());
                // Cancel only toasts and requests nothing on this new screen.
                assertNull(shadowOf(again).getLastRequestedPermission());
            } else {
                // OK asks for the permission again with the same request code 1.
                assertEquals(1, shadowOf(again).getLastRequestedPermission().requestCode);
            }
        }
    }

    @Test
    public void shareBeforeTheTilingEndsAsksToWait() throws Exception {
        CameraComposeTest.login();
        SelectPanoramaPositionActivity position = CameraComposeTest.positionScreen(CameraComposeTest.shotFile());
        click(position, R.id.action_sub_title);
        Intent open = startedIntent(position, NativePanaromaDemolActivity.class);
        NativePanaromaDemolActivity result = Robolectric.buildActivity(NativePanaromaDemolActivity.class, open).setup().get();
        // The progress dialog shown on setup is kept so its identity can be compared after the
        // share tap.
        Dialog progress = ShadowAlertDialog.getLatestAlertDialog();
        click(result, R.id.share_tv);
        waitUntil(() -> "后台切图预计30秒,请稍后...".equals(CameraComposeTest.lastToast()));
        // No share dialog replaced it: before tiling ends, share only toasts the request to wait.
        assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aTemplateThatCannotBeLoadedShowsTheErrorPage() throws Exception {
        Bundle data = new Bundle();
        // These file names point at images the test expects the backend not to have, so loading
        // the template fails.
        data.putString("icon", backend.url("files/missing.png"));
        data.putString("iconTrans", backend.url("files/missing_board.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShootActivity.class).putExtra("intentData", data);
        final CameraShootActivity activity = Robolectric.buildActivity(CameraShootActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        // The error view replaces the spinner, so the progress bar must be gone and not left
        // spinning.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aPanoramaThatCannotBeReadEndsTheBusyIndicator() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NativePanaromaDemolActivity.class)
                .setData(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg")));
        NativePanaromaDemolActivity demo = Robolectric.buildActivity(NativePanaromaDemolActivity.class, open).setup().get();
        waitUntil(() -> {
            // idleFor advances the looper clock by 100 ms on each poll, so delayed main-thread
            // tasks also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return demo.findViewById(R.id.busy_pb).getVisibility() == View.GONE;
        });
        assertEquals("图片加载失败", CameraComposeTest.lastToast());
    }
}
