package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginTestCase;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the profile, settings and account screens: a logged-in user, dialog taps. */
public abstract class UserInfoTestCase extends LoginTestCase {

    /**
     * Registered on the server as its MD5, typed into the login screen in plain text.
     */
    protected static final String PASSWORD = "secret123";

    /** A new user, logged in through the app's login screen; the server's record of it. */
    protected static JSONObject logIn() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5(PASSWORD));
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        View root = root(login);
        type(root, R.id.phone_et, phone);
        type(root, R.id.password_et, PASSWORD);
        click(root, R.id.login_btn);
        // Login finishes its screen only after the server answers, so the token is saved by then.
        waitUntil(login::isFinishing);
        return userByPhone(phone);
    }

    protected static View root(Activity activity) {
        // The decor view covers the whole window, so lookups also find views outside the content
        // area, such as action_sub_title.
        return activity.getWindow().getDecorView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps, in the dialog shown last (a picker, a question), the first view showing each text. */
    protected static void tapInDialog(String... texts) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String text : texts) {
            View view = find(dialog.getWindow().getDecorView(), text);
            if (view == null) {
                throw new AssertionError("no " + text + " in the dialog");
            }
            view.performClick();
            // Lets each tap take effect before the next text is looked up.
            waitUntil(() -> true);
        }
    }
}
