/*
 * Response wrapper whose data holds coach details and stays null until set.
 */
package com.zenvinia.ttxc.result

import com.zenvinia.ttxc.model.CoachInfo

class ResultCoachInfo : Result() {
    var data: CoachInfo? = null
}
