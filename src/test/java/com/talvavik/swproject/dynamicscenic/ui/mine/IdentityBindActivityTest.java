/*
 * Fills IdentityBindActivity for a newly logged-in user: two photos, a name and an ID number. It
 * then checks the identity record the backend received and the bytes stored for each photo. Setup
 * registers MediaStoreProvider under "media" and reports a connected Wi-Fi network before the
 * screen opens. pick makes the photo the only row in the media store, answers the popup's album
 * choice, and delivers the result as the gallery would. A separate test takes the half-body photo
 * with the camera and recreates the screen before the result arrives.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.gallery.MediaStoreProvider;
import com.talvavik.swproject.dynamicscenic.ui.gallery.ShadowInetAddresses;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.IdentityBindActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.wallet.MyWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 实名认证: name, ID number and two photos from the album, uploaded to storage, then verification. */
@Config(shadows = ShadowInetAddresses.class)
public class IdentityBindActivityTest extends MineTestCase {

    private JSONObject user;
    private IdentityBindActivity screen;
    private View root;

    @Before
    public void openForNewUser() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The backend's user object; the tests poll its "identity" field, which appears once the
        // verification request reaches the server.
        user = logIn();
        screen = open(IdentityBindActivity.class, MyWalletActivityTest.summary());
        root = screen.getWindow().getDecorView();
    }

    private static File image(File file, int rgb) throws Exception {
        file.getParentFile().mkdirs();
        // A 4x3 JPEG with only its top-left pixel set, so different rgb values give files with
        // different bytes. The parent directories are created first, because ImageIO.write needs
        // them to exist.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A photo picked from the album for one of the two images: the one photo in the media store. */
    private File pick(int imageView, int rgb) throws Exception {
        // The nanoTime name keeps each picked file distinct from earlier ones.
        File file = image(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + System.nanoTime() + ".jpg"), rgb);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        // Clearing the table leaves only this photo in the media store. registerInputStream lets
        // the resolver open the new uri onto the file's bytes.
        screen.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
        Uri uri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        click(root, imageView);
        // Tapping the image opens a popup; its album entry must start an ACTION_PICK, which is
        // then answered with RESULT_OK and the photo's uri.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album_tv).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return file;
    }

    private void fill(String name, String idNumber) {
        ((EditText) root.findViewById(R.id.name_tv)).setText(name);
        ((EditText) root.findViewById(R.id.identity_tv)).setText(idNumber);
    }

    private static byte[] stored(String key) throws Exception {
        // Reads the object stored under key, through the backend's URL for that key.
        try (InputStream in = new URL(backend.url(key)).openStream()) {
            return Backend.readAll(in);
        }
    }

    @Test
    public void verifiesWithBothPhotosAndTheWalletShowsTheReview() throws Exception {
        // The upload from add_identity_img ends up as shouchiIdCard and the one from
        // add_half_body_img as topIdCard, both under keys starting with "we/idcard/".
        File identity = pick(R.id.add_identity_img, 0x3366CC);
        File body = pick(R.id.add_half_body_img, 0xCC6633);
        fill("张三", "11010519491231002X");
        click(root, R.id.submit_tv);
        waitUntil(screen::isFinishing);

        // The screen finishes first; the record reaches the backend asynchronously, so it is
        // polled.
        waitUntil(() -> user.getJSONObject("identity") != null);
        JSONObject sent = user.getJSONObject("identity");
        assertEquals("张三", sent.getString("realName"));
        assertEquals("11010519491231002X", sent.getString("idCard"));
        assertTrue(sent.getString("shouchiIdCard"), sent.getString("shouchiIdCard").startsWith("we/idcard/"));
        assertArrayEquals(Files.readAllBytes(identity.toPath()), stored(sent.getString("shouchiIdCard")));
        assertArrayEquals(Files.readAllBytes(body.toPath()), stored(sent.getString("topIdCard")));
        waitUntil(() -> "资料已提交，请等待审核".equals(toast()));

        // The wallet now shows the review state, and tapping the identity row starts no activity
        // while the review is pending.
        MyWalletActivity wallet = open(MyWalletActivity.class, MyWalletActivityTest.summary());
        assertTrue(screenText(wallet.getWindow().getDecorView()).contains("实名认证 | 审核中"));
        click(wallet.getWindow().getDecorView(), R.id.identity_bind_rl);
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    /** The screen is recreated while the camera is open; the photo it took still goes in as the half-body one. */
    @Test
    public void aCameraPhotoOutlivesTheScreenBeingRecreated() throws Exception {
        // Recreation needs the controller, so a second instance is built from the same intent. The
        // test writes the JPEG itself at the EXTRA_OUTPUT path, recreates the screen, and delivers
        // RESULT_OK with no data. Only the output path the screen kept across recreation can lead
        // it to the photo.
        ActivityController<IdentityBindActivity> controller = Robolectric.buildActivity(IdentityBindActivity.class, screen.getIntent()).setup();
        screen = controller.get();
        click(screen.getWindow().getDecorView(), R.id.add_half_body_img);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera_tv).performClick();
        Intent shot = shadowOf(screen).getNextStartedActivity();
        File body = image(new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xCC6633);
        screen = controller.recreate().get();
        // root must point at the recreated screen, because pick and click below look up views
        // through it.
        root = screen.getWindow().getDecorView();
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);

        pick(R.id.add_identity_img, 0x3366CC);
        fill("张三", "11010519491231002X");
        click(root, R.id.submit_tv);
        waitUntil(() -> user.getJSONObject("identity") != null);
        assertArrayEquals(Files.readAllBytes(body.toPath()), stored(user.getJSONObject("identity").getString("topIdCard")));
    }

    @Test
    public void refusesABadIdNumberAndReportsAFailedUpload() throws Exception {
        File identity = pick(R.id.add_identity_img, 0x3366CC);
        pick(R.id.add_half_body_img, 0xCC6633);
        // Too short; 18 characters whose date part has month 13; and 19 characters. Each bad
        // number is the assertion message, so a failure names the value.
        for (String bad : new String[]{"12345", "110105194913310021", "1101051949123100211"}) {
            fill("张三", bad);
            click(root, R.id.submit_tv);
            assertEquals(bad, "请输入正确的身份证号", toast());
        }

        // Deleting the picked file makes its upload fail. The 15-digit number passes the format
        // check, so the toast comes from the upload. No record reaches the server and the screen
        // stays open.
        assertTrue(identity.delete());
        fill("张三", "110105491231002");
        click(root, R.id.submit_tv);
        waitUntil(() -> "上传身份证失败".equals(toast()));
        assertNull(user.getJSONObject("identity"));
        assertFalse(screen.isFinishing());
    }
}
