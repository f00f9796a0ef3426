/*
 * Container identified by a code, plus the shared audit fields; the one-argument constructor sets
 * only that code.
 */
package com.belmevel.wms.data;

public class ContainerBean
 extends BaseBean {

    private static final long serialVersionUID = 5127677239340612345L;
    public Integer id;

    public String code;

    public ContainerBean() {
    }

    public ContainerBean(String code) {
        this.code = code;
    }
}
