/*
 * Shows one comment followed by its replies: position 0 is always the comment given at
 * construction, and later positions are reply items. getView picks the comment layout or the reply
 * layout by position, and the comment row's reply count comes from how many items follow it.
 */
package com.taobao.itucao.adaptor;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.itucao.R;
import com.taobao.itucao.model.Comment;

public class PingAdaptor extends ItucaoAdaptor<Comment> {

	/**
	 * The same object held at index 0 of the list; the top row is drawn from this field.
	 */
	private Comment comment;

	public PingAdaptor(Context context) {
		this(context, new Comment());
	}

	public PingAdaptor(Context context, Comment comment) {
		super(context);
		super.add(comment);
		this.comment = comment;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		Comment ping = getItem(position);
		// A new row is inflated on every call and conView is ignored, because the two layouts
		// differ and a recycled view may be of the other kind.
		View conv;
		if (position == 0) {
			conv = inflater.inflate(R.layout.comment_item, null);
			conv.setDrawingCacheEnabled(true);
			initCommentView(conv);
		} else {
			conv = inflater.inflate(R.layout.ping_item, null);
			conv.setDrawingCacheEnabled(true);
			initView(conv, ping);
		}

		return conv;
	}

	private void initCommentView(View conView) {
		initText(conView, comment.getCreatedBy(), R.id.user);
		initText(conView, comment.getComment(), R.id.content);

		TextView viewText = (TextView) conView.findViewById(R.id.content);
		// Turns links in the comment text into clickable spans; the movement method is needed for
		// taps on them to register.
		viewText.setAutoLinkMask(Linkify.ALL);
		viewText.setMovementMethod(LinkMovementMethod.getInstance());

		initText(conView,
				DateFormat.format("MM-dd kk:mm", comment.getCreatedDate()),
				R.id.time);
		initText(conView, comment.getScore(), R.id.score);

		// 现在加进去的的回复
		initText(conView, size() - 1, R.id.ping);
	}

	public void initView(View conView, Comment ping) {
		initText(conView, ping.getCreatedBy(), R.id.ping_user);
		initText(conView, ping.getComment(), R.id.ping_content);
		initText(conView,
				DateFormat.format("MM-dd kk:mm", ping.getCreatedDate()),
				R.id.ping_time);
	}

}
