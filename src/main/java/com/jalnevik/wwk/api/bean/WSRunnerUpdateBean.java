/*
 * Models a runner location-update socket message whose data carries latitude and longitude as
 * doubles plus an optional runner details record.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;

public class WSRunnerUpdateBean implements Serializable {
    /**
     * action : runner_update_location
     * data : {"runner_lat":30.62603,"runner_lng":30.62603}
     */

    public String action;
    public String user_id;
    public String token;
    public UpdateData data;

    public static class UpdateData implements Serializable {
        /**
         * This stays null whenever it is not set from the message.
         */
        public UserDetailWithoutLogin runner_info;//只有接单者才返回
        /**
         * runner_lat : 30.62603
         * runner_lng : 30.62603
         */

        public double runner_lat;
        public double runner_lng;
    }
}
