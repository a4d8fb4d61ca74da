/*
 * Opens MainActivity, switches to the "我的" tab, and checks what it shows logged out and logged in,
 * plus the server switch. The logged-in test logs in through LoginRegisterActivity, then edits the
 * backend's user objects directly before opening a new MainActivity. In that test, the totals
 * shown come from those edited values.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginTestCase;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "我的" tab of the main screen, logged out and logged in. */
public class MineTabTest extends LoginTestCase {

    /**
     * Clicks the tab label and returns the decor view for looking up the tab's views.
     */
    private static View openMineTab(MainActivity main) {
        View root = main.getWindow().getDecorView();
        click(root, R.id.mine_tab_tv);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutShowsLoginAndRegisterAndRowsAskToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = openMineTab(main);
        waitUntil(() -> root.findViewById(R.id.mine_login_rl).getVisibility() == View.VISIBLE);
        assertEquals("未登录", text(root, R.id.login_tv));
        assertEquals(View.GONE, root.findViewById(R.id.user_info_ll).getVisibility());

        // The register link starts LoginRegisterActivity with its "register" flag set to true.
        click(root, R.id.register_mine_tv);
        Intent register = startedIntent(main, LoginRegisterActivity.class);
        assertTrue(register.getBundleExtra(BaseActivity.INTENT_DATA).getBoolean("register"));

        Events events = new Events();
        EventBus.getDefault().register(events);
        // The works row posts a "gallery_photo_group" event even when logged out. Events are
        // recorded only around this one click.
        click(root, R.id.my_product_rl);
        EventBus.getDefault().unregister(events);
        assertTrue(events.types.contains("gallery_photo_group"));

        // Each of these rows refuses with "请先登录" and starts LoginRegisterActivity.
        for (int row : new int[]{R.id.user_info_rl, R.id.user_integral_rl, R.id.user_money_rl, R.id.user_collection_rl, R.id.user_comment_rl}) {
            click(root, row);
            assertEquals("请先登录", toast());
            startedIntent(main, LoginRegisterActivity.class);
        }
    }

    @Test
    public void loggedInShowsTheUsersSummary() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, Md5Util.getMd5("secret123"));
        LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.phone_et, phone);
        type(login.getWindow().getDecorView(), R.id.password_et, "secret123");
        click(login.getWindow().getDecorView(), R.id.login_btn);
        waitUntil(login::isFinishing);
        JSONObject user = userByPhone(phone);
        // Edits made straight to the backend: 12 points, and a second user whose follows list
        // holds this user's id, which gives one fan and no follows.
        user.put("integral", 12);
        String fan = newPhone();
        registerOnServer(fan, Md5Util.getMd5("secret123"));
        userByPhone(fan).getJSONArray("follows").add(user.getString("id"));

        // A new MainActivity is built after the edits so the tab loads the updated summary.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = openMineTab(main);
        waitUntil(() -> root.findViewById(R.id.user_info_ll).getVisibility() == View.VISIBLE);
        assertEquals(user.getString("nick_name"), text(root, R.id.login_tv));
        assertEquals("12", text(root, R.id.score_tv));
        assertEquals("1", text(root, R.id.fans_tv));
        assertEquals("0", text(root, R.id.follow_tv));
        assertEquals(View.GONE, root.findViewById(R.id.mine_login_rl).getVisibility());
    }

    /** The switch flips the stored flag, and the app's server with it, as the toast says. */
    @Test
    public void networkSwitchFlipsBetweenExternalAndInternalServer() throws Exception {
        // The external address is captured before any switching. The property supplies the
        // internal server's address that the first flip must install as BASE_LOGIN_URL.
        String external = HttpConstant.BASE_URL;
        System.setProperty("dynamicscenic.server.internal", "http://localhost:1/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openMineTab(main);

        click(root, R.id.switch_net_work);
        assertTrue(toast().contains("内网"));
        assertEquals("http://localhost:1/", HttpConstant.BASE_LOGIN_URL);
        // The second flip restores BASE_URL to its captured value, and the stored flag reads true
        // again.
        click(root, R.id.switch_net_work);
        assertTrue(toast().contains("外网"));
        assertEquals(external, HttpConstant.BASE_URL);
        assertTrue(App.getInstance().sharedPreferencesFactory.getNetWork());
    }
}
