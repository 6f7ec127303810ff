/*
 * Progress dialog whose whole content is a spinning ProgressBar, styled by the theme the caller
 * passes.
 */
package com.taobao.itucao.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 
 * DialogLoading
 * 
 *         描述： </p> 请求服务端时显示的加载框
 */
public class DialogLoading extends Dialog {

	public DialogLoading(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
	}
}
