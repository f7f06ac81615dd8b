/*
 * Lets the user rate a coach after a booked lesson by answering a list of evaluation questions,
 * writing a comment and attaching up to nine photos. init reads the coach and appointment extras,
 * builds the views, then requests the questions and a list of reason options. disposeResult fills
 * mQuestionList and gives each question a default answer in mOptionsSelected at the same index,
 * and onEvaluate overwrites those answers as the user picks. On submit, if photos are attached
 * they are compressed in the background and uploaded, and onFinishUpload then sends the same post
 * that is sent directly when there are no photos. imagePathList keeps an "image_add_url"
 * placeholder tile at its end whenever fewer than nine entries are present.
 */
package com.zenvinia.ttxc.activity

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.neusmart.common.dialog.OnNewClickListener
import com.neusmart.common.util.ImageLoaderUtil
import com.neusmart.common.view.alertview.AlertView
import com.neusmart.common.view.alertview.OnItemClickListener
import com.zenvinia.ttxc.F
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.adapter.EvaluationQuestionAdapter
import com.zenvinia.ttxc.adapter.PublishTopicSelectPhotoAdapter
import com.zenvinia.ttxc.constants.API
import com.zenvinia.ttxc.model.CoachInfo
import com.zenvinia.ttxc.model.DatingDated
import com.zenvinia.ttxc.model.DatingDatedEvent
import com.zenvinia.ttxc.model.EvaluationQuestion
import com.zenvinia.ttxc.model.MParam
import com.zenvinia.ttxc.model.Option
import com.zenvinia.ttxc.model.OptionSelected
import com.zenvinia.ttxc.model.QuestionOption
import com.zenvinia.ttxc.result.Result
import com.zenvinia.ttxc.result.ResultEvaluationQuestion
import com.zenvinia.ttxc.result.ResultOptionsList
import com.zenvinia.ttxc.view.ChoiceBoxView
import com.zenvinia.ttxc.view.NoScrollGridView

import de.greenrobot.event.EventBus

class DatingEvaluateActivity : UploadPhotoBaseActivity(), View.OnClickListener, EvaluationQuestionAdapter.OnEvaluationActionListener, OnItemClickListener, PublishTopicSelectPhotoAdapter.OnSelectPhotoActionListener {

    private lateinit var mRvQuestion: RecyclerView
    /**
     * Shared with mAdapter, so changes must be followed by a notify call on the adapter to show
     * up.
     */
    private val mQuestionList = ArrayList<EvaluationQuestion>()
    /**
     * One record per question, index-aligned with mQuestionList because both are appended from the
     * same response items; onEvaluate and the submit loop depend on that alignment.
     */
    private val mOptionsSelected = ArrayList<OptionSelected>()
    private lateinit var mEtComment: EditText
    private lateinit var mImgAvatar: ImageView
    private lateinit var mTvName: TextView
    private lateinit var mTvLessonTime: TextView
    private var mCoachInfo: CoachInfo? = null
    private var mDatingDated: DatingDated? = null
    private lateinit var mAdapter: EvaluationQuestionAdapter
    private var mComment: String = ""
    /**
     * Reason choices from GET_OPTION_LIST; stays null until that response arrives, so an earlier
     * tap on the reason field opens an empty picker.
     */
    private var optionList: ArrayList<Option>? = null
    /**
     * Cleared only by onEvaluate when the question named "教练是否清廉" gets an option with score -1; it
     * then gates submission and decides which comment that answer carries.
     */
    private var isHonest: Boolean = true
    private var honestType: Option? = null
    private lateinit var llNoHonestType: LinearLayout
    private lateinit var tvNoHonestType: TextView
    private lateinit var photoAdapter: PublishTopicSelectPhotoAdapter
    private lateinit var photoGridView: NoScrollGridView
    private lateinit var mAlertView: AlertView

    /**
     * Photo paths plus the "image_add_url" placeholder, which is why a size above 1 is the test
     * for having real photos.
     */
    private lateinit var imagePathList: ArrayList<String>
    /**
     * Picker whose callback writes the chosen text into tvNoHonestType, where checkBeforeSubmit
     * and the submit loop read it.
     */
    private var ChoiceDriverType:ChoiceBoxView?=null
    private val stringList = ArrayList<String>()

