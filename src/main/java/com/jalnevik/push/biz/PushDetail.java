package com.jalnevik.push.biz;

/**
 * Payload of a PushInfo: the order, the runner's position and the runner's details.
 */
public class PushDetail {

    public String order_id;
    /**
     * Coordinates are held as float, which keeps about 7 significant digits.
     */
    public float runner_lat;
    public float runner_lng;
    public PushInfo.RunnerInfoBean runner_info;

}
