/*
 * Paged response of materials with page counters and the current page's items.
 */
package com.zenvinia.ttxc.result

import com.zenvinia.ttxc.model.Material
import java.util.ArrayList

class ResultMaterialList: Result() {
    var data: Data? = null

    class Data {
        var countPerPage: Int = 0
        var page: Int = 0
        var totalCount: Int = 0
        var totalPage: Int = 0

        /**
         * Starts empty, so a page without items needs no null check.
         */
        var items: ArrayList<Material> = ArrayList()
    }
}
