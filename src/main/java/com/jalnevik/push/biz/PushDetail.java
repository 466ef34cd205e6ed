/*
 * Order id, runner coordinates and runner details carried by a push.
 */
package com.jalnevik.push.biz;

public class PushDetail {

    public String order_id;
    public double runner_lat;
    public double runner_lng;
    public PushInfo.RunnerInfoBean runner_info;

}
