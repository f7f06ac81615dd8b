/*
 * Non-cancelable dialog that shows a score text, set through setTitle into the score_num view, and
 * one button. Clicking the button calls PromptBoxListener.promptConfirm when a listener is set and
 * then dismisses.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

public class ScoreQueryDialog extends BaseDialog implements View.OnClickListener {
	private Context context;

	private TextView promptBox;
    private Button button;
    private PromptBoxListener listener;
	private LinearLayout mLlContent;


	public ScoreQueryDialog(Context context) {
		super(context);
		init();
	}

	@Override
	protected void initView() {
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		mainView = findViewById(R.id.dialog_score);
		button = (Button) findViewById(R.id.positive_button);
		promptBox = (TextView) findViewById(R.id.score_num);

	}


	/**
	 * This writes the score text into score_num, not a dialog title.
	 */
	public void setTitle(CharSequence title) {
		promptBox.setText(title);
	}

    public void setButton(String title) {
        button.setText(title);
    }
    public void setPromptBoxListener(PromptBoxListener listener){
		this.listener=listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positive_button:
            if(listener!=null){
                listener.promptConfirm();
            }
			break;

		}
        // dismiss() sits outside the switch, so the dialog closes on every click routed here,
        // after the listener has run, even when no listener is set.
        dismiss();
	}

	@Override
	protected void setListener() {
		super.setListener();
		button.setOnClickListener(this);

	}

	@Override
	protected int getLayoutResID() {
		return R.layout.score_query_dialog;
	}
}
