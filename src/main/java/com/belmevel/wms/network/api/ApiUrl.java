/*
 * Relative endpoint paths used by the app's network calls, kept as string constants grouped by
 * resource. The groups cover login and user, dictionary, track, update notice, vehicle, route,
 * driver, carrier, container, schedule, inbound and outbound supervision, and file upload.
 */
package com.belmevel.wms.network.api;

/**
 * Endpoint paths. Most start with "/wms/api/app/v1/". App_Download_Page has no leading slash.
 */
public class ApiUrl {

  /**
   * Under standard relative URL resolution, a path without a leading slash is appended to the base
   * URL's directory, while slash-prefixed paths replace the whole base path.
   */
  public static final String App_Download_Page = "wms/app/download/index.html";
  /**
   * Login sits under /wms/api/app/oauth/ instead of the v1 prefix shared by the other app
   * endpoints.
   */
  public static final String Login = "/wms/api/app/oauth/token";//登录
  /**
   * Logout is the only path ending in a slash, so anything appended to it lands after that slash.
   */
  public static final String Logout = "/wms/api/app/v1/logout/";//退出
  public static final String Dict_List = "/wms/api/app/v1/dictdata/list";//字典
  public static final String Staff_Save = "/wms/api/app/v1/user/save";//修改用户数据
  public static final String Staff_Get = "/wms/api/app/v1/user/get";//获取当前用户信息
  public static final String Password_Update = "/wms/api/app/v1/user/password/update";//修改密码
  public static final String Track_Get = "/wms/api/app/v1/monitor/track/get";//获取司机未完成任务的线路点（实时）
  public static final String Track_Save = "/wms/api/app/v1/monitor/track/save";//点击提交任务，上传线路点
  public static final String Update_Get = "/wms/api/app/v1/notice/get";//检查是否需要更新
  /**
   * Vehicle, driver, carrier and container each use the same verbs: insert to add, save to edit,
   * get, pagelist and delete. Vehicle also has validate.
   */
  public static final String Car_Add = "/wms/api/app/v1/vehicle/insert";//新增车辆
  public static final String Car_Edit = "/wms/api/app/v1/vehicle/save";//编辑车辆
  public static final String Car_Get = "/wms/api/app/v1/vehicle/get";//查看车辆
  public static final String Car_PageList = "/wms/api/app/v1/vehicle/pagelist";//搜索车辆
  public static final String Car_Validate = "/wms/api/app/v1/vehicle/validate";//验证 车牌与司机是否是关联
  public static final String Car_Delete = "/wms/api/app/v1/vehicle/delete";//删除车辆
  public static final String Direction_PageListUrl = "/wms/api/app/v1/direction/pagelist";//获取路线
  public static final String Driver_PageListUrl = "/wms/api/app/v1/driver/pagelist";//获取司机列表
  public static final String Driver_Get = "/wms/api/app/v1/driver/get";//获取司机数据
  public static final String Driver_Add = "/wms/api/app/v1/driver/insert";//添加司机数据
  public static final String Driver_Edit = "/wms/api/app/v1/driver/save";//修改司机数据
  public static final String Driver_Delete = "/wms/api/app/v1/driver/delete";//删除司机
  public static final String Carrier_PageList = "/wms/api/app/v1/customer/pagelist";//获取承运商列表
  public static final String Carrier_Get = "/wms/api/app/v1/customer/get";//获取承运商详情
  public static final String Carrier_Add = "/wms/api/app/v1/customer/insert";//增加承运商
  public static final String Carrier_Edit = "/wms/api/app/v1/customer/save";//编辑承运商
  public static final String Carrier_Delete = "/wms/api/app/v1/customer/delete";//删除承运商
  public static final String Container_Get = "/wms/api/app/v1/container/get";//获取集装箱信息
  public static final String Container_PageList = "/wms/api/app/v1/container/pagelist";//集装箱列表
  public static final String Container_Add = "/wms/api/app/v1/container/insert";//集装箱新增
  public static final String Container_Edit = "/wms/api/app/v1/container/save";//集装箱编辑
  public static final String Container_Delete = "/wms/api/app/v1/container/delete";//集装箱删除
  /**
   * The schedule group has no separate insert and save paths; submit takes that role, and finish
   * has a finish/para variant.
   */
  public static final String Dispatch_PageListUrl = "/wms/api/app/v1/schedule/pagelist";//调度单列表
  public static final String Dispatch_Get = "/wms/api/app/v1/schedule/get";//查看调度单详情
  public static final String Dispatch_Finish = "/wms/api/app/v1/schedule/finish";//完成调度单
  public static final String Dispatch_Finish_Para = "/wms/api/app/v1/schedule/finish/para";
  public static final String Dispatch_Submit = "/wms/api/app/v1/schedule/submit";//新增修改调度单
  /**
   * Outbound and inbound supervision mirror each other with pagelist, get, save and file/save
   * under monitor/out and monitor/in. Finish, listsize and delete are shared under monitor.
   */
  public static final String Supervise_Out_PageListUrl = "/wms/api/app/v1/monitor/out/pagelist";//出站列表
  public static final String Supervise_Out_Detail = "/wms/api/app/v1/monitor/out/get";//出站详情
  public static final String Supervise_Out_Save = "/wms/api/app/v1/monitor/out/save";//新增出站单
  public static final String Supervise_Out_Change_Pic = "/wms/api/app/v1/monitor/out/file/save";//修改出站图片
  public static final String Supervise_In_PageListUrl = "/wms/api/app/v1/monitor/in/pagelist";//进站列表
  public static final String Supervise_In_Detail = "/wms/api/app/v1/monitor/in/get";//进站详情
  public static final String Supervise_In_Save = "/wms/api/app/v1/monitor/in/save";//新增进站单
  public static final String Supervise_In_Change_Pic = "/wms/api/app/v1/monitor/in/file/save";//修改进站图片
  public static final String Supervise_Finish_PageListUrl = "/wms/api/app/v1/monitor/finish/pagelist";//完成记录列表
  public static final String Supervise_Finish_Detail = "/wms/api/app/v1/monitor/finish/get";//完成记录详情
  public static final String Supervise_Finish_Para = "/wms/api/app/v1/monitor/finish/para";
  public static final String Supervise_List_Size = "/wms/api/app/v1/monitor/listsize";//进、出站监管数量
  public static final String Supervise_Delete = "/wms/api/app/v1/monitor/delete";//出、进站监管删除

  /**
   * Upload uses its own /fs/api/service/v1/ prefix, and its "upload" ending matches the suffix
   * LoggerInterceptor checks before skipping request body logging.
   */
  public static final String File_Upload = "/fs/api/service/v1/upload";//上传照片

}
