// Stand-in for the AMap search SDK's DriveRouteResult: drive routes are never asked for, so it carries nothing.
package com.amap.api.services.route;

public class DriveRouteResult {
}
