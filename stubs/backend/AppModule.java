/*
 * Stand-in server paths of the app itself: the guide pages shown at start and the version check.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class AppModule {

    AppModule(final Backend backend) {
        final JSONObject app = backend.seed.getJSONObject("app");

        // Guide pages: one placeholder image each, in the seed's colours.
        final List<String> guides = new ArrayList<>();
        JSONArray colours = app.getJSONArray("guideColours");
        for (int i = 0; i < colours.size(); i++) {
            guides.add(backend.placeholder("guide" + i + ".png", Integer.parseInt(colours.getString(i), 16), 360, 640));
        }
        backend.route("v1/app/guide.html", request -> {
            JSONObject provider = new JSONObject(true);
            provider.put("picture_num", guides.size());
            provider.put("picture_data", guides);
            JSONObject data = new JSONObject(true);
            data.put("dataProvider", provider);
            return Backend.ok(data);
        });

        // Version check: the newest version held, and the package it serves.
        backend.files.put("app-release.apk", new Backend.Blob("application/vnd.android.package-archive",
                app.getString("apkContent").getBytes()));
        backend.route("v1/app/version.html", request -> {
            JSONObject version = app.getJSONObject("version");
            if (version == null) {
                return Backend.fail("暂无版本信息");
            }
            JSONObject data = new JSONObject(true);
            data.put("version", version.getString("code"));
            data.put("description", version.getString("description"));
            data.put("old_app_url", backend.url("files/app-release.apk"));
            data.put("new_app_url", backend.url("files/app-release.apk"));
            return Backend.ok(data);
        });
    }
}
