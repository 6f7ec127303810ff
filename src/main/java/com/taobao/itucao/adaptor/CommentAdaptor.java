/*
 * Binds comment items into list rows showing author, text, time, score and reply count, and can
 * save the current list to a cache file for one company. getView reuses a recycled row when one is
 * given, fills it through initView, then gives it a randomly chosen avatar. writeCache wraps the
 * held list in a JSON envelope and writes it to the path derived from companyId.
 */
package com.taobao.itucao.adaptor;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.itucao.R;
import com.taobao.itucao.model.Comment;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdaptor extends ItucaoAdaptor<Comment> {

	private int[] profiles = { 
			R.drawable.profile01, R.drawable.profile02, R.drawable.profile03,
			R.drawable.profile04, R.drawable.profile05, R.drawable.profile06,
			R.drawable.profile07, R.drawable.profile08, R.drawable.profile09,
			R.drawable.profile10, R.drawable.profile11
	};

	/**
	 * Chooses the cache file used by writeCache; it stays 0 when the single-argument constructor
	 * is used.
	 */
	private long companyId;

	public CommentAdaptor(Context context) {
		super(context);
	}

	public CommentAdaptor(Context context, long companyId) {
		super(context);
		this.companyId = companyId;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		Comment comment = getItem(position);
		if (conView == null) {
			conView = inflater.inflate(R.layout.comment_item, null);
			conView.setDrawingCacheEnabled(true);
		}

		initView(conView, comment);
		ImageView profileImage = (ImageView) conView
				.findViewById(R.id.comment_profile);
		// The avatar is picked again on every bind, so it is not tied to the comment and can
		// change when the same row is redrawn.
		profileImage.setImageResource(profiles[random.nextInt(profiles.length)]);

		return conView;
	}

	public void initView(View conView, Comment comment) {
		initText(conView, comment.getCreatedBy(), R.id.user);
		initText(conView, comment.getComment(), R.id.content);
		initText(conView, DateFormat.format("MM-dd kk:mm",
				comment.getCreatedDate()), R.id.time);
		initText(conView, comment.getScore(), R.id.score);
		initText(conView, comment.getPingCount(), R.id.ping);
	}

	public void writeCache() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The envelope carries a fixed code of 200 and the list's string form under comments;
			// if put fails, the partly built object is still written.
			jsonObject.put("code", 200);
			jsonObject.put("comments", mData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		FileUtils.toSdCard(Const.getCommentPath(companyId), jsonObject.toString(), false);
	}

}
