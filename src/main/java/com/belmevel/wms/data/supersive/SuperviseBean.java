/*
 * Combined supervision record for one schedule. It adds schedule, carrier, driver and vehicle ids
 * and codes to the base fields, and it can carry the linked outbound record (monitorOutVo) and
 * inbound record (monitorInVo) along with their ids and plan codes.
 */
package com.belmevel.wms.data.supersive;

import java.io.Serializable;

/**
 * 进、出站监管记录
 *
 */
public class SuperviseBean extends SuperviseBaseBean implements Serializable {

  public static final long serialVersionUID = 3860358864550292581L;
  public Integer schedule_id;//调度ID
  public Integer customer_id;//承运商ID
  public String customer_code;//承运商排单号
  public Integer driver_id;//司机ID
  public String driver_code;//司机排单号
  public Integer vehicle_id;//车辆id
  public String vehicle_code;//车辆排单号
  public ExWarehousingBean monitorOutVo;
  public WarehousingBean monitorInVo;
  public Integer monitor_in_id;
  public Integer monitor_out_id;
  public String in_plan_code;
  public String out_plan_code;
  public String in_time;
  public String monitor_finish_time;

}
