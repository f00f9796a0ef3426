/*
 * Inbound supervision record that adds a quantity, weights, an in plan code, a container flag and
 * list, and ten numbered file slots, each paired with a FileInfoBean, to the base fields. It links
 * to its outbound record through monitor_out_id and appBMonitorOutVo.
 */
package com.belmevel.wms.data.supersive;

import com.belmevel.wms.data.FileInfoBean;

import java.io.Serializable;
import java.util.List;

public class WarehousingBean extends SuperviseBaseBean implements Serializable {
  public static final long serialVersionUID = 7180680930797952775L;
  public Integer monitor_id;
  public Double qty;//数量
  public Integer monitor_out_id;
  public String in_plan_code;
  /**
   * Unlike in the outbound bean, is_container and containerInfos start null here, so readers have
   * to null-check both before unboxing or iterating.
   */
  public Boolean is_container;
  public List<AppBContainerInfoBean> containerInfos;
  public Integer one_file;
  public FileInfoBean one_fileVo;
  public Integer two_file;
  public FileInfoBean two_fileVo;
  public Integer three_file;
  public FileInfoBean three_fileVo;
  public Integer four_file;
  public FileInfoBean four_fileVo;
  public Integer five_file;
  public FileInfoBean five_fileVo;
  public Integer six_file;
  public FileInfoBean six_fileVo;
  public Integer seven_file;
  public FileInfoBean seven_fileVo;
  public Integer eight_file;
  public FileInfoBean eight_fileVo;
  public Integer nine_file;
  public FileInfoBean nine_fileVo;
  public Integer ten_file;
  public FileInfoBean ten_fileVo;
  public String type;//状态
  public Double tare_weight;//皮重(吨)
  public Double net_weight;//净重(吨)
  public Double gross_weight;//毛重(吨)

  public ExWarehousingBean appBMonitorOutVo;
  public WarehousingBean() {
  }

  /**
   * Copies id, type and dbversion; every other field keeps its default.
   */
  public WarehousingBean(WarehousingBean other) {
    this.id = other.id;
    this.type = other.type;
    this.dbversion = other.dbversion;
  }
}
