/*
 * Mutable, Serializable holder for one location fix: position, accuracy and motion, the resolved
 * address down to the street number, and extra values such as weather and temperature. Callers
 * fill it through setters and read it through getters. Nothing is derived or validated in between.
 * toString writes out every field for logging. @Keep stops code shrinking from removing or
 * renaming the class, which matters because serialization depends on its field names.
 */
package com.cymevik.repayment.base.lbs.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 位置信息
 */
@Keep
public class LocationInfo implements Serializable {

    /**
     * Set explicitly so that instances serialized before a compatible field change still
     * deserialize. Changing the value makes all earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 638541890757096210L;

    //时间
    private String time;
    //海拔
    private double altitude;
    //纬度
    private double latitude;
    //经度
    private double longitude;
    //定位精度
    private float radius;
    //速度
    private float speed;
    // 卫星数量
    private int satelliteNumber;
    // 手机方向
    private float direction;
    // 坐标类型
    private String coorType;
    private String countryCode;
    private String countryName;
    // 楼层
    private String floor;
    // 地址
    private String addr;
    private String province;
    private String cityName;
    private String cityCode;
    // 城市内所在区
    private String district;
    // 街道
    private String street;
    // 门牌号
    private String streetNumber;
    // 定位方式
    private int locType;
    private int operations;
    private String mWeather;
    private String temp;
    /**
     * The only field with a non-default start value: a new instance counts as authorized until
     * setAuthorized(false) is called.
     */
    private boolean authorized = true;

    /**
     * Delegates to toString, so the result has the LocationInfo{name=value, ...} layout built
     * below.
     */
    private String toJSONString() {
        return toString();
    }

    /**
     * Each getter returns its stored field as is. String fields stay null until set, and numeric
     * fields start at 0.
     */
    public String getAddr() {
        return addr;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCoorType() {
        return coorType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public float getDirection() {
        return direction;
    }

    public String getDistrict() {
        return district;
    }

    public String getFloor() {
        return floor;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOperations() {
        return operations;
    }

    public String getProvince() {
        return province;
    }

    public float getRadius() {
        return radius;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public float getSpeed() {
        return speed;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getTemp() {
        return temp;
    }

    public String getTime() {
        return time;
    }

    /**
     * Its setter is setmWeather, so bean-style property matching finds "weather" with only a
     * getter and a separate "mWeather" with only a setter.
     */
    public String getWeather() {
        return mWeather;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    /**
     * Setters store the argument with no range or null check. For example, setLatitude(200) keeps
     * 200.
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOperations(int operations) {
        this.operations = operations;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Writes the same field that getWeather reads.
     */
    public void setmWeather(String weather) {
        this.mWeather = weather;
    }

    @Override
    public String toString() {
        // All 24 fields are included, though not in declaration order. String values are wrapped
        // in single quotes, so an unset string prints as 'null', while unset numbers print as 0 or
        // 0.0.
        return "LocationInfo{" +
                "time='" + time + '\'' +
                ", altitude=" + altitude +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                ", speed=" + speed +
                ", satelliteNumber=" + satelliteNumber +
                ", direction=" + direction +
                ", addr='" + addr + '\'' +
                ", operations=" + operations +
                ", cityName='" + cityName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", coorType='" + coorType + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryName='" + countryName + '\'' +
                ", floor='" + floor + '\'' +
                ", district='" + district + '\'' +
                ", mWeather='" + mWeather + '\'' +
                ", temp='" + temp + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", locType=" + locType +
                ", authorized=" + authorized +
                ", province='" + province + '\'' +
                '}';
    }
}
