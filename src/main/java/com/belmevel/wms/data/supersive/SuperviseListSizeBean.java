/*
 * Carries the outbound and inbound record counts as boxed Integers, which stay null when a count
 * is absent.
 */
package com.belmevel.wms.data.supersive;

import java.io.Serializable;

/**
 * 进、出站 监管数量
 *
 */
public class SuperviseListSizeBean implements Serializable {
  private static final long serialVersionUID = 946132729332992730L;
  public Integer out_size;//出站数量
  public Integer in_size;//进站数量
}
