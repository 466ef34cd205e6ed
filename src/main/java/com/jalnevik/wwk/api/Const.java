/*
 * Holds app-wide constants and mutable static state shared across screens. These include error
 * texts, business type codes, preference keys, order status texts, and the current city, location,
 * user and profile fields. Login state is not kept in these fields but is read from stored config
 * under the token key.
 */
package com.jalnevik.wwk.api;

import android.graphics.Typeface;
import android.text.TextUtils;

import cn.jalnevik.common.ui.Cfg;

import com.jalnevik.wwk.api.bean.BussBean;
import com.jalnevik.wwk.api.bean.UserDataBean;

import java.util.List;

/**
 * 常量
 */
public class Const {
    /*网络错误*/
    public final static String API_EXCETION = "网络异常";
    /*解析异常*/
    public final static String GSON_PARSE_ERR = "服务器数据异常";

    /*图标字体*/
    public static Typeface iconFont ;

    public final static int BUSS_TYPE_BUY = 1;/*代购*/
    public final static int BUSS_TYPE_SEND = 2;/*代送*/

    /**
     * These hold a default city and its code until other code overwrites the statics; ADCODE
     * starts empty.
     */
    public static String CURRENT_CITY = "武汉市";
    public static String CITY_CODE = "420100";/*城市编码*/
    public static String ADCODE = "";
    public static List<BussBean.DataBean.BussTypeBean> BUSS = null;
    public static UserDataBean USER_DATA = null;

    /*当前经纬度*/
    public static double LAT = 0;
    public static double LNG = 0;

    public final static String TOKEN = "token";
    public final static String USER_ID = "user_id";

    public final static String BALANCE = "balance";

    /**
     * Logged in means a non-empty value is stored under the "token" key; TextUtils.isEmpty counts
     * both null and "" as empty, so a missing key reads as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(Cfg.getString(TOKEN)) ;
    }



    /***个人信息**/



    public static String BIRTH = "";/*生日*/
    public final static String BIRTHDAY = "birthday";/*生日*/
    public final static String USER = "user";/*用户信息缓存*/
    public final static String PHONE = "phone";/*手机*/


    public final static String USER_NAME = "nick_name";/*昵称*/
    public static String NICK_NAME = "";/*昵称*/

    public final static String KEY_SEX = "sex";
    public static int SEX = 3;/*性别:保密3/女0/男1*/

    public static String IMG_URL = "";


    /***个人信息**/



    public static String getSexTxt(int sex) {
        // Only 3 and 0 get their own text; every other value, such as 1 or 5, falls through to 男.
        return sex == 3 ? "保密" :  sex == 0 ? "女" : "男";
    }

    public static String REGISTRATION_ID = "";/*推送注册id*/

    /*order status code*/
    public final static String ORDER_STATUS_WAITING = "正在呼叫汪汪家人...";/*等待接单 待接单 0*/
    public final static String ORDER_STATUS_FROM_ADD = "正在前往发货地...";/*配送 配送中 1*/
    public final static String ORDER_STATUS_TO_ADD = "正在前往收货地...";/*取货 已取货 2*/
    public final static String ORDER_STATUS_COMPLETED = "订单已完成";/*完成 已完成 3*/
    public final static String ORDER_STATUS_CANCELED = "订单已取消";/*取消 已取消 4*/
    public final static String ORDER_STATUS_NOT_PAY = "订单待支付...";/*待支付*/

    /*wx app id*/
    public static String WX_APP_ID = "YOUR_WX_APP_ID";


}
