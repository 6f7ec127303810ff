/*
 * Application entry point that, before any activity runs, fills the shared DeviceInfo and installs
 * the single HTTP client that HttpConnection uses for requests.
 */
package com.taobao.itucao;

import android.app.Application;

import com.taobao.itucao.http.HttpConnection;

import java.net.ProxySelector;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

/**
 * 
 * Itucao
 * 
 *         描述： </p> 应用的Application类 启动时初始化设备信息与网络连接
 */
public class Itucao extends Application {

	/**
	 * 状态栏高度 由CompanyActivity首次暂停时记录
	 */
	public static int statusBarHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first, so device facts are in place before anything else in the process reads
		// DeviceInfo.
		new DeviceInitializer(this, DeviceInfo.getInstance()).init();
		// 按系统代理设置(http.proxyHost / http.proxyPort)选择路由
		DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager(), null);
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager()
				.getSchemeRegistry(), ProxySelector.getDefault()));
		// The pooling connection manager lets this one shared client serve requests from several
		// threads at once.
		HttpConnection.setHttpClient(client);
	}
}
