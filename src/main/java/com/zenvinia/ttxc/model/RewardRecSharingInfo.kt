/*
 * Holds one sharing entry: id, title, poster, sharing image and link, and an introduction with its
 * URL.
 */
package com.zenvinia.ttxc.model

data class RewardRecSharingInfo(
    var recommendationSharingId: Long,
    var title: String,
    var poster: String,
    var wxMpSharingImg: String,
    var wxMpSharingLink: String,
    var introduction: String,
    var introductionUrl: String
)
