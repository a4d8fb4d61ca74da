/*
 * Builds on the gallery setup with what online album tests need: a full account on the backend
 * that the login screen accepts. It also gives helpers to open the online page of the gallery tab,
 * read its album rows, reach popups and start screens. openOnline must run first, because it
 * creates main, which online(), openAlbum and started rely on. Materials are made directly in the
 * backend for the current uid, and albums through the create-folder request with the saved token,
 * so both show up once the page loads.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.MainActivity;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.utils.Md5Util;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Online album tests: an account as the account module keeps it, the online page of the gallery
 * tab, its album rows, and materials (uploaded photos) of the user.
 */
public abstract class OnlineTestCase extends GalleryTestCase {

    protected String phone;
    /**
     * Set by openOnline; online() reads fragments from it.
     */
    protected MainActivity main;

    @Override
    protected void login() {
        // super.login creates the user and saves its token first; the fields below are added to
        // that same backend entry.
        super.login();
        JSONObject user = backend.users.get(uid);
        // Derives an 11-digit phone from the uid: a hash of 123456789 gives 123456789 % 100000000
        // = 23456789, so the phone is "13923456789".
        phone = "139" + String.format("%08d", Math.abs(uid.hashCode()) % 100000000);
        user.put("mobile", phone);
        // Stored as the Md5Util digest of "secret1", the password the login test types.
        user.put("password", Md5Util.getMd5("secret1"));
        user.put("nick_name", "游客");
        user.put("photo_path", "");
    }

    protected void logout() {
        // An empty token and a false login flag make the app treat the user as logged out.
        App.getInstance().sharedPreferencesFactory.saveToken("");
        App.getInstance().sharedPreferencesFactory.saveIsLogin(false);
    }

    /** The gallery tab, then its "在线动景" tab; returns the online page. */
    protected View openOnline() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the gallery tab builds its fragment; the tab container inside it appears
        // later, hence the wait.
        main.findViewById(R.id.gallery_tab_tv).performClick();
        waitUntil(() -> main.findViewById(R.id.tablayout_item_container_ll) != null);
        ((ViewGroup) main.findViewById(R.id.tablayout_item_container_ll)).getChildAt(1).performClick();
        // The fragment is found by its ONLINE_PHOTO tag; both it and its view must exist before
        // the page is returned.
        waitUntil(() -> online() != null && online().getView() != null);
        return online().getView();
    }

    protected Fragment online() {
        return main.getSupportFragmentManager().findFragmentByTag(GalleryFragment.ONLINE_PHOTO);
    }

    /** The album rows shown, as "name count". */
    protected List<String> albums(View page) {
        List<String> rows = new ArrayList<>();
        for (View row : albumRows(page)) {
            // Joins the name with the text of folder_path_tv, which the tests read as the album's
            // photo count.
            rows.add(((TextView) row.findViewById(R.id.folder_name_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.folder_path_tv)).getText());
        }
        return rows;
    }

    protected static List<View> albumRows(View page) {
        // PullToRefreshListView wraps a ListView, and the rows are that ListView's children.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.list_rv)).getRefreshableView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a folder name, such as list headers, are skipped; only rows
            // attached on screen are seen.
            if (list.getChildAt(i).findViewById(R.id.folder_name_tv) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    protected View albumRow(View page, String name) {
        for (View row : albumRows(page)) {
            if (name.equals(((TextView) row.findViewById(R.id.folder_name_tv)).getText().toString())) {
                return row;
            }
        }
        // Null while the row isn't shown, which the waits use to see an album appear or disappear.
        return null;
    }

    protected PopupWindow popup() {
        // Gives the most recently shown popup, so callers take it right after the tap that opens
        // it.
        return shadowOf(app).getLatestPopupWindow();
    }

    protected static View in(PopupWindow pop, int id) {
        return pop.getContentView().findViewById(id);
    }

    /** A material of the user in the default album; returns its id. */
    protected String material(String title) {
        // The file name carries the uid and title, so each material of a test gets its own
        // picture.
        String picture = backend.placeholder("m-" + uid + "-" + title + ".png", 0x1E88E5, 8, 4);
        return backend.materials.add(backend, uid, title, picture).getString("id");
    }

    protected JSONObject materialOnServer(String id) {
        return backend.materials.get(uid, id);
    }

    /** An album made on the server with the user's token; returns its id. */
    protected String albumOnServer(String name) throws Exception {
        FormBody body = new FormBody.Builder().add("token", App.getInstance().sharedPreferencesFactory.getToken())
                .add("atlas_name", name).build();
        // Sent directly with OkHttp to the create-folder endpoint, using the token the app saved.
        Request request = new Request.Builder().url(HttpConstant.BASE_URL + HttpConstant.CREAT_ONLINE_FOLDER).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The album id is read from data.id of the JSON reply; the try block closes the
            // response.
            return JSON.parseObject(response.body().string()).getJSONObject("data").getString("id");
        }
    }

    /** Opens the named album from the online page; returns the album screen. */
    protected OnlineFolderPhotoEditActivity openAlbum(String name) throws Exception {
        View page = openOnline();
        waitUntil(() -> albumRow(page, name) != null);
        click(albumRow(page, name));
        // Builds the album screen from the intent main started when the row was tapped.
        return Robolectric.buildActivity(OnlineFolderPhotoEditActivity.class,
                startedIntent(main, OnlineFolderPhotoEditActivity.class)).setup().get();
    }

    protected static <T extends Activity> T started(Activity from, Class<T> screen) throws Exception {
        // Builds, creates and resumes the screen from the intent that from started for it.
        return Robolectric.buildActivity(screen, startedIntent(from, screen)).setup().get();
    }
}
