/*
 * Generic wrapper around one result; isSuccess is true only when status equals 1001.
 */
package com.belmevel.wms.data.zy;

import java.io.Serializable;

/**
 * 返回结果是单一的形式
 */
public class ZyResponse<T> implements Serializable {
  public T result;
  public int status;

  public boolean isSuccess() {
    return status == 1001;
  }

}
