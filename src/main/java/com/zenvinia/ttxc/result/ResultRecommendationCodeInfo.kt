/*
 * Response wrapper whose data carries QR code text, which may be null.
 */
package com.zenvinia.ttxc.result

class ResultRecommendationCodeInfo : Result() {
    var data: Data? = null

    class Data {
        var qrCodeText: String? = null
    }
}
