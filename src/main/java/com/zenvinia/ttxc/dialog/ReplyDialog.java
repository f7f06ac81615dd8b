/*
 * Dialog that pages an emoji set into grids of 7 columns by 3 rows inside a view pager with a
 * circle indicator. initView parses the emoji data and pads it with copies of its last entry. It
 * then slices the list into GridViews and wraps them in an EmojiPageAdapter before giving that
 * adapter to the pager, so the adapter exists by the time setAdapter runs. The next field carries
 * the slice start across the paging loop.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ReplyDialog extends BaseDialog implements AdapterView.OnItemClickListener{

	private EmojiViewPager viewPager;
	private CirclePageIndicator indicator;
	private List<View> gridViewList = new ArrayList<View>();
	private int next=0;
	//每行表情图标个数
	private static final int LINE_EMOJI_COUNT=7;
	private List<Emoji> emojiList;
	private EmojiPageAdapter adapter;
	
	public ReplyDialog(Context context) {
		super(context,R.style.DialogTheme);
		init();
	}

	@Override
	protected void initView() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mainView = findViewById(R.id.main);
		viewPager = (EmojiViewPager) findViewById(R.id.emoji_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.emoji_indicator);
		getView();
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.reply_dialog;
	}
	
	@Override
	protected void setListener() {
		super.setListener();
	}
	
	private void getView() {
		//解析emoji json文件
		emojiList =EmojiJsonTool.parseEmojiData(mContext);
		// the last emoji is inserted at the end of every page of 21
		Emoji emoji=emojiList.get(emojiList.size()-1);
		// Requires a non-empty parsed list, because get(size-1) throws on an empty one. The loop
		// re-reads size after each insert: with 50 emojis it inserts at 20 (size 51) and at 41
		// (size 52), then stops when x reaches 52.
		int x=1;
		while (true) {
			if (x%21==0) {
				emojiList.add(x-1, emoji);
			}
			x++;
			if (x<emojiList.size()) {
				
			}
			else {
				break;
			}
		}
		getGridView();
	}

	@SuppressWarnings("deprecation")
	private void getGridView() {
		// Each page holds 21 cells, and each full page is a subList view of emojiList running from
		// next to next+21.
		int rowEmojiCount = LINE_EMOJI_COUNT*3;
		// EmojiList的分页对象
		List<Emoji> subEmojiList;
		boolean b = true;

		while (b) {
			GridView gv = new GridView(mContext);
			final int pageEnd = next + rowEmojiCount;
			// Because the comparison is strict, a list whose size is an exact multiple of 21 ends
			// its last full page in the else branch: with 42 items the pages are 0-21 and 21-42.
			if (emojiList.size() != 0 && pageEnd < emojiList.size()) {
				gv.setNumColumns(LINE_EMOJI_COUNT);
				subEmojiList = emojiList.subList(next, pageEnd);
				EmojiAdapter emojiAdapter = new EmojiAdapter(mContext,
						subEmojiList);
				gv.setAdapter(emojiAdapter);
				next = pageEnd;
				gridViewList.add(gv);

			} else {
				// pageEnd is at least the list size here and exceeds it by at most 21, so the
				// remainder is added as the final page.
				if (pageEnd - emojiList.size() <= rowEmojiCount) {
					gv.setNumColumns(LINE_EMOJI_COUNT);
					subEmojiList = emojiList.subList(next, emojiList.size());
					EmojiAdapter emojiAdapter = new EmojiAdapter(mContext,
							subEmojiList);
					gv.setAdapter(emojiAdapter);
					next = emojiList.size() - 1;
					gridViewList.add(gv);
				}
				b = false;
			}
			// This styling is applied to every grid built, including the final one.
			gv.setOnItemClickListener(this);
			gv.setBackgroundColor(Color.TRANSPARENT);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(40);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(0);
			gv.setPadding(35, 35, 35, 35);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			gv.setGravity(Gravity.CENTER);
		}
		adapter = new EmojiPageAdapter(gridViewList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
}
