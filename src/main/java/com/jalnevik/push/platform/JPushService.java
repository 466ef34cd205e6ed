/*
 * JPush common service subclass using the SDK's behaviour unchanged.
 */
package com.jalnevik.push.platform;

import cn.jpush.android.service.JCommonService;

public class JPushService  extends JCommonService {
}
