/*
 * A driving route, held as a list of track points plus a list of parking points.
 */
package com.belmevel.wms.data.zy;

import java.util.List;

// 行驶轨迹
  public class ZyRouterPath {
    public List<ZyPosition> trackArray;
    public List<ZyParkPosition> parkArray;
}
