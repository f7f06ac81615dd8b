/*
 * Presents a news-center menu in which each button opens GetNewsListActivity with an articleType
 * code and a display title in the extras, while the back button returns to the previous screen.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.R;

public class NewCenterActivity extends DataLoadActivity implements View.OnClickListener {
	@Override
	protected void init() {
		initView();
		setListener();
	}

	public void initView() {

	}

	public void setListener() {
		// Every id listed here must exist in the layout, because the loop calls setOnClickListener
		// on each lookup result.
		int[] viewIds=new int[]{R.id.new_center_back,R.id.corporation_new,R.id.latest_announcement,R.id.bureau_information,
				R.id.Industry_dynamic,R.id.publish_info,R.id.activity_publish};
		for (int i = 0; i < viewIds.length; i++) {
			findViewById(viewIds[i]).setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		// A fresh Intent and Bundle are built on every click, including back clicks, which do not
		// use them.
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		switch (v.getId()){
			case R.id.new_center_back:
				onBackPressed();
				break;
			case R.id.corporation_new:
				bundle.putInt("articleType",1);
				bundle.putString("title","公司新闻");
				// Only this entry also passes stepUrl, which points at a page bundled in the app's
				// assets.
				bundle.putString("stepUrl","file:///android_asset/company_profile.html");
				intent.putExtras(bundle);
				intent.setClass(NewCenterActivity.this,GetNewsListActivity.class);
				startActivity(intent);
				break;
			case R.id.latest_announcement:
				bundle.putInt("articleType",3);
				bundle.putString("title","最新公告");
				intent.putExtras(bundle);
				intent.setClass(NewCenterActivity.this,GetNewsListActivity.class);
				startActivity(intent);
				break;
			case R.id.bureau_information:
				bundle.putInt("articleType",5);
				bundle.putString("title","交管局信息");
				intent.putExtras(bundle);
				intent.setClass(NewCenterActivity.this,GetNewsListActivity.class);
				startActivity(intent);
				break;
			case R.id.Industry_dynamic:
				bundle.putInt("articleType",2);
				bundle.putString("title","行业动态");
				intent.putExtras(bundle);
				intent.setClass(NewCenterActivity.this,GetNewsListActivity.class);
				startActivity(intent);
				break;
			case R.id.publish_info:
				bundle.putInt("articleType",4);
				bundle.putString("title","政府发布信息");
				intent.putExtras(bundle);
				intent.setClass(NewCenterActivity.this,GetNewsListActivity.class);
				startActivity(intent);
				break;
			case R.id.activity_publish:
				bundle.putInt("articleType",6);
				bundle.putString("title","活动发布");
				intent.putExtras(bundle);
				intent.setClass(NewCenterActivity.this,GetNewsListActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_new_center;
	}
}
