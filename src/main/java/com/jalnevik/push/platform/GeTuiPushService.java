/*
 * GeTui push service subclass that inherits all behaviour from the SDK's service.
 */
package com.jalnevik.push.platform;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
