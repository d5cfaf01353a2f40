/*
 * Plain holder of device facts with public fields and no logic of its own. root, osId and
 * unknowSource are ints and the rest are text; nothing here checks or fills them.
 */
package cn.zalvovo.rhino.entity;

/**
 * Device facts filled by DeviceUtil.getDeviceInfo.
 */
public class DeviceInfo {
    public String imsi;
    public String simSerialNumber;
    public String networkOperator;
    public String manufacturer;
    public int root;
    public int osId;
    public String osVersion;
    public String screenSize;
    public String screenDensity;
    public String screenPixelMetric;
    public int unknowSource;
    public String phoneNumber;
    public String language;
    public String country;
    public String timeZone;
    public String model;
    public String cpuAbi;
    public String hostName;
    public String deviceName;
}
