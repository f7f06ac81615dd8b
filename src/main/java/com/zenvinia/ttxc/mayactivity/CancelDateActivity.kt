/*
 * Lets the user cancel an appointment passed in through the intent extras, giving a reason picked
 * from a server option list or typed in. init reads the appointment, binds the views and requests
 * the option list. initParams adds per-API fields to each request and hands it to loadData(param),
 * and disposeResult handles the reply for the matching API. The first option-list reply preselects
 * a reason, and later replies, triggered by tapping the reason text, open a bottom selection
 * dialog. Submitting works out the final reason text, asks for confirmation and sends the cancel
 * request, which on success broadcasts DatingDatedEvent and closes the screen after a hint dialog.
 */
package com.zenvinia.ttxc.mayactivity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.neusmart.common.dialog.OnNewClickListener
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.DataLoadActivity
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.dialog.SelectCancelReasonDialog
import com.zenvinia.ttxc.fragment.DataLoadFragment
import com.zenvinia.ttxc.model.DatingDated
import com.zenvinia.ttxc.model.DatingDatedEvent
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.Option
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultOptionsList
import de.greenrobot.event.EventBus
import java.util.ArrayList

class CancelDateActivity : DataLoadActivity(), View.OnClickListener {

    /**
     * Read from the "APPOINTMENT" extra. It stays null when there are no extras or the key is
     * absent, and then the cancel request goes out without an appointmentID.
     */
    private var mAppointment: DatingDated? = null

    private lateinit var mTvReason: TextView
    private lateinit var mEtReason: EditText

    /**
     * The option last chosen, either preselected from the first reply or picked in the dialog.
     * checkBeforeSubmit compares its text with "其他" to decide whether typed text replaces the
     * reason.
     */
    private var mReason: Option? = null
    /**
     * Text sent as the "reason" field of the cancel request. It stays empty if no option list has
     * been received successfully.
     */
    private var mCancelReason: String = ""

    /**
     * Built on first use and reused afterwards; its data and listener are set again before each
     * show.
     */
    private var mSelectCancelReasonDialog: SelectCancelReasonDialog? = null

    /**
     * Makes the first successful option-list reply preselect a reason instead of opening the
     * dialog. It is cleared only when that reply carries data.
     */
    private var mIsFirstIn = true

    override fun init() {

        loadExtraData()

        initView()
        setListener()

        // Preloads the options so that a default reason is shown before the user taps anything.
        loadData(API.OPTION_LIST, false)
    }

    private fun loadExtraData() {

        val bundle: Bundle? = intent.extras

        if (bundle != null) {
            mAppointment = bundle.getParcelable("APPOINTMENT")
        }
    }

    private fun initView() {

        mTvReason = findViewById(R.id.cancel_date_tv_reason)
        mEtReason = findViewById(R.id.cancel_date_et_reason)
    }

    private fun setListener() {

        //触摸时让输入框可获取焦点
        for (id: Int in intArrayOf(
                R.id.cancel_date_et_reason
        )) {
            (findViewById(id) as View).setOnTouchListener { v: View?, _ ->
                v!!.isFocusable = true
                v.isFocusableInTouchMode = true

                // Returning false leaves the touch unconsumed, so the EditText still handles the
                // gesture normally and can take focus in the same touch.
                false
            }
        }

        for (id in intArrayOf(
                R.id.btn_back,
                R.id.cancel_date_tv_reason,
                R.id.cancel_date_btn_submit
        )) {

            (findViewById(id) as View).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.cancel_date_tv_reason -> {
                // Fetches the options again on every tap. Because mIsFirstIn is already false by
                // then, the reply opens the selection dialog instead of preselecting.
                loadData(API.OPTION_LIST, true)
            }
            R.id.cancel_date_btn_submit -> {
                checkBeforeSubmit()
            }
        }
    }

