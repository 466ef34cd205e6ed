/*
 * Maps the service-fee reply: data holds a list of fees, each with an id and a display name.
 */
package com.jalnevik.wwk.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get-service-fee: the extra services an order can ask for.
 */
public class ServiceFeeBean extends CommonBean {
    /**
     * There is no getter here: callers read data and fees through the public fields.
     */
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<FeesBean> fees;

        public static class FeesBean implements Serializable {
            public String id;
            public String service_name;

            public String getId() {
                return id;
            }

            public String getService_name() {
                return service_name;
            }
        }
    }
}
