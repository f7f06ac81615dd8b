/*
 * Lists lesson slots a student can book, shows the coach's name and a notice text, and sends a
 * booking for a chosen slot. Each request starts with loadData; initParams adds the fields for
 * that API and hands the param to loadData(param), and disposeResult parses the reply for that
 * API. Pull-to-refresh reloads the notice, the coach info and page 1 of the lessons, and load-more
 * fetches the next page. Booking saves the chosen date and slot indices in fields that initParams
 * reads later to find lessonID. A successful booking posts an event that this fragment also
 * receives, and it answers by refreshing.
 */
package com.zenvinia.ttxc.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.neusmart.common.dialog.OnNewClickListener
import com.neusmart.common.view.cptr.PtrClassicFrameLayout
import com.neusmart.common.view.cptr.PtrDefaultHandler
import com.neusmart.common.view.cptr.PtrFrameLayout
import com.neusmart.common.view.cptr.recyclerview.RecyclerAdapterWithHF
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.AppointAdapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.dialog.CustomAlertDialog
import com.zenvinia.ttxc.dialog.CustomAlertDialogSingleBtn
import com.zenvinia.ttxc.dialog.InputPickAddressDialog
import com.zenvinia.ttxc.model.DatingDatedEvent
import com.zenvinia.ttxc.model.LessonDuration
import com.zenvinia.ttxc.model.LessonPeriod
import com.zenvinia.ttxc.model.LoginEvent
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultCoachInfo
import com.zenvinia.ttxc.result.ResultDatingLessonList
import com.zenvinia.ttxc.result.ResultOptionsList
import de.greenrobot.event.EventBus

/**
 * 新约Fragment
 */
class DatingNewFragment: DataLoadFragment(), View.OnClickListener, AppointAdapter.OnAppointActionListener {
	private lateinit var mRvAppoint: RecyclerView
	private lateinit var mHfAdapter: RecyclerAdapterWithHF
	private lateinit var mAppointAdapter: AppointAdapter
	private lateinit var mPtrFrame: PtrClassicFrameLayout
	private lateinit var mTvCoachName: TextView
	private lateinit var tvDatingNewNotice: TextView
	/**
	 * AppointAdapter is given this same list instance, so the list is cleared and refilled in
	 * place and never replaced.
	 */
	private val mAppointList = ArrayList<LessonPeriod>()

	override fun getLayoutResID(): Int = R.layout.fragment_dating_new

	/**
	 * initView must run before setListener, because setListener uses mAppointAdapter, which
	 * initView creates.
	 */
	override fun init() {
		initView()
		setListener()
	}

	/**
	 * 手机号
	 */
	private var mCoachPhone: String? = null
	/**
	 * 加载第几页
	 */
	private var mPage = 1

	private fun initView() {
		mTvCoachName = findViewById(R.id.dating_new_tv_coach_name) as TextView
		tvDatingNewNotice = findViewById(R.id.dating_new_tv_notice) as TextView

		mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
		// Load-more starts off and is switched on only after a lesson page has come back.
		mPtrFrame.setLoadMoreEnable(false)
		mPtrFrame.setPtrHandler(object: PtrDefaultHandler() {
			override fun onRefreshBegin(frame: PtrFrameLayout) {
				// 刷新
				loadData(API.GET_OPTION_LIST, false)
				loadData(API.GET_COACH_INFO, false)
				// mPage is reset before the lesson request because initParams reads it when it
				// builds the page field.
				mPage = 1
				loadData(API.STUDENT_FETCH_LESSON_LIST, false)
			}
		})
		mPtrFrame.setOnLoadMoreListener {
			// 加载更多
			mPage++
			loadData(API.STUDENT_FETCH_LESSON_LIST, false)
		}
		mAppointAdapter = AppointAdapter(mContext, mAppointList)
		mHfAdapter = RecyclerAdapterWithHF(mAppointAdapter)
		mRvAppoint = findViewById(R.id.dating_new_rv_date) as RecyclerView
		mRvAppoint.layoutManager = LinearLayoutManager(mContext)
		mRvAppoint.adapter = mHfAdapter
		// The first load waits 150 ms and goes through autoRefresh, so it runs the same three
		// requests as a manual pull.
		mPtrFrame.postDelayed({
			mPtrFrame.autoRefresh()
		}, 150)
	}

