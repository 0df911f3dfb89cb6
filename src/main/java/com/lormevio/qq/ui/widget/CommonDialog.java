/*
 * Centred dialog whose layout holds a text area and two controls that both dismiss it; setContent
 * writes into the text view captured when initView runs.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.CentreDialog;
import com.lormevio.qq.tools.ViewUtils;

public class CommonDialog  extends CentreDialog {
	private TextView contentView;
	public CommonDialog(Context context) {
		super(context);
	}

	/**
	 * Works only after initView has assigned contentView; before that the field is null.
	 */
	public void setContent(String content){
		contentView.setText(content);
	}

	@Override
	public View initView() {
		View view = ViewUtils.inflate(R.layout.dialog_common);
		view.findViewById(R.id.iv_report).setOnClickListener(v -> dismiss());
		view.findViewById(R.id.bt_report).setOnClickListener(v -> close());
		contentView = view.findViewById(R.id.tv_common);
		return view;
	}

	private void close() {
		dismiss();
	}

}
