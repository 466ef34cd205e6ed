/*
 * Wraps a personal-info response whose data nests the shared UserDataBean user record.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class PersonInfoBean extends CommonBean {


    public UserInfoBean data;

    public static class UserInfoBean implements Serializable {

        public UserDataBean user;
    }
}
