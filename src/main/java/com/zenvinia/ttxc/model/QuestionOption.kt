/*
 * One evaluation question option with its id, name and integer score.
 */
package com.zenvinia.ttxc.model

data class QuestionOption(
    var evaluationQuestionOptionId: Long,
    var optionName: String,
    var score: Int
)
