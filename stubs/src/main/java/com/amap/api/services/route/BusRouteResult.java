// Stand-in for the AMap search SDK's BusRouteResult: bus routes are never asked for, so it carries nothing.
package com.amap.api.services.route;

public class BusRouteResult {
}
