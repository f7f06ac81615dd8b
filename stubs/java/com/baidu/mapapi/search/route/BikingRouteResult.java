// Stand-in for Baidu Map SDK: a route plan answer type that the app's listeners receive but never ask for.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
