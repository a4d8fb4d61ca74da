/*
 * Full-screen popup in which the user types a custom award amount for a PanoramaActivity. The
 * constructor inflates the layout, binds it through ViewHolder and wires three click handlers.
 * Confirm validates the text and, if it lies between 0.1 and 600, passes it to the activity's
 * setMoney, opens the payment panel and dismisses. The close icon and the root container only
 * dismiss.
 */
package com.talvavik.swproject.dynamicscenic.ui.home.adapter;

import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.ui.home.PanoramaActivity;

public  class OtherAmountPop extends PopupWindow {
  private View mainView;
  private PanoramaActivity mContext;

  public OtherAmountPop(PanoramaActivity context) {
    this.mContext = context;
    initView();
    initData();
  }

  private void initData() {

  }


  private void initView() {
    mainView = LayoutInflater.from(mContext).inflate(R.layout.pop_award_other_amount,null);
    final ViewHolder viewHolder = new ViewHolder(mainView);
    // The hint shows the accepted range, which must match the bounds checked on confirm.
    viewHolder.otherAmountEt.setHint("0.1-600");
    viewHolder.confirmTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Editable text = viewHolder.otherAmountEt.getText();
        // TextUtils.isEmpty treats null or zero-length text as empty, so typing nothing gives the
        // same prompt as unparseable text.
        if(TextUtils.isEmpty(text)){
          mContext.doToast("请输入你想打赏的金额");
        }else{
          // Text that is not a number, such as ".", asks for the amount again.
          Float money;
          try {
            money = Float.valueOf(String.valueOf(text));
          } catch (NumberFormatException e) {
            mContext.doToast("请输入你想打赏的金额");
            return;
          }
          // Both bounds are inclusive: Float 0.1 widens to a double just above 0.1, so typing 0.1
          // passes, while 0.09 or 600.5 get the range message and keep the popup open.
          if(money<0.1 || money>600){
            mContext.doToast("打赏金额不能低于0.1元,大于600元");
          }else{

            // The amount is stored before the payment panel is shown, and the popup closes only
            // after both calls.
            mContext.setMoney(money);

            mContext.showPayMent(true);

            dismiss();
          }
        }

      }
    });
    viewHolder.popCloseIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
    // Taps on the full-screen root close the popup, so the root acts as a backdrop.
    viewHolder.mainRl.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        dismiss();
      }
    });

    this.setContentView(mainView);
    // Filling the screen and being focusable lets the EditText take keyboard input; the
    // transparent background leaves the layout's own appearance visible.
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setFocusable(true);
    ColorDrawable dw = new ColorDrawable(0x00000000);
    this.setBackgroundDrawable(dw);
  }

  /**
   * Only delegates to PopupWindow and adds no behaviour.
   */
  @Override public void setOnDismissListener(OnDismissListener onDismissListener) {
    super.setOnDismissListener(onDismissListener);
  }


  /**
   * Holds the popup's views, filled by ButterKnife on construction, so that initView can reach
   * them by field.
   */
  static class ViewHolder {
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.yuan_tag) TextView yuanTag;
    @BindView(R.id.other_amount_et) EditText otherAmountEt;
    @BindView(R.id.confirm_tv) TextView confirmTv;
    @BindView(R.id.pop_close_iv) ImageView popCloseIv;
    @BindView(R.id.main_rl) RelativeLayout mainRl;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
