/*
 * Holds one color-marker entry (title, content, color-block code and a sort value) plus the
 * inherited audit fields.
 */
package com.belmevel.wms.data;

/**
 * 色标code
 */
public class AppDirectionBean  extends BaseBean {
    public static final long serialVersionUID = 1771357242264078417L;
    public Integer id;

    //色标标题
    public String title;
    //色标内容
    public String content;
    // 色块
    public String code;
    public Integer sort;
}
