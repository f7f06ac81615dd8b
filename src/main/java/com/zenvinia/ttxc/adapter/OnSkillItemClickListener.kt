/*
 * Callback that reports the list position of a tapped skill row to its owner.
 */
package com.zenvinia.ttxc.adapter

interface OnSkillItemClickListener {
    fun onSkillItemClick(position: Int)
}
