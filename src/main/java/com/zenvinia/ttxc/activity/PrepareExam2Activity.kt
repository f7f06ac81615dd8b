/*
 * Keeps a five-tab RadioGroup and a ViewPager of five fragments in step. Tapping a tab calls
 * onCheckedChanged, which moves the pager to the matching index. Swiping the pager calls
 * onPageSelected, which enlarges the selected tab's text and checks the matching radio button.
 * Both mappings depend on one order: rb_one to rb_last are pager positions 0 to 4, the same order
 * in which initView lists the fragments.
 */
package com.zenvinia.ttxc.activity

import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.IndexPagerAdapter
import com.zenvinia.ttxc.fragment.PrepareExam1Fragment
import com.zenvinia.ttxc.fragment.PrepareExam2Fragment
import com.zenvinia.ttxc.fragment.PrepareExam3Fragment
import com.zenvinia.ttxc.fragment.PrepareExam4Fragment
import com.zenvinia.ttxc.fragment.PrepareExam5Fragment
import androidx.fragment.app.Fragment

class PrepareExam2Activity: DataLoadActivity(), View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{

    private lateinit var mRgTab: RadioGroup
    private lateinit var mRbExam1: RadioButton
    private lateinit var mRbExam2: RadioButton
    private lateinit var mRbExam3: RadioButton
    private lateinit var mRbExam4: RadioButton
    private lateinit var mRbExam5: RadioButton

    private lateinit var mViewPager: ViewPager
    private lateinit var mExam1Fragment: PrepareExam1Fragment
    private lateinit var mExam2Fragment: PrepareExam2Fragment
    private lateinit var mExam3Fragment: PrepareExam3Fragment
    private lateinit var mExam4Fragment: PrepareExam4Fragment
    private lateinit var mExam5Fragment: PrepareExam5Fragment
    private lateinit var mIndexPagerAdapter: IndexPagerAdapter

    override fun getLayoutResID(): Int = R.layout.activity_prepare_exam_2

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mRgTab = findViewById(R.id.prepare_exam_rg_tab)
        mRbExam1 = findViewById(R.id.prepare_exam_rb_one)
        mRbExam2 = findViewById(R.id.prepare_exam_rb_two)
        mRbExam3 = findViewById(R.id.prepare_exam_rb_three)
        mRbExam4 = findViewById(R.id.prepare_exam_rb_four)
        mRbExam5 = findViewById(R.id.prepare_exam_rb_last)
        mExam1Fragment = PrepareExam1Fragment()
        mExam2Fragment = PrepareExam2Fragment()
        mExam3Fragment = PrepareExam3Fragment()
        mExam4Fragment = PrepareExam4Fragment()
        mExam5Fragment = PrepareExam5Fragment()
        // List order fixes the pager positions: mExam1Fragment is page 0 and mExam5Fragment is
        // page 4, which matches the indexes used in onCheckedChanged and onPageSelected.
        val lists = arrayListOf<Fragment>(mExam1Fragment, mExam2Fragment,
                mExam3Fragment, mExam4Fragment, mExam5Fragment)
        mIndexPagerAdapter = IndexPagerAdapter(supportFragmentManager, lists)
        // setOnPageChangeListener is the older single-listener ViewPager API, so any later call to
        // it replaces this activity as the page listener.
        mViewPager = findViewById<ViewPager>(R.id.prepare_exam_viewpager).apply {
            setOnPageChangeListener(this@PrepareExam2Activity)
            adapter = mIndexPagerAdapter
            setCurrentItem(0)
        }
    }

    private fun setListener() {
        intArrayOf(R.id.review_back).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        // The tab listener is attached only after initView has built mViewPager, which
        // onCheckedChanged uses.
        mRgTab.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.review_back -> {
               finish()
            }
        }
    }

    /**
     * Maps each tab id to its pager index, and unknown ids are ignored. When the index changes,
     * setCurrentItem triggers onPageSelected, which re-checks the same tab with this listener
     * detached, so the two callbacks do not feed each other.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId) {
            R.id.prepare_exam_rb_one -> {
                mViewPager.setCurrentItem(0)
            }
            R.id.prepare_exam_rb_two -> {
                mViewPager.setCurrentItem(1)
            }
            R.id.prepare_exam_rb_three -> {
                mViewPager.setCurrentItem(2)
            }
            R.id.prepare_exam_rb_four -> {
                mViewPager.setCurrentItem(3)
            }
            R.id.prepare_exam_rb_last -> {
                mViewPager.setCurrentItem(4)
            }
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress needs no handling here.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * getDimension returns pixels, so COMPLEX_UNIT_PX keeps the sizes from being scaled a second
     * time. For example, position 2 gives mRbExam3 the x30 size and the other four the x28 size,
     * and a position outside 0..4 leaves all five at x28.
     */
    private fun updateTabTxtSize(position: Int) {
        val largeSize = resources.getDimension(R.dimen.x30)
        val normalSize = resources.getDimension(R.dimen.x28)
        mRbExam1.setTextSize(TypedValue.COMPLEX_UNIT_PX, if(position == 0) largeSize else normalSize)
        mRbExam2.setTextSize(TypedValue.COMPLEX_UNIT_PX, if(position == 1) largeSize else normalSize)
        mRbExam3.setTextSize(TypedValue.COMPLEX_UNIT_PX, if(position == 2) largeSize else normalSize)
        mRbExam4.setTextSize(TypedValue.COMPLEX_UNIT_PX, if(position == 3) largeSize else normalSize)
        mRbExam5.setTextSize(TypedValue.COMPLEX_UNIT_PX, if(position == 4) largeSize else normalSize)
    }

    override fun onPageSelected(position: Int) {
        updateTabTxtSize(position)
        // Detach the listener so checking the tab doesn't move the pager again
        mRgTab.setOnCheckedChangeListener(null)
        // Any position outside 0..4 falls back to rb_one.
        val checkId = when(position) {
            0 -> {
                R.id.prepare_exam_rb_one
            }
            1 -> {
                R.id.prepare_exam_rb_two
            }
            2 -> {
                R.id.prepare_exam_rb_three
            }
            3 -> {
                R.id.prepare_exam_rb_four
            }
            4 -> {
                R.id.prepare_exam_rb_last
            }
            else -> R.id.prepare_exam_rb_one
        }
        mRgTab.check(checkId)
        // Reattached right after check, so later tab taps move the pager again.
        mRgTab.setOnCheckedChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
