/*
 * Hosts two tabs, new and dated, each backed by its own fragment in one content frame. initView
 * reuses fragment instances the manager already holds or creates them, and it adds the new-tab
 * fragment when needed. It then records the visible fragment in mCurrentFragment. Each radio
 * change resizes the tab labels and calls switchContent, which hides the current fragment and then
 * adds or shows the chosen one.
 */
package com.zenvinia.ttxc.activity

import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.fragment.DatingDatedFragment
import com.zenvinia.ttxc.fragment.DatingNewFragment

/**
 * Description: 约驾
 */
class StudentPlan2Activity : DataLoadActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private lateinit var mRgTab: RadioGroup
    private lateinit var mRbNew: RadioButton
    private lateinit var mRbDated: RadioButton

    /**
     * Both fragments live as long as the activity, and switching only hides and shows them, so
     * each keeps its state between tabs.
     */
    private lateinit var mDatingNewFragment: DatingNewFragment
    private lateinit var mDatingDatedFragment: DatingDatedFragment

    //当前显示的fragment
    private lateinit var mCurrentFragment: Fragment

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mRgTab = findViewById(R.id.dating_car_rg_tab)
        mRbNew = findViewById(R.id.dating_car_rb_new)
        mRbDated = findViewById(R.id.dating_car_rb_dated)

        // After the activity is recreated, the manager still holds these fragments, so they are
        // reused instead of a second copy being added to the frame.
        mDatingNewFragment = supportFragmentManager.fragments.filterIsInstance<DatingNewFragment>().firstOrNull()
                ?: DatingNewFragment()
        mDatingDatedFragment = supportFragmentManager.fragments.filterIsInstance<DatingDatedFragment>().firstOrNull()
                ?: DatingDatedFragment()

        // Only the new-tab fragment is added here. The dated one is added on its first selection
        // in switchContent.
        if (!mDatingNewFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.dating_car_content_frame, mDatingNewFragment).commit()
        }
        // The new-dating tab is shown first, matching its bigger text size from
        // updateTabTxtSize(1) on selection, unless a restored dated fragment is visible.
        mCurrentFragment = if (mDatingDatedFragment.isAdded && !mDatingDatedFragment.isHidden) mDatingDatedFragment else mDatingNewFragment
    }

    private fun setListener() {
        intArrayOf(R.id.review_back).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        mRgTab.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.review_back -> finish()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.dating_car_rb_new -> {
                updateTabTxtSize(1)
                switchContent(mDatingNewFragment)
            }
            R.id.dating_car_rb_dated -> {
                updateTabTxtSize(2)
                switchContent(mDatingDatedFragment)
            }
            else -> {
            }
        }
    }

    /**
     * Position 1 enlarges the new tab and position 2 the dated tab, and the other tab gets the
     * small size. Any other value makes both small. The dimensions are in pixels, hence
     * COMPLEX_UNIT_PX.
     */
    private fun updateTabTxtSize(position: Int) {
        val smallSize = resources.getDimension(R.dimen.x30)
        val bigSize = resources.getDimension(R.dimen.x32)
        mRbNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 1) bigSize else smallSize)
        mRbDated.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (position == 2) bigSize else smallSize)
    }

    //切换并显示对应的fragment
    private fun switchContent(to: Fragment?) {
        if (to != null)
            // Choosing the fragment already shown does nothing, so it is never hidden by mistake.
            if (mCurrentFragment != to) {
                val transaction = supportFragmentManager.beginTransaction()
                if (!to.isAdded) { // 先判断是否被add过
                    transaction.hide(mCurrentFragment).add(R.id.dating_car_content_frame, to).commitAllowingStateLoss() // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(mCurrentFragment).show(to).commitAllowingStateLoss() // 隐藏当前的fragment，显示下一个
                }
                // mCurrentFragment changes as soon as the transaction is committed, so the next
                // switch hides this fragment even if the queued commit has not run yet.
                mCurrentFragment = to
            }

    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_student_plan_2
    }
}
