/*
 * Shows the comments for one company, whose id and name arrive as intent extras, in a
 * pull-to-refresh list. Each fetch goes through initDatas, whose network callback parses the reply
 * and posts a message to mHandler. The handler then appends to or replaces the adaptor's contents
 * and ends the loading indicator. Refresh, load-more and a return from the post screen all use
 * that same path, differing only in the from bound and the message code. initParams must run
 * before the adaptor is built, because companyId comes from it.
 */
package com.taobao.itucao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.itucao.R;
import com.taobao.itucao.adaptor.CommentAdaptor;
import com.taobao.itucao.http.HttpConnection;
import com.taobao.itucao.model.Comment;
import com.taobao.itucao.util.Const;
import com.taobao.itucao.util.JsonUtil;
import com.taobao.itucao.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 吐槽列表界面
 * 
 */
public class CommentListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView commentListView;

    private CommentAdaptor commentAdaptor;

    private Handler mHandler;

    private TextView commentTitle;

    /**
     * Read from the "company_id" extra in initParams, then sent with every fetch URL, to the
     * adaptor and to the post screen.
     */
    private long companyId;

    // 数据
    private ArrayList<Comment> tempComments = new ArrayList<Comment>(10);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list);

        Button back = (Button) findViewById(R.id.back);
        back.setOnClickListener(backListener);
        Button add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CommentListActivity.this, PostCommentActivity.class);
                Bundle bundle = new Bundle();
                // The post screen gets this company's id, comment_type 0 and parent_id -1. Request
                // code 308 is what onActivityResult matches to refresh afterwards.
                bundle.putLong("company_id", companyId);
                bundle.putInt("comment_type", 0);
                bundle.putLong("parent_id", -1L);
                intent.putExtras(bundle);
                startActivityForResult(intent, 308);
            }
        });
        
        // 控件获取
        commentTitle = (TextView) findViewById(R.id.title);
        commentListView = ((XListView) findViewById(R.id.commentListView));
        // Taps open the detail screen; see onItemClick for the position shift.
        commentListView.setOnItemClickListener(this);

        // 初始化页面参数
        initParams();

        // 绑定数据
        commentAdaptor = new CommentAdaptor(this, companyId);

        // Every list change goes through this handler: 272 appends a batch, 274 replaces the list,
        // and 322/324 start and end the loading indicator.
        mHandler = new MyHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                @SuppressWarnings("unchecked")
                List<Comment> batch = (List<Comment>) msg.obj;
                switch (msg.what) {
                // 开始加载
                case 322:
                    startLoading();
                    break;
                // 结束加载
                case 324:
                    endLoading();
                    break;
                // 追加吐槽列表
                case 272:
                    if (!batch.isEmpty()) {
                        // needRemove judges from the batch size whether the batch is dropped with
                        // an end-of-list toast instead of being appended; its rule lives in
                        // CommentAdaptor.
                        if (commentAdaptor.needRemove(batch.size())) {
                            displayToast("已经到头啦");
                        }
                        else {
                            commentAdaptor.addAll(batch);
                        }
                    }
                    else {
                        // An empty batch, which includes a failed or null conversion in parseJson,
                        // only shows a toast and leaves the shown rows as they are.
                        displayToast("没有更多吐槽啦，看看别的公司吧！");
                    }
                    break;
                // 刷新吐槽列表
                case 274:
                    // Refresh discards whatever is shown, so an empty batch here leaves an empty
                    // list and no toast.
                    commentAdaptor.clear();
                    commentAdaptor.addAll(batch);
                    break;
                }
            }
        };
        // The first load uses the append code 272 with both bounds -1.
        initDatas(-1, -1, 272);
        commentListView.setAdapter(commentAdaptor);
        commentListView.setXListViewListener(this);
    }

    @Override
    public void onRefresh() {
        initDatas(-1, -1, 274);
        // onLoad is called right after the request is issued, not when its reply arrives.
        commentListView.onLoad();
    }

    @Override
    public void onLoadMore() {
        // Passes the adaptor's getTo() as the from bound and appends the result with 272.
        initDatas(commentAdaptor.getTo(), -1, 272);
        commentListView.onLoad();
    }

    /**
     * Always replaces tempComments with the latest batch, then hands the handler a copy of it, so
     * a later parse before the handler runs leaves that batch alone. A null or empty conversion
     * leaves the list empty, which the append case reports as no more comments.
     */
    private void parseJson(String commentsJSON, int type) {
        tempComments.clear();
        // Comments are read from the "comments" key of the reply.
        List<Comment> convert = JsonUtil.convert(Comment.class, commentsJSON, "comments");
        if (convert != null && !convert.isEmpty()) {
            tempComments.addAll(convert);
        }
        mHandler.sendMessage(Message.obtain(mHandler, type, new ArrayList<Comment>(tempComments)));
    }

    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        String companyName = bundle.getString("company_name");
        commentTitle.setText(companyName);
        // getExtras() must be non-null here; a missing company_id reads as 0.
        this.companyId = bundle.getLong("company_id");
    }

    private void initDatas(long from, long to, final int type) {
        // Loading starts here directly and is ended only by the 324 message from the callback.
        startLoading();
        try {
            HttpConnection connection = new HttpConnection();
            connection.get(Const.getComments(from, to, companyId), new HttpConnection.CallbackListener() {
                @Override
                public void callBack(Object response) {
                    String result = (String) response;
                    // A reply starting with HttpConnection.FAIL counts as a failed request: a
                    // toast is shown and the list is not touched.
                    if (result.startsWith(HttpConnection.FAIL)) {
                        displayToast("获取数据失败,请检查网络");
                    }
                    else {
                        parseJson(result, type);
                    }
                    // Sent on both branches, so the indicator started above is cleared whether the
                    // fetch failed or not.
                    mHandler.sendEmptyMessage(324);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The adaptor index is one less than the list position, so a tap at position 1 opens item
        // 0.
        position = position - 1;
        Comment comment = commentAdaptor.getItem(position);
        Intent intent = new Intent();
        intent.setClass(this, CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", comment);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the post screen (request 308) with result 310 reloads, after a
        // one-second sleep.
        if (requestCode == 308 && resultCode == 310) {
            sleep(1000);
            onRefresh();
        }
    }

}
