/*
 * Starts the app from its manifest launcher entry and walks the start flow in Robolectric against
 * the shared backend. The welcome pager fills asynchronously, and the start button on the last
 * page finishes the welcome screen and opens the main screen. A wait of just over three seconds
 * then shows that no second start is queued. The private show helper prints each screen's visible
 * text and saves a natively rendered PNG of it.
 */
package com.talvavik.swproject.dynamicscenic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.ui.updateapk.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the manifest's launcher, through App, shows the server's guide pages; the last page
 * checks the version; its start goes on to MainActivity once. Prints each screen and writes a
 * screenshot to target/screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestCase {

    @Test
    public void startShowsGuidePagesThenMain() throws Exception {
        // Limiting the launcher query to the app's own package shows which activity the manifest
        // marks as the entry point; the test takes the first match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(WelcomeActivity.class.getName(), launcher.activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);

        final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
        // The adapter is set only after the guide answer arrives from another thread, so the main
        // looper is idled until then; the backend's guide data must yield 3 pages.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.pass_tv).getVisibility());
        show("welcome", welcome);

        // The last page shows start and checks the version; start goes on at once, and the
        // same version's path (2 s later) opens no second main page.
        pager.setCurrentItem(2);
        welcome.findViewById(R.id.start_tv).performClick();
        // Finishing is checked at once, so the click must finish the welcome screen synchronously,
        // before the main screen's intent is looked for.
        assertTrue(welcome.isFinishing());
        Intent next = startedIntent(welcome, MainActivity.class);
        long end = System.currentTimeMillis() + 3000;
        // The condition ignores the app and only lets more than 3 s of real time pass while the
        // main looper is idled again and again; any intent still queued after that would be a
        // second start.
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // MainActivity is built from the captured intent, so whatever the welcome screen put into
        // it reaches the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.main_fl));
        show("main", main);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + name + ": " + screenText(root));
        // createBitmap throws for a zero size, so the decor view must already be laid out, which
        // setup() does; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // The path is relative to the test run's working directory, and the result of mkdirs is
        // ignored.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
