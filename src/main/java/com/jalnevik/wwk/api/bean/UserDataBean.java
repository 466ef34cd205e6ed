/*
 * Holds the user record shared by PersonInfoBean, UserAllBean, UserInfoApiBean and
 * Const.USER_DATA, with profile, account and identity fields.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class UserDataBean implements Serializable {

    public String id;
    public int user_type;
    public String phone;
    public String nick_name;
    public String user_img_url;
    public String create_date;
    public int user_level;
    public String user_name;
    public String user_card;
    public String reg_city;
    /*支付宝账号*/
    public String alipay_account;
    /*生日*/
    public String user_birthday;
    /*性别*/
    public int user_sex;
}
