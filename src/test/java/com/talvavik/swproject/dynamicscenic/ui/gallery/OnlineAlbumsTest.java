/*
 * Drives the online page of the gallery tab end to end against the backend. It creates an album
 * through the input popup, then renames and deletes it from the edit actions. It also checks the
 * refusals for the default album and for empty selections, and the login prompt shown when logged
 * out. Album rows are read as "name count", so the default album holding one material reads "默认分类
 * 1".
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.login.LoginRegisterActivity;
import com.talvavik.swproject.dynamicscenic.view.MessageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The gallery's online page: the user's albums, made, renamed and deleted. */
public class OnlineAlbumsTest extends OnlineTestCase {

    @Test
    public void albumsAreCreatedRenamedAndDeleted() throws Exception {
        // One material in the default album, which is why the first row shows count 1.
        material("西湖");
        View page = openOnline();
        waitUntil(() -> albums(page).equals(Collections.singletonList("默认分类 1")));

        // The left action opens the album name input popup.
        click(page.findViewById(R.id.action_left_img));
        PopupWindow input = popup();
        ((EditText) in(input, R.id.input_et)).setText("旅行");
        click(in(input, R.id.ok_tv));
        // The new album starts with no photos, so its row shows count 0.
        waitUntil(() -> albums(page).equals(Arrays.asList("默认分类 1", "旅行 0")));

        // 编辑: select the album, rename it
        click(page.findViewById(R.id.action_sub_title));
        // Taking the latest popup right after the edit tap gives the action bar that holds rename
        // and delete.
        PopupWindow actions = popup();
        click(albumRow(page, "旅行"));
        click(in(actions, R.id.rename_tv));
        // The test keeps the input popup from creation, so rename must show that same window,
        // prefilled with the current name.
        assertEquals("旅行", ((EditText) in(input, R.id.input_et)).getText().toString());
        ((EditText) in(input, R.id.input_et)).setText("旅行2024");
        click(in(input, R.id.ok_tv));
        waitUntil(() -> albums(page).equals(Arrays.asList("默认分类 1", "旅行2024 0")));

        click(albumRow(page, "旅行2024"));
        click(in(actions, R.id.del_tv));
        // The confirm dialog counts the selected albums; exactly one is selected here.
        assertEquals("确定删除1个相册吗？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message_tv)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv));
        waitUntil(() -> albumRow(page, "旅行2024") == null);
        // the selection went with it: a second delete of the same album isn't sent
        click(in(actions, R.id.del_tv));
        assertEquals("请选择相册", toast());
    }

    @Test
    public void theDefaultAlbumCantBeRenamedOrDeletedAndNothingSelectedAsksForOne() throws Exception {
        albumOnServer("旅行");
        View page = openOnline();
        // Two rows: the default album and the one made on the server.
        waitUntil(() -> albums(page).size() == 2);
        click(page.findViewById(R.id.action_sub_title));
        PopupWindow actions = popup();

        click(in(actions, R.id.del_tv));
        assertEquals("请选择相册", toast());
        // With no album selected, rename gives the single-folder message, not the select-one
        // message that delete gives.
        click(in(actions, R.id.rename_tv));
        assertEquals("重命名只能选择单个文件夹", toast());

        click(albumRow(page, "默认分类"));
        click(in(actions, R.id.rename_tv));
        assertEquals("默认分类不可编辑", toast());
        // Select all takes in the default album too, so delete is refused with the same message
        // and no confirm dialog opens.
        click(in(actions, R.id.select_all_tv));
        click(in(actions, R.id.del_tv));
        assertEquals("默认分类不可编辑", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndLoggingInShowsTheAlbums() throws Exception {
        // With the token and login flag cleared, the page shows the login prompt instead of the
        // list.
        logout();
        View page = openOnline();
        assertEquals(View.VISIBLE, page.findViewById(R.id.go_Login_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.list_rv).getVisibility());

        click(page.findViewById(R.id.login_tv));
        LoginRegisterActivity login = started(main, LoginRegisterActivity.class);
        View root = login.getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) root.findViewById(R.id.password_et)).setText("secret1");
        // The phone and the password "secret1" match what OnlineTestCase.login stored for this
        // user.
        click(root.findViewById(R.id.login_btn));
        // After login the page reloads by itself; this account has no materials, so the count is
        // 0.
        waitUntil(() -> albums(page).equals(Collections.singletonList("默认分类 0")));
        assertEquals(View.GONE, page.findViewById(R.id.go_Login_ll).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.action_left_img).getVisibility());
    }
}
