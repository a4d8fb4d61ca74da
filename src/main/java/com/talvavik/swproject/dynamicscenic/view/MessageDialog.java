/*
 * A dialog whose title, message, button texts and listeners are stored by setters and applied to
 * the layout in onCreate. The setters therefore take effect only if called before the dialog is
 * first shown; later calls change fields the views no longer read. Each button dismisses the
 * dialog first, then calls its listener with the dialog and the matching button constant.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;

/**
 * 提示对话框：标题、内容、确定与取消
 */
public class MessageDialog extends Dialog {

    private String title;
    private String message;
    /**
     * These default button texts are used unless setBtnYes or setBtnNo is called.
     */
    private String btnYes = "确定";
    private String btnNo = "取消";
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        TextView titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        titleTv.setText(title);
        // An empty or null title hides the title line; the message view has no such rule.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_message_tv)).setText(message);
        TextView yes = (TextView) findViewById(R.id.dialog_yes_tv);
        TextView no = (TextView) findViewById(R.id.dialog_no_tv);
        yes.setText(btnYes);
        no.setText(btnNo);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (okListener != null) {
                    // Passing the button constant lets one listener serve both buttons by checking
                    // which one was pressed.
                    okListener.onClick(MessageDialog.this, BUTTON_POSITIVE);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(MessageDialog.this, BUTTON_NEGATIVE);
                }
            }
        });
    }

    /**
     * This is an overload, not an override: a String argument lands here and shows in the layout's
     * title view. A CharSequence or a resource id goes to Dialog's own window title instead.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBtnYes(String btnYes) {
        this.btnYes = btnYes;
    }

    public void setBtnNo(String btnNo) {
        this.btnNo = btnNo;
    }

    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
