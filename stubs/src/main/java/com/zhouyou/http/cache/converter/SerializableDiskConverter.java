/*
 * Stand-in for EasyHttp's SerializableDiskConverter (com.zhouyou.http, not served): accepted as a
 * cache setting only; the stand-in keeps no disk cache.
 */
package com.zhouyou.http.cache.converter;

public class SerializableDiskConverter {
}
