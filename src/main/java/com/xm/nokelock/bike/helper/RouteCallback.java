/*
 * Receives a planned ride route as an ordered list of map points.
 */
package com.xm.nokelock.bike.helper;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * describe : 规划路线回调
 */

public interface RouteCallback {
    void onRouteResult(List<LatLng> routes);
}
