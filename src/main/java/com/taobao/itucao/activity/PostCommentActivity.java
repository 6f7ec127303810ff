/*
 * Lets the user write either a rated comment on a company or a reply to an existing comment, then
 * sends it to the server and closes. initParams reads comment_type, parent_id and company_id from
 * the intent; type 2 hides the score and switches the title. On send, the trimmed text, date,
 * company id, device IP, a guest author name built from that IP and the Installation.id value go
 * into a Comment, whose toString() is posted to api/saveComment.do. The activity sets result 310
 * for a comment or 306 for a reply and finishes without waiting for the server; only a failed post
 * is reported, by a toast.
 */
package com.taobao.itucao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taobao.itucao.R;
import com.taobao.itucao.http.HttpConnection;
import com.taobao.itucao.model.Comment;
import com.taobao.itucao.util.Installation;
import com.taobao.itucao.util.NetworkUtils;

import java.util.Date;

public class PostCommentActivity extends BaseActivity {
    
    private EditText commentContent;
    private RatingBar scoreBar;
    private LinearLayout scoreLayout;
    private TextView title;
    
    // 0: 评论, 2: 回复
    private int type = 0;
    /**
     * Both are replaced in initParams during onCreate.
     */
    private long parentId = -1;
    private long companyId = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.post_comment);
        
        commentContent = (EditText) findViewById(R.id.edittext_comment_content);
        scoreBar = (RatingBar) findViewById(R.id.score_bar);
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        title = (TextView) findViewById(R.id.title);
        
        ((Button) findViewById(R.id.back)).setOnClickListener(backListener);
        ((Button) findViewById(R.id.send)).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                String content = commentContent.getText().toString();
                // Whitespace-only input counts as empty; the saved text is trimmed.
                if (TextUtils.isEmpty(content.trim())) {
                    displayToast("输入不能为空哦");
                }
                else {
                    Comment comment = new Comment();
                    comment.setComment(content.trim());
                    comment.setCreatedDate(new Date());
                    comment.setCompanyId(companyId);
                    String localIpAddress = NetworkUtils.getIp(PostCommentActivity.this);
                    comment.setIp(localIpAddress);
                    // Guest author name: the IP placed after the 游客 prefix, all inside square
                    // brackets.
                    comment.setCreatedBy("[游客"+localIpAddress+"]");
                    comment.setSerial(Installation.id(PostCommentActivity.this));
                    
                    // Any type other than 0 or 2 sets no parent id, score or result code.
                    switch (type)
                    {
                        case 0:
                            comment.setParentId(-1L);
                            comment.setPingCount(0);
                            // Scales stars to the bar's max and truncates: with 5 stars and max 10
                            // a 3.5 rating gives 7; with max 5 a 4.5 rating gives 4.
                            comment.setScore((int)(scoreBar.getRating() * scoreBar.getMax() / scoreBar.getNumStars()));
                            setResult(310);
                            break;
                        case 2:
                            comment.setParentId(parentId);
                            setResult(306);
                            break;
                    }
                    
                    // The post is asynchronous, so finish runs right away and the caller gets its
                    // result code before the server answers.
                    postComment(comment);
                    
                    finish();
                }
            }
        });
        
        // Runs within onCreate, so type, parentId and companyId are set before any send click.
        initParams();
    }
    
    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        // A missing comment_type reads as 0, the rated comment mode.
        type = bundle.getInt("comment_type");
        parentId = bundle.getLong("parent_id");
        companyId = bundle.getLong("company_id");
        if (type == 2) {
            scoreLayout.setVisibility(View.GONE);
            title.setText(R.string.post_ping_title);
        }
        else {
            title.setText(R.string.post_comment_title);
        }
    }
    
    private void postComment(Comment comment) {
        new HttpConnection().post("api/saveComment.do", comment.toString(), new HttpConnection.CallbackListener() {
            
            @Override
            public void callBack(Object _result) {
                String result = (String) _result;
                // Success is silent; only a reply starting with HttpConnection.FAIL shows a toast.
                if (result.startsWith(HttpConnection.FAIL)) {
                    displayToast(getString(R.string.action_failed) + ",请检查网络");
                }
            }
        });
    }
    
}