    override fun getLayoutResID(): Int = R.layout.activity_dating_evaluate

    /**
     * The limit counts the placeholder too, so the tile is dropped once nine photos are present.
     */
    override fun getMaxPhotoNum(): Int = 9

    override fun init() {
        // Must run before initView, which reads mCoachInfo and mDatingDated to fill the header.
        loadExtraData()
        // Must precede setListener, which attaches listeners to mAdapter and photoAdapter created
        // here.
        initView()
        setListener()
        loadData(API.EVALUATION_QUESTION, true)
        loadData(API.GET_OPTION_LIST, false)
    }

    private fun loadExtraData() {
        val extras = intent.extras
        if (extras != null) {
            mCoachInfo = extras.getParcelable<CoachInfo>("coach_info")
            mDatingDated = extras.getParcelable<DatingDated>("dating_dated")
        }
    }

    private fun initView() {
        // The action items map to onItemClick positions in order: index 0 takes a photo, index 1
        // picks from the gallery.
        mAlertView = AlertView(null, null, "取消", null, arrayOf("拍照", "从手机选择"), this, AlertView.Style.ActionSheet, this)

        imagePathList = ArrayList()
        // placeholder entry shown as the "add photo" tile
        imagePathList.add("image_add_url")
        photoGridView = findViewById(R.id.publish_photo_gridview)
        photoAdapter = PublishTopicSelectPhotoAdapter(this, imagePathList)
        photoGridView.adapter = photoAdapter
        llNoHonestType = findViewById(R.id.ll_no_honest_type)
        tvNoHonestType = findViewById(R.id.et_no_honest_type)
        mImgAvatar = findViewById(R.id.dating_evaluate_img_avatar)
        mTvName = findViewById(R.id.dating_evaluate_tv_name)
        mTvLessonTime = findViewById(R.id.dating_evaluate_tv_lesson_time)
        mAdapter = EvaluationQuestionAdapter(this, mQuestionList)
        mRvQuestion = findViewById(R.id.dating_evaluate_rv_question)
        mRvQuestion.layoutManager = LinearLayoutManager(this)
        mRvQuestion.adapter = mAdapter
        mEtComment = findViewById(R.id.dating_evaluate_et_comment)
        if (mCoachInfo != null) {
            val avatar = mCoachInfo!!.avatar
            ImageLoaderUtil.display(avatar, mImgAvatar)
            mTvName.text = mCoachInfo!!.name
        }
        if (mDatingDated != null) {
            mTvLessonTime.text = mDatingDated!!.trainTimeStr
        }
        // The callback casts the picked value to String and shows it as the chosen reason.
        ChoiceDriverType = ChoiceBoxView(this){t ->
             run {
                 tvNoHonestType.text = t as String
             }
        }
    }

