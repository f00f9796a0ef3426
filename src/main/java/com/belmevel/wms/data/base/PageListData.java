/*
 * One page of results with the total, page count, current page, sort orders and the records.
 */
package com.belmevel.wms.data.base;

import java.io.Serializable;
import java.util.List;

public class PageListData<T> implements Serializable {
    public int total;
    public int size;
    public int current;
    public List<Order> orders;
    public boolean optimizeCountSql;
    public boolean hitCount;
    public String countId;
    public int pages;
    public boolean searchCount;
    public List<T> records;
    public String maxLimit;

    public boolean hasData() {
        return records != null && records.size() > 0;
    }

    //是否最后一页
    public boolean isLastPager() {
        // Compares current with pages. With zero pages and current at 1 this is false, so an empty
        // result is not reported as the last page.
        return current == pages;
    }

    //是否第一页
    public boolean isFirstPager() {
        // Pages are taken as numbered from 1.
        return current == 1;
    }

    /**
     * This is a non-static inner class, so each Order needs an enclosing PageListData instance.
     */
    public  class Order implements Serializable {
        public String column;
        public boolean asc;
    }
}
