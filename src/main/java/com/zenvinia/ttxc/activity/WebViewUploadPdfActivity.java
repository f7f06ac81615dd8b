/*
 * Shows a PDF given by the "stepUrl" extra. The file is stored by name in the app's external
 * Downloads directory, and the download is skipped when a file of that name is already there.
 * While downloading, a progress bar and percentage are updated. When the file is ready, it is
 * opened in a PdfFragment that receives its local path as an argument.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.PdfFragment;
import com.zenvinia.ttxc.util.DownLoadStateListener;
import com.zenvinia.ttxc.util.DownLoader;

import java.io.File;

public class WebViewUploadPdfActivity extends DataLoadActivity implements View.OnClickListener {


	/**
	 * The argument key under which the local PDF path is passed to PdfFragment.
	 */
	private  String FILE_PATH = "filepath";
	private TextView webTitle;
	private String url;
	private FrameLayout framePdf;
	private String pdfPath;
	private PdfFragment fragment;
	private String path;
	private String fileName;
	private CustomProgressDialog dialog;
	private ProgressBar progDown;
	private TextView tvPress;
	TextView tvText;

	RelativeLayout ret;


	@Override
	protected int getLayoutResID() {
		return R.layout.activity_upload_pdf;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		
	}


	private void initView() {
		framePdf =(FrameLayout) findViewById(R.id.content_frame_pdf);
		webTitle = (TextView) findViewById(R.id.webView_title);
		dialog = new CustomProgressDialog(WebViewUploadPdfActivity.this, "正在加载中", R.drawable.progressbar);
		progDown = (ProgressBar) findViewById(R.id.progDown);
		tvText= (TextView) findViewById(R.id.txtState);
		ret = (RelativeLayout) findViewById(R.id.propress_page);

		// The download folder is private to the app, so no storage permission is requested here.
		path = this.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
		Bundle bd = this.getIntent().getExtras();
		url = bd.getString("stepUrl");
		String title = bd.getString("title");
		webTitle.setText(title);
		// The local name is the URL's last path segment, so two URLs ending in the same name share
		// one cached file.
		fileName = this.getPdfFileName(url);
		this.pdfPath = path + "/" +fileName;
		// Decides between downloading and opening the file directly; its return value is ignored.
		this.fileIsExists(this.pdfPath);

	}

	public boolean fileIsExists(String strFile)
	{
		try {
			File f = new File(strFile);
			// Only the file's presence is checked, so a partial file left by an interrupted
			// download is opened as it is.
			if (!f.exists()) {
				this.downLoadPdf();
			}else{
				ret.setVisibility(View.GONE);
				this.openPdfWithFragment();
			}
		}
		catch (Exception e)
		{
			// Returns false only when an exception was thrown, not when the file is missing.
			return false;
		}
		return true;
	}


	private String getPdfFileName(String url){
		// For "docs/guide.pdf" this returns "guide.pdf"; with no slash the whole string is kept,
		// and a trailing slash gives an empty name.
		int slashIndex = url.lastIndexOf('/');
		if(slashIndex != -1){
			url = url.substring(slashIndex + 1);
		}

		// Also sets the fileName field as a side effect.
		fileName = new String(url);

		return fileName;
	}

	private void downLoadPdf() {
	// The listener callbacks update views directly.
	DownLoader.downFile(url,path,fileName,  new DownLoadStateListener(){
		@Override
		public void onStart() {
		}
		@Override
		public void onSuccessful(File file) {
		}

		@Override
		public void onFinish() {
			// The progress overlay is hidden and the fragment is created only after the download
			// has finished.
			tvText.setText("下载完成");
			ret.setVisibility(View.GONE);
			openPdfWithFragment();
		}

		@Override
		public void onDowning(int max, int current) {
			progDown.setMax(max);
			progDown.setProgress(current);
			// Multiplies before dividing so integer division keeps precision; for current 512 and
			// max 2048 this gives 51200/2048 = 25.
			int number = current*100/max;
			tvText.setText("下载进度："+number+"%");
		}

	});
	}

	/**
	 * 显示pdf文件
	 */
	public void openPdfWithFragment() {

		// replace swaps out any fragment already in the frame, so a repeat call does not stack
		// viewers.
		fragment =new PdfFragment();
		Bundle bundle = new Bundle();
		bundle.putString(FILE_PATH, pdfPath);
		fragment.setArguments(bundle);
		// 打开fragment事物
		this.getFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame_pdf, fragment)
				.commit();
	}

	private void setListener() {
		int[] ids = { R.id.back_up };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_up:
			// Goes through the normal back handling, which closes the activity.
			onBackPressed();

			break;
		}
	}


}
