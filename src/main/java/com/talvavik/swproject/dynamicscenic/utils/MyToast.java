/*
 * Shows short text messages through one shared Toast with a custom layout placed near the bottom
 * of the screen. instance() lazily builds the single MyToast from the application context. Both
 * show overloads rewrite the text view in that layout and show the same Toast object again.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;

/**
 * Toast单例类
 */
public class MyToast {
    private Context mContext;
    private Toast mToast;
    private static MyToast mFSNToast;
    private TextView contentView;

    /**
     * The unsynchronized null check avoids locking once the instance exists; init repeats the
     * check under the class lock.
     */
    public static MyToast instance() {
        if (mFSNToast == null) {
            init();
        }
        return mFSNToast;
    }

    private static synchronized void init() {
        if (mFSNToast == null) {
            mFSNToast = new MyToast();
        }
    }

    private MyToast() {
        // Uses the application context, so the toast is not tied to any one activity.
        mContext = App.getInstance();
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        // 定位在底部
        mToast.setGravity(Gravity.BOTTOM, 0, 120);
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.mytoast, null);
        // 设置toast的view
        mToast.setView(toastView);
        // Kept so show can change the message without inflating the layout again.
        contentView = (TextView) toastView.findViewById(R.id.tv_toast_content);
    }

    public void show(String msgString) {
        if (mToast != null) {
            // 设置toast显示的信息
            contentView.setText(msgString);
            // 设置toast显示的时间
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    public void show(int msgString) {
        if (mToast != null) {
            // 设置toast显示的信息
            contentView.setText(mContext.getResources().getString(msgString));
            // 设置toast显示的时间
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    /**
     * Hides the current toast; the singleton stays usable for later show calls.
     */
    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
