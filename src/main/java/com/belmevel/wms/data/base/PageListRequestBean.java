/*
 * Request body wrapping a PageCondition built from the page number and size, so sort keeps its
 * default.
 */
package com.belmevel.wms.data.base;

import java.io.Serializable;

public class PageListRequestBean implements Serializable {

    public PageCondition pageCondition;

    public PageListRequestBean(int current, int size) {
        this.pageCondition = new PageCondition(current, size);
    }
}
