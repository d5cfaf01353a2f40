package cn.zalvovo.rhino.entity;

/**
 * Last known position filled by DeviceUtil.getLocation (0.0/0.0 when unknown).
 */
public class LocationInfo {
    /**
     * A real position at 0.0/0.0 cannot be told apart from "unknown".
     */
    public double lat;
    public double lng;
}
