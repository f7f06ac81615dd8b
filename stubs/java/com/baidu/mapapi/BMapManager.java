// Stand-in for Baidu Map SDK: the old map engine manager; the app only declares a field of this type.
package com.baidu.mapapi;

public class BMapManager {
}
