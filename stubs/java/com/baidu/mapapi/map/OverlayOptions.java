// Stand-in for Baidu Map SDK: the description of an overlay before it is added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
