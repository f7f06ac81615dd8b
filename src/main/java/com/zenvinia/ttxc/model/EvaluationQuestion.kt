/*
 * Holds one evaluation question with its name, comment and mutable list of options.
 */
package com.zenvinia.ttxc.model

data class EvaluationQuestion(var evaluationQuestionId: Long,
                              var questionName: String,
                              var comment: String,
                              var options: ArrayList<QuestionOption>)
