/*
 * Collects screen, hardware, locale, telephony and network details from Android and writes them
 * into the caller's DeviceInfo through its setters. init runs five private steps in a fixed order:
 * screen metrics, build fields with the CPU line, locale and timezone, phone identifiers, then
 * network state. The phone step reads and writes the "device_info" preferences, so once an IMEI or
 * UUID is stored, later runs reuse it. When the system returns nothing, each step puts in a
 * default or a generated value instead.
 */
package com.taobao.itucao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.taobao.itucao.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 
 * DeviceInitializer
 * 
 *         描述： </p> 设备信息初化实现类 扩展 Initializer
 * 
 */
public final class DeviceInitializer implements Initializer {

	/**
	 * 默认时区 北京时区
	 */
	private static final int DEFAULT_TIMEZONE = 8;

	/**
	 * Screen fallbacks, used only when getDisplayMetrics returns null. A density of 1.5 pairs with
	 * the DENSITY_HIGH dpi (240 / 160), at 480x800 pixels.
	 */
	private static final float DEFAULT_DENSITY = 1.5f;

	private static final int DEFAULT_DPI = DisplayMetrics.DENSITY_HIGH;

	private static final int DEFAULT_WIDTH = 480;

	private static final int DEFAULT_HEIGHT = 800;

	/**
	 * Obtained once in the constructor and shared by initPhone, getImei, getImsi and getUuid.
	 */
	private TelephonyManager telMgr;

	/**
	 * 应用的context
	 */
	private Context context;

	/**
	 * 设备信息实体
	 */
	private DeviceInfo deviceInfo;

	/**
	 * 
	 * 创建一个新的实例 DeviceInitializer.
	 * 
	 * @param context
	 * @param deviceInfo
	 */
	public DeviceInitializer(Context context, DeviceInfo deviceInfo) {
		this.context = context;
		this.deviceInfo = deviceInfo;
		telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.taobao.itucao.Initializer#init()
	 */
	@Override
	public void init() {
		initScreen();
		initDeviceBase();
		initDeviceConfig();
		initPhone();
		initNetwork();
	}

	/**
	 * 
	 * 描述：初化网络信息
	 * 
	 * @return void 返回类型
	 */
	private void initNetwork() {
		String[] networkState = NetworkUtils.getNetworkState(context);
		// Index 0 is always stored as the access type. Index 1 is read only when index 0 equals
		// "2G/3G", so the array needs a second entry in that case.
		deviceInfo.setAccess(networkState[0]);
		String subTypeName = networkState[0].equals("2G/3G") ? networkState[1]
				: "Unknow";
		deviceInfo.setAccessSubtype(subTypeName);
	}

	/**
	 * 
	 * 描述：初化手机信息
	 * 
	 * @return void 返回类型
	 */
	private void initPhone() {
		deviceInfo.setImei(getImei());
		deviceInfo.setImsi(getImsi());
		deviceInfo.setUuid(getUuid());
		// 手机号
		String phoneNumber = telMgr.getLine1Number();
		// A null or empty line number is stored as an empty string rather than null.
		deviceInfo.setPhoneNumber(TextUtils.isEmpty(phoneNumber) ? ""
				: phoneNumber);
		// 载运营商代码
		String carrier = telMgr.getNetworkOperator();
		deviceInfo.setCarrier(TextUtils.isEmpty(carrier) ? "Unknow" : carrier);
	}

	/**
	 * 
	 * 描述：获取Uuid
	 * 
	 * @return String 返回类型
	 */
	private String getUuid() {
		// Uuid
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"device_info", Context.MODE_PRIVATE);
		// The first run finds no entry and builds one. Every later run returns the stored value
		// unchanged, even if the device fields have changed since.
		String uuid = sharedPreferences.getString("uuid", null);
		if (TextUtils.isEmpty(uuid)) {
			// 由设备字段、当前时间与随机UUID组合生成
			String imei = telMgr.getDeviceId();
			String imsi = telMgr.getSubscriberId();
			String platform = Build.BRAND;
			String time = String.valueOf(System.currentTimeMillis());
			String mac = NetworkUtils.getWifiAddress(context);

			// Empty IMEI or IMSI values are replaced by fixed text, so the name string always has
			// all five parts.
			imei = TextUtils.isEmpty(imei) ? "jameskite" : imei;
			imsi = TextUtils.isEmpty(imsi) ? "annaroe" : imsi;

			StringBuilder sb = new StringBuilder();
			sb.append(imei).append(imsi).append(platform).append(time)
					.append(mac);
			String name = sb.toString();
			try {
				// A random UUID is appended, so two devices with identical fields in the same
				// millisecond still get different names. nameUUIDFromBytes then hashes the bytes
				// into a type 3 UUID.
				byte[] nameBytes = new StringBuilder(name).append(
						UUID.randomUUID()).toString().getBytes("UTF-8");
				uuid = UUID.nameUUIDFromBytes(nameBytes).toString();
			} catch (UnsupportedEncodingException e) {
			}
			// 将uuid写入本地方便下次取用
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString("uuid", uuid);
			edit.commit();
		}

		return uuid;
	}

