package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

/**
 * 接单者自己的详细信息
 */
public class UserDetailWithoutLogin implements Serializable {



    /*----------------- 接单派单 -----------------*/

    public String head_img;/*头像*/
    /**
     * All values are strings, including counts and amounts, so parse them before doing arithmetic.
     */
    public String credit_score;/*信用*/
    /**
     * Odd level codes, kept as string digits.
     */
    public String user_level;/*等级：1(HQ)、3(REGIONAL)、5(MUNICIPAL)、7(STREET)、9(PROMOTER)*/
    public String account_money;/*账户余额*/
    public String total_get_money;/*累计收入*/
    public String total_order_num;/*累计单量*/
    public String current_service_num;/*当前服务订单数*/
    public String current_run_num;/*当前跑腿订单数*/
    public String current_recommend_num;/*当前推荐数*/
    public String today_get_money;/*今天收入*/
    public String today_order_num;/*今天单量*/
    public String today_run_km;/*今天跑腿公里数*/
    public String total_run_km;/*累计跑腿公里数*/
    /**
     * Note the inverted meaning: 0 means accepting orders, 1 means not.
     */
    public String user_state;/*用户当前状态 1:关闭/非接单 0：接单*/
    public String invitation_code;/*邀请码*/


}
