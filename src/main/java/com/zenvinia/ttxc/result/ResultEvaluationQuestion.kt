/*
 * Response wrapper whose data lists evaluation questions, starting as an empty list.
 */
package com.zenvinia.ttxc.result

import com.zenvinia.ttxc.model.EvaluationQuestion
import java.util.ArrayList

class ResultEvaluationQuestion : Result() {
    var data: Data? = null

    class Data{
        var items: ArrayList<EvaluationQuestion> = ArrayList()
    }
}
