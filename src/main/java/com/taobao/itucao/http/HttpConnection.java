/*
 * Runs each HTTP request on a pooled thread and hands the outcome back through a shared Handler to
 * a CallbackListener. get, both post forms and bitmap store the method, URL, body and listener in
 * the instance, then queue run. run executes the request with the static client from
 * setHttpClient, which must be set first, and sendMessage posts the result. The listener receives
 * a Bitmap for a decoded image, or else a String in which failures start with FAIL.
 */
package com.taobao.itucao.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.taobao.itucao.util.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

public class HttpConnection implements Runnable {

	public static final int DID_START = 0;
	public static final int DID_ERROR = 1;
	public static final int DID_SUCCEED = 2;
	/**
	 * Shared by every instance; if it is never set, execute throws and run reports the fixed
	 * network failure.
	 */
	private static HttpClient httpClient;

	// 请求类型
	private static final int GET = 0;
	private static final int POST = 1;
	private static final int BITMAP = 2;

	MultipartEntity params;
	private String url;
	// 请求类型
	private int method;
	private CallbackListener listener;

	/**
	 * Created as a static field, so it delivers on the looper of the thread that loads this class;
	 * every request's result passes through it.
	 */
	private static final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DID_SUCCEED:
				CallbackListener listener = (CallbackListener) msg.obj;
				Bundle data = msg.getData();
				// msg.obj is the listener of the requesting instance; a result with no listener or
				// no bundle is dropped.
				if (listener != null && data != null) {
					// A failed bitmap request carries its failure string instead of a bitmap.
					if (data.getInt("method") == BITMAP && !(data.get("callbackkey") instanceof String)) {
						// Also reached when decoding gave null: sendMessage then stores nothing,
						// and the listener gets null.
						Bitmap bitmap = data.getParcelable("callbackkey");
						listener.callBack(bitmap);
					} else {
						String str = data.getString("callbackkey");
						listener.callBack(str);
					}
				}
			default:
				break;
			}
		}

	};

	public interface CallbackListener {

		void callBack(Object result);

	}

	public static void setHttpClient(HttpClient _httpClient) {
		httpClient = _httpClient;
	}

	private void create(int method, String url, MultipartEntity entity,
			CallbackListener listener) {
		// These fields are overwritten on each call and read later by run on another thread, so
		// one instance should not start a new request before the previous one has run.
		this.method = method;
		// 相对地址拼接到服务端根地址
		if (!url.startsWith("http")) {
			url = "http://api.example/app/" + url;
		}
		this.url = url;
		this.params = entity;
		this.listener = listener;
		ThreadPoolUtils.execute(this);
	}

	public void get(String url, CallbackListener listener) {
		create(GET, url, null, listener);
	}

	public void post(String url, String result, CallbackListener listener) {
		MultipartEntity entity = new MultipartEntity();
		try {
			// The whole JSON text is sent as a single UTF-8 part named json.
			entity.addPart("json", new StringBody(result, Charset
					.forName("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		create(POST, url, entity, listener);
	}
	
	public void post(String url, Map<String , Object> result, CallbackListener listener) {
		MultipartEntity params = new MultipartEntity();
		try {
			Iterator<String> itor = result.keySet().iterator();
			while (itor.hasNext()) {
				String key = itor.next();
				Object obj = result.get(key);
				// String values become UTF-8 text parts and File values become file parts; values
				// of any other type are skipped.
				if (obj instanceof String) {
					
					params.addPart(key, new StringBody((String)obj, Charset
							.forName("UTF-8")));
					
				} else if (obj instanceof File) {
					
					params.addPart(key, new FileBody((File) obj));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even after an exception above, so the request goes out with whatever parts were
		// added before it.
		create(POST, url, params, listener);
	}

	public void bitmap(String url, CallbackListener listener) {
		// Fetched with a plain GET; only the result handling in run differs.
		create(BITMAP, url, null, listener);
	}

	public void run() {
		try {
			HttpResponse response;
			// Only POST sends a body; GET and BITMAP both take the GET branch.
			switch (method) {
			case POST:
				HttpPost post = new HttpPost(url);
				post.setEntity(params);
				response = httpClient.execute(post);
				break;
			default:
				HttpGet get = new HttpGet(url);
				response = httpClient.execute(get);
				break;
			}
			HttpEntity entity = response.getEntity();
			if (method == BITMAP) {
				if (isHttpSuccessExecuted(response)) {
					processBitmapEntity(entity);
				} else {
					sendMessage(FAIL + "图片不存在");
				}
			} else {
				// The body is read before the status check, so a server's error text reaches the
				// listener behind the FAIL prefix.
				String result = EntityUtils.toString(entity);
				if (isHttpSuccessExecuted(response)) {
					sendMessage(result);
				} else {
					sendMessage(FAIL + result);
				}
			}
		} catch (Exception e) {
			// Any exception, including a missing client or an unreachable host, becomes one fixed
			// failure string.
			sendMessage(FAIL + "请求失败，请检查网络连接");
		}

	}

	private void processBitmapEntity(HttpEntity entity) throws IOException {
		// Buffers the body in memory before decoding, so BitmapFactory reads a complete stream.
		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
		Bitmap bm = BitmapFactory.decodeStream(bufHttpEntity.getContent());
		sendMessage(bm);
	}

	/**
	 * Prefix that marks a failure string; listeners can test for it with startsWith.
	 */
	public static final String FAIL = "fail==>";

	private void sendMessage(Object result) {
		// The listener travels as msg.obj and the method code goes in the bundle, so the handler
		// can tell a bitmap result from text.
		Message message = Message.obtain(handler, DID_SUCCEED, listener);
		Bundle data = new Bundle();
		data.putInt("method", method);

		if (result instanceof String) {
			data.putString("callbackkey", (String) result);
		} else if (result instanceof Bitmap) {
			data.putParcelable("callbackkey", (Bitmap) result);
		}
		message.setData(data);
		handler.sendMessage(message);
	}

	public static boolean isHttpSuccessExecuted(HttpResponse response) {
		int httpStatusCode = response.getStatusLine().getStatusCode();

		// Accepts 200 through 399, so 304 counts as success while 404 or 500 do not.
		if (httpStatusCode > 199 && httpStatusCode < 400) {
			return true;
		}
		return false;
	}

}
