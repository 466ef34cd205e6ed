package com.jalnevik.wwk.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get-buss: the business types of a city (buss_type 1 buy, 2 send).
 */
public class BussBean extends CommonBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public List<BussTypeBean> buss_type;

        public List<BussTypeBean> getBuss_type() {
            return buss_type;
        }

        public static class BussTypeBean implements Serializable {
            public String id;
            public String name;
            public int buss_type;
            /**
             * The sub-types of this type; a fee is quoted only for a type that has some.
             */
            public List<BussTypeBean> childs;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getBuss_type() {
                return buss_type;
            }

            public List<BussTypeBean> getChilds() {
                return childs;
            }
        }
    }
}
