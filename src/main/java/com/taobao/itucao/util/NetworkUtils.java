/*
 * Reads the current connection details through Android system services and the Java
 * network-interface list. Each method returns a fixed fallback value instead of throwing when a
 * service or address is unavailable.
 */
package com.taobao.itucao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 
 * NetworkUtils
 * 
 *         描述： </p> 网络状态、网卡地址与本机IP
 */
public final class NetworkUtils {

	/**
	 * 返回{接入方式, 子类型}：接入方式为"Wi-Fi"、"2G/3G"或"Unknow"（无网络）
	 */
	public static String[] getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			// No connectivity service, no active network, or a network that is not connected all
			// give this pair.
			return new String[] { "Unknow", "Unknow" };
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return new String[] { "Wi-Fi", info.getSubtypeName() };
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return new String[] { "2G/3G", info.getSubtypeName() };
		}
		// Any other network type reports its own type name.
		return new String[] { info.getTypeName(), info.getSubtypeName() };
	}

	public static String getWifiAddress(Context context) {
		// Uses the application context for the Wi-Fi service; a missing service or missing
		// connection info gives an empty string.
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo info = manager == null ? null : manager.getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	/**
	 * 本机第一个非回环的IPv4地址，没有时为127.0.0.1
	 */
	public static String getIp(Context context) {
		try {
			// Addresses are scanned in the order the system lists them, so the first matching IPv4
			// address wins and IPv6 addresses are passed over.
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		}
		return "127.0.0.1";
	}
}
