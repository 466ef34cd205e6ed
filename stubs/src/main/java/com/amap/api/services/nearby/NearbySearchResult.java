/*
 * Stand-in for com.amap.api.services.nearby.NearbySearchResult of the Amap search SDK: the users a
 * nearby search found.
 */
package com.amap.api.services.nearby;

import java.util.List;

public class NearbySearchResult {
    private final List<NearbyInfo> list;

    NearbySearchResult(List<NearbyInfo> list) {
        this.list = list;
    }

    public List<NearbyInfo> getNearbyInfoList() {
        return list;
    }
}
