/*
 * Stand-in for com.amap.api.services.geocoder.RegeocodeAddress of the Amap search SDK: the parts
 * of the address of a point, the places around it and its areas of interest (the data file holds
 * no areas, so that list is empty).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String province, city, district, township, adCode, formatAddress;
    private final List<PoiItem> pois;
    private final List<AoiItem> aois = new ArrayList<>();

    RegeocodeAddress(String province, String city, String district, String township, String adCode,
                     String formatAddress, List<PoiItem> pois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.adCode = adCode;
        this.formatAddress = formatAddress;
        this.pois = pois;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
