/*
 * Dispatch record that ties a waybill and order to a customer, vehicle, driver and container. For
 * both the outbound and inbound sides it holds plan codes, scheduled, operated and balance
 * quantities, warehouses, bins, locations and unit ids. Monitoring counters track GPS sampling and
 * finished cycles. getStatusText maps the status code to a display label.
 */
package com.belmevel.wms.data;

public class ScheduleBean
        extends BaseBean {

    private static final long serialVersionUID = 2658797513541139004L;
    public Integer id;

    //调度单号
    public String code;

    //运单基本信息
    public String waybill_code;

    public String order_code;
    public Integer order_id;

    //委托单位id
    public Integer customer_id;
    //委托单位code
    public String customer_code;
    public String customer_name;

    //车辆id
    public Integer vehicle_id;

    //司机id
    public Integer driver_id;

    //合同编号
    public String contract_no;
    public String waybill_contract_no;
    //商品名称/货品名称
    public String goods_name;

    //出库单计划单号
    public String out_plan_code;
    public String plan_detail_code;
    public Integer plan_detail_id;
    //出库单计划计划数量
    public Double out_schedule_qty;
    //入库结余数量
    public Double in_balance_qty;
    //出库结余数量
    public Double out_balance_qty;
    //出库操作数量
    public Double out_operated_qty;
    //出库库区id
    public Integer out_warehouse_id;
    //出库库区名称
    public String out_warehouse_name;
    //出库库区地址
    public String out_warehouse_address;

    //入库单计划单号
    public String in_plan_code;
    public String in_plan_detail_code;
    public Integer in_plan_detail_id;
    //入库单计划计划数量
    public Double in_schedule_qty;
    //入库操作数量
    public Double in_operated_qty;
    //入库库区id
    public Integer in_warehouse_id;
    //入库库区名称
    public String in_warehouse_name;
    //入库库区地址
    public String in_warehouse_address;
    public Integer in_bin_id;
    /**
     * in_type and out_type stay as raw strings; this class has no mapping for them.
     */
    public String in_type;
    public String out_type;

    public Integer out_bin_id;
    //出库地点id
    public Integer out_location_id;
    //入库目的地
    public Integer in_location_id;
    public Integer container_id;

    //在途监控 -----s
    //采样频率-gps数据上传频次
    public Integer monitor_count;
    //运单数据完成的次数
    public Integer finish_count;
    //完成的周期数
    public Integer balance_in_count;
    /**
     * Counterpart of balance_in_count for the outbound side.
     */
    public Integer balance_out_count;

    /**
     * Unit ids for the inbound and outbound sides, grouped with the in-transit monitoring fields.
     */
    public Integer in_unit_id;
    public Integer out_unit_id;
    //在途监控 -----e

    //下单场景合并返回
    public String combine_search_condition;

    /**
     * 运单状态
     */
    public String status;

    /**
     * Vehicle verification flag and GPS time, named as in CarBean so the same values can be read
     * from a dispatch.
     */
    public Boolean validate_vehicle;
    public String gpsTime;

    /**
     * Only two codes are recognised: 0 gives the waiting-for-dispatch label and 1 gives the
     * completed label. Null or any other value returns an empty string. Calling equals on the
     * literal keeps a null status from throwing.
     */
    public String getStatusText() {
        if("0".equals(status)){
            return "待调度";
        }
            if("1".equals(status)){
                return "已完成";
        }
            return "";
    }
}
