/*
 * Holds one container's weights and up to four attached files, each kept as an Integer reference
 * paired with a FileInfoBean detail. Lists of these beans sit inside the outbound and inbound
 * supervision records.
 */
package com.belmevel.wms.data.supersive;

import com.belmevel.wms.data.FileInfoBean;

import java.io.Serializable;

/**
 * 集装箱数据结构
 *
 */
public class AppBContainerInfoBean implements Serializable {
  public static final long serialVersionUID = 9119604691906053974L;
  public Integer id;
  public Integer dbversion;
  public String code;
  public String waybill_code;
  public String serial_type;
  public Integer serial_id;
  public Double tare_weight;
  public Double net_weight;
  public Double gross_weight;
  public Integer file_one;
  public FileInfoBean file_oneVo;
  public Integer file_two;
  public FileInfoBean file_twoVo;
  public Integer file_three;
  public FileInfoBean file_threeVo;
  public Integer file_four;
  public FileInfoBean file_fourVo;

  public AppBContainerInfoBean() {
  }

  /**
   * Copies only id from other; every other field of the new bean stays null.
   */
  public AppBContainerInfoBean(AppBContainerInfoBean other) {
    this.id = other.id;
  }
}
