// Stand-in for the Baidu map SDK: a point of interest on the map (the plain stand-in map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
