/*
 * Holds one process-wide set of device and network facts. A single instance, created when the
 * class loads, is handed out by getInstance. DeviceInitializer fills it through the setters when
 * Itucao starts, and callers later read it through the density and screen-size getters. Nothing
 * resets the fields, so every reader sees whatever the last setter call stored.
 */
package com.taobao.itucao;

/**
 * 
 * DeviceInfo
 * 
 *         描述： </p> 设备信息实体 由DeviceInitializer在应用启动时填充
 */
public final class DeviceInfo {

	/**
	 * getInstance therefore never returns null and every caller shares this one object; the
	 * private constructor keeps it the only instance.
	 */
	private static final DeviceInfo INSTANCE = new DeviceInfo();

	private String access;
	private String accessSubtype;
	private String imei;
	private String imsi;
	private String uuid;
	private String phoneNumber;
	private String carrier;
	private String country;
	private String language;
	private int timezone;
	private float deviceDensity;
	private int densityDPI;
	private int screenWidth;
	private int screenHeight;
	private String cpu;
	private String deviceModel;
	private String brand;
	private String manufacturer;
	private String rom;
	private String os;
	private String sdkVersion;

	private DeviceInfo() {
	}

	public static DeviceInfo getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns 0 until setDeviceDensity has been called, so code that scales by density must run
	 * after it.
	 */
	public float getDeviceDensity() {
		return deviceDensity;
	}

	/**
	 * Like getScreenHeight, returns 0 until its setter runs; sizes are stored as given, with no
	 * check for negative or swapped values.
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setAccess(String access) {
		this.access = access;
	}

	public void setAccessSubtype(String accessSubtype) {
		this.accessSubtype = accessSubtype;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

	public void setDeviceDensity(float deviceDensity) {
		this.deviceDensity = deviceDensity;
	}

	public void setDensityDPI(int densityDPI) {
		this.densityDPI = densityDPI;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setRom(String rom) {
		this.rom = rom;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
}
