/*
 * Switches between two child fragments under a two-button RadioGroup by hiding and showing them
 * rather than replacing them, so each child keeps its instance and state. The first child is added
 * at init, and the second is added only the first time its tab is chosen. mCurrentFragment must
 * always name the visible child, because switchContent hides it. The logo view refreshes whenever
 * this fragment is hidden or shown.
 */
package com.zenvinia.ttxc.fragment

import android.util.TypedValue
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.view.LogoImageView

class StudentPlan2Fragment : DataLoadFragment(), RadioGroup.OnCheckedChangeListener {

    private lateinit var mRgTab: RadioGroup
    private lateinit var mRbNew: RadioButton
    private lateinit var mRbDated: RadioButton

    private lateinit var mDatingNewFragment: DatingNewFragment
    private lateinit var mDatingDatedFragment: DatingDatedFragment
    /**
     * Always the child that is visible now. switchContent hides it before showing the next one.
     */
    private lateinit var mCurrentFragment: Fragment

    private lateinit var mLogoView: LogoImageView

    override fun getLayoutResID() = R.layout.fragment_student_plan_2

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mRgTab = findViewById(R.id.dating_car_rg_tab) as RadioGroup
        mRbNew = findViewById(R.id.dating_car_rb_new) as RadioButton
        mRbDated = findViewById(R.id.dating_car_rb_dated) as RadioButton

        mDatingNewFragment = DatingNewFragment()
        mDatingDatedFragment = DatingDatedFragment()
        // Only the first child is added here, and the second one is added lazily in switchContent.
        childFragmentManager.beginTransaction().add(R.id.dating_car_content_frame, mDatingNewFragment).commit()
        mCurrentFragment = mDatingNewFragment

        mLogoView = findViewById(R.id.student_plan_img_logo) as LogoImageView
    }

    private fun setListener() {
        mRgTab.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.dating_car_rb_new -> {
                // updateTabTxtSize counts tabs from 1, so 1 is the first button and 2 the second.
                updateTabTxtSize(1)
                switchContent(mDatingNewFragment)
            }

            R.id.dating_car_rb_dated -> {
                updateTabTxtSize(2)
                switchContent(mDatingDatedFragment)
            }
        }
    }

    /**
     * Position 1 sets the first button to x32 and the second to x30, and position 2 does the
     * reverse.
     */
    private fun updateTabTxtSize(position: Int) {
        val sizeLarge = resources.getDimension(R.dimen.x32)
        val sizeSmall = resources.getDimension(R.dimen.x30)
        mRbNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 1) sizeLarge else sizeSmall)
        mRbDated.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 2) sizeLarge else sizeSmall)
    }

    private fun switchContent(to: Fragment?) {
        // A null target is ignored. Choosing the visible child again starts no transaction.
        to ?: return
        if (mCurrentFragment != to) {
            childFragmentManager.beginTransaction()
                    .apply {
                        if (!to.isAdded) // 先判断是否被add过
                            // commitAllowingStateLoss lets the switch commit even after state has
                            // been saved, at the cost of the change possibly not being restored.
                            hide(mCurrentFragment).add(R.id.dating_car_content_frame, to).commitAllowingStateLoss() // 隐藏当前的fragment，add下一个
                        else
                            hide(mCurrentFragment).show(to).commitAllowingStateLoss() // 隐藏当前的fragment，显示下一个
                    }
            // Updated after the commit so that the next switch hides the right fragment.
            mCurrentFragment = to
        }
    }

    /**
     * Called when the parent hides or shows this fragment, and the logo is refreshed in both
     * cases.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mLogoView.update()
    }
}
