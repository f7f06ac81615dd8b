/*
 * Maps each server response status to a Chinese message and a numeric code. SUCCESS carries 0, and
 * 253 to 260 cover app owner, third-party, ApiKey, signature and timestamp failures. 401, 404, 415
 * and 500 mirror HTTP-style errors, and the six- and seven-digit codes cover account, community
 * and SMS verification failures. Callers read the text with getName and compare numbers through
 * getValue.
 */
package com.zenvinia.ttxc.constants;

public enum ResponseCode {

	SUCCESS("成功", 0),

	ERROR_253("自定义消失错误！", 253),

	ERROR_254("无效应用所有者！", 254),

	ERROR_255("调用第三方返回错误码！", 255),

	ERROR_256("您所提供的ApiKey无效！", 256),

	ERROR_257("提供的校验签名不正确！", 257),

	ERROR_258("提供的校验签名已经过期！", 258),

	ERROR_259("没有提供校验签名！", 259),

	ERROR_260("没有提供时间戳！", 260),

	ERROR_401("您无权限操作！", 401),

	ERROR_404("文件未找到！", 404),

	ERROR_415("您所使用的Mime类型不支持！", 415),

	ERROR_500("服务端内部代码发生错误！", 500),

	ERROR_100000("未提交相关信息！", 100000),

	ERROR_101000("您要设定的密码与确认密码不匹配！", 101000),

	ERROR_101001("手机号未注册！", 101001),

	ERROR_101002("密码不正确！", 101002),

	ERROR_101003("密码应该在6到20位之间！", 101003),

	ERROR_101004("用户未激活！", 101004),

	ERROR_101005("手机号已经注册！", 101005),

	ERROR_101006("用户ID不存在！", 101006),

	ERROR_101007("您所提供的AuthToken无效！", 101007),

	ERROR_101008("当前用户不属于该应用！", 101008),

	ERROR_101009("用户名未注册！", 101009),

	ERROR_101010("用户名已经注册！", 101010),

	ERROR_102000("该社区不存在！", 102000),

	ERROR_102001("该话题不存在！", 102001),

	ERROR_102002("您已经投过该话题！", 102002),

	ERROR_102003("该回复不存在！", 102003),

	ERROR_102004("您已经关注该社区！", 102004),

	ERROR_102005("无权限删除该话题！", 102005),

	ERROR_102006("无权限删除该回复！", 102006),

	ERROR_102007("您已经投过该回复！", 102007),

	ERROR_102008("您未关注该社区！", 102008),

	ERROR_102009("你不能取消关注专属社区！", 102009),

	ERROR_103000("短信验证码不存在！", 103000),

	ERROR_103002("短信验证码已经过期！", 103002),

	ERROR_103003("不支持该行为获取短信验证码！", 103003),

	ERROR_1003001("短信验证码无效！", 1003001);

	/**
	 * Neither field is final, so both can be changed at run time through the setters below.
	 */
	String name;
	int value;

	ResponseCode(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Each constant exists once per process, so a change made here is seen by every later reader
	 * of that constant.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