    private fun setListener() {
        for (btnId in intArrayOf(R.id.dating_evaluate_et_comment)) {
            // Returning false leaves the touch to the EditText's normal handling after focus has
            // been enabled.
            findViewById<View>(btnId).setOnTouchListener { v, _ ->
                v.isFocusable = true
                v.isFocusableInTouchMode = true
                false
            }
        }
        for (btnId in intArrayOf(R.id.btn_back, R.id.dating_evaluate_btn_submit, R.id.et_no_honest_type)) {
            findViewById<View>(btnId).setOnClickListener(this)
        }
        mAdapter.setOnEvaluationActionListener(this)
        photoAdapter.setOnSelectPhotoActionListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.dating_evaluate_btn_submit -> checkBeforeSubmit()
            R.id.et_no_honest_type -> {
                // Rebuilt on each tap; null options or texts are skipped, so the list can be
                // shorter than optionList.
                stringList.clear()
                for (i in 0 until (optionList?.size ?: 0)) {
                    optionList?.let { it[i]?.optionText?.let { it1 -> stringList.add(it1) } }
                }

                ChoiceDriverType?.setDrivingSchools(stringList)
                ChoiceDriverType?.show()
            }
        }
    }

    /**
     * Copies the picked option into the existing record at questionPos instead of creating a new
     * one. For example, if the user picks an option with score -1 on the question named "教练是否清廉",
     * isHonest becomes false and the reason row appears; any other score there hides the row
     * again.
     */
    override fun onEvaluate(questionPos: Int, optionPos: Int) {
        val question = mQuestionList[questionPos]
        val option = question.options[optionPos]
        val optionSelected = mOptionsSelected[questionPos]
        if (optionSelected != null) {
            (option as QuestionOption).let {
                optionSelected.evaluationQuestionOptionId = it.evaluationQuestionOptionId
                optionSelected.optionName = it.optionName
                optionSelected.score = it.score
            }
            optionSelected.evaluationQuestionId = question.evaluationQuestionId
            optionSelected.questionName = question.questionName
            if (question.questionName == "教练是否清廉") {
                if ((option as QuestionOption).score == -1) {
                    isHonest = false
                    llNoHonestType.visibility = View.VISIBLE
                } else {
                    llNoHonestType.visibility = View.GONE
                    isHonest = true

                }
            }
        }
    }

    private fun checkBeforeSubmit() {
        // Submission is blocked only when the coach was marked dishonest and the reason field
        // still reads "请选择", meaning nothing has been picked from the picker.
        if (!isHonest and "请选择".equals(tvNoHonestType.text.toString())) {
            showToast("请选择教练不清廉的原因")
        } else {
            mComment = mEtComment.text.toString()
            showNewAlertDialog("确认提交评价？", "取消", "确认", object : OnNewClickListener {
                override fun onRightClick() {
                    // With photos attached, the post is sent later from onFinishUpload after
                    // compression and upload; otherwise it is sent at once.
                    if (imagePathList.size > 1) {
                        processPhotosAndUpload()
                    } else {
                        loadData(API.EVALUATION_POST_OPTION, true)
                    }
                }

                override fun onLeftClick() {

                }

            })
        }
    }

    /**
     * Fills the request parameters for each API, then sends the request with loadData(param).
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.GET_OPTION_LIST -> {
                param.addParam("drivingSchoolId", F.drivingSchoolId)
                param.addParam("optionType", 26)
            }
            API.EVALUATION_QUESTION -> {
                param.addParam("objectId", 100)
                param.addParam("objectType", 3)
                param.addParam("triggerBy", 1)
                param.addParam("triggerType", 4)
            }

            API.EVALUATION_POST_OPTION -> {
                // Sets each answer's comment: the picked reason text for the "教练是否清廉" answer when
                // isHonest is false, otherwise the option's own name.
                var i = 0
                while (i < mOptionsSelected.size) {
                    if (isHonest==false && mOptionsSelected[i].questionName == "教练是否清廉") {
                        mOptionsSelected[i].comment = tvNoHonestType.text.toString()
                    }else {
                        mOptionsSelected[i].comment = mOptionsSelected[i].optionName
                    }
                    i++
                }
                param.addParam("comment", mComment)
                // Null when no appointment was passed in the extras.
                param.addParam("triggerBy", mDatingDated?.appointmentID)
                param.addParam("triggerType", 6)
                // ImageUrls and gson come from the base class; with no photos attached, this is
                // whatever ImageUrls holds at that point.
                param.addParam("imgList", gson.toJson(ImageUrls))
                param.addParam("options", mOptionsSelected)
            }
            else -> {}
        }
        loadData(param)
    }

    override fun disposeResult(api: API?, response: String?) {
        // A null response is treated as a failed request for every API.
        if (response == null) {
            showToast(R.string.request_failed)
            return
        }
        when (api) {
            API.GET_OPTION_LIST -> {
                val result = fromJson(response, ResultOptionsList::class.java)
                if (!result.isSuccess()) {
                    showToast(result.friendlyMessage)
                    return
                }
                optionList = result.data?.items
            }
            API.EVALUATION_QUESTION -> {
                val result = fromJson(response, ResultEvaluationQuestion::class.java)
                if (!result.isSuccess()) {
                    showToast(result.friendlyMessage)
                    return
                }
                val data = result.data
                if (data != null) {
                    if (data.items.isNotEmpty()) {
                        mQuestionList.addAll(data.items)
                    }
                    mAdapter.notifyDataSetChanged()
                    // Each question defaults to its first option, so a question the user never
                    // touches is submitted with that option. Example: three questions give three
                    // records at indices 0 to 2, matching the rows in mQuestionList.
                    for (question in data.items) {
                        val option = question.options[0] as QuestionOption
                        mOptionsSelected.add(OptionSelected(option.evaluationQuestionOptionId, option.optionName, option.score, question.evaluationQuestionId, question.questionName, ""))
                    }
                }
            }
            API.EVALUATION_POST_OPTION -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess()) {
                    showToast(result.friendlyMessage)
                    return
                }
                // Posts a DatingDatedEvent on the default EventBus and closes the screen only
                // after the user dismisses the hint.
                showHintDialog("提交成功", "确定") {
                    EventBus.getDefault().post(DatingDatedEvent())
                    finish()
                }
            }
            else -> {}
        }
    }

    /**
     * Compression runs in doInBackground, off the main thread, while a progress HUD is shown. The
     * HUD is dismissed on the main thread in onPostExecute, which then starts the upload sequence
     * with uploadNextPhoto(false).
     */
    private fun processPhotosAndUpload() {
        object : AsyncTask<Void, Void, Void>() {
            override fun onPreExecute() {
                super.onPreExecute()
                this@DatingEvaluateActivity.showProgressHUD()
            }

            override fun doInBackground(vararg params: Void?): Void? {
                // Iterates over every entry in imagePathList, including the "image_add_url"
                // placeholder when it is present.
                for (imgPath in imagePathList) {
                    compressPhoto(imgPath)
                }
                return null
            }

            override fun onPostExecute(result: Void?) {
                this@DatingEvaluateActivity.dismissProgressHUD()
                uploadNextPhoto(false)
            }
        }.execute()
    }

    override fun onSelectPhotoDelete(position: Int) {
        imagePathList.removeAt(position)
        // The add tile is restored whenever there is room below the limit, so it stays even when
        // the last photo is deleted.
        if (imagePathList.size < maxPhotoNum) {
            if (!imagePathList.contains("image_add_url")) {
                imagePathList.add("image_add_url")
            }
        }
        photoAdapter.notifyDataSetChanged()
    }

    override fun onAddPhoto() {
        mAlertView.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed camera and gallery results are ignored.
        if (resultCode != Activity.RESULT_OK) {

            return
        }
        when (requestCode) {
            // Request code 5 is handled as a camera capture and 6 as a gallery pick.
            5 -> addCapturePhoto()
            6 -> if (data != null) {

                addSelectPhoto(data)
            }
        }
    }

    private fun addCapturePhoto() {
        // The placeholder is removed first so the new photo goes before it and the tile ends up
        // last again. Example: eight photos plus the tile (size 9) becomes nine photos with no
        // tile, because 9 is not below the limit.
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url")
        }
        imagePathList.add(capturePhotoPath)
        if (imagePathList.size < maxPhotoNum) {
            if (!imagePathList.contains("image_add_url")) {
                imagePathList.add("image_add_url")
            }
        }
        photoAdapter.notifyDataSetChanged()
    }

    private fun addSelectPhoto(data: Intent) {
        // Only results carrying code 100 are accepted; any other code returns before the list is
        // touched.
        val code = data.getIntExtra("code", -1)
        if (code != 100) {
            return
        }
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url")
        }
        val pathList = data.getStringArrayListExtra("path")!!
        var result = false
        for (path in pathList) {
            // Paths already in the list are skipped, so picking the same photo twice adds nothing.
            if (imagePathList.contains(path)) {
                continue
            }
            // Example: with seven photos and four new paths picked, two are added, the size
            // reaches 9, and the toast shows as the loop stops.
            if (imagePathList.size == maxPhotoNum) {
                showToast("最多可添加${maxPhotoNum}张图片")
                break
            }
            imagePathList.add(path)
            result = true
        }
        if (imagePathList.size < maxPhotoNum) {
            if (!imagePathList.contains("image_add_url")) {
                imagePathList.add("image_add_url")
            }
        }
        // The adapter is refreshed only when at least one path was added.
        if (result) photoAdapter.notifyDataSetChanged()
    }

    override fun onItemClick(o: Any?, position: Int) {
        // Any other position, including -1, does nothing.
        when (position) {
            1 -> selectPhoto()
            0 -> takePhoto()
            -1 -> {
            }
        }
    }

    /**
     * Where the photo path rejoins the no-photo path, sending the same evaluation post.
     */
    override fun onFinishUpload() {
        loadData(API.EVALUATION_POST_OPTION, true)
    }

}
