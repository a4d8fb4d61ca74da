/*
 * Builds a title bar from the common_titlebar layout with a left image button, a title and a right
 * text button, styled from MyCustomTitleBar XML attributes. Only the XML constructor inflates the
 * layout and reads the attributes; with the context-only constructor the child fields stay null.
 * The m-prefixed methods then change the title and attach click listeners.
 */
package com.talvavik.swproject.dynamicscenic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;

public class MyCustomTitleBar extends LinearLayout {
	private ImageView btnLeft;
	private TextView btnRight;
	private TextView txtTitle;
	private LinearLayout titleBar;

	public MyCustomTitleBar(Context context) {
		super(context);
	}

	public MyCustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.common_titlebar, this);
		btnLeft = (ImageView) this.findViewById(R.id.bar_btn_left);
		btnRight = (TextView) this.findViewById(R.id.bar_txt_right);
		txtTitle = (TextView) this.findViewById(R.id.bar_title);
		titleBar = (LinearLayout) this.findViewById(R.id.titleBar);
		init(attrs);

	}

	/**
	 * 从layout获得xml中的参数给titlebar
	 * 
	 * @param attrs
	 */
	private void init(AttributeSet attrs) {

		// Attributes absent from the XML fall back to the defaults given below: title and left
		// button shown, right button hidden.
		TypedArray arr = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyCustomTitleBar);
		// An exception on any attribute skips the rest; the finally block always recycles the
		// TypedArray, after which it must not be read.
		try {
			// 标题文字
			String titleText = arr.getString(R.styleable.MyCustomTitleBar_barTitle);
			if (titleText != null) {
				txtTitle.setText(titleText);
			}

			boolean isShowTitle = arr.getBoolean(R.styleable.MyCustomTitleBar_barShowTitle, true);
			if (isShowTitle) {
				txtTitle.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE, so a hidden view, here and for both buttons, still
				// keeps its space in the bar.
				txtTitle.setVisibility(View.INVISIBLE);
			}

			// 左边按钮背景
			Drawable drawLeft = arr.getDrawable(R.styleable.MyCustomTitleBar_barLeftDrawable);
			if (drawLeft != null) {
				btnLeft.setImageDrawable(drawLeft);
			}

			arr.getString(R.styleable.MyCustomTitleBar_barLeftText);

			boolean isShowLeft = arr.getBoolean(R.styleable.MyCustomTitleBar_barShowLeft, true);
			if (isShowLeft) {
				btnLeft.setVisibility(View.VISIBLE);
			} else {
				btnLeft.setVisibility(View.INVISIBLE);
			}

			// 右边按钮背景
			arr.getDrawable(R.styleable.MyCustomTitleBar_barRightDrawable);

			String textRight = arr.getString(R.styleable.MyCustomTitleBar_barRightText);
			if (textRight != null) {
				btnRight.setText(textRight);
			}

			boolean isShowRight = arr.getBoolean(R.styleable.MyCustomTitleBar_barShowRight, false);
			if (isShowRight) {
				btnRight.setVisibility(View.VISIBLE);
			} else {
				btnRight.setVisibility(View.INVISIBLE);
			}

			// 本控件背景
			Drawable drawTitleBar = arr.getDrawable(R.styleable.MyCustomTitleBar_barBackground);
			if (null != drawTitleBar) {
				titleBar.setBackgroundDrawable(drawTitleBar);
			}

		} catch (Exception e) {
		} finally {
			arr.recycle();
		}

	}

	/**
	 * Also makes the title visible, overriding barShowTitle false from XML.
	 */
	public void mSetTitle(String text) {
		txtTitle.setText(text);
		txtTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * resId is a string resource id.
	 */
	public void mSetTitle(int resId) {
		txtTitle.setText(resId);
		txtTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null when the context-only constructor was used, as does mGetBtnRight.
	 */
	public ImageView mGetBtnLeft() {
		return btnLeft;
	}

	public TextView mGetBtnRight() {
		return btnRight;
	}

	/**
	 * The button stays hidden unless barShowRight is true, so a listener alone does not make it
	 * reachable.
	 */
	public void mSetOnRightButtonClickListener(OnClickListener onRightClickListener) {
		btnRight.setOnClickListener(onRightClickListener);
	}

	public void mSetOnLeftButtonClickListener(OnClickListener onLeftClickListener) {
		btnLeft.setOnClickListener(onLeftClickListener);
	}

}
