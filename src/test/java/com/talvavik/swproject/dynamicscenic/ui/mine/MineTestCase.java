package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginTestCase;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Mine's list screens: a logged-in user of its own, screens started as MineFragment starts them, a user's pull. */
public abstract class MineTestCase extends LoginTestCase {

    /** A new user on the server, logged in on the device as the login screen leaves it. */
    protected static JSONObject logIn() throws Exception {
        // Skips the login screen: registers, then stores a token the backend issues for the new
        // id.
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("secret123"));
        JSONObject user = userByPhone(phone);
        App.getInstance().sharedPreferencesFactory.saveToken(backend.issueToken(user.getString("id")));
        App.getInstance().sharedPreferencesFactory.saveIsLogin(true);
        return user;
    }

    /** Adds items to one of the user's lists on the server. */
    protected static void add(JSONObject user, String list, JSONObject... items) {
        // A user record may lack the list; it is created on the first add.
        if (user.getJSONArray(list) == null) {
            user.put(list, new JSONArray());
        }
        for (JSONObject item : items) {
            user.getJSONArray(list).add(item);
        }
    }

    protected static JSONObject json(Object... pairs) {
        // The ordered JSONObject keeps keys in insertion order. Arguments alternate key and value.
        // An odd count throws at the last key, and a key that is not a String throws
        // ClassCastException.
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    protected static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        // The bundle goes under INTENT_DATA, where BaseActivity screens read it. A null bundle
        // adds no extra at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (bundle != null) {
            intent.putExtra(BaseActivity.INTENT_DATA, bundle);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of all the list's rows, each drawn by the list's adapter as it would draw it on screen. */
    protected static String rowsText(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        StringBuilder text = new StringBuilder();
        // Draws every row through the adapter with no view to reuse, so rows scrolled off screen
        // are included too. Rows are joined by a space, and an empty adapter gives "".
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            text.append(screenText(rows.getAdapter().getView(i, null, rows))).append(' ');
        }
        return text.toString().trim();
    }

    /** The row on screen that shows the text. */
    protected static View rowWith(PullToRefreshListView list, String text) {
        ListView rows = list.getRefreshableView();
        // Searches only the children currently on screen, unlike rowsText, so a row scrolled away
        // is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (screenText(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + screenText(rows));
    }

    /** Taps a row of the list as a user does. */
    protected static void tapRow(PullToRefreshListView list, String text) {
        View row = rowWith(list, text);
        list.getRefreshableView().performItemClick(row, list.getRefreshableView().getPositionForView(row), 0);
    }

    /** A finger drawn across a pull-to-refresh list: up at its end (load more) or down at its top (reload). */
    protected static void pull(PullToRefreshListView list, boolean up) {
        ListView rows = list.getRefreshableView();
        // One list height per item reaches the end, or the top, as long as no row is taller than
        // the list.
        for (int i = 0; i < rows.getCount(); i++) {
            rows.scrollListBy(up ? rows.getHeight() : -rows.getHeight());
        }
        long now = SystemClock.uptimeMillis();
        // Sends 33 events 10 ms apart: a down, 31 moves of 20 px each (620 px in all) and an up.
        // The drag starts 5 px inside the bottom edge when pulling up, or the top edge when
        // pulling down. Math.min keeps the up at the last move's position.
        for (int step = 0; step <= 32; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 32 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = (up ? list.getHeight() - 5 : 5) + (up ? -20 : 20) * Math.min(step, 31);
            MotionEvent event = MotionEvent.obtain(now, now + step * 10, action, 100, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs whatever the release posted on the main looper, such as starting the next page's
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
