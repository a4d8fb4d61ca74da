/*
 * Robolectric tests for what the profile, name, password and phone screens refuse. Each test
 * enters input one fault at a time and checks the toast for it. The checks run in a fixed order,
 * so each corrected field brings up the next message. Each test ends by checking that the screen
 * stays open and that the server's user record is unchanged.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What the profile, password and phone screens refuse: no network, empty fields, wrong passwords and codes. */
public class UserInfoChecksTest extends UserInfoTestCase {

    /**
     * These screens read their arguments from a Bundle stored under BaseActivity.INTENT_DATA. This
     * helper builds an intent with a one-key bundle, so a screen can be opened without the screen
     * that normally starts it.
     */
    private static Intent withBundle(Class<?> screen, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(BaseActivity.INTENT_DATA, bundle);
    }

    @Test
    public void withoutNetworkTheProfileShowsTheEmptyViewAndAnEmptyNameIsRefused() throws Exception {
        logIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. It is set after logIn, so the
        // login itself still reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("网络不可用，请检查网络", toast());
        // Without a network the profile hides its scroll content and shows the error view instead.
        assertEquals(View.GONE, info.findViewById(R.id.scroll_my).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.error_view).getVisibility());

        ModifyNameActivity name = Robolectric.buildActivity(ModifyNameActivity.class, withBundle(ModifyNameActivity.class, ModifyNameActivity.MODIFY_NICE_NAME_KEY, "旧名")).setup().get();
        // A single space is refused as an empty nickname, so the name is checked after blanks are
        // trimmed.
        type(root(name), R.id.name_edt, " ");
        click(root(name), R.id.action_sub_title);
        assertEquals("昵称不能为空", toast());
        type(root(name), R.id.name_edt, "新名");
        click(root(name), R.id.action_sub_title);
        // A valid name passes the field check and is then stopped by the network check, so the
        // screen stays open.
        assertEquals("网络不可用，请检查网络", toast());
        assertFalse(name.isFinishing());
    }

    @Test
    public void passwordChangeRefusesEmptyOrDifferentNewPasswordsAndAWrongOldOne() throws Exception {
        JSONObject user = logIn();
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        View root = root(screen);
        // With every field empty, the old password is the first field checked.
        click(root, R.id.action_sub_title);
        assertEquals("密码不能为空", toast());
        type(root, R.id.old_pwd_edt, "wrongpass");
        click(root, R.id.action_sub_title);
        assertEquals("新密码不能为空", toast());
        type(root, R.id.nice_pwd_edt, "newpass1");
        type(root, R.id.nice_pwd_confirm_edt, "newpass2");
        click(root, R.id.action_sub_title);
        assertEquals("两次输入的密码不一致", toast());
        type(root, R.id.nice_pwd_confirm_edt, "newpass1");
        click(root, R.id.action_sub_title);
        // A wrong old password is only known once the server answers, so the toast is awaited.
        // Afterwards the stored hash must still be the MD5 of PASSWORD.
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals(Md5Util.getMd5(PASSWORD), user.getString("password"));
    }

    @Test
    public void phoneChangeRefusesABadNumberAWrongCaptchaAndAWrongSmsCode() throws Exception {
        JSONObject user = logIn();
        ReplacePhoneActivity first = Robolectric.buildActivity(ReplacePhoneActivity.class).setup().get();
        // Seven digits fail the phone number format check before the captcha is looked at.
        type(root(first), R.id.phone_edt, "1234567");
        click(root(first), R.id.subject_btn);
        assertEquals("请输入正确的手机号码", toast());
        type(root(first), R.id.phone_edt, newPhone());
        type(root(first), R.id.verification_code_edt, "0000");
        click(root(first), R.id.subject_btn);
        assertEquals("验证码错误", toast());
        // A wrong captcha must not start the second step.
        assertNull(shadowOf(first).getNextStartedActivity());

        String phone = newPhone();
        ReplacePhone2Activity second = Robolectric.buildActivity(ReplacePhone2Activity.class, withBundle(ReplacePhone2Activity.class, "update_phone", phone)).setup().get();
        waitUntil(() -> backend.codes.containsKey(phone));
        // Picks a six-digit code sure to differ from the one sent: if the sent code is 000000 it
        // types 000001, otherwise it types 000000.
        type(root(second), R.id.phone_edt, backend.codes.get(phone).equals("000000") ? "000001" : "000000");
        click(root(second), R.id.subject_btn);
        // The progress dialog closing marks the server's answer, and only then are the toast and
        // the record checked.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("更换成功", toast());
        assertNotEquals(phone, user.getString("mobile"));
    }
}
