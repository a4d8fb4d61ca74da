/*
 * Drives MyCollectionActivity against the test backend. A user from logIn gets three collected
 * panoramas; the test reads the rows, taps one to check the viewer's extras, then uses edit mode
 * to delete two and checks what the server kept. A second case saves a token the backend refuses
 * and checks that a pull for more ends its refresh with the no-more toast.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.constant.ConstantUtil;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;
import com.talvavik.swproject.dynamicscenic.ui.mine.collection.MyCollectionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 我的收藏: the collected panoramas, edit mode with multi-delete, and a row opening the viewer. */
public class MyCollectionActivityTest extends MineTestCase {

    @Test
    public void listsEditsDeletesAndOpensThePanorama() throws Exception {
        JSONObject user = logIn();
        for (int i = 1; i <= 3; i++) {
            add(user, "collections", json("id", "30" + i, "title", "收藏全景" + i, "click", "1" + i, "praise", "2" + i, "comment", "3" + i, "gratuity_count", "" + i));
        }
        final MyCollectionActivity screen = open(MyCollectionActivity.class, null);
        final View root = screen.getWindow().getDecorView();
        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.scenic_list_lv);
        // rowsText draws every adapter row, so the third title showing means the whole first page
        // is bound.
        waitUntil(() -> rowsText(list).contains("收藏全景3"));
        assertTrue(rowsText(list), rowsText(list).contains("收藏全景1 | 浏览  | 11 | 赞  | 21 | 评论  | 31"));

        // a row opens the viewer with the panorama's page, title, id and reward count
        tapRow(list, "收藏全景1");
        // The extras come from item 1: id 301 gives both the page URL and PAN_ID, and its
        // gratuity_count "1" gives AWARD_NUM.
        Bundle opened = startedIntent(screen, PanoramaActivity.class).getBundleExtra(BaseActivity.INTENT_DATA);
        assertEquals(backend.url("pano/page.html?id=301"), opened.getString(ConstantUtil.PAN_URL));
        assertEquals("收藏全景1", opened.getString(ConstantUtil.PAN_TITLE));
        assertEquals("301", opened.getString(ConstantUtil.PAN_ID));
        assertEquals("1", opened.getString(ConstantUtil.AWARD_NUM));

        // The action bar's subtitle switches to edit mode, which relabels it 完成 and shows the
        // delete bar.
        click(root, R.id.action_sub_title);
        assertEquals("完成", ((TextView) root.findViewById(R.id.action_sub_title)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.del_tv).getVisibility());
        rowWith(list, "收藏全景1").findViewById(R.id.check_del_iv).performClick();
        rowWith(list, "收藏全景3").findViewById(R.id.check_del_iv).performClick();
        // Two rows are checked, so the delete bar reads 删除(2).
        assertEquals("删除(2)", ((TextView) root.findViewById(R.id.del_tv)).getText().toString());

        click(root, R.id.del_tv);
        // Confirms the delete in the dialog; the rows are then checked only after the wait,
        // because the delete goes through the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        waitUntil(() -> !rowsText(list).contains("收藏全景1"));
        assertEquals("删除成功", toast());
        assertTrue(rowsText(list).contains("收藏全景2") && !rowsText(list).contains("收藏全景3"));
        // user is the record logIn returned and the server keeps, so this reads the server's list:
        // only id 302 is left.
        assertEquals(1, user.getJSONArray("collections").size());
        assertEquals("302", user.getJSONArray("collections").getJSONObject(0).getString("id"));
    }

    /** An expired login: the first page is refused, and a pull for more ends saying there is none. */
    @Test
    public void aPullAfterARefusedFirstPageSaysThereIsNoMore() throws Exception {
        // No logIn here; the saved token "expired" makes the first page request fail.
        App.getInstance().sharedPreferencesFactory.saveToken("expired");
        PullToRefreshListView list = (PullToRefreshListView) open(MyCollectionActivity.class, null).findViewById(R.id.scenic_list_lv);
        pull(list, true);
        assertEquals("没有更多数据了", toast());
        // The pull must have finished, not left the list refreshing.
        assertFalse(list.isRefreshing());
    }
}
