package com.jalnevik.push.biz;

/**
 * @description 和业务逻辑相关的字段 客户端和服务器约定
 * type:
 *   100001:应用订单配送实时位置
 *   100002:主动查询跑男实时位置
 *   200001: 接单提醒
 *   200002: 上门取件提醒
 *   200003: 等候取件提醒
 *   200004: 确认取件提醒
 *   200005: 送件提醒
 *   200006: 送达通知
 *   200007: 确认送达通知
 *   200008: 订单完成通知
 *   200009: 订单取消通知
 *   200010: 用户备注
 *   300001: 发布成功通知
 * data:
 *   type=100001, data={跑🐴uid,订单id,实时经纬度}
 *   type=100002, data={跑🐴uid,订单id}
 *   type与业务无关data={uid,订单id}
 */
public class PushBiz {

    /*实时定位*/
    public static final String LOCATION_PUBLISH = "100001";
    //主动查询跑男位置
    public static final String LOCATION_QUERY = "100002";
    //接单提醒
    public static final String ORDER_TAKE = "200001";
    //上门取件提醒
    public static final String ORDER_STEP_1 = "200002";
    //等候取件提醒
    public static final String ORDER_STEP_2 = "200003";
    //确认取件提醒
    public static final String ORDER_STEP_3 = "200004";
    //送件提醒
    public static final String ORDER_STEP_4 = "200005";
    //送达通知
    public static final String ORDER_STEP_5 = "200006";
    //确认送达通知
    public static final String ORDER_STEP_6 = "200007";
    //订单完成通知
    public static final String ORDER_STEP_7 = "200008";
    //订单取消通知
    public static final String ORDER_CANCLE = "200009";
    //用户备注
    public static final String ORDER_TRANSER = "200010";
    //发单成功
    public static final String ORDER_PUBLISH = "300001";

    /**
     * Takes one of the code constants above. The codes are strings, so they are compared with
     * equals.
     */
    public String type;
    /**
     * Raw payload whose fields depend on type, as listed in the class description.
     */
    public String data;

}
