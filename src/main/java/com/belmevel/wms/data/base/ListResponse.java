/*
 * Reply envelope carrying a list. isSuccess also needs data to be non-null, though an empty list
 * still passes.
 */
package com.belmevel.wms.data.base;

import java.io.Serializable;
import java.util.List;

public class ListResponse<T> extends BaseResponse  implements Serializable {
    public List<T> data;

    public boolean isSuccess(){
        return success&&data!=null;
    }
}
