package com.zenvinia.ttxc.activity;

/**
 * 积分查询（驾驶证记分）：it is DrverPersonListActivity, the driver list whose rows query
 * each licence's points.
 */
public class ScoreQueryActivity extends DrverPersonListActivity {
}
