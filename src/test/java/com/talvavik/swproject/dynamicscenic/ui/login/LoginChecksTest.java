/*
 * Drives the login and register screens through their fields and buttons, and checks the toast
 * each refusal shows. Format checks (phone, empty or short password, empty code) are asserted
 * right after the click, because click idles the main looper. Refusals that need the server's
 * answer (wrong password, wrong code) arrive later, so those steps poll with waitUntil. Each test
 * uses a fresh phone from newPhone, so users made by other tests don't affect it.
 */
package com.talvavik.swproject.dynamicscenic.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** What the login and register forms refuse, on the phone and on the server. */
public class LoginChecksTest extends LoginTestCase {

    @Test
    public void loginRefusesBadPhoneShortOrWrongPassword() throws Exception {
        // The account is registered first, so the last attempt below can be refused for the
        // password alone.
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("secret123"));
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        View root = login.getWindow().getDecorView();

        // A seven-digit number fails the phone check before the password is used.
        type(root, R.id.phone_et, "1234567");
        type(root, R.id.password_et, "secret123");
        click(root, R.id.login_btn);
        assertEquals("请输入正确的手机号码", toast());

        type(root, R.id.phone_et, phone);
        type(root, R.id.password_et, "");
        click(root, R.id.login_btn);
        assertEquals("密码不能为空", toast());

        // Five characters: not empty, but one short of the six-character minimum.
        type(root, R.id.password_et, "12345");
        click(root, R.id.login_btn);
        assertEquals("密码不能少于6位", toast());

        // Right length and format, and only the last character differs from the registered
        // password. The refusal comes back asynchronously, and the screen must stay open.
        type(root, R.id.password_et, "secret124");
        click(root, R.id.login_btn);
        waitUntil(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesMissingOrWrongCode() throws Exception {
        // A true "register" flag in the INTENT_DATA bundle opens the screen on its register form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("register", true);
        intent.putExtra(BaseActivity.INTENT_DATA, bundle);
        LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();

        // A ten-digit number is refused as soon as a code is asked for.
        type(root, R.id.register_phone_et, "2345678901");
        click(root, R.id.send_code_btn);
        assertEquals("请输入正确的手机号码", toast());

        final String phone = newPhone();
        type(root, R.id.register_phone_et, phone);
        type(root, R.id.register_pwd_et, "secret123");
        // The password is filled but the code field is still empty.
        click(root, R.id.register_btn);
        assertEquals("验证码不能为空", toast());

        click(root, R.id.send_code_btn);
        // The backend stores each code it sends under the phone, so waiting on that key makes sure
        // a real code exists before it is read.
        waitUntil(() -> backend.codes.containsKey(phone));
        String code = backend.codes.get(phone);
        // Always differs from the real code: if the real code is 000000, 000001 is sent; otherwise
        // 000000 is sent.
        type(root, R.id.register_code_et, code.equals("000000") ? "000001" : "000000");
        click(root, R.id.register_btn);
        waitUntil(() -> "验证码错误".equals(toast()));
        // After the refusal, no user exists on the server and the register form is still showing.
        assertNull(userByPhone(phone));
        assertEquals(View.VISIBLE, root.findViewById(R.id.register_ll).getVisibility());
    }
}
