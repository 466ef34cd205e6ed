package com.jalnevik.wwk.api.bean;

/**
 * Reply of get-global-param: the value of the asked param_name (a notice text or a page URL).
 */
public class GlobalParamBean extends CommonBean {
    public String data;

    public String getData() {
        return data;
    }
}