	/**
	 * 
	 * 描述：获取Imsi
	 * 
	 * @return String 返回类型
	 */
	private String getImsi() {
		// 获取系统imsi
		String imsi = telMgr.getSubscriberId();
		// Unlike getImei, nothing is persisted here. A device without a subscriber ID gets a newly
		// generated value on each call.
		if (TextUtils.isEmpty(imsi)) {
			// 生成imsi
			imsi = generateImei();
		}
		return imsi;
	}

	/**
	 * 
	 * 描述：获取Imei
	 * 
	 * @return String 返回类型
	 */
	private String getImei() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"device_info", Context.MODE_PRIVATE);
		// 取本地的imei
		String imei = sharedPreferences.getString("imei", null);
		// A stored IMEI takes precedence, so the system ID is read only when nothing has been
		// saved yet.
		if (TextUtils.isEmpty(imei)) {
			// 获取系统imei
			imei = telMgr.getDeviceId();
			if (TextUtils.isEmpty(imei)) {
				// 生成imei
				imei = generateImei();
			}
			// 将imei写入本地方便下次取用
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString("imei", imei);
			edit.commit();
		}
		return imei;
	}

	/**
	 * 
	 * 描述：生成Imei码 当系统Imei等方式获取失败时采用
	 * 
	 * @return String 返回类型
	 */
	private String generateImei() {
		// Builds a 15-character ID. It takes the last five digits of the current millis, then six
		// model characters with spaces removed, then four hex digits of a random long seeded with
		// the same millis. For example, millis ending in 12345 and model "Nexus 5" give
		// "12345Nexus5" followed by four hex digits.
		StringBuffer sb = new StringBuffer();
		long lNow = System.currentTimeMillis();
		String sNow = Long.toString(lNow);
		sb.append(sNow.substring(sNow.length() - 5)); // 5 位时间
		StringBuffer sType = new StringBuffer();
		sType.append(Build.MODEL.replaceAll(" ", ""));
		// Short models are right-padded with '0', so "Mi 4" becomes "Mi4000" before the substring
		// is taken.
		while (sType.length() < 6)
			// 不足6位补0
			sType.append('0');
		sb.append(sType.substring(0, 6)); // 6位设备机型
		Random aRandom = new Random(lNow);
		long lRandom = 0;
		// Negative draws and draws below 4096 are rejected, so toHexString yields at least four
		// digits and substring(0, 4) cannot fail.
		while (lRandom < 4096)
			lRandom = aRandom.nextLong();
		sType = new StringBuffer();
		sType.append(Long.toHexString(lRandom));
		sb.append(sType.substring(0, 4)); // 4位随机数
		return sb.toString();
	}

	/**
	 * 
	 * 描述：初化各项配置信息
	 * 
	 * @return void 返回类型
	 */
	private void initDeviceConfig() {
		Configuration locConfig = new Configuration(); // 系统配置，获取系统默认配置属性
		Settings.System.getConfiguration(context.getContentResolver(),
				locConfig);
		if (locConfig == null || locConfig.locale == null) {
			deviceInfo.setCountry("Unknow");
			deviceInfo.setLanguage("Unknow");
			deviceInfo.setTimezone(DEFAULT_TIMEZONE);
			return;
		}
		deviceInfo.setCountry(locConfig.locale.getCountry());
		// Country is the bare code, such as "CN", while language is the full locale string, such
		// as "zh_CN".
		deviceInfo.setLanguage(locConfig.locale.toString());
		// 时区 北京时区 GMT+8
		Calendar calendar = Calendar.getInstance(locConfig.locale);
		if (calendar != null) {
			TimeZone timeZone = calendar.getTimeZone();
			if (timeZone != null) {
				// Calendar.getInstance(locale) uses the device's default zone, not one taken from
				// the locale. The raw offset excludes daylight saving, and integer division
				// truncates to whole hours: 28,800,000 ms gives 8, and +5:30 gives 5.
				deviceInfo.setTimezone(timeZone.getRawOffset() / (60 * 60 * 1000));
			} else {
				deviceInfo.setTimezone(DEFAULT_TIMEZONE);
			}
		} else {
			deviceInfo.setTimezone(DEFAULT_TIMEZONE);
		}
	}

	/**
	 * 
	 * 描述：初化屏幕尺寸
	 * 
	 * @return void 返回类型
	 */
	private void initScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		deviceInfo
				.setDeviceDensity(dm == null ? DEFAULT_DENSITY : dm.density); // 获取分辨率倍率
		deviceInfo.setDensityDPI(dm == null ? DEFAULT_DPI : dm.densityDpi); // 获取dpi
		deviceInfo.setScreenWidth(dm == null ? DEFAULT_WIDTH : dm.widthPixels);
		deviceInfo
				.setScreenHeight(dm == null ? DEFAULT_HEIGHT : dm.heightPixels);
	}

	/**
	 * 
	 * 描述：初化硬件信息
	 * 
	 * @return void 返回类型
	 */
	private void initDeviceBase() {
		// 获取cpu
		deviceInfo.setCpu(getCpuInfo());
		// 设备类型
		deviceInfo.setDeviceModel(Build.MODEL);
		// 品牌
		deviceInfo.setBrand(Build.BRAND);
		// 生产厂商
		deviceInfo.setManufacturer(Build.MANUFACTURER);
		// 手机rom
		deviceInfo.setRom(Build.DISPLAY);
		// 系统指纹
		deviceInfo.setOs(Build.FINGERPRINT);
		// SDK版本号
		deviceInfo.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
	}

	/**
	 * 
	 * 描述：获取cpu型号
	 * 
	 * @return String 成功 : 设备型号 失败 : Unknow
	 */
	private String getCpuInfo() {
		String cpuInfo = null;
		try {
			// Only the first line of /proc/cpuinfo is read. Any failure to open or read the file
			// leaves cpuInfo null, which leads to the default text.
			FileReader fileReader = new FileReader("/proc/cpuinfo");
			if (fileReader != null) {
				try {
					BufferedReader br = new BufferedReader(fileReader, 1024);
					cpuInfo = br.readLine();
					br.close();
					fileReader.close();
				} catch (IOException e) {
				}
			}
		} catch (FileNotFoundException e) {
		}
		if (cpuInfo != null) {
			// Keeps the text after the first colon, trimmed. If the line has no colon, indexOf
			// returns -1, start becomes 0, and the whole line is kept.
			int start = cpuInfo.indexOf(':') + 1;
			cpuInfo = cpuInfo.substring(start).trim();
		} else {
			cpuInfo = "Unknow";
		}
		return cpuInfo;
	}

}
