/*
 * Shows a full-width, content-height popup for folder actions (delete, rename and select all) and
 * forwards each tap to one listener set through setOnUploadAndDelClickListenner. The layout and
 * its handlers are set up once in the constructor. Each handler reads the listener field at tap
 * time, so a listener set later still works and taps are dropped while it is null. setSeletName
 * updates the select-all button's label and top icon to reflect the caller's selection state.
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

public class OnlineFolderActionPop extends PopupWindow {
    private final Context mActivity;
    private LinearLayout layoutCopy;
    private LinearLayout layoutShare;
    private View mainView;
    private String goodsId;
    /**
     * Receives the three action callbacks. It is package-private and may be null, in which case
     * taps do nothing.
     */
    OnDelAndReNmaeAndSelectAllClickListenner onUploadAndDelClickListenner;
    /**
     * Kept so setSeletName can change its label and icon after construction.
     */
    private TextView select_all_tv;

    public OnDelAndReNmaeAndSelectAllClickListenner getOnUploadAndDelClickListenner() {
        return onUploadAndDelClickListenner;
    }

    public void setOnUploadAndDelClickListenner(OnDelAndReNmaeAndSelectAllClickListenner onUploadAndDelClickListenner) {
        this.onUploadAndDelClickListenner = onUploadAndDelClickListenner;
    }

    /**
     * Builds the view immediately, so select_all_tv exists before any caller can reach
     * setSeletName.
     */
    public OnlineFolderActionPop(Context paramActivity) {
        super(paramActivity);
        this.mActivity = paramActivity;
        initView();
        initData();
    }

    private void initData() {
    }


    private void initView() {
        mainView = LayoutInflater.from(this.mActivity).inflate(R.layout.pop_del_rename_slectall, null);
        View del_tv = mainView.findViewById(R.id.del_tv);
        View rename_tv = mainView.findViewById(R.id.rename_tv);
        select_all_tv = (TextView) mainView.findViewById(R.id.select_all_tv);
        // Handlers check the listener on every tap rather than capturing it here, so replacing the
        // listener later takes effect at once.
        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onDelClick();
                }
            }
        });
        rename_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUploadAndDelClickListenner != null) {
                    onUploadAndDelClickListenner.onReName();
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

        // Full width and wrapped height. The popup is not focusable and not outside-touchable, so
        // it does not take focus and is not dismissed by touches outside it.
        this.setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        setOutsideTouchable(false);
        // Color 0 makes the popup's background fully transparent.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * Chooses one of two label texts by isSelectAll and shows the drawable above the text.
     * drawable must be non-null. Bounds are set to its intrinsic size because setCompoundDrawables
     * uses the bounds already on the drawable, and without bounds the icon would not be sized.
     */
    public void setSeletName(boolean isSelectAll, Drawable drawable) {
        select_all_tv.setText(isSelectAll ? "取消全选" : "全选");
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        select_all_tv.setCompoundDrawables(null, drawable, null, null);

    }


    /**
     * One callback for each of the popup's three buttons.
     */
    public interface OnDelAndReNmaeAndSelectAllClickListenner {
        void onDelClick();

        void onReName();

        void onSelectAll();
    }
}
