/*
 * Tests VersionCheckUtils.checkVersion, run on a welcome screen, against the version the backend
 * holds. A newer version shows a MessageDialog with its description. Accepting it downloads the
 * package and starts the installer; declining goes to the main screen. An equal version goes to
 * main after a wait, and a missing version goes to main at once. The seed's version object is
 * saved when the test instance is created and put back after each test.
 */
package com.talvavik.swproject.dynamicscenic.ui.updateapk;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.view.MessageDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The version check's branches, against the versions the backend holds. */
public class VersionCheckTest extends AppTestCase {

    /**
     * JUnit makes a new instance for each test method, so these fields read the seed before the
     * current test changes it.
     */
    private final JSONObject app = backend.seed.getJSONObject("app");
    private final Object heldVersion = app.get("version");

    @After
    public void restoreVersion() {
        app.put("version", heldVersion);
    }

    /**
     * A null code removes the version key entirely; any other code replaces the version with that
     * code and a fixed description. Each call runs checkVersion directly on a newly built welcome
     * screen.
     */
    private WelcomeActivity checkAgainst(String serverCode) {
        if (serverCode == null) {
            app.remove("version");
        } else {
            JSONObject version = new JSONObject();
            version.put("code", serverCode);
            version.put("description", "新版本说明");
            app.put("version", version);
        }
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        VersionCheckUtils.checkVersion(welcome);
        return welcome;
    }

    @Test
    public void newerVersionDownloadsAndHandsThePackageToTheInstaller() throws Exception {
        WelcomeActivity welcome = checkAgainst("2");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本说明", ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString());

        dialog.findViewById(R.id.dialog_yes_tv).performClick();
        // A one-element array lets the lambda keep the intent. Started intents are taken one by
        // one until one with ACTION_VIEW appears, and others are skipped.
        final Intent[] install = new Intent[1];
        waitUntil(() -> {
            Intent intent = org.robolectric.Shadows.shadowOf(welcome).getNextStartedActivity();
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
                install[0] = intent;
            }
            return install[0] != null;
        });
        // The installer is given the APK MIME type, and the package is saved as update.apk in the
        // cache directory.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        java.io.File apk = new java.io.File(welcome.getCacheDir(), "update.apk");
        assertEquals("stand-in package", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void newerVersionPutOffGoesToMain() throws Exception {
        WelcomeActivity welcome = checkAgainst("2");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no_tv).performClick();
        startedIntent(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void sameVersionGoesToMainAfterTheWait() throws Exception {
        WelcomeActivity welcome = checkAgainst("1");
        // Wall time is measured around startedIntent. The main screen may only start once at least
        // 2000 ms have passed.
        long start = System.currentTimeMillis();
        startedIntent(welcome, MainActivity.class);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof MessageDialog));
    }

    @Test
    public void noVersionDataGoesToMain() throws Exception {
        WelcomeActivity welcome = checkAgainst(null);
        startedIntent(welcome, MainActivity.class);
        assertTrue(welcome.isFinishing());
    }
}
