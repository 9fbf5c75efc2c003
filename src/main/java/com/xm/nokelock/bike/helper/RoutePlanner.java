/*
 * Plans a cycling route from the app's stored location to a given point with the map SDK's
 * RouteSearch. Once the asynchronous search answers, it flattens the route into one polyline and
 * passes it to a RouteCallback. The listener is attached before the query is sent so that the ride
 * result reaches it; bus, drive and walk results are ignored. A separate helper checks whether a
 * coordinate pair lies in a fixed range.
 */
package com.xm.nokelock.bike.helper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.xm.nokelock.bike.application.App;

import java.util.ArrayList;
import java.util.List;

/**
 * describe :路径规划
 */
public class RoutePlanner {

    /**
     * When no location is stored, the method returns at once and the callback is never called. The
     * callback runs later from the SDK listener, not before this method returns.
     */
    public static void planRide(LatLng end, final RouteCallback callback) {
        if (App.getInstance().location != null) {


            RouteSearch routeSearch = new RouteSearch(AppContextHolder.getContext());

            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int errorCode) {
                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                }

                @Override
                public void onRideRouteSearched(RideRouteResult result,
                                                int errorCode) {
                    // Any error code, or a result with no path, leaves the callback uncalled. Only
                    // the first path is used, and the points of every step are joined in order.
                    if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                        final List<LatLng> routeOverlays = new ArrayList<>();
                        RidePath path = result.getPaths().get(0);
                        List<RideStep> steps = path.getSteps();
                        for (RideStep rideStep : steps) {
                            for (LatLonPoint point : rideStep.getPolyline())
                                routeOverlays.add(new LatLng(point.getLatitude(), point.getLongitude()));
                        }

                        if (callback != null) {
                            callback.onRouteResult(routeOverlays);
                        }
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
                }
            });

            // The start point is the stored location as read at call time; the end point is the
            // given LatLng.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(App.getInstance().location.getLatitude(), App.getInstance().location.getLongitude()),
                    new LatLonPoint(end.latitude, end.longitude));
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
            // Starts the search asynchronously; the answer arrives in onRideRouteSearched.
            routeSearch.calculateRideRouteAsyn(query);
        }
    }

    /**
     * Accepts latitude 0 to 90 and longitude 0 to 180, bounds included. So (39.9, 116.4) passes
     * while (-33.9, 151.2) fails. Null arguments throw NullPointerException on unboxing.
     */
    public static boolean isValidLatLng(Double latitude, Double longitude) {
        return !(0 > longitude) && !(180 < longitude) && !(0 > latitude) && !(90 < latitude);
    }

}
