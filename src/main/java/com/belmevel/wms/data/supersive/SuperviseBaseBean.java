/*
 * Shared fields of inbound and outbound supervision records: schedule, vehicle, driver, customer,
 * warehouses, audit names and times, and a PageCondition for list queries. The time fields are
 * plain strings, and getFormatTime turns them into display text.
 */
package com.belmevel.wms.data.supersive;

import android.text.TextUtils;

import com.belmevel.wms.data.base.PageCondition;

import java.io.Serializable;

/**
 * 进、出站监管记录基类
 *
 */
public class SuperviseBaseBean implements Serializable {

  public Integer id;
  public Integer dbversion;
  public String code;
  public String schedule_code;
  public PageCondition pageCondition;
  /**
   * validate_vehicle is a primitive boolean, so it defaults to false, while every other field here
   * defaults to null.
   */
  public boolean validate_vehicle;
  public String schedule_time;
  public String monitor_time;
  public String vehicle_no;
  public String driver_name;
  public String driver_mobile_phone;
  public String customer_name;
  public String contract_no;
  public String out_warehouse_name;
  public String out_warehouse_address;
  public String in_warehouse_name;
  public String in_warehouse_address;
  public String u_name;//（创建人）
  public String u_time;//（创建时间）
  public String c_name;//（最后修改人）
  public String c_time;//（最后修改时间）
  public String in_typ_name;// 类型
  public String goods_name; //商品
  public String track_start_time;// 轨迹开始时间
  public String track_end_time;// 轨迹结束时间
  public String out_type;
  public String out_type_name;
  public String in_type;
  public String combine_search_condition;//联查条件
  public Long u_id;
  public Long c_id;
  public String status;// 审核状态
  public String waybill_code;
  public String waybill_contract_no;
  public String container_code;

  /**
   * Replaces every "T" with a space, not just the first one, so a date-T-time string shows with a
   * blank between its parts. Null or empty input returns "" instead of throwing.
   */
  public String getFormatTime(String time) {
    if (TextUtils.isEmpty(time)) return "";
    return time.replace("T", " ");
  }
}
