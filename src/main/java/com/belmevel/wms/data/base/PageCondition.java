/*
 * Paging request values: page number, page size, and a sort key that defaults to -u_time.
 */
package com.belmevel.wms.data.base;

import java.io.Serializable;

public class PageCondition implements Serializable {

    public int current;
    public int size;
    public String sort = "-u_time";

    public PageCondition(int current, int size) {
        this.current = current;
        this.size = size;
    }
}
