package com.jalnevik.push.biz;

/**
 * One push platform's configuration entry: its id, name and credentials.
 */
public class ManuConBean {
    /**
     * id : 1
     * name : 华为
     * app_id : <APP_ID>
     * app_key : <APP_KEY>
     */

    public String id;
    public String name;
    public String app_id;
    public String app_key;

}
