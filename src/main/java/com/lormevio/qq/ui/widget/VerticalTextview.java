/*
 * One-line vertical ticker: a TextSwitcher that slides through a list of strings on a timer.
 * setAnimTime installs the label factory and slide animations, setTextList replaces the list, and
 * setTextStillTime builds the handler that steps through it.
 */
package com.lormevio.qq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lormevio.qq.tools.ViewUtils;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private Handler handler;
	/** 文字大小 */
	private float textSize = 16;
	//要显示的消息集合
	private ArrayList<String> texts;
	/**
	 * Starts at -1 so the first advance shows item 0.
	 */
	private int index = -1;
	private int textColor = Color.BLACK;
	private Context context;

	public VerticalTextview(Context context) {
		this(context, null);
		this.context = context;
	}

	public VerticalTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		texts = new ArrayList<String>();
	}

	@Override
	public View makeView() {
		final TextView t = new TextView(context);
		t.setText("加载公告中...");
		t.setHeight(ViewUtils.dpToPxByDensity(36f));
		t.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		t.setMaxLines(1);
		t.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		t.setPadding(0,0,26,0);
		t.setTextColor(textColor);
		t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		return t;
	}


	/**
	 * 设置动画时长
	 * @param duration
	 *            时长（ms）
	 */
	public void setAnimTime(long duration) {
		// setText needs the labels that makeView supplies through this factory.
		setFactory(this);
		// duration doubles as the slide distance in pixels: 300 ms brings the new line in from 300
		// px below and moves the old one 300 px up.
		Animation in = new TranslateAnimation(0f, 0f, duration, 0f);
		in.setDuration(duration);
		in.setInterpolator(new AccelerateInterpolator());
		Animation out = new TranslateAnimation(0f, 0f, 0f, -duration);
		out.setDuration(duration);
		out.setInterpolator(new AccelerateInterpolator());
		setInAnimation(in);
		setOutAnimation(out);
	}

	/**
	 * 设置要显示的列表
	 */

	public void setTextList(ArrayList<String> titles) {
		// Copies the strings, since the handler reads texts on every tick.
		texts.clear();
		texts.addAll(titles);
		index = -1;
	}


	@SuppressLint("HandlerLeak")
	public void setTextStillTime(final long time) {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// With 3 texts index runs 0, 1, 2, 3 and shows items 0, 1, 2, 0. An empty list
				// shows nothing, but the message still reposts itself every time ms.
				case 0:
					int count = texts.size();
					if (count > 0) {
						index++;
						setText(texts.get(index % count));
					}
					handler.sendEmptyMessageDelayed(0, time);
					break;
				// Drops pending advances, which stops the cycle.
				case 1:
					handler.removeMessages(0);
					break;
				}
			}
		};
	}}
