package com.talvavik.swproject.dynamicscenic.ui.discovery;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the discovery, search and user page tests: users, clicks, drags, toasts. */
public abstract class DiscoveryTestCase extends AppTestCase {

    /**
     * Shared by every test in the run, so no two calls get the same number.
     */
    private static final AtomicInteger ids = new AtomicInteger();

    /** A new user in the backend, with no follows; returns its id. */
    protected static String newUser(String nickName) {
        // The counter alone keeps ids apart within a run; nanoTime is added to it as well.
        String id = "t" + ids.incrementAndGet() + "-" + System.nanoTime();
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("nick_name", nickName);
        user.put("follows", new JSONArray());
        user.put("third", new JSONObject());
        backend.users.put(id, user);
        return id;
    }

    /** Logs the app in as a new user, as login stores it; returns the user's id. */
    protected static String login(String nickName) {
        String id = newUser(nickName);
        App.getInstance().sharedPreferencesFactory.saveToken(backend.issueToken(id));
        App.getInstance().sharedPreferencesFactory.saveIsLogin(true);
        return id;
    }

    /** A user's click: debounced listeners take the next one only after the looper ran. */
    protected static void click(View view) {
        view.performClick();
        // Running the main looper lets debounced listeners take the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the clickable view that shows the text. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        // Climbs from the text's view to the nearest ancestor with a click listener; reaching the
        // top without one fails the test.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** A slow finger drag upwards over the view: pulls a list up at its end. */
    protected static void dragUp(View view) {
        // Posted work of the last 100 ms runs first, so the drag starts on a settled view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts at 80% of the height and moves up 6% ten times, ending at 20%: on a 1000
        // px view, 800 to 200.
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            y -= view.getHeight() * 0.06f;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The moves are 100 ms apart and the finger lifts at 1100 ms, making the drag slow.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a pull-to-refresh list holds, without its header and footer views. */
    protected static List<Object> rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        List<Object> rows = new ArrayList<>();
        // Skips headers and footers: with count 12, one header and one footer, positions 1 to 10
        // are returned.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    /** Scrolls a pull-to-refresh list to its last row, then pulls it up. */
    protected static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // Selects the last row before the footers, so the list is at its end when the drag begins.
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        dragUp(view);
    }

    protected static String toast() {
        // null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // Reads only toasts whose view holds tv_toast_content.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }
}
