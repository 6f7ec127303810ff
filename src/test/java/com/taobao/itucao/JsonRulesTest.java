/*
 * Checks the model JSON rules. Company.toString writes its fields but leaves out the bitmap. A
 * Comment written the same way reads back through JsonUtil.convert with its text, 1234 ms date and
 * score intact. convert gives null for text that is not JSON and for a missing array key.
 */
package com.taobao.itucao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.taobao.itucao.model.Comment;
import com.taobao.itucao.model.Company;
import com.taobao.itucao.util.JsonUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonRulesTest {

	@Test
	public void toStringPostsTheFieldsButNotJsonIgnoredOnesAndConvertReadsThemBack()
			throws Exception {
		Company company = new Company();
		company.setCompanyName("网易");
		company.setLocationId(3);
		company.setBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		JSONObject json = new JSONObject(company.toString());
		assertEquals("网易", json.getString("companyName"));
		assertEquals(3, json.getLong("locationId"));
		assertFalse(json.has("bitmap"));

		Comment comment = new Comment();
		comment.setComment("好");
		comment.setCreatedDate(new Date(1234L));
		comment.setParentId(-1L);
		comment.setScore(7);
		// The comment's own toString becomes the single element of the comments array inside a
		// code 200 wrapper.
		List<Comment> read = JsonUtil.convert(Comment.class,
				"{\"code\":200,\"comments\":[" + comment + "]}", "comments");
		assertEquals("好", read.get(0).getComment());
		assertEquals(1234L, read.get(0).getCreatedDate().getTime());
		assertEquals(7, read.get(0).getScore());
	}

	@Test
	public void convertGivesNullForTextThatIsNotTheExpectedJson() {
		assertNull(JsonUtil.convert(Company.class, "fail==>请求失败", null));
		assertNull(JsonUtil.convert(Comment.class, "{\"code\":200}", "comments"));
	}
}
