/*
 * Drives the comment screens on seeded data: openList loads two companies and fourteen comments,
 * starts the app, taps the top company and opens CommentListActivity, keeping both screens in
 * fields. Tests then check newest-first paging, the detail screen with its replies, posting
 * through PostCommentActivity and handing its result back, the cache file and failure toasts. The
 * stub helper reads the server's state directly to confirm a post before its result is delivered.
 */
package com.taobao.itucao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.taobao.itucao.activity.*;
import com.taobao.itucao.adaptor.CommentAdaptor;
import com.taobao.itucao.model.Comment;
import com.taobao.itucao.util.Const;

import java.io.File;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class CommentTest extends AppTestCase {

	private CompanyActivity home;
	private CommentListActivity list;

	/** Company 1 with comments c1..c12 (c12 newest) and replies p1, p2 on c12; company 2 empty. */
	private CommentListActivity openList() {
		// Loop i = 1..14: i up to 12 gives top-level comments c1..c12 for company index 0, one
		// minute apart, so c12 is newest. i = 13 and 14 give p1 and p2 with replyTo 11, the
		// twelfth comment saved, which is c12. Ids follow save order, so c12 gets id 12.
		StringBuilder s = new StringBuilder("{\"companies\":[{\"companyName\":\"阿里巴巴\",\"locationId\":1},"
				+ "{\"companyName\":\"网易\",\"locationId\":2}],\"comments\":[");
		for (int i = 1; i <= 14; i++) {
			s.append("{\"company\":0,\"createdBy\":\"u\",\"score\":5,\"createdDate\":").append(1356998400000L + i * 60000)
					.append(i > 12 ? ",\"replyTo\":11,\"comment\":\"p" + (i - 12) : ",\"parentId\":-1,\"comment\":\"c" + i)
					.append("\"}").append(i < 14 ? "," : "]}");
		}
		server.load(s.toString());
		home = startApp();
		ListView companies = home.findViewById(R.id.company_list);
		waitFor("companies", () -> items(companies).getCount() == 2);
		// Position 0 of the wrapped adapter is the list header, so position 1 is the first company
		// in hot order, the one with twelve comments.
		click(companies, 1);
		list = (CommentListActivity) follow(home);
		waitFor("comments", () -> items(list(list)).getCount() > 0);
		return list;
	}

	private static ListView list(Activity a) {
		return a.findViewById(a instanceof CommentListActivity ? R.id.commentListView : R.id.ping_list);
	}

	private static void click(ListView lv, int position) {
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	private static void loadMore(ListView lv) {
		// The last adapter position is the XListView footer; clicking its content asks for the
		// next page.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)
				.findViewById(R.id.xlistview_footer_content).performClick();
	}

	private static String comment(ListView lv, int i) {
		return ((Comment) items(lv).getItem(i)).getComment();
	}

	private String stub(String path) throws Exception {
		// NO_PROXY bypasses the proxy properties and reaches the server directly by its port.
		URL url = new URL("http://127.0.0.1:" + server.port() + "/app/" + path);
		return new String(url.openConnection(Proxy.NO_PROXY).getInputStream().readAllBytes(), "UTF-8");
	}

	/** Opens the post screen from `from`, types the text and sends it. */
	private PostCommentActivity post(Activity from, int button, int request, String text) {
		from.findViewById(button).performClick();
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(request, started.requestCode);
		PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, started.intent).setup().get();
		// Only the new-comment path checks that empty text is refused with a toast and that the
		// rating bar's maximum is 10.
		if (button == R.id.add) {
			post.findViewById(R.id.send).performClick();
			assertEquals("输入不能为空哦", latestToast());
			assertFalse(post.isFinishing());
			RatingBar bar = post.findViewById(R.id.score_bar);
			assertEquals(10, bar.getMax());
			bar.setRating(3.5f);
		}
		((EditText) post.findViewById(R.id.edittext_comment_content)).setText(text);
		post.findViewById(R.id.send).performClick();
		assertTrue(post.isFinishing());
		return post;
	}

	@Test
	public void commentsNewestFirstPagedByLastIdThenDetail() {
		ListView lv = list(openList());
		// The server pages by 10, so the first page is c12..c3, and getView(1) is item 0 because
		// of the header row. The next page adds c2 and c1. A third request returns nothing, which
		// shows a toast and leaves 12 items.
		assertEquals(10, items(lv).getCount());
		assertEquals("c12", comment(lv, 0));
		assertEquals("c12", text(lv.getAdapter().getView(1, null, lv), R.id.content));
		assertEquals("c3", comment(lv, 9));
		loadMore(lv);
		waitFor("next page", () -> items(lv).getCount() == 12);
		assertEquals("c2", comment(lv, 10));
		assertEquals("c1", comment(lv, 11));
		loadMore(lv);
		waitFor("end toast", () -> "没有更多吐槽啦，看看别的公司吧！".equals(latestToast()));
		assertEquals(12, items(lv).getCount());

		// Position 2 is item 1, c11, which the detail screen receives as the serialized comment
		// extra.
		click(lv, 2);
		CommentDetailActivity detail = (CommentDetailActivity) follow(list);
		assertEquals("c11", ((Comment) detail.getIntent().getSerializableExtra("comment")).getComment());
	}

	@Test
	public void postCommentRefreshesListAndCompany() throws Exception {
		openList();
		PostCommentActivity post = post(list, R.id.add, 308, "new one");
		assertEquals(310, shadowOf(post).getResultCode());
		// The 3.5 rating set in post must be stored as score 7 on the newest comment of company id
		// 1.
		waitFor("stored", () -> {
			try {
				JSONObject c = new JSONObject(stub("api/comments.do?companyId=1")).getJSONArray("comments").getJSONObject(0);
				return c.getString("comment").equals("new one") && c.getInt("score") == 7;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// receiveResult finds the request code from the intent started for result and delivers
		// result 310 to the list.
		shadowOf(list).receiveResult(post.getIntent(), 310, null);
		ListView lv = list(list);
		waitFor("refreshed list", () -> "new one".equals(comment(lv, 0)));
		// The list reloads its first page rather than appending, so the count stays 10 with the
		// new comment on top.
		assertEquals(10, items(lv).getCount());

		home.findViewById(R.id.company_refresh).performClick();
		ListView companies = home.findViewById(R.id.company_list);
		// Company totals become 12 + 1 = 13 comments and 12 × 5 + 7 = 67 points.
		waitFor("company count", () -> text(companies.getAdapter().getView(1, null, companies), R.id.comment_count).equals("(13)"));
		assertEquals("总分：67", text(companies.getAdapter().getView(1, null, companies), R.id.totle_score));
	}

	@Test
	public void detailShowsCommentThenPingsAndReplyIsAppended() throws Exception {
		openList();
		click(list(list), 1);
		CommentDetailActivity detail = (CommentDetailActivity) follow(list);
		ListView lv = list(detail);
		// Item 0 is the opened comment c12 itself, followed by its replies p1 and p2.
		waitFor("pings", () -> items(lv).getCount() == 3);
		assertEquals("c12", comment(lv, 0));
		assertEquals("p1", comment(lv, 1));
		assertEquals("p2", comment(lv, 2));

		PostCommentActivity post = post(detail, R.id.button_ping, 304, "p3");
		assertEquals(View.GONE, post.findViewById(R.id.score_layout).getVisibility());
		assertEquals(post.getString(R.string.post_ping_title), text(post, R.id.title));
		assertEquals(306, shadowOf(post).getResultCode());
		waitFor("ping stored", () -> {
			try {
				// Comment id 12 is c12, and from -1 asks for replies from the start.
				return stub("api/pings.do?commentId=12&from=-1").contains("p3");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		shadowOf(detail).receiveResult(post.getIntent(), 306, null);
		waitFor("new ping", () -> items(lv).getCount() == 4);
		assertEquals("p3", comment(lv, 3));
		assertEquals("p3", text(lv.getAdapter().getView(4, null, lv), R.id.ping_content));
	}

	@Test
	public void writeCacheStoresShownComments() throws Exception {
		CommentAdaptor comments = items(list(openList()));
		comments.writeCache();
		File file = new File(Const.getCommentPath(comments.getItem(0).getCompanyId()));
		String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertEquals(200, new JSONObject(json).getInt("code"));
		// The comments value is a string holding a JSON array, so it is read as a string and
		// parsed again.
		JSONArray cached = new JSONArray(new JSONObject(json).getString("comments"));
		assertEquals(10, cached.length());
		assertEquals("c12", cached.getJSONObject(0).getString("comment"));
	}

	@Test
	public void failuresToastNetworkHint() {
		openList();
		server.stop();
		ListView lv = list(list);
		// With the server stopped, the 400-pixel pull-down refresh fails and the ten loaded
		// comments stay.
		swipe(lv, 100, 500, 500);
		waitFor("list failure", () -> "获取数据失败,请检查网络".equals(latestToast()));
		assertEquals(10, items(lv).getCount());

		post(list, R.id.add, 308, "offline");
		waitFor("post failure", () -> (list.getString(R.string.action_failed) + ",请检查网络").equals(latestToast()));
	}
}
