/*
 * Response wrapper whose data carries progress as text, empty by default.
 */
package com.zenvinia.ttxc.result

class ResultPracticeProgress: Result() {
    var data: Data? = null

    class Data{
        var progress: String = ""
    }
}
