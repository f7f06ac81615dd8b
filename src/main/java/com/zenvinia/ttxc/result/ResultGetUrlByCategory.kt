/*
 * Response wrapper whose data carries one H5 URL, empty by default.
 */
package com.zenvinia.ttxc.result

class ResultGetUrlByCategory : Result() {
    var data: Data? = null

    class Data{
        var h5Url: String = ""
    }
}
