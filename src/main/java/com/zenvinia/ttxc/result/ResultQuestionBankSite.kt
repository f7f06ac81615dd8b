/*
 * Response wrapper whose data holds a question bank site, null until set.
 */
package com.zenvinia.ttxc.result

import com.zenvinia.ttxc.model.QuestionBankSite

class ResultQuestionBankSite : Result() {
    var data: QuestionBankSite? = null
}
