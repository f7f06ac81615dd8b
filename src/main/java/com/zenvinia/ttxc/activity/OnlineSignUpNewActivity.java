package com.zenvinia.ttxc.activity;

/**
 * 在线报名信息填写页，由班型详情（CarChooseIntroduce/Video）打开。
 * It is OnlineSignUpNeedPhotoActivity, which reads the same extras: enrollmentTrainPrice,
 * position, enrollmentTemplate, contractTemplateUrl and noBack.
 */
public class OnlineSignUpNewActivity extends OnlineSignUpNeedPhotoActivity {
}
