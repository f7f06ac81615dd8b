// Stand-in for Baidu Map SDK: a place label tapped on the map (this plain map has no labels to tap).
package com.baidu.mapapi.map;

public class MapPoi {
}
