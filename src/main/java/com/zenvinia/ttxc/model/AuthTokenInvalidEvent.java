package com.zenvinia.ttxc.model;

/**
 * 认证授权失败事件
 */
public class AuthTokenInvalidEvent {
}
