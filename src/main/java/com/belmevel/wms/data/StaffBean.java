/*
 * Staff member record with staff and user ids, login name, display name, phone and avatar.
 */
package com.belmevel.wms.data;

public class StaffBean extends BaseBean {

    private static final long serialVersionUID = 4666240607082330513L;
    public Long staff_id;
    public Long user_id;
    public String user_login_name;
    public String staff_name;
    public String mobile_phone;
    public String avatar;
}
