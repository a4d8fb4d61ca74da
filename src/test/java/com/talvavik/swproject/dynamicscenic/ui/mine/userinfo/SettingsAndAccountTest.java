/*
 * Robolectric tests that drive the settings screen and the account-safety screen opened from it,
 * against the test backend's in-memory data. Each test logs in a new user through logIn. It then
 * builds each next activity by hand from the intent the previous screen started, so a tap must
 * always come before the build of the screen it opens. Assertions check what the user sees
 * (labels, toasts, a finishing screen) and also what the action should change: the server's user
 * record, the seeded app data or the shared preferences. The first test raises the seeded version
 * code and sets it back in a finally block, so other tests still see code "1".
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.userinfo;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.sp.ISharedPreferencesFactory;
import com.talvavik.swproject.dynamicscenic.utils.CodeUtils;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (Mine's setting row) and account safety, opened from it. */
public class SettingsAndAccountTest extends UserInfoTestCase {

    /**
     * Settings opens account safety only through the intent its row starts. This helper taps that
     * row first, then builds AccountSafeActivity from the intent startedIntent returns for it.
     */
    private static AccountSafeActivity openAccountSafe() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(root(settings), R.id.account_safe_rl);
        return Robolectric.buildActivity(AccountSafeActivity.class, startedIntent(settings, AccountSafeActivity.class)).setup().get();
    }

    @Test
    public void settingsClearTheCacheKeepTheWifiFlagShowTheVersionAndLogOut() throws Exception {
        logIn();
        ISharedPreferencesFactory sp = App.getInstance().sharedPreferencesFactory;
        // Writes a file of 2 * 1024 * 1024 zero bytes under the app's cache directory, so the
        // cache label has a known size to show: "2.00MB". The settings screen is built after the
        // write so that it measures this file.
        File cached = new File(App.getInstance().getCacheDir(), "images/1.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2 * 1024 * 1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00MB", text(settings, R.id.tv_cache_size));
        click(root(settings), R.id.rl_clear_cache);
        // The clear only runs once the confirm button of the dialog is tapped; after that the
        // label reads "0MB" and the file is deleted.
        tapInDialog("确定");
        assertEquals("0MB", text(settings, R.id.tv_cache_size));
        assertFalse(cached.exists());

        // Turning the switch off stores false in shared preferences. A second SettingActivity is
        // then built to show that the stored flag is read when the screen is created and drawn
        // with the off drawable.
        click(root(settings), R.id.wifi_switch_img);
        assertFalse(sp.getWifi());
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView wifi = (ImageView) again.findViewById(R.id.wifi_switch_img);
        assertEquals(R.drawable.off, shadowOf(wifi.getDrawable()).getCreatedFromResId());
        // Tapping again on the new screen stores true, so the flag is left as it was found.
        click(root(again), R.id.wifi_switch_img);
        assertTrue(sp.getWifi());

        click(root(settings), R.id.rl_about_me);
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class, startedIntent(settings, AboutWeActivity.class)).setup().get();
        assertEquals("1.0", text(about, R.id.verison_code));

        // Checking for updates: the same version says so; a newer one is downloaded.
        click(root(settings), R.id.check_updata_rl);
        // The seeded version code still equals the app's, so the check only reports that the app
        // is up to date. Setting the code to "2" below makes the server's version newer.
        waitUntil(() -> "已是最新版本".equals(toast()));
        JSONObject version = backend.seed.getJSONObject("app").getJSONObject("version");
        version.put("code", "2");
        try {
            // The downloader's service runs in a separate process, and Robolectric can't bind to
            // that by itself. The shadow application is told to answer a bind for this intent with
            // the binder of a service built here, so the download runs inside the test.
            Intent service = new Intent(App.getInstance(), FileDownloadService.SeparateProcessService.class);
            shadowOf(App.getInstance()).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                    Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
            click(root(settings), R.id.check_updata_rl);
            // The update is saved as 123.apk at the root of external storage; the test waits for
            // the file and then compares its bytes with what the backend serves.
            File apk = new File(Environment.getExternalStorageDirectory(), "123.apk");
            waitUntil(apk::exists);
            assertEquals("stand-in package", new String(Files.readAllBytes(apk.toPath())));
        } finally {
            // Runs even if the download fails, so the shared seed goes back to code "1".
            version.put("code", "1");
        }

        // The subscriber is registered only around the logout click, so it collects only the
        // events that logout posts. It is unregistered before the asserts so that it doesn't stay
        // on the default bus.
        Events events = new Events();
        EventBus.getDefault().register(events);
        click(root(settings), R.id.btn_quit_login);
        EventBus.getDefault().unregister(events);
        assertEquals("已退出登录", toast());
        assertNull(sp.getToken());
        assertFalse(sp.getIsLogin());
        assertTrue(events.types.contains("login_out"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void accountSafetyBindsQqUnbindsWeChatAndLogsOut() throws Exception {
        // The QQ account id is built from the user's mobile, and the sharesdk.<QQ name>.user
        // system property is set to it. The bind below must store this same id in the server
        // record. removeAccount(true) drops any QQ account still held from an earlier test.
        JSONObject user = logIn();
        String account = "qq" + user.getString("mobile");
        System.setProperty("sharesdk." + QQ.NAME + ".user", account);
        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
        // WeChat is bound directly in the server record, so the screen opens with WeChat bound and
        // QQ unbound.
        user.getJSONObject("third").put("wechat", "wx" + user.getString("mobile"));

        AccountSafeActivity safe = openAccountSafe();
        // Binding states arrive with the server's answer, so the WeChat label is awaited before
        // the QQ label is read.
        waitUntil(() -> "已绑定".equals(text(safe, R.id.weixin_bind_tv)));
        assertEquals("未绑定", text(safe, R.id.qq_bind_tv));
        assertEquals(user.getString("mobile"), text(safe, R.id.phone_tv));

        click(root(safe), R.id.bind_qq_rl);
        tapInDialog("确定");
        waitUntil(() -> "已绑定".equals(text(safe, R.id.qq_bind_tv)));
        assertEquals("绑定成功", toast());
        assertEquals(account, user.getJSONObject("third").getString("qq"));

        click(root(safe), R.id.bind_wei_xin_rl);
        tapInDialog("确定");
        waitUntil(() -> "未绑定".equals(text(safe, R.id.weixin_bind_tv)));
        // Unbinding removes the wechat key from the record rather than leaving it empty.
        assertFalse(user.getJSONObject("third").containsKey("wechat"));

        click(root(safe), R.id.btn_quit_login);
        assertNull(App.getInstance().sharedPreferencesFactory.getToken());
        assertTrue(safe.isFinishing());
    }

    @Test
    public void accountSafetyChangesThePassword() throws Exception {
        JSONObject user = logIn();
        AccountSafeActivity safe = openAccountSafe();
        // The old password typed is PASSWORD, the one logIn registered. The server keeps only the
        // MD5 of the new one, which the last assert compares.
        click(root(safe), R.id.modify_psw_rl);
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class, startedIntent(safe, ModifyPasswordActivity.class)).setup().get();
        type(root(screen), R.id.old_pwd_edt, PASSWORD);
        type(root(screen), R.id.nice_pwd_edt, "newpass1");
        type(root(screen), R.id.nice_pwd_confirm_edt, "newpass1");
        click(root(screen), R.id.action_sub_title);
        waitUntil(screen::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(Md5Util.getMd5("newpass1"), user.getString("password"));
    }

    @Test
    public void accountSafetyChangesThePhoneAfterTheCaptchaAndTheSmsCode() throws Exception {
        JSONObject user = logIn();
        String phone = newPhone();
        AccountSafeActivity safe = openAccountSafe();
        click(root(safe), R.id.replace_phone_rl);
        ReplacePhoneActivity first = Robolectric.buildActivity(ReplacePhoneActivity.class, startedIntent(safe, ReplacePhoneActivity.class)).setup().get();
        assertEquals("当前号码为:" + user.getString("mobile"), text(first, R.id.phone_tv));
        type(root(first), R.id.phone_edt, phone);
        // The captcha answer typed here is the code CodeUtils currently holds, in upper case.
        type(root(first), R.id.verification_code_edt, CodeUtils.getInstance().mCode.toUpperCase());
        click(root(first), R.id.subject_btn);

        ReplacePhone2Activity second = Robolectric.buildActivity(ReplacePhone2Activity.class, startedIntent(first, ReplacePhone2Activity.class)).setup().get();
        // The second screen asks for an SMS code when it opens; the backend keeps the sent code
        // under the phone number, and the test types it back.
        waitUntil(() -> backend.codes.containsKey(phone));
        // The number is shown masked: its first three digits, then four asterisks.
        assertTrue(text(second, R.id.phone_tv).contains(phone.substring(0, 3) + "****"));
        type(root(second), R.id.phone_edt, backend.codes.get(phone));
        click(root(second), R.id.subject_btn);
        waitUntil(() -> "更换成功".equals(toast()));
        assertEquals(phone, user.getString("mobile"));
        // The change must also reach the user info cached in shared preferences, not only the
        // server.
        assertEquals(phone, App.getInstance().sharedPreferencesFactory.getUserInfo().getData().getMobile());
    }
}
