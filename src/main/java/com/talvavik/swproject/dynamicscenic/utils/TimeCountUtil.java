/*
 * Turns a send-code Button into a countdown display. While the CountDownTimer runs, each tick
 * disables clicks and shows the whole seconds left on a gray background. onFinish makes the button
 * clickable again with the retry text and its normal background. The caller starts it with
 * start().
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

import com.talvavik.swproject.dynamicscenic.R;

/**
* 计时器实现的工具类
*/
 public class TimeCountUtil extends CountDownTimer {
	 private Button btn;
	 private Activity mActivity;
	 public TimeCountUtil(Activity activity,long millisInFuture, long countDownInterval, Button btn) { 
	 super(millisInFuture, countDownInterval);
	 this.mActivity = activity;
	 this.btn = btn;
	 }
	 @SuppressLint("NewApi")
	@Override
	 public void onTick(long millisUntilFinished) {  
	 btn.setClickable(false);
	 btn.setTextSize(14);
	 // Integer division drops the fraction; for example, 59,400 ms left shows 59秒.
	 btn.setText(millisUntilFinished / 1000 + "秒");
	 btn.setBackground( mActivity.getResources().getDrawable(R.drawable.bg_send_code_gray));
	 }
	 
	 @SuppressLint("NewApi")
	@Override
	 public void onFinish() {  
		 btn.setTextSize(11);
	 btn.setText("重新获取");
	 btn.setClickable(true);
	 btn.setBackground( mActivity.getResources().getDrawable(R.drawable.bg_send_code));
	 }
	}
