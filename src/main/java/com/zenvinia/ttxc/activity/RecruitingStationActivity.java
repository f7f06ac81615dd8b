package com.zenvinia.ttxc.activity;

import com.zenvinia.ttxc.mayactivity.ServiceMDActivity;

/**
 * 招生网点：the school's service stores where one can sign up, i.e. ServiceMDActivity.
 */
public class RecruitingStationActivity extends ServiceMDActivity {
}
