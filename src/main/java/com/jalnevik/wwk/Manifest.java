/*
 * Holds the JPush message permission name as a string constant.
 */
package com.jalnevik.wwk;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jalnevik.wwk.permission.JPUSH_MESSAGE";
    }
}
