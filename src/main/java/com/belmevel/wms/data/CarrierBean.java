/*
 * Describes a carrier company: short and full name, credit code, business scope with its display
 * name, contact number and legal person. Licence details sit in the nested CarrierInfoBean.
 */
package com.belmevel.wms.data;

/**
 * 承运商
 */
public class CarrierBean extends BaseBean {
    private static final long serialVersionUID = -7104041124529487611L;
    public Integer id;

    //简称
    public String short_name;
    //承运商名称
    public String name;
    //社会统一信用代码
    public String credit_no;
    //经营范围
    public String scope;
    //经营范围名称
    public String scope_name;

    //联系方式
    public String contact_number;

    public String legal_person;

    public CarrierInfoBean infoVo;

    //下单场景合并返回
    public String combine_search_condition;

    public CarrierBean() {
    }

    /**
     * Sets only name and credit code; the other fields, including infoVo, stay null.
     */
    public CarrierBean(String name, String credit_no) {
        this.name = name;
        this.credit_no = credit_no;
    }
}
