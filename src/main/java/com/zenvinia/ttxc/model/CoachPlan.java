package com.zenvinia.ttxc.model;

/**
 * 教练计划
 *
 */
public class CoachPlan {
}
