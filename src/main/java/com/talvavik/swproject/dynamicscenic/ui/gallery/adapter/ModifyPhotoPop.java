/*
 * Shows a full-width, content-height popup with four actions (delete, move, rename and select all)
 * and forwards each tap to one listener set through setOnUploadAndDelClickListenner. The
 * constructor inflates the layout and wires the click handlers once. Each handler reads the
 * listener field at tap time, so the listener can be set or replaced after construction, and taps
 * are ignored while it is null. setSeletName lets the caller change the select-all label and its
 * top icon to match the current selection.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;

public class ModifyPhotoPop extends PopupWindow {
    private final Context mActivity;
    private LinearLayout layoutCopy;
    private LinearLayout layoutShare;
    private View mainView;
    private String goodsId;
    /**
     * Receives the four action callbacks. It is package-private and may be null, in which case
     * every button tap is dropped.
     */
    OnMoveAndDelAndPanaromaClickListenner
            onUploadAndDelClickListenner;
    /**
     * Kept as a field because setSeletName rewrites its text and icon after construction.
     */
    TextView select_all_tv;

    public OnMoveAndDelAndPanaromaClickListenner getOnUploadAndDelClickListenner() {
        return onUploadAndDelClickListenner;
    }

    public void setOnUploadAndDelClickListenner(OnMoveAndDelAndPanaromaClickListenner
                                                        onUploadAndDelClickListenner) {
        this.onUploadAndDelClickListenner = onUploadAndDelClickListenner;
    }

    /**
     * initView runs before the constructor returns, so select_all_tv is already set by the time a
     * caller can use setSeletName.
     */
    public ModifyPhotoPop(Context paramActivity) {
        super(paramActivity);
        this.mActivity = paramActivity;
        initView();
        initData();
    }

    private void initData() {
    }


    private void initView() {
        mainView = LayoutInflater.from(this.mActivity).inflate(R.layout.pop_modify_photo, null);
        View del_tv = mainView.findViewById(R.id.del_tv);
        View move_tv = mainView.findViewById(R.id.move_tv);
        View rename_tv = mainView.findViewById(R.id.rename_tv);
        select_all_tv = (TextView) mainView.findViewById(R.id.select_all_tv);
        // The handler reads onUploadAndDelClickListenner when tapped rather than capturing it now,
        // which is why a listener set later still receives the call.
        move_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onMove();
                }
            }
        });

        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onDel();
                }
            }
        });
        rename_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onRename();
                }
            }
        });
        select_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onSelectAll();
                }
            }
        });

        // Full width and content height. The popup is not focusable and not outside-touchable, so
        // it neither takes focus nor is dismissed by touches outside it.
        this.setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        setOutsideTouchable(false);
        // Color 0 gives a fully transparent background drawable.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * Chooses one of two label texts from isSelectAll and draws the drawable above the text.
     * drawable must be non-null. setBounds to the intrinsic size is needed because
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with whatever bounds the
     * drawable already has.
     */
    public void setSeletName(boolean isSelectAll, Drawable drawable) {
        select_all_tv.setText(isSelectAll ? "取消全选" : "全选");
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        select_all_tv.setCompoundDrawables(null, drawable, null, null);

    }


    /**
     * One callback per button in the popup.
     */
    public interface OnMoveAndDelAndPanaromaClickListenner {
        void onDel();

        void onMove();

        void onRename();

        void onSelectAll();
    }
}
