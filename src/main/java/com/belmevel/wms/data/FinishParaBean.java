/*
 * Result of a finish action, holding arbitrary params, a prompt message and a data string for the
 * popup log.
 */
package com.belmevel.wms.data;

public class FinishParaBean {
    public Object params;
    //提示文字
    public String msg;
    //data 弹窗日志创建电子运单数据
    public String data;
}
