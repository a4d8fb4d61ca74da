/*
 * A popup with a title, an optional subtitle, one input field, and cancel and OK buttons. Both
 * buttons close the popup. OK then passes the current text to onOk, which subclasses may override
 * and which by default forwards to the listener. The layout is inflated once in the constructor
 * with the application context.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;

/**
 * 居中的输入框：标题、说明、一行输入，取消或确定；确定把输入交给监听并关闭
 */
public class InputPop extends PopupWindow {
    private final TextView titleTv;
    private final TextView subTitleTv;
    /**
     * These are protected so subclasses can read or change the input and OK views.
     */
    protected final EditText inputEt;
    protected final TextView okTv;
    private OnOkClickListenner onOkClickListenner;

    public InputPop() {
        super();
        View mainView = LayoutInflater.from(App.getInstance()).inflate(R.layout.pop_input, null);
        titleTv = (TextView) mainView.findViewById(R.id.input_title_tv);
        subTitleTv = (TextView) mainView.findViewById(R.id.input_sub_title_tv);
        inputEt = (EditText) mainView.findViewById(R.id.input_et);
        okTv = (TextView) mainView.findViewById(R.id.ok_tv);
        mainView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before onOk, so the listener sees it closed and may open
                // another.
                dismiss();
                // The text is passed exactly as typed, empty included; nothing validates it here.
                onOk(inputEt.getText().toString());
            }
        });
        setContentView(mainView);
        // The popup's size follows its content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 可获得焦点，才能输入
        setFocusable(true);
        // A background drawable is what lets a PopupWindow react to outside touches on older
        // Android versions. Colour 0 makes it fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    protected void onOk(String inputtext) {
        if (onOkClickListenner != null) {
            onOkClickListenner.onOkClick(inputtext);
        }
    }

    public void setTtile(String title) {
        titleTv.setText(title);
    }

    public void setSubTtilte(String subTitle) {
        subTitleTv.setText(subTitle);
        // An empty or null subtitle hides the line entirely.
        subTitleTv.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    public void setCurrentName(String name) {
        inputEt.setText(name);
        // Moves the cursor to the end of the prefilled name, so typing appends to it.
        inputEt.setSelection(inputEt.getText().length());
    }

    public void setOnOkClickListenner(OnOkClickListenner onOkClickListenner) {
        this.onOkClickListenner = onOkClickListenner;
    }

    public interface OnOkClickListenner {
        void onOkClick(String inputtext);
    }
}
