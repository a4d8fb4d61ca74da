/*
 * Runs a 50-second verification-code countdown on a button, optionally showing the remaining
 * seconds in a separate TextView. timer_show saves the button label, disables the button and
 * schedules a java.util.Timer task every second. The task posts ButtonTextFresh runnables to the
 * handler, so the views change on the handler's thread. When the count reaches 0 it sends message
 * 1, which re-enables the button, restores its label, hides the TextView and cancels the timer.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：获取验证码计时器
 */
public class TimeVode {

	private Context context;
	private Timer timer;
	private Button bt_vode;
	private TextView tv_time;
	/**
	 * Seconds left. getInt returns the value before decrementing it, so the ticks show 50 down to
	 * 0, which is 51 updates in all.
	 */
	private int time;
	private  String btnMsg="";
	/**
	 * Created without a Looper argument, so it runs on the thread that constructs this object;
	 * that must be the UI thread for the view updates.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				bt_vode.setEnabled(true);
				bt_vode.setText(btnMsg);
				if(tv_time!=null){
					tv_time.setVisibility(View.GONE);
				}
				timer.cancel();
				break;
			default:
				break;
			}
		}
	};	
	public TimeVode(Context context,Button bt_vode) {
		this.context = context;
		this.bt_vode = bt_vode;
	}
	public TimeVode(Context context,Button bt_vode,TextView tv_time) {
		this.context = context;
		this.bt_vode = bt_vode;
		this.tv_time = tv_time;
	}

	private int getInt() {
		return time--;
	}

	
	public void timer_show() {
		time = 50;
		btnMsg=bt_vode.getText().toString();
		bt_vode.setEnabled(false);		
		timer = new Timer();
		// The first run comes after 1 ms, then one run every 1000 ms at a fixed rate.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				int i = getInt();
				handler.post(new ButtonTextFresh(i));
				// At 0 the final count is posted first, then message 1 ends the countdown. Both go
				// through the same handler queue, so they run in that order.
				if (i == 0) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}, 1, 1000);
	}

	class ButtonTextFresh implements Runnable {
		private int iMsg;

		public ButtonTextFresh(int iMsg) {
			this.iMsg = iMsg;
		}

		@Override
		public void run() {
			// Without the TextView, the count goes into the button label, e.g. "Send(12)" from a
			// saved label "Send". With it, the button keeps its disabled text and the TextView
			// shows the count.
			if(tv_time==null){
				bt_vode.setText(btnMsg + "(" + iMsg + ")");
			}else{
				tv_time.setText("短信校验码已发出，如果没有收到，可在"+iMsg+"秒后要求系统重新发送");
			}
		}

	}

}
