/*
 * Runs the full account flows against the test backend: registering with an SMS code, logging in,
 * resetting a forgotten password through ForgetPwdActivity, and QQ/WeChat sign-in through
 * BindPhoneActivity. Each flow fills views with type and click, then waits on backend state
 * (codes, tokens, users) or on a screen finishing. It then checks what the app saved in its shared
 * preferences (token, user info, login flag) and whether a "login_in" event was posted. The
 * third-party account names come from the system properties "sharesdk.<platform>.user", which the
 * tests set before clicking a platform icon.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.base.sp.ISharedPreferencesFactory;
import com.talvavik.swproject.dynamicscenic.ui.mine.userinfo.BindPhoneActivity;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, forgotten password and QQ/WeChat sign-in, through the screens, against the backend. */
public class LoginTest extends LoginTestCase {

    /**
     * The running app's shared preferences, where the screens save the token, user info and login
     * flag that the assertions read.
     */
    private final ISharedPreferencesFactory sp = App.getInstance().sharedPreferencesFactory;

    /**
     * Without the flag the screen opens on its login form. With it, a true "register" boolean in
     * the INTENT_DATA bundle selects the register form, as the visibility checks in
     * registerWithSmsCode confirm.
     */
    private static LoginRegisterActivity open(boolean register) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class);
        if (register) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("register", true);
            intent.putExtra(BaseActivity.INTENT_DATA, bundle);
        }
        return Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
    }

    /**
     * Returns right after the click without waiting, so each caller decides what to wait on
     * (usually isFinishing).
     */
    private LoginRegisterActivity logIn(String phone, String password) throws Exception {
        final LoginRegisterActivity login = open(false);
        View root = login.getWindow().getDecorView();
        type(root, R.id.phone_et, phone);
        type(root, R.id.password_et, password);
        click(root, R.id.login_btn);
        return login;
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        final LoginRegisterActivity screen = open(true);
        final View root = screen.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.register_ll).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.login_rl).getVisibility());

        final String phone = newPhone();
        type(root, R.id.register_phone_et, phone);
        click(root, R.id.send_code_btn);
        // Waits for two things: the code stored on the backend, and the send button no longer
        // clickable after sending.
        waitUntil(() -> backend.codes.containsKey(phone) && !root.findViewById(R.id.send_code_btn).isClickable());
        type(root, R.id.register_code_et, backend.codes.get(phone));
        type(root, R.id.register_pwd_et, "secret123");
        click(root, R.id.register_btn);

        // Success shows as the screen switching back to its login form. The server stores the MD5
        // of the typed password, not the text itself.
        waitUntil(() -> root.findViewById(R.id.login_rl).getVisibility() == View.VISIBLE);
        assertEquals(Md5Util.getMd5("secret123"), userByPhone(phone).getString("password"));
    }

    @Test
    public void logInStoresTokenAndUserAndReturnsToCaller() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("secret123"));
        // Registered before logging in so the "login_in" post is recorded. It is unregistered in
        // finally, so a failed assertion does not leave a subscriber on the default bus.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            final LoginRegisterActivity login = logIn(phone, "secret123");
            waitUntil(login::isFinishing);
            // backend.tokens maps each issued token to a user id, which proves the saved token
            // belongs to this user.
            assertEquals(ConstantUtil.LOGIN_BACK_RESULT_CODE, shadowOf(login).getResultCode());
            assertEquals(userByPhone(phone).getString("id"), backend.tokens.get(sp.getToken()));
            assertEquals(phone, sp.getUserInfo().getData().getMobile());
            assertTrue(sp.getIsLogin());
            assertTrue(events.types.contains("login_in"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        final String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("oldpass1"));
        final ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        View root = forget.getWindow().getDecorView();
        type(root, R.id.phone_find_pwd_edt, phone);
        click(root, R.id.code_find_pwd_btn);
        waitUntil(() -> backend.codes.containsKey(phone));
        type(root, R.id.code_find_pwd_edt, backend.codes.get(phone));
        type(root, R.id.password_find_pwd_edt, "newpass1");

        // The eye icon toggles the field. The first click sets the visible-password variation on
        // its own, without TYPE_CLASS_TEXT; the second click restores TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD.
        EditText password = (EditText) root.findViewById(R.id.password_find_pwd_edt);
        click(root, R.id.img_show_pwd_register);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(root, R.id.img_show_pwd_register);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // The screen finishing marks success. A login with the new password that finishes the
        // login screen proves the server stored the new password.
        click(root, R.id.ok_find_pwd_btn);
        waitUntil(forget::isFinishing);
        LoginRegisterActivity login = logIn(phone, "newpass1");
        waitUntil(login::isFinishing);
    }

    /** A new QQ account binds a new phone; a new WeChat account binds the same phone; both then log in as that user. */
    @Test
    public void thirdPartyAccountsBindAPhoneThenLogIn() throws Exception {
        // Both platforms get the same account name, built from a fresh phone so it matches no
        // earlier user.
        String phone = newPhone();
        String account = "acct" + phone;
        System.setProperty("sharesdk." + QQ.NAME + ".user", account);
        System.setProperty("sharesdk." + Wechat.NAME + ".user", account);

        bindPhone(R.id.qq_img, phone);
        // This is the backend's own object. The test reads it again after the WeChat bind, relying
        // on the backend updating this same object.
        JSONObject user = userByPhone(phone);
        assertEquals(account, user.getJSONObject("third").getString("qq"));
        assertEquals("QQ " + account, sp.getUserInfo().getData().getNick_name());

        // Binding the same phone adds "wechat" to the existing user's "third" record rather than
        // making a second user.
        bindPhone(R.id.weixin_iv, phone);
        assertEquals(account, user.getJSONObject("third").getString("wechat"));

        // The token is cleared before each sign-in, so the token checked afterwards must come from
        // that sign-in. Once bound, each platform logs straight in and returns
        // LOGIN_BACK_RESULT_CODE.
        for (int platform : new int[]{R.id.qq_img, R.id.weixin_iv}) {
            sp.saveToken(null);
            LoginRegisterActivity login = open(false);
            click(login.getWindow().getDecorView(), platform);
            waitUntil(login::isFinishing);
            assertEquals(ConstantUtil.LOGIN_BACK_RESULT_CODE, shadowOf(login).getResultCode());
            assertEquals(user.getString("id"), backend.tokens.get(sp.getToken()));
        }
    }

    /** A QQ sign-in the server refuses (an account without an id) hides the progress and stays on the login screen. */
    @Test
    public void refusedThirdPartySignInHidesTheProgress() throws Exception {
        // An empty account name gives an account without an id, which the server refuses. The
        // progress counts as hidden when the latest dialog is no longer showing.
        System.setProperty("sharesdk." + QQ.NAME + ".user", "");
        try {
            LoginRegisterActivity login = open(false);
            click(login.getWindow().getDecorView(), R.id.qq_img);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(login.isFinishing());
        } finally {
            // Cleared in finally so the empty name cannot reach later tests.
            System.clearProperty("sharesdk." + QQ.NAME + ".user");
        }
    }

    /**
     * A sign-in for an unbound account finishes the login screen and starts BindPhoneActivity with
     * a third_type_id. The test builds that activity from the recorded intent, enters the phone
     * and its SMS code, then submits. On success the screen finishes, "login_in" is posted, the
     * saved token maps to the phone's user, and the login flag is set.
     */
    private void bindPhone(int platform, final String phone) throws Exception {
        LoginRegisterActivity login = open(false);
        click(login.getWindow().getDecorView(), platform);
        Intent bind = startedIntent(login, BindPhoneActivity.class);
        assertTrue(login.isFinishing());
        assertNotNull(bind.getBundleExtra(BaseActivity.INTENT_DATA).getString("third_type_id"));

        final BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.phone_edt, phone);
        click(root, R.id.send_verification_code_btn);
        waitUntil(() -> backend.codes.containsKey(phone));
        type(root, R.id.verification_code_edt, backend.codes.get(phone));
        // Registered only around the submit, and not in a finally block, so a failed wait leaves
        // it on the bus.
        Events events = new Events();
        EventBus.getDefault().register(events);
        click(root, R.id.subject_btn);
        waitUntil(screen::isFinishing);
        EventBus.getDefault().unregister(events);
        assertTrue(events.types.contains("login_in"));
        assertEquals(userByPhone(phone).getString("id"), backend.tokens.get(sp.getToken()));
        assertTrue(sp.getIsLogin());
    }
}
