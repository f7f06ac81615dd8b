/*
 * Lets the user jump to another installed app: the appoint button passes a hard-coded package name
 * to openOtherAppByPackageName, which asks checkPackInfo whether that package is installed and
 * then starts its launch intent, or shows a toast when it is not.
 */
package com.zenvinia.ttxc.activity

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import com.zenvinia.ttxc.R

class AppointExamAppActivity: DataLoadActivity(), View.OnClickListener {

    override fun getLayoutResID(): Int = R.layout.activity_appoint_exam_app

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {

    }

    private fun setListener() {
        intArrayOf(R.id.review_back, R.id.appoint_exam_app_btn_appoint).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.review_back -> finish()
            R.id.appoint_exam_app_btn_appoint -> {
                openOtherAppByPackageName("com.tmri.app.main")
            }
        }
    }

    private fun openOtherAppByPackageName(packagename: String) {
        val packageManager: PackageManager = packageManager
        if (checkPackInfo(packagename)) {
            startActivity(packageManager.getLaunchIntentForPackage(packagename))
        } else {
            showToast("您没有安装交管12123 APP")
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; the catch
     * leaves packageInfo null, so the method returns false instead of letting the exception
     * propagate.
     */
    private fun checkPackInfo(packagename: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = packageManager.getPackageInfo(packagename, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

}
