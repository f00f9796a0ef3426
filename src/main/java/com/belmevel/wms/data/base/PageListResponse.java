/*
 * Reply envelope carrying one page. isSuccess needs both the flag and a non-null page, even when
 * its records are empty.
 */
package com.belmevel.wms.data.base;

import java.io.Serializable;

public class PageListResponse<T> extends BaseResponse  implements Serializable {
    public PageListData<T> data;

    public boolean isSuccess(){
        return success&&data!=null;
    }
}
