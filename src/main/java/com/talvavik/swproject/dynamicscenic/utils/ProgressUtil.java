/*
 * Keeps at most one progress dialog for the whole app in a static field. Each show first hides the
 * previous dialog, and hide dismisses it and forgets it.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载进度框
 */
public class ProgressUtil {

    private static ProgressDialog dialog;

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        hide();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // 页面已销毁
            }
            // The field is cleared even when dismiss threw, so it never keeps a dialog whose page
            // is gone.
            dialog = null;
        }
    }
}
