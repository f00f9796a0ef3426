/*
 * One dictionary entry: dict_value and label are public, while the type and corp fields are
 * private and have no accessors in this class.
 */
package com.belmevel.wms.data;

/**
 * 字典数据
 */
public class DictDataBean extends BaseBean {
    private static final long serialVersionUID = -3621741745211661463L;
    private Long id;
    public String dict_value;
    public String label;
    private Long dict_type_id;
    private String dictTypeCode;
    private String dictTypeName;
    private String corp_name;
}
