/*
 * Base for the account-screen tests, on top of AppTestCase, whose backend (codes, users, tokens)
 * the helpers read. type and click work the views synchronously; click also drains the main
 * looper, so toasts and view changes can be checked right after it. registerOnServer and post
 * reach the backend over HTTP to prepare users without going through the screens. userByPhone and
 * toast read the results back.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.AppTestCase;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;

import org.greenrobot.eventbus.Subscribe;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the account screens: fresh phone numbers, typing, clicking, toasts, users made on the server. */
public abstract class LoginTestCase extends AppTestCase {

    /** Records the EventBus events posted while registered. */
    public static class Events {
        /**
         * Collects each event's type string in the order received. The caller registers it on
         * EventBus.getDefault() and unregisters it.
         */
        public final List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(EventType event) {
            types.add(event.getType());
        }
    }

    /**
     * Seeded from the last eight digits of the current time, so runs against a long-lived backend
     * are unlikely to reuse numbers. Atomic, so concurrent callers get distinct values.
     */
    private static final AtomicLong phones = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /** A phone number no test has used. */
    protected static String newPhone() {
        // Increments, then keeps eight zero-padded digits after "139", giving 11 digits: a counter
        // at 12345 yields "13900012346". The value wraps after 99999999.
        return "139" + String.format("%08d", phones.incrementAndGet() % 100000000L);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the main-thread work queued by the click. Work on other threads, such as network
        // replies, is not awaited, which is why the tests poll with waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown. */
    protected static String toast() {
        // Reads tv_toast_content from the toast's own view, which this app's toasts carry. Returns
        // null when no toast has been shown since the last reset.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    /** Registers a user on the server as the app does: a code to the phone, then the MD5 of the password. */
    protected static void registerOnServer(String phone, String md5) throws Exception {
        // The code request must come first: the backend stores the code in backend.codes, and the
        // register call sends it back.
        post(HttpConstant.VERIFICATION_URL, "mobile", phone, "param", "register");
        post(HttpConstant.REGISTER_URL, "mobile", phone, "password", md5, "code", backend.codes.get(phone));
    }

    /**
     * params are name/value pairs in turn. An odd count throws ArrayIndexOutOfBoundsException on
     * the last name. The response is closed by try-with-resources after its body is parsed as a
     * JSON object.
     */
    protected static JSONObject post(String path, String... params) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            body.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(HttpConstant.BASE_LOGIN_URL + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /**
     * Linear scan of the backend's users by "mobile". Returns the first match, or null if none.
     * The object returned is the one the backend holds.
     */
    protected static JSONObject userByPhone(String phone) {
        for (JSONObject user : backend.users.values()) {
            if (phone.equals(user.getString("mobile"))) {
                return user;
            }
        }
        return null;
    }
}
