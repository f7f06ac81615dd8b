package com.zenvinia.ttxc.model;

//声明一个类用于接收广播
public class ReFreshMsgEvent {

}
