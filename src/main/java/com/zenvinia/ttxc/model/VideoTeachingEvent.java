package com.zenvinia.ttxc.model;

/**
 * 视频培训事件
 */
public class VideoTeachingEvent {

}
