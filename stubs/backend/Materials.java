/*
 * Stand-in server state shared by the gallery paths: the materials (uploaded photos) of every
 * user. An upload becomes a material in the user's default album ("0"); the online album paths
 * list, move, rename and delete them.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Materials {

    /** Every material: id (int), uid, aid (album id, "0" the default album), title, remote_path, view_path, time. */
    public final List<JSONObject> all = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    /** A new material in the user's default album. */
    public JSONObject add(Backend backend, String uid, String title, String remotePath) {
        JSONObject material = new JSONObject(true);
        int id = nextId.getAndIncrement();
        material.put("id", id);
        material.put("uid", uid);
        material.put("aid", "0");
        material.put("title", title);
        material.put("remote_path", remotePath);
        material.put("view_path", backend.url("v1/pano-material/view.html?id=" + id));
        material.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        all.add(material);
        return material;
    }

    /** The user's materials, newest first. */
    public List<JSONObject> of(String uid) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject material : all) {
            if (uid.equals(material.getString("uid"))) {
                mine.add(0, material);
            }
        }
        return mine;
    }

    /** The user's material with this id, or null. */
    public JSONObject get(String uid, String id) {
        for (JSONObject material : of(uid)) {
            if (material.getString("id").equals(id)) {
                return material;
            }
        }
        return null;
    }
}
