/*
 * Adds app-update, device-environment and pending-enrollment checks to a data-loading fragment
 * that subclasses extend. Each check calls loadData with an API constant; initParams adds that
 * API's parameters and sends the request, and disposeResult parses the JSON reply and picks the
 * dialog or screen that follows. For a newer version the path is: version dialog, then a download
 * dialog whose worker thread streams the file into F.downloadFolder and posts progress and finish
 * messages to mHandler, which installs the APK only if its package name and signatures match the
 * running app. The progress and cancel fields are shared between that worker thread and the
 * handler.
 */
package com.zenvinia.ttxc.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ApkUtil;
import com.neusmart.common.util.ResourceUtil;
import com.neusmart.common.util.ZIPUtil;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.DeviceType;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialogSingleBtn;
import com.zenvinia.ttxc.dialog.PromptBoxListener;
import com.zenvinia.ttxc.model.AppVersion;
import com.zenvinia.ttxc.model.DeviceEnvironment;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetAppVersion;
import com.zenvinia.ttxc.result.ResultGetDeviceEnvironment;
import com.zenvinia.ttxc.result.ResultGetHavePendingDeal;
import com.zenvinia.ttxc.view.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public abstract  class CheckVersionFragment  extends DataLoadFragment{

    /**
     * Message codes for mHandler: DOWNLOAD is posted after every read to refresh the bar,
     * DOWNLOAD_FINISH once when the stream reaches its end.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;

    private AppVersion appVersion;                                      // 版本信息
    private DeviceEnvironment deviceEnvironment;                        // 配置信息

    /**
     * Percentage from 0 to 100, written by the download thread and read by mHandler when a
     * DOWNLOAD message is handled, so the bar shows whatever value is current at that moment.
     */
    private int progress;
    private boolean cancelUpdate;  // 是否取消更新

    private NumberProgressBar bnp; // 进度条
    private String serviceUrl;    // 服务地址

    private CustomAlertDialogSingleBtn mDownloadDialog; // 下载对话框

    private static final String APK_FILE_NAME = "ttxc.apk";
    private static final String HTML_ZIP_FILE_NAME = "html.zip";
    private static final File localVersionFile = new File(F.downloadFolder, "localVersion.txt");
    /**
     * False for a forced update so the download dialog hides its cancel button, true otherwise;
     * set in disposeResult before either version dialog is built.
     */
    private boolean ishowCancel = true;


    // 检查版本更新
    protected void checkVersion() {
        // Only queues the request; parameters are added in initParams and the reply is handled
        // under APP_VERSION_LATEST in disposeResult.
        loadData(API.APP_VERSION_LATEST,false);
    }

    // 检查未完成的订单
    protected void checkHavePendingDeal(){
        loadData(API.GET_ENROLLMENT_HAVE_PENDING_DEAL,false);
    }

    // 检查设备环境
    protected void checkDeviceEnv(){
        loadData(API.DEVICE_ENVIRONMENT_GET,false);
    }

    @Override
    protected void initParams(MParam paramObj) {
        // Called back with the request object for the API given to loadData; APIs not listed here,
        // such as the pending-deal and enrollment-order calls, are sent without extra parameters.
        switch (paramObj.getApi()){
            case APP_VERSION_LATEST:
                paramObj.addParam("deviceType",DeviceType.ANDROID.getValue());//设备类型
                break;
            case DEVICE_ENVIRONMENT_GET:
                paramObj.addParam("deviceId", F.deviceId);//设备id
                break;
        }
        // Sends the request once its parameters are in place; the reply comes back through
        // disposeResult.
        loadData(paramObj);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is dropped for every API, so no dialog or screen change follows.
        if (result==null)return;

        switch (api){
            case APP_VERSION_LATEST:
                ResultGetAppVersion rgav = fromJson(result,ResultGetAppVersion.class);
                if (!rgav.isSuccess())return;
                appVersion = rgav.getData();
                // The minimum version is checked first: installed 5, minimum 6, latest 8 gives the
                // forced dialog with no cancel; installed 6, minimum 6, latest 8 gives the
                // optional dialog; installed 8 shows nothing.
                if (appForceUpdate()){
                    ishowCancel = false;
                    showForceUpdate();
                }else {
                    ishowCancel = true;
                    if (isAppUpdate())
                        showNewVersionDialog();
                }
                break;
            case DEVICE_ENVIRONMENT_GET:
                ResultGetDeviceEnvironment rgde = fromJson(result,ResultGetDeviceEnvironment.class);
                if (!rgde.isSuccess())return;
                if (rgde.getData()==null)return;
                deviceEnvironment = rgde.getData();
                serviceUrl = deviceEnvironment.getServiceUrl();
                // The service URL from the reply is also stored globally through F.setServiceUrl,
                // not only in this fragment.
                F.setServiceUrl(serviceUrl);
                break;
            case GET_ENROLLMENT_HAVE_PENDING_DEAL:
                ResultGetHavePendingDeal rghpd = fromJson(result,ResultGetHavePendingDeal.class);
                if (!rghpd.isSuccess())return;
                if (rghpd.getData()==null)return;
                if (rghpd.getData().isHavePendingDeal()){
                    showHavePendingDealDialog(rghpd.getData().getPromptMsg());
                }
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders eo=fromJson(result, EnrollmentOrders.class);
                if (!eo.isSuccess()) {
                    showToast(eo.getFriendlyMessage());
                    return;
                }
                // A null history list does nothing; an empty one opens CarChooseActivity;
                // otherwise the whole parsed EnrollmentOrders goes to EnrollmentOrdersActivity
                // under the key "enrollmentOrders".
                List list =eo.getData().getEnrollmentHistorys();
                if (list == null) return;
                if(list.size()==0){
                    switchActivity(CarChooseActivity.class,null);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentOrders",eo);
                    switchActivity(EnrollmentOrdersActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * True only when the server's minimum version code is strictly above the installed
     * F.VERSION_CODE; false when no version data has arrived.
     */
    private boolean appForceUpdate(){
        if (appVersion==null)return false;
        return appVersion.getMinVersionCode()> F.VERSION_CODE;
    }

    // 判断是否是app是否需要更新
    private boolean isAppUpdate() {
        if (appVersion==null)return false;
        return appVersion.getVersionCode()>F.VERSION_CODE;
    }

    // 判断html是否需要更新
    private boolean isHtmlUpdate() {
        if (appVersion==null);
        return false;
    }

    /**
     * Confirming requests the enrollment orders, whose reply disposeResult routes to one of two
     * activities; cancelling only closes the dialog.
     */
    private void showHavePendingDealDialog(String msg){
        CustomAlertDialog dialog=new CustomAlertDialog(mContext);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确认");
        TextView tv=new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#cc000000"));
        tv.setText(msg);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }
            @Override
            public void onRightClick() {
                loadData(API.GET_ENROLLMENTORDERS,true);
            }
        });
        dialog.show();
    }

    // 显示版本更新对话框
    private void showNewVersionDialog() {
        CustomAlertDialog customDialog = new CustomAlertDialog(mContext);
        customDialog.setTitle("发现新版本");
        customDialog.setLeftButton(R.string.update_cancel);
        customDialog.setRightButton(R.string.update);

        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#cc000000"));
        // appVersion is non-null here because this dialog is only shown after isAppUpdate returned
        // true.
        tv.setText("当前版本："+ F.VERSION_NAME +"\n更新内容："+appVersion.getVersionComments());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        customDialog.addContentView(tv);

        customDialog
                .setOnNewClickListener(new OnNewClickListener() {

                    @Override
                    public void onLeftClick() {
                        // 点击取消什么也不做
                    }

                    @Override
                    public void onRightClick() {
                        // 点击确认，显示下载对话框
                        showDownloadDialog();
                    }

                });
        customDialog.show();
    }

    // 显示强制更新对话框
    private void showForceUpdate() {
        // Offers a single button and no cancel choice; confirming opens the download dialog, which
        // also hides its cancel button because ishowCancel is false.
        ConfirmAlertDialog customDialog = new ConfirmAlertDialog(mContext);
        customDialog.setTitle("发现新版本");
        customDialog.setButton("立即更新");

        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#cc000000"));
        tv.setText("当前版本：" + F.VERSION_NAME + "\n更新内容：" + appVersion.getVersionComments());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        customDialog.addContentView(tv);

        customDialog
                .setPromptBoxListener(new PromptBoxListener() {
                    // 点击确认，显示下载对话框
                    @Override
                    public void promptConfirm() {
                        showDownloadDialog();
                    }
                });
        customDialog.show();
    }


    // 显示下载对话框
    private void showDownloadDialog() {
        // Each call builds a new dialog and replaces mDownloadDialog and bnp, which the worker
        // thread and mHandler then use.
        mDownloadDialog = new CustomAlertDialogSingleBtn(mContext);
        mDownloadDialog.setTitle("新版本下载中...");
        mDownloadDialog.setButton(R.string.cancel);
        mDownloadDialog.setVisibleBtn(ishowCancel);
        // 给下载对话框设置View，进度条
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        bnp = (NumberProgressBar) v.findViewById(R.id.numberbar);
        mDownloadDialog.addContentView(v);
        // 点击取消按钮时，终止版本下载
        mDownloadDialog
                .setOnSingleBtnClickListenerr(new CustomAlertDialogSingleBtn.OnSingleBtnClickListener() {
                    @Override
                    public void onSingleBtnClick() {
                        // 将标识改为true，在下载过程中判断标识，如果为true，就停止下载
                        cancelUpdate = true;
                    }
                });
        // 显示下载进度对话框
        mDownloadDialog.show();
        // 有新版本时下载apk
        if (isAppUpdate()) {
            // Starts the worker thread right after the dialog is shown; the file always lands in
            // F.downloadFolder under APK_FILE_NAME.
            downloadFile(appVersion.getDownloadUrl(), APK_FILE_NAME);
        }
    }

    // 下载线程
    private class DownloadFileThread extends Thread {
        private String downloadUrl; // 下载地址
        private String fileName; // 文件名称

        public DownloadFileThread(String downloadUrl, String fileName) {
            this.downloadUrl = downloadUrl;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            try {
                // 判断SD卡是否已挂载
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // 文件总长度
                    int length = conn.getContentLength();
                    // 获得输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(F.downloadFolder);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File localFile = new File(F.downloadFolder, fileName);
                    FileOutputStream fos = new FileOutputStream(localFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // 当前进度
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // read returns -1 at end of stream; only this path sends DOWNLOAD_FINISH,
                        // after closing the file so the installer sees it complete. Leaving
                        // through the cancel condition sends no finish message and keeps the
                        // partial file.
                        if (numread <= 0) {
                            // 阅读结束，关闭文件后发送事件给handler（安装的是完整的文件）
                            fos.close();
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on every outcome, including caught exceptions, so the progress dialog closes
            // whether or not the download worked.
            mDownloadDialog.dismiss(); // 结束掉进度条对话框
        }
    }

    // 开启线程下载文件
    private void downloadFile(String url,String filePath) {
        Thread downLoadThread = new DownloadFileThread(url,filePath);
        downLoadThread.start();
    }

    // 删除Html的Zip
    private void deleteHtmlZip() {
        //noinspection ResultOfMethodCallIgnored
        new File(F.downloadFolder,HTML_ZIP_FILE_NAME).delete();
    }

    // 安装下载好的apk并关闭当前页面
    private void installApk() {
        // Runs on the UI thread after DOWNLOAD_FINISH. A missing file does nothing; a package or
        // signature mismatch deletes the file and installs nothing; otherwise the installer is
        // launched and the host activity is finished.
        File apkfile = new File(F.downloadFolder, APK_FILE_NAME);
        if (!apkfile.exists()) {
            return;
        }
        if (!hasSameSignature(apkfile)) {
            //noinspection ResultOfMethodCallIgnored
            apkfile.delete();
            return;
        }
        ApkUtil.installApk(mContext,apkfile);
        getActivity().finish();
    }

    // 校验下载的apk与当前应用包名、签名一致
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = mContext.getPackageManager();
        // Reads package name and signatures from the downloaded archive itself; an unparseable
        // file or one without signatures is rejected before the installed package is queried.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Both must hold: the archive's package name equals this app's, and the two signature
            // arrays are equal element by element in the same order.
            return mContext.getPackageName().equals(archiveInfo.packageName)
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 将assets下的html.zip复制到SD卡并解压
    protected void initHTMLFiles(){
        // Copies the bundled html.zip into F.downloadFolder, then unzips it into F.webappFolder;
        // any exception is printed and swallowed, so callers carry on without knowing whether the
        // files exist.
        try {
            ResourceUtil.copyFromAsset2SDCard(mContext,"html.zip",F.downloadFolder);
            ZIPUtil.UnZipFolder(F.downloadFolder+"/html.zip", F.webappFolder);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载是子线程，UI线程更新进度，停止下载
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case DOWNLOAD:
                    // Updates the bar from the most recently built download dialog.
                    bnp.setProgress(progress);// 设置进度条的进度
                    break;
                case DOWNLOAD_FINISH:
                    // isAppUpdate is evaluated again when the download finishes: if true the APK
                    // is installed; otherwise the webapp folder is emptied, refilled from the
                    // bundled zip, and a success hint is shown.
                    if (isAppUpdate()) {
                        // 启动apk文件安装功能
                        installApk();
                    } else {
                        // 删除webapp目录下的文件，重新更新文件
                        ResourceUtil.delAllFile(F.webappFolder);
                        // 将app的assets下的html.zip解压到SD卡
                        initHTMLFiles();
                        showHintDialog(R.string.update_html_success, null);
                    }
                    break;
            }
        }

    };
}
