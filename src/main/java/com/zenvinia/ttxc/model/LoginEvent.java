package com.zenvinia.ttxc.model;

//登陆事件
public class LoginEvent {

}