	private fun setListener() {
		intArrayOf(R.id.dating_new_tv_coach_name)
				.forEach { findViewById<View>(it).setOnClickListener(this@DatingNewFragment) }
		mAppointAdapter.setOnAppointActionListener(this)
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.dating_new_tv_coach_name -> {
				// Tapping the coach name does nothing until GET_COACH_INFO has supplied a phone
				// number.
				if (mCoachPhone != null) {
					showPhoneDialog(mCoachPhone!!)
				}
			}
		}
	}

	/**
	 * 显示手机对话框
	 */
	private fun showPhoneDialog(phone: String) {
		val dialog = CustomAlertDialog(mContext)
		dialog.setLeftButton(R.string.cancel)
		dialog.setRightButton(R.string.ok)
		val view = TextView(mContext)
		view.gravity = Gravity.CENTER
		view.textSize = 16F
		view.text = "确认拨打" + phone + "？"
		view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		dialog.addContentView(view)
		dialog.setOnNewClickListener(object : OnNewClickListener {
			override fun onLeftClick() {
			}

			override fun onRightClick() {
				// ACTION_DIAL opens the dialer with the number filled in. It does not place the
				// call.
				val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
				startActivity(intent)
			}

		})
		dialog.show()
	}

	/**
	 * 处理预约
	 */
	private var mHandledDatePos: Int = 0
	private var mHandledDurationPos: Int = 0
	/**
	 * datePos selects a row in mAppointList and position selects an entry in that row's
	 * lessonList. Both are stored because initParams for STUDENT_APPOINT looks up the same entry
	 * again to read lessonID, so they refer to whatever the list holds at that moment.
	 */
	override fun onAppoint(datePos: Int, position: Int) {
		mHandledDatePos = datePos
		mHandledDurationPos = position
		val lessonDuration = mAppointList[mHandledDatePos].lessonList[mHandledDurationPos] as LessonDuration

		if (lessonDuration.closed) {
			// 处理已关闭
			val dialog = CustomAlertDialogSingleBtn(mContext)
			dialog.setTitle("提示")
			val tv = TextView(mContext)
			tv.text = "关闭原因：" + lessonDuration.closedReason
			tv.gravity = Gravity.CENTER
			tv.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			dialog.addContentView(tv)
			dialog.setButton("确定")
			dialog.setButtonColor(Color.parseColor("#FFC33B"))
			dialog.show()
		} else if(lessonDuration.appointedCount < lessonDuration.appointmentMaxCount) {
			// 未预约、未满员
			showInputAddressDialog()
		}
	}

	/**
	 * 上车地点
	 */
	private var mPickAddress: String = ""
	/**
	 * 显示输入上车地点dialog
	 */
	private fun showInputAddressDialog() {
		val dialog = InputPickAddressDialog(mContext!!)
		// The dialog is prefilled with the last address entered, or with the coach's pickUpAddress
		// if it was loaded more recently.
		dialog.setPickAddress(mPickAddress)
		dialog.setOnInputPickAddressListener(object: InputPickAddressDialog.OnInputPickAddressListener {
			override fun onInputPickAddress(address: String) {
				mPickAddress = address
				loadData(API.STUDENT_APPOINT, true)
			}
		})
		val window = dialog.window
		val layoutParams = window?.attributes
		layoutParams?.width = F.mDisplayWidth
		dialog.window?.attributes = layoutParams
		dialog.show()
	}

	override fun initParams(param: MParam?) {
		when (param?.api) {
			API.GET_OPTION_LIST -> {
				param!!.addParam("drivingSchoolId", F.drivingSchoolId)
				param.addParam("optionType", 23)
			}
			API.STUDENT_FETCH_LESSON_LIST -> {
				param!!.addParam("maxAppointed", false)
				param.addParam("page", mPage)
				// Each page asks for 10 items.
				param.addParam("countPerPage", 10)
				param.addParam("retTotalPage", true)
			}
			API.STUDENT_APPOINT -> {
				param!!.addParam("lessonID", (mAppointList[mHandledDatePos].lessonList[mHandledDurationPos] as LessonDuration).lessonID)
				param.addParam("pickAddress", mPickAddress)
			}
			else -> {}
		}
		// Every API reaches loadData. APIs with no branch above are sent without extra fields.
		loadData(param)
	}

	override fun disposeResult(api: API?, response: String?) {
		// The indicator is stopped before the null check, so it stops even when no response
		// arrived. If mPage is 1 the refresh spinner is stopped, and otherwise the load-more
		// footer is.
		if (api == API.STUDENT_FETCH_LESSON_LIST) {
			if (mPage == 1) {
				mPtrFrame.refreshComplete()
			} else {
				mPtrFrame.loadMoreComplete(true)
			}
		}

		if (response == null) {
			return
		}
		when (api) {
			API.GET_OPTION_LIST -> {
				val result = fromJson(response, ResultOptionsList::class.java)
				if (!result.isSuccess) {
					showToast(result.friendlyMessage)
					return
				}

				// Only the first option's text is shown as the notice.
				if (result?.data != null && !result.data!!.items.isEmpty()) {
					tvDatingNewNotice.text = result.data!!.items[0].optionText
				}
			}
			API.STUDENT_FETCH_LESSON_LIST -> {
				val result = fromJson(response, ResultDatingLessonList::class.java)
				if (!result.isSuccess) {
					return
				}
				if (result.data != null) {
					// Page 1 replaces the rows and later pages append to them. Example: a refresh
					// returns 10 rows, then page 2 returns 4 rows, giving 14 rows.
					if (mPage == 1) {
						mAppointList.clear()
					}
					if (!result.data!!.items.isEmpty()) {
						mAppointList.addAll(result.data!!.items)
					}
					mHfAdapter.notifyDataSetChangedHF()
					// Load-more stays on while pages keep returning items, and is switched off
					// once a page comes back empty.
					mPtrFrame.setLoadMoreEnable(!result.data!!.items.isEmpty())
				}
			}
			API.STUDENT_APPOINT -> {
				val result = fromJson(response, Result::class.java)
				if (!result.isSuccess) {
					showToast(result.friendlyMessage)
					return
				}
				showToast("预约成功")
				// This fragment also subscribes to DatingDatedEvent, so the refresh it triggers
				// reloads the booked counts.
				EventBus.getDefault().post(DatingDatedEvent())
			}
			API.GET_COACH_INFO -> {
				val result = fromJson(response, ResultCoachInfo::class.java)
				if (!result.isSuccess) {
					showToast(result.friendlyMessage)
					return
				}
				if (result.data != null) {
					mTvCoachName.text = result.data!!.name
					mCoachPhone = result!!.data!!.phoneNum
					// This replaces any address the student typed earlier, so after each refresh
					// the dialog is prefilled with the coach's address again.
					mPickAddress = result!!.data!!.pickUpAddress.toString()
				}
			}
			else -> {}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registering here and unregistering in onDestroy keeps the two onEventMainThread handlers
		// active for the fragment's whole lifetime.
		EventBus.getDefault().register(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	/**
	 * 约车成功事件订阅
	 */
	public fun onEventMainThread(event: DatingDatedEvent) {
		// 刷新数据
		mPtrFrame.autoRefresh()
	}

	/**
	 * After a login all data is reloaded, including the coach info and page 1 of the lessons.
	 */
	public fun onEventMainThread(event: LoginEvent) {
		// 刷新数据
		mPtrFrame.autoRefresh()
	}
}
