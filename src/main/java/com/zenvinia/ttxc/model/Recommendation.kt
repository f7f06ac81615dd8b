/*
 * One reward record, with amount and time kept as unparsed text.
 */
package com.zenvinia.ttxc.model

data class Recommendation(
    var rewardId: Long,
    var rewardAmount: String,
    var rewardAtTxt: String,
    var linkUserPhoneNum: String,
    var remark: String
)
