/*
 * Reply envelope carrying one object; isSuccess is false when the flag is false or data is null.
 */
package com.belmevel.wms.data.base;

import java.io.Serializable;

public class ObjectResponse<T> extends BaseResponse  implements Serializable {
    public T data;

    public boolean isSuccess(){
        return success&&data!=null;
    }
}
