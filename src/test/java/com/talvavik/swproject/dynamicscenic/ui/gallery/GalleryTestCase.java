/*
 * Sets up each gallery test with a fresh app state and gives helpers to make device photos and
 * drive the UI. Before each test it clears the upload singleton and the default EventBus, and
 * registers the test media store. It also grants storage read permission, connects WiFi, picks a
 * new photo folder and logs a user in through the backend. photo() writes an image file and
 * inserts its media store row, and keeps the row id in mediaIds so tests can find local upload
 * records by it. click, toast and photoCells drive and read views on the main looper.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.ui.gallery.adapter.PhotoUploadManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Gallery tests: photos the test makes (files and media store rows), a logged-in user, WiFi.
 */
@Config(shadows = ShadowInetAddresses.class)
public abstract class GalleryTestCase extends AppTestCase {

    protected Application app;
    /**
     * Set by login() to a fresh random id, so the users and materials of one test never meet
     * another's.
     */
    protected String uid;
    protected File photoDir;

    @Before
    public void setUpGallery() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new process: no upload running, no subscribers left from earlier tests.
        PhotoUploadManager.instance = null;
        // Clearing EventBus's static default instance makes the next EventBus.getDefault() build a
        // new bus, which drops subscribers that activities of earlier tests registered.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        // Registers the in-memory provider under the "media" authority, the one MediaStore's
        // content uris use, so the app's gallery queries and the inserts in photo() reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        network(ConnectivityManager.TYPE_WIFI);
        // A random folder name means file paths, which also serve as bucket ids, never repeat
        // between tests.
        photoDir = new File(app.getExternalFilesDir(null), "DCIM-" + UUID.randomUUID());
        // login runs last and can be overridden; OnlineTestCase adds account fields to the user it
        // creates here.
        login();
    }

    protected void login() {
        uid = "u" + UUID.randomUUID();
        JSONObject user = new JSONObject();
        user.put("id", uid);
        backend.users.put(uid, user);
        // The token is issued by the backend for this uid, so requests the app makes with it are
        // accepted as this user.
        App.getInstance().sharedPreferencesFactory.saveToken(backend.issueToken(uid));
        App.getInstance().sharedPreferencesFactory.saveIsLogin(true);
    }

    protected void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network, so the app's connectivity check reports the given type,
        // WiFi or mobile, as connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Media store ids of the photos made. */
    protected final Map<File, Long> mediaIds = new HashMap<>();

    /** A photo file in folder, and its media store row, added at noon daysAgo days before 2024-05-10, minus minutes. */
    protected File photo(String folder, int daysAgo, int minute) throws Exception {
        File dir = new File(photoDir, folder);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + daysAgo + "_" + minute + ".jpg");
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
        // The pixel value minute * 40 + daysAgo differs for each pair while daysAgo stays under
        // 40, so the files' bytes differ and stored uploads can be told apart.
        image.setRGB(0, 0, minute * 40 + daysAgo);
        ImageIO.write(image, "png", file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        // The folder path serves as the bucket id, so photos in one folder share a bucket.
        row.put(MediaStore.Images.Media.BUCKET_ID, dir.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        Calendar noon = Calendar.getInstance();
        // Calendar is lenient, so a daysAgo of 10 or more gives a day of zero or less and rolls
        // back into the previous month instead of failing.
        noon.set(2024, Calendar.MAY, 10 - daysAgo, 12, 0, 0);
        // DATE_ADDED is in seconds, and each minute moves the photo one minute earlier. On the
        // same day, minute 1 (noon minus 60 s) is newer than minute 3 (noon minus 180 s).
        // Milliseconds left in the Calendar drop out in the division.
        row.put(MediaStore.Images.Media.DATE_ADDED, noon.getTimeInMillis() / 1000 - minute * 60L);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The provider's insert appends the new row id to the uri, so parseId yields the media
        // store id.
        mediaIds.put(file, ContentUris.parseId(uri));
        return file;
    }

    /** Taps a view; bound clicks take one tap per frame, so the frame is let run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        // Reads the text from the app's custom toast layout; gives null when no toast was shown
        // since the last ShadowToast reset.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    /** The photo cells (photo_iv) on screen, in list order; day titles left out. */
    protected static List<View> photoCells(ViewGroup list) {
        List<View> cells = new ArrayList<>();
        // Walks only the list's attached children, so cells scrolled off screen are not returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a photo_iv, such as day titles, give null and are skipped.
            View cell = list.getChildAt(i).findViewById(R.id.photo_iv);
            if (cell != null) {
                cells.add(cell);
            }
        }
        return cells;
    }
}
