package com.zenvinia.ttxc.result;

/**
 * 一条地图 POI 搜索结果（名称、地址、坐标、电话），列表项用。
 */
public class PoiSearchResults {
    private String mname;
    private String maddress;
    private double mlatitude;
    private double mlongitude;
    private String mPhone;

    public PoiSearchResults(String mname, String maddress, double mlatitude, double mlongitude) {
        this.mname = mname;
        this.maddress = maddress;
        this.mlatitude = mlatitude;
        this.mlongitude = mlongitude;
    }

    public PoiSearchResults(String mname, String maddress, double mlatitude, double mlongitude, String mPhone) {
        this.mname = mname;
        this.maddress = maddress;
        this.mlatitude = mlatitude;
        this.mlongitude = mlongitude;
        this.mPhone = mPhone;
    }

    public String getMname() {
        return mname;
    }

    public String getMaddress() {
        return maddress;
    }

    public double getMlatitude() {
        return mlatitude;
    }

    public double getMlongitude() {
        return mlongitude;
    }

    public String getmPhone() {
        return mPhone;
    }
}
