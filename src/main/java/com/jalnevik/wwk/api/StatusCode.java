/*
 * Maps numeric server error codes to Chinese messages through a static HashMap filled once in a
 * static initializer.
 */
package com.jalnevik.wwk.api;

import java.util.HashMap;
import java.util.Map;

public class StatusCode {
	static Map<Integer, String> map = new HashMap<Integer, String>();

	static {
		// Filled once, when the class is first used.
		map.put(10000, "参数缺少签");
		map.put(10001, "签名不正确");
		map.put(10003, "缺失时间戳");
		map.put(10004, "缺失随机码");
		map.put(10005, "手机号码缺失");
		map.put(10006, "验证码缺失");
		map.put(10011, "密码不能为空");
		map.put(10019, "用户类型不能为空");
		
		map.put(10007, "用户已存在");
		map.put(10013, "设备号不能为空");
		map.put(10014, "用户名或者密码错误");
		map.put(10008, "验证码过期");
		map.put(10009, "验证码不正确");
		map.put(10017, "两次登录的设备不一致");
		map.put(10015, "token缺失");
		map.put(10002, "请求非法");
		map.put(10006, "验证码缺失");
	}

	public static String getCodeMsg(int code) {
		
		// The int is boxed to Integer for the lookup; a code with no entry, such as 10010, returns
		// null, so callers need a fallback text.
		return map.get(code);
	}
}
