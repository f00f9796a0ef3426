/*
 * App update record with title, type, content, download url and version name and code. It declares
 * its own audit fields with Integer ids instead of extending BaseBean.
 */
package com.belmevel.wms.data;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    public static final long serialVersionUID = -4892873204816983566L;

    public Integer id;

    public String code;

    public Integer c_id;

    public String c_time;

    public Integer u_id;

    public String u_time;

    public Integer dbversion;

    public String title;

    public String type;

    public String content;

    public String url;

    public String version_name;

    public String version_code;

}
