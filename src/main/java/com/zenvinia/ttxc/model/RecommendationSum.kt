/*
 * Reward totals, with the amount and both counts held as text, not numbers.
 */
package com.zenvinia.ttxc.model

data class RecommendationSum(
    var rewardAmount: String,
    var rewardCount: String,
    var recommendationCount: String
)
