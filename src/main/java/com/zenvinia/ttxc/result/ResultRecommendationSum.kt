/*
 * Response wrapper whose data holds a recommendation sum, null until set.
 */
package com.zenvinia.ttxc.result

import com.zenvinia.ttxc.model.RecommendationSum

class ResultRecommendationSum : Result() {
    var data: RecommendationSum? = null
}
