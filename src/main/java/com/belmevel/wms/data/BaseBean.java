/*
 * Common serializable base for the data beans. It holds creator and updater ids, names and times,
 * an app code, a db version and a UI selection flag. The time getters turn a T-separated timestamp
 * into display text.
 */
package com.belmevel.wms.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 基本信息
 */
public class BaseBean implements Serializable {
    public Long c_id;

    public String c_name;

    /**
     * Client-side selection state that is false until setSelected is called; it is used by lists
     * and is not a server field.
     */
    private boolean selected = false;

    public String c_time;

    public Long u_id;

    public String u_name;

    public String u_time;

    public String app_code;

    public Integer dbversion;

    //是否选中
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    //格式化时间
    public String formatTime(String time) {
        // Null or empty input gives an empty string. Otherwise every T becomes a space, so
        // 12T09:30 turns into 12 09:30.
        return TextUtils.isEmpty(time) ? "" : time.replace("T", " ");
    }

    //格式化创建时间
    public String getCreateTime() {
        return formatTime(c_time);
    }

    //格式化更新时间
    public String getUpdateTime() {
        return formatTime(u_time);
    }
}
