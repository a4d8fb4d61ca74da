package com.talvavik.swproject.dynamicscenic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the stubs/ backend. The backend starts once per sandbox,
 * before the app reads its server setting; -Dbackend.url points the app at one already running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Static, so the backend starts once, when the first test class loads and before any app code
     * reads the server property.
     */
    protected static final Backend backend = startBackend();

    private static Backend startBackend() {
        try {
            Backend started = Backend.start(0);
            String external = System.getProperty("backend.url");
            // The local backend starts even when -Dbackend.url is given; only the app's server
            // setting points elsewhere.
            System.setProperty("dynamicscenic.server", external != null ? external : started.url(""));
            return started;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds: HTTP answers arrive from other threads. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 15 seconds in all. Each round idles the main looper, checks, then sleeps 20 ms so HTTP
        // threads can post their answers.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start the given screen, skipping other intents; returns it. */
    protected static Intent startedIntent(Activity from, Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            // Drains every queued start, so intents for other screens are consumed and later
            // checks cannot see them. The last match wins.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first view under root that shows exactly this text, or null. */
    protected static View find(View view, String text) {
        // text must not be null; a null text throws here.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees on screen, in order. */
    protected static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden or gone subtrees add nothing. Each text is followed by " | ", and the final trim
        // only removes the trailing space, e.g. "A | B |".
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
