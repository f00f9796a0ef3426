/*
 * Outbound supervision record that adds a quantity, weights, an out plan code, a container flag
 * with its container list, and thirteen numbered file slots to the shared base fields. Each file
 * slot is an Integer reference paired with a FileInfoBean. SuperviseBean carries one of these as
 * monitorOutVo, and WarehousingBean carries one as appBMonitorOutVo.
 */
package com.belmevel.wms.data.supersive;

import com.belmevel.wms.data.FileInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExWarehousingBean extends SuperviseBaseBean implements Serializable {
  public static final long serialVersionUID = -5700955259693765615L;
  public Integer monitor_id;
  public Double qty;//数量
  /**
   * is_container starts false and containerInfos starts as an empty list, so a fresh bean reads as
   * non-container with no entries. WarehousingBean leaves both fields null instead.
   */
  public Boolean is_container = false;
  public List<AppBContainerInfoBean> containerInfos = new ArrayList<>();//集装箱信息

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
  public Integer eleven_file;
  public FileInfoBean eleven_fileVo;
  public Integer twelve_file;
  public FileInfoBean twelve_fileVo;
  public Integer thirteen_file;
  public FileInfoBean thirteen_fileVo;
  public String type;//状态
  public Double tare_weight;//皮重(吨)
  public Double net_weight;//净重(吨)
  public Double gross_weight;//毛重(吨)
  public String out_plan_code;//计划

  public ExWarehousingBean() {
  }

  /**
   * Copies only id and type; every other field, inherited ones included, keeps its default, so
   * containerInfos is still an empty list.
   */
  public ExWarehousingBean(ExWarehousingBean other) {
    this.id = other.id;
    this.type = other.type;
  }
}
