// Stand-in for Baidu Map SDK: a POI search answer type that this app's listeners receive but never get here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
