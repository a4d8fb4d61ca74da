/*
 * Tests MyInfoActivity, the profile, and the editors it opens for a result. Its rows are checked
 * against a backend user whose coded fields (sex, job, blood type, birthday in epoch seconds) show
 * as text. A new avatar goes through a popup, a pick or camera intent, a crop intent and an
 * upload; the upload's bytes are compared with the file the backend stores. edit() builds each
 * editor from the intent the profile started, runs the given steps, saves, and hands the editor's
 * result code and intent back to the profile.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.ui.gallery.MediaStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile (Mine's user-info row), its new avatar, and the editors it opens for a result. */
public class ProfileTest extends UserInfoTestCase {

    /**
     * The phone row getting text marks the loaded user info, so callers get a filled-in profile.
     */
    private static MyInfoActivity openProfile() throws Exception {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitUntil(() -> text(info, R.id.phone_tv).length() > 0);
        return info;
    }

    /**
     * Writes a 40×40 RGB JPEG whose pixel at (3,3) has the given color.
     */
    private static File jpeg(File file, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, rgb);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @Test
    public void profileShowsTheUserAndTakesANewAvatar() throws Exception {
        JSONObject user = logIn();
        // The birthday is stored in seconds, parsed in the JVM's default time zone.
        long birthday = new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-20").getTime() / 1000;
        // Codes as the screen should show them: sex "2" is 女, job_type "2" is 导游, blood_type "3"
        // is AB型; a May 20 birthday gives 金牛座.
        user.put("sex", "2");
        user.put("birthday", String.valueOf(birthday));
        user.put("job_type", "2");
        user.put("blood_type", "3");
        MyInfoActivity info = openProfile();
        assertEquals(user.getString("nick_name"), text(info, R.id.small_name_tv));
        assertEquals("女", text(info, R.id.sex_tv));
        assertEquals("1990-05-20", text(info, R.id.birthday_tv));
        assertEquals("导游", text(info, R.id.worker_tv));
        assertEquals("金牛座", text(info, R.id.constellation_tv));
        assertEquals(user.getString("mobile"), text(info, R.id.phone_tv));
        assertEquals("AB型", text(info, R.id.blood_type_tv));
        // The register date should be today, since logIn has just registered the user.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(info, R.id.register_time_tv));

        // 头像 → 从相册选择 → the album answers a picture → the crop app writes its square
        click(root(info), R.id.header_rl);
        // The header row opens a popup window whose album entry starts a pick for a result.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.album_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = jpeg(new File(info.getCacheDir(), "picked.jpg"), 0xFF0000);
        // The pick answers a file URI, and the profile must then start a crop of that same URI.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // EXTRA_OUTPUT is where the crop app writes; the test writes a green-pixel JPEG there and
        // answers RESULT_OK with no intent.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = jpeg(new File(out.getPath()), 0x00FF00);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);

        waitUntil(() -> "上传成功".equals(toast()));
        String path = user.getString("photo_path");
        // photo_path holds "files/" followed by the key into backend.files (6 is that prefix's
        // length); the stored bytes must equal the cropped file.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), backend.files.get(path.substring(path.indexOf("files/") + 6)).bytes);
        assertEquals(path, App.getInstance().sharedPreferencesFactory.getUserInfo().getData().getPhoto_path());
    }

    /** The camera may answer with an intent that holds no data: the crop still gets the photo it wrote. */
    @Test
    public void aCameraPhotoGoesToTheCrop() throws Exception {
        // Registers MediaStoreProvider under the "media" authority, so MediaStore calls from the
        // camera path reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        logIn();
        MyInfoActivity info = openProfile();
        click(root(info), R.id.header_rl);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.camera_tv).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera answers with an empty Intent, so the crop must use the EXTRA_OUTPUT URI given
        // to the camera.
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        Uri taken = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(taken, shadowOf(info).getNextStartedActivityForResult().intent.getData());
    }

    /** An expired login leaves the profile unloaded; its blood type row still opens the editor. */
    @Test
    public void anUnloadedProfileStillOpensTheBloodTypeEditor() throws Exception {
        App.getInstance().sharedPreferencesFactory.saveToken("expired");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Waits for the latest dialog to close, so the refused load is done before the tap.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(root(info), R.id.blood_type_rl);
        assertEquals(BloodTypeActivity.class.getName(), shadowOf(info).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * The steps may throw checked exceptions, which Runnable does not allow.
     */
    private interface Steps {
        void run(BaseActivity editor) throws Exception;
    }

    /** Opens the editor from its row, runs the steps, saves, and hands its result to the profile. */
    private static void edit(MyInfoActivity info, int row, Class<? extends BaseActivity> screen, Steps steps) throws Exception {
        click(root(info), row);
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        // Built from the captured intent, the editor gets the extras the profile sent.
        BaseActivity editor = Robolectric.buildActivity(screen, request.intent).setup().get();
        steps.run(editor);
        click(root(editor), R.id.action_sub_title);
        // The save goes through the server, so the toast and the result are read only once the
        // editor is finishing.
        waitUntil(editor::isFinishing);
        assertEquals("修改成功", toast());
        shadowOf(info).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void eachEditorSavesItsValueAndTheProfileShowsIt() throws Exception {
        JSONObject user = logIn();
        MyInfoActivity info = openProfile();

        edit(info, R.id.small_name_rl, ModifyNameActivity.class, editor -> {
            assertEquals(user.getString("nick_name"), text(editor, R.id.name_edt));
            // Typed with spaces around it; the saved 山水之间 shows the name is trimmed.
            type(root(editor), R.id.name_edt, "  山水之间 ");
        });
        assertEquals("山水之间", text(info, R.id.small_name_tv));
        assertEquals("山水之间", user.getString("nick_name"));
        assertEquals("山水之间", App.getInstance().sharedPreferencesFactory.getUserInfo().getData().getNick_name());

        edit(info, R.id.sex_rl, SexActivity.class, editor -> {
            assertEquals("未知", text(editor, R.id.sex_tv));
            // 未知 shows until a sex is chosen; 女 saves as "2".
            tapInDialog("女", "确定");
            assertEquals("女", text(editor, R.id.sex_tv));
        });
        assertEquals("女", text(info, R.id.sex_tv));
        assertEquals("2", user.getString("sex"));

        edit(info, R.id.birthday_rl, BirthdayActivity.class, editor -> tapInDialog("1988", "02", "29", "确定"));
        assertEquals("1988-02-29", text(info, R.id.birthday_tv));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1988-02-29").getTime() / 1000, user.getLongValue("birthday"));

        // 翻译 saves job_type "3".
        edit(info, R.id.worker_rl, ProfessionActivity.class, editor -> tapInDialog("翻译", "确定"));
        assertEquals("翻译", text(info, R.id.worker_tv));
        assertEquals("3", user.getString("job_type"));

        edit(info, R.id.blood_type_rl, BloodTypeActivity.class, editor -> {
            assertEquals("未知", text(editor, R.id.blood_type_tv));
            // O型 saves blood_type "4".
            tapInDialog("O型", "确定");
        });
        assertEquals("O型", text(info, R.id.blood_type_tv));
        assertEquals("4", user.getString("blood_type"));

        // reopened, the profile shows what the server now holds
        MyInfoActivity again = openProfile();
        // A new profile reads the server again: 02-29 gives 双鱼座.
        assertEquals("双鱼座", text(again, R.id.constellation_tv));
        assertEquals("1988-02-29", text(again, R.id.birthday_tv));
    }
}
