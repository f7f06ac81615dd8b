/*
 * Shows one of two small logos chosen by F.drivingSchoolId: the tt logo only when it equals 2, and
 * the maya logo for any other value.
 */
package com.zenvinia.ttxc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R

class LogoImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    init {
        if (F.drivingSchoolId != 2L) {
            setImageResource(R.mipmap.maya_logo_small);
        } else {
            setImageResource(R.mipmap.tt_logo_small);
        }

    }

    /**
     * Repeats the choice made at construction, so call it after F.drivingSchoolId changes, because
     * the view never rechecks it by itself.
     */
    fun update() {
        if (F.drivingSchoolId != 2L) {
            setImageResource(R.mipmap.maya_logo_small);
        } else {
            setImageResource(R.mipmap.tt_logo_small);
        }
    }
}
