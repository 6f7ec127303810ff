/*
 * Shows one comment and its replies in a list that loads further pages from the bottom, with
 * pull-to-refresh turned off. initPings shows the loading dialog and fetches a page; the callback
 * converts the "pings" array and sends it as message 290, which the handler appends to the
 * adapter, then message 324 closes the dialog. The first page is requested with -1 as its start,
 * later ones from the adapter's getTo(). The reply button opens PostCommentActivity with type 2
 * and this comment as parent, and result code 306 from it triggers another page load.
 */
package com.taobao.itucao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.taobao.itucao.R;
import com.taobao.itucao.adaptor.PingAdaptor;
import com.taobao.itucao.http.HttpConnection;
import com.taobao.itucao.model.Comment;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.JsonUtil;
import com.taobao.itucao.view.XListView;

import java.util.List;

public class CommentDetailActivity extends BaseActivity implements XListView.IXListViewListener {

	private Comment comment;
	private PingAdaptor pingAdaptor;
	private XListView pingList;
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comment_detail);
		Button backBtn = (Button) findViewById(R.id.back);
		backBtn.setOnClickListener(backListener);
		((Button) findViewById(R.id.button_ping))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CommentDetailActivity.this, PostCommentActivity.class);
						Bundle bundle = new Bundle();
						bundle.putLong("company_id", comment.getCompanyId());
						bundle.putInt("comment_type", 2);
						bundle.putLong("parent_id", comment.getId());
						intent.putExtras(bundle);
						// request code: post a ping
						startActivityForResult(intent, 304);
					}
				});
		pingList = (XListView) findViewById(R.id.ping_list);
		// comment must be read here, before the adapter and the first initPings, because both use
		// it and its id.
		comment = (Comment) getIntent().getExtras().getSerializable("comment");
		mHandler = new MyHandler(CommentDetailActivity.this){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 322: // show loading dialog
					CommentDetailActivity.this.startLoading();
					break;
				case 324: // hide loading dialog
					CommentDetailActivity.this.endLoading();
					break;
				case 290: // pings loaded
					@SuppressWarnings("unchecked")
					List<Comment> pings = (List<Comment>) msg.obj;
					// An empty page returns straight away without touching the adapter, so the
					// list keeps what it already shows.
					if (pings == null || pings.isEmpty()) {
						CommentDetailActivity.this.displayToast("没有更多评论了，要不自己来一个？");
						return;
					}
					// The adapter decides from the page size whether to append; when it refuses,
					// the user is told the end was reached.
					if (pingAdaptor.needRemove(pings.size())) {
						CommentDetailActivity.this.displayToast("已经到头啦");
					} else {
						pingAdaptor.addAll(pings);
					}
					break;
				}
			}
		};
		pingAdaptor = new PingAdaptor(this, comment);
		pingList.setAdapter(pingAdaptor);
		pingList.setPullRefreshEnable(false);
		pingList.setXListViewListener(this);
		this.initPings(Const.getPings(comment.getId(), -1L));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		this.initPings(Const.getPings(comment.getId(), pingAdaptor.getTo()));
		pingList.onLoad();
	}

	private void initPings(String req) {
		startLoading();
		try {
			HttpConnection conn = new HttpConnection();
			conn.get(req, new HttpConnection.CallbackListener() {
				@Override
				public void callBack(Object obj) {
					String content = (String) obj;
					if (content.startsWith(HttpConnection.FAIL)) {
						CommentDetailActivity.this.displayToast("获取评论失败,请检查网络");
					} else {
						List<Comment> pings = JsonUtil.convert(Comment.class, content, "pings");
						Message msg = Message.obtain(mHandler, 290);
						msg.obj = pings;
						mHandler.sendMessage(msg);
					}
					// 324 is sent on both the failure and success paths, so the dialog shown by
					// startLoading is always closed once the callback runs.
					mHandler.sendEmptyMessage(324);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 304 answered with 306 reloads; super is not called, so BaseActivity's
		// picture results are not handled here. After a one-second wait, onLoadMore asks for pings
		// after the last one loaded.
		if(requestCode== 304 && resultCode == 306){
			this.sleep(1000);
			this.onLoadMore();
		}
	}
	
}
