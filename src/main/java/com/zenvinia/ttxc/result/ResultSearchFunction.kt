/*
 * Response wrapper whose data lists button names, empty by default.
 */
package com.zenvinia.ttxc.result

import java.util.ArrayList

class ResultSearchFunction: Result() {

    var data: Data? = null

    class Data {
        var buttonNameList: ArrayList<String> = ArrayList()
    }
}
