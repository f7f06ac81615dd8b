/*
 * Groups a question bank's base URL with ten page URLs for its practice modes, mock exam, records,
 * ranking, favourites and errors.
 */
package com.zenvinia.ttxc.model

data class QuestionBankSite(
    var siteUrl: String,
    var specialPracticeUrl: String,
    var randomPracticeUrl: String,
    var vipPracticeUrl: String,
    var sequencePracticeUrl: String,
    var chapterPracticeUrl: String,
    var mockExamUrl: String,
    var examRecordUrl: String,
    var rankUrl: String,
    var favouriteUrl: String,
    var errorUrl: String
)
