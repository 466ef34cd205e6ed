/*
 * Holds a package name and the list of push platform entries, each with an id, name, app id and
 * key.
 */
package com.jalnevik.push.biz;

import java.util.List;

public class PushConfigInfo {
    /**
     * platform_list : [{"id":1,"name":"华为","app_id":"<APP_ID>","app_key":"<APP_KEY>"},{"id":2,"name":"小米","app_id":"<APP_ID>","app_key":"<APP_KEY>"},{"id":3,"name":"OPPO","app_id":"<APP_ID>","app_key":"<APP_KEY>"},{"id":4,"name":"极光","app_id":"<APP_ID>","app_key":"<APP_KEY>"}]
     * pkg_name : 华为
     */

    public String pkg_name;
    public List<ManuConBean> platform_list;


}