    /**
     * Fills the shared dialog with the given options and routes the chosen one into mReason,
     * mCancelReason and the label. It then shows the dialog at full width along the bottom of the
     * screen.
     */
    private fun showSelectReportReasonDialog(data: ArrayList<Option>) {

        if (mSelectCancelReasonDialog == null) {
            mSelectCancelReasonDialog = SelectCancelReasonDialog(this)
        }

        mSelectCancelReasonDialog?.setTitle("取消原因")
        mSelectCancelReasonDialog?.setData(data)

        mSelectCancelReasonDialog?.setOnSelectCancelReasonListener(object : SelectCancelReasonDialog.OnSelectCancelReasonListener {

            override fun onSelectCancelReason(reason: Option?) {

                // A null choice leaves the previous reason and label unchanged.
                if (reason != null) {

                    mReason = reason
                    mCancelReason = reason.optionText

                    mTvReason.text = mCancelReason

                    // The free-text box is shown only for the "其他" option and hidden for every
                    // other option.
                    mEtReason.visibility = if (mCancelReason == "其他") View.VISIBLE else View.GONE
                }
            }
        })

        // The window attributes are changed before show(): the width is set, the decor padding is
        // cleared and the dialog is pinned to the bottom edge.
        val window: Window? = mSelectCancelReasonDialog?.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = F.mScreenWidth
        mSelectCancelReasonDialog?.window?.attributes = layoutParams
        mSelectCancelReasonDialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        mSelectCancelReasonDialog?.window?.setGravity(Gravity.BOTTOM)
        mSelectCancelReasonDialog?.show()
    }

    private fun checkBeforeSubmit() {

        // With "其他" selected, typed text replaces the reason; if the box is empty the label "其他"
        // is sent. The selected option is checked, so every submit reads the current text.
        if (mReason?.optionText == "其他") {

            val reason: String = mEtReason.text.toString()

            if (!TextUtils.isEmpty(reason)) {
                mCancelReason = reason
            } else {
                mCancelReason = "其他"
            }
        }

        // Only the right-hand button sends the cancel request. The left one closes the dialog and
        // does nothing else.
        showNewAlertDialog("您确认取消吗？", "否", "是", object : OnNewClickListener {

            override fun onRightClick() {
                loadData(API.CANCEL_APPOINT, true)
            }

            override fun onLeftClick() {}
        })
    }

    override fun initParams(param: MParam) {

        when (param.api) {
            API.OPTION_LIST -> {

                param.addParam("drivingSchoolId", F.drivingSchoolId)
                param.addParam("optionType", 21)
            }
            API.CANCEL_APPOINT -> {

                // appointmentID is left out when no appointment came with the intent.
                mAppointment?.let { param.addParam("appointmentID", it.appointmentID) }
                param.addParam("passed", false)
                // Uses the text settled in checkBeforeSubmit, where "其他" has already been replaced
                // by any typed text.
                param.addParam("reason", mCancelReason)
            }
            else -> {}
        }

        loadData(param)
    }

    override fun disposeResult(api: API, response: String?) {

        // A null response is treated as a failed request for both APIs.
        if (response == null) {

            showToast(R.string.request_failed)
        } else {

            when (api) {
                API.OPTION_LIST -> {

                    val result: ResultOptionsList = fromJson(response, ResultOptionsList::class.java)

                    if (!result.isSuccess) {
                        showToast(result.friendlyMessage)
                    } else {

                        val data: ResultOptionsList.Data? = result.data

                        if (data != null) {

                            //添加其他
                            data.items.add(Option(F.drivingSchoolId, 0, "其他", "", 0, 0L))

                            // Each reply is parsed into a new list, so "其他" is appended once per
                            // reply and always comes last.
                            if (mIsFirstIn) {

                                // With an empty server list, items[0] is the appended "其他" option,
                                // so the label reads "其他" and the text box becomes visible.
                                mReason = data.items[0]
                                mCancelReason = mReason?.optionText ?: ""

                                mTvReason.text = mCancelReason

                                mEtReason.visibility = if (mCancelReason == "其他") View.VISIBLE else View.GONE

                                mIsFirstIn = false
                            } else {
                                // Later replies come from taps on the reason text and open the
                                // dialog with the full list, including "其他".
                                showSelectReportReasonDialog(data.items)
                            }
                        }
                    }
                }
                API.CANCEL_APPOINT -> {

                    val result: Result = DataLoadFragment.fromJson(response, Result::class.java)

                    if (!result.isSuccess) {
                        showToast(result.friendlyMessage)
                    } else {

                        // Subscribers to DatingDatedEvent on the default EventBus are notified
                        // before the hint dialog appears.
                        EventBus.getDefault().post(DatingDatedEvent())

                        // The screen closes only after the user confirms the hint dialog.
                        showHintDialog("取消成功", "确定") {
                            finish()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_cancel_date
    }
}
