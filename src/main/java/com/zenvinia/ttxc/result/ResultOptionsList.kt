/*
 * Response wrapper whose data lists options, empty until filled.
 */
package com.zenvinia.ttxc.result

import com.zenvinia.ttxc.model.Option
import java.util.ArrayList

class ResultOptionsList : Result() {
    var data: Data? = null

    class Data {
        var items: ArrayList<Option> = ArrayList()
    }
}
