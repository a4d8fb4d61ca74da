/*
 * Stand-in for AndroidPicker 1.5.x's WheelPicker (cn.qqtheme.framework, not served): a dialog at
 * the bottom of the screen with 取消 / 确定 above the wheels a subclass makes; 确定 hands the
 * selection to the subclass's listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {

    protected final Activity activity;
    protected int offset = 1;
    protected float textSize = 16;
    protected WheelView.LineConfig lineConfig = new WheelView.LineConfig();
    private Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLineConfig(WheelView.LineConfig lineConfig) {
        this.lineConfig = lineConfig;
    }

    protected WheelView newWheel() {
        WheelView wheel = new WheelView(activity);
        wheel.setOffset(offset);
        wheel.setTextSize(textSize);
        wheel.setLineConfig(lineConfig);
        return wheel;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The header holds only the cancel and confirm buttons. AndroidPicker's ConfirmPopup also
        // places a title text between them.
        LinearLayout top = new LinearLayout(activity);
        top.addView(button("取消", Color.GRAY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(button("确定", 0xFF0288CE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(top);
        root.addView(makeCenterView());

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, int color, View.OnClickListener onClick) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setPadding(30, 30, 30, 30);
        button.setGravity("取消".equals(text) ? Gravity.LEFT : Gravity.RIGHT);
        button.setOnClickListener(onClick);
        return button;
    }
}
