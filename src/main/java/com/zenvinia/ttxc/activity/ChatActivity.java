/*
 * Runs a one-to-one chat screen: it loads the latest ten messages with the friend named in the
 * intent extras, loads ten older ones when the list is pulled down, sends typed text, and polls
 * for new messages every two seconds. The handler field coordinates this with message codes: 1
 * starts the timer, 2 cancels it, 3 is a poll tick, 4 pauses polling and 5 resumes it. Every
 * request goes through initParams, which fills the parameters from minChatMsgId, maxChatMsgId and
 * friendUserId, and every reply comes back to disposeResult, which updates the list and those ids
 * and then resumes polling. A paged emoji grid appends codes to the input box and has a delete key
 * on each page.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ChatMsgAdapter;
import com.zenvinia.ttxc.adapter.EmojiAdapter;
import com.zenvinia.ttxc.adapter.EmojiPageAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.ChatMsg;
import com.zenvinia.ttxc.model.Emoji;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetChatMsg;
import com.zenvinia.ttxc.result.ResultSendChatMsg;
import com.zenvinia.ttxc.util.EmojiJsonTool;
import com.zenvinia.ttxc.view.DropDownListView;
import com.zenvinia.ttxc.view.EmojiViewPager;
import com.zenvinia.ttxc.view.KeyboardListenerView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天界面
 */
public class ChatActivity extends DataLoadActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, KeyboardListenerView.KeyboardStateChangedListener,
        TextWatcher, DropDownListView.OnDropDownListener {
    private KeyboardListenerView keyboardListenerView;//注册键盘监听
    private TextView tvTitle;//titlebar标题
    private View rlBottom;//底部布局
    private View llReplyLayout;//回复布局
    private EditText etInput;//回复的消息输入内容
    private Button btnSend;//发送按钮
    private View emojiContainer;//表情的容器
    /**
     * Pulling this list down calls onDropDown, which loads older messages.
     */
    private DropDownListView listView;
    private ChatMsgAdapter chatMsgAdapter;
    /**
     * Backing list shared with chatMsgAdapter; older messages are inserted at index 0 and newer
     * ones appended, so index 0 is the oldest loaded message.
     */
    private List<ChatMsg> chatMsgList;
    private long maxChatMsgId;//最大的消息id，标识当前用户id最大的消息记录
    private long friendUserId;//聊天好友的id
    private String friendName;//聊天好友的name，用来显示title标题
    /**
     * Lowest message id loaded so far; CHAT_MSG_MORE_HISTORIES sends it to ask for messages before
     * it.
     */
    private long minChatMsgId;
    private EmojiViewPager viewPager;
    private CirclePageIndicator indicator;
    private EmojiPageAdapter adapter;
    private List<Emoji> emojiList;
    private static final int LINE_EMOJI_COUNT = 7;// 用来设置每行多少个表情。
    /**
     * One GridView per emoji page, filled by getGridView and handed to EmojiPageAdapter.
     */
    private List<View> gridViewList = new ArrayList<>();
    /**
     * Index in emojiList where the next emoji page starts while getGridView builds pages.
     */
    private int next = 0;
    /**
     * Number of entries on the last emoji page; onItemClick treats that page's last cell as the
     * delete key.
     */
    private int lastPageCount;
    /**
     * 要发送的聊天消息内容
     */
    private String inputContent;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        //第一次载入聊天历史记录
        loadData(API.CHAT_MSG_HISTORIES, false);
    }

    /**
     * 载入所需的参数
     */
    private void loadExtraData() {
        // With no extras, friendUserId stays 0 and friendName stays null, so the title is set from
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        friendUserId = extras.getLong("friend_user_id");
        friendName = extras.getString("friend_name");
    }

    private void initView() {
        keyboardListenerView = findViewById(R.id.chat_keyboard_listener_view);
        tvTitle = findViewById(R.id.chat_tv_title);
        tvTitle.setText(friendName);
        chatMsgList = new ArrayList<>();
        chatMsgAdapter = new ChatMsgAdapter(this, chatMsgList);
        listView = findViewById(R.id.chat_content_listview);
        listView.setAdapter(chatMsgAdapter);
        rlBottom = findViewById(R.id.chat_rl_bottom);
        llReplyLayout = findViewById(R.id.chat_reply_layout);
        etInput = findViewById(R.id.chat_et_input);
        btnSend = findViewById(R.id.chat_btn_send);
        initEmojiData();
        // Starts the two-second timer now, but its ticks load nothing until the first history
        // reply sends 5.
        handler.sendEmptyMessage(1);
    }

    private void setListener() {
        int[] ids = {R.id.chat_btn_back, R.id.chat_btn_emoji,
                R.id.chat_btn_send};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        keyboardListenerView.setKeyboardStateChangedListener(this);
        etInput.addTextChangedListener(this);
        listView.setOnDropDownListener(this);
    }

    /**
     * Created in a field initializer, so it is bound to the Looper of the thread that builds the
     * activity; the Timer's background thread only posts codes, and all work runs on that thread.
     */
    private Handler handler = new Handler() {
        private Timer timer;
        // 默认初始为true，即 没有获取新消息
        private boolean paused = true;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startTimerTask();
                    break;
                case 2:
                    cancelTimerTask();
                    break;
                case 3:
                    if (!paused) {
                        loadData(API.CHAT_MSG_LATEST, false);
                    }
                    break;
                case 4:
                    paused = true;
                    break;
                case 5:
                    paused = false;
                    break;
            }
        }

        // 开启定时任务
        private void startTimerTask() {
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; posting code 3 moves the poll onto the handler's
                    // thread.
                    sendEmptyMessage(3);
                }
            };

            // First tick after 2000 ms, then one every 2000 ms until cancelTimerTask.
            timer.schedule(task, 2000, 2000);
        }

        // 取消定时任务
        private void cancelTimerTask() {
            if (timer != null) {
                timer.cancel();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The send button keeps the keyboard open; every other button closes it first.
        if (getCurrentFocus() != null && v.getId() != R.id.chat_btn_send)
            hideSoftInput();
        switch (v.getId()) {
            case R.id.chat_btn_back:
                onBackPressed();
                break;
            case R.id.chat_btn_emoji:
                if (emojiContainer != null && emojiContainer.isShown()) {//有表情页面显示的话，点击隐藏  表情页面
                    // Slides the bottom bar and the list down by the panel's height over 300 ms,
                    // then removes the panel when the slide ends.
                    final TranslateAnimation trans = new TranslateAnimation(0, 0, 0, emojiContainer.getHeight());
                    trans.setDuration(300);
                    rlBottom.startAnimation(trans);
                    listView.startAnimation(trans);
                    trans.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            emojiContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // Leaves the switch here so showEmojiLayout below runs only in the opening
                    // branch.
                    break;
                } else {
                    //显示表情时拖动列表到最下面
                    final TranslateAnimation trans = new TranslateAnimation(0, 0, emojiContainer.getHeight(), 0);
                    trans.setDuration(300);
                    rlBottom.startAnimation(trans);
                    listView.clearFocus();//如果文本框有焦点则需要这个
                    // Posted so the jump to the last row and the slide happen after the list has
                    // handled the focus change.
                    listView.post(new Runnable() {
                        public void run() {
                            listView.setSelection(chatMsgAdapter.getCount());
                            listView.startAnimation(trans);
                        }
                    });
                }
                showEmojiLayout();
                break;
            case R.id.chat_btn_send:
                // Polling pauses while a send is in flight. Every send reply, failed, missing or
                // not, sends 5 to resume.
                handler.sendEmptyMessage(4);
                inputContent = etInput.getText().toString();
                // The button stays disabled until the send reply arrives; disposeResult restores
                // it and its label on every outcome.
                btnSend.setEnabled(false);
                btnSend.setText("\u53d1\u9001\u4e2d");
                loadData(API.SEND_CHAT_MSG, false);
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isEmpty = TextUtils.isEmpty(s.toString());
        // The send button is enabled only while the box holds text, so clearInput also disables
        // it.
        btnSend.setEnabled(!isEmpty);
    }


    /**
     * 隐藏表情布局
     */
    @Override
    public void onBackPressed() {
        // Back closes an open emoji panel instead of leaving the screen.
        if (emojiContainer != null && emojiContainer.isShown()) {
            emojiContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 列表下滑时，加载更多的聊天历史记录
     */
    @Override
    public void onDropDown() {
        // Polling pauses while older messages load. Every CHAT_MSG_MORE_HISTORIES reply, failed,
        // missing or not, resumes it.
        handler.sendEmptyMessage(4);
        loadData(API.CHAT_MSG_MORE_HISTORIES, false);
    }

    /**
     * 初始化每个Api的请求参数
     */
    @Override
    protected void initParams(MParam pm) {
        switch (pm.getApi()) {
            case CHAT_MSG_HISTORIES://聊天的历史记录，默认载入时取10条消息记录
                // An empty chatMsgId asks for the latest messages rather than those relative to an
                // id.
                pm.addParam("chatMsgId", "");
                pm.addParam("friendUserId", friendUserId);
                pm.addParam("takeCount", 10);
                break;
            case CHAT_MSG_MORE_HISTORIES://聊天的历史记录，通过最小的消息id来判断，结果是缺省的10条对应的之前的历史消息
                pm.addParam("chatMsgId", minChatMsgId);
                pm.addParam("friendUserId", friendUserId);
                pm.addParam("takeCount", 10);
                break;
            case SEND_CHAT_MSG://发送聊天
                pm.addParam("toUserId", friendUserId);
                pm.addParam("msg", inputContent);
                break;
            case CHAT_MSG_LATEST://最新的消息记录由最大的id判断得出
                pm.addParam("chatMsgId", maxChatMsgId);
                pm.addParam("friendUserId", friendUserId);
                pm.addParam("takeCount", 10);
                break;

        }
        //开始装载数据
        loadData(pm);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response leaves the list and the ids as they were. A send still restores the
        // send button and resumes polling, the first history load still starts polling, and a
        // load of older messages still ends the drop-down and resumes polling.
        if (response == null) {
            if (api == API.SEND_CHAT_MSG) {
                btnSend.setEnabled(true);
                btnSend.setText("\u53d1\u9001");
                handler.sendEmptyMessage(5);
            }
            if (api == API.CHAT_MSG_HISTORIES) handler.sendEmptyMessage(5);
            if (api == API.CHAT_MSG_MORE_HISTORIES) {
                listView.onDropDownComplete();
                handler.sendEmptyMessage(5);
            }
            return;
        }
        switch (api) {
            case CHAT_MSG_HISTORIES://首次加载聊天记录
                ResultGetChatMsg resultGetChatMsg = fromJson(response, ResultGetChatMsg.class);
                if (!resultGetChatMsg.isSuccess()) {
                    // Polling starts paused; a failed first load still starts it.
                    handler.sendEmptyMessage(5);
                    return;
                }
                //确定maxChatId,minChatId
                maxChatMsgId = resultGetChatMsg.getData().getMaxChatMsgId();
                minChatMsgId = resultGetChatMsg.getData().getMinChatMsgId();
                List<ChatMsg> msgs = resultGetChatMsg.getData().getMsgs();
                // Each message goes to index 0, so the list holds the reverse of the reply order:
                // a reply [a, b, c] gives c, b, a.
                for (ChatMsg msg : msgs) {
                    chatMsgList.add(0, msg);
                }
                chatMsgAdapter.notifyDataSetChanged();
                //显示聊天列表的最底部记录
                listView.setSelection(chatMsgAdapter.getCount());
                listView.setOffset(msgs.size());
                handler.sendEmptyMessage(5);
                break;
            case CHAT_MSG_MORE_HISTORIES://下拉加载更多
                ResultGetChatMsg resultGetChatMsgmore = fromJson(response, ResultGetChatMsg.class);
                if (!resultGetChatMsgmore.isSuccess()) {
                    listView.onDropDownComplete();
                    handler.sendEmptyMessage(5);
                    return;
                }
                //确定minChatId
                minChatMsgId = resultGetChatMsgmore.getData().getMinChatMsgId();
                List<ChatMsg> msgsoffset = resultGetChatMsgmore.getData().getMsgs();
                for (ChatMsg msg : msgsoffset) {
                    chatMsgList.add(0, msg);
                }
                chatMsgAdapter.notifyDataSetChanged();
                listView.setOffset(msgsoffset.size());
                listView.onDropDownComplete();
                // Selects the row just after the newly inserted ones, the row that was at the top
                // before the load, so the view does not jump.
                listView.setSelection(msgsoffset.size());
                handler.sendEmptyMessage(5);
                break;
            case SEND_CHAT_MSG://发送消息
                ResultSendChatMsg resultSendChatMsg = fromJson(response, ResultSendChatMsg.class);
                // Restores the button before checking success; the later clearInput on success
                // disables it again.
                btnSend.setEnabled(true);
                btnSend.setText("\u53d1\u9001");
                handler.sendEmptyMessage(5);
                if (!resultSendChatMsg.isSuccess()) {
                    showToast(resultSendChatMsg.getFriendlyMessage());
                    return;
                }
                //返回的是最新的一条数据，将其加入列表中
                ChatMsg chatMsgResult = resultSendChatMsg.getData();
                // maxChatMsgId stays as it was, so the next poll still returns messages sent before
                // this one. The poll skips ids that are already listed.
                chatMsgList.add(chatMsgResult);
                chatMsgAdapter.notifyDataSetChanged();
                clearInput();
                //显示聊天列表的最底部记录
                listView.setSelection(chatMsgAdapter.getCount());
                break;
            case CHAT_MSG_LATEST://获取最新的消息记录
                ResultGetChatMsg resultLatest = fromJson(response, ResultGetChatMsg.class);
                // Failed or empty polls leave maxChatMsgId unchanged, so the next tick asks again
                // from the same id.
                if (!resultLatest.isSuccess()) return;
                List<ChatMsg> chatMsgs = resultLatest.getData().getMsgs();
                if (chatMsgs.size() == 0) return;
                //修改maxChatId
                maxChatMsgId = resultLatest.getData().getMaxChatMsgId();
                for (ChatMsg msg : chatMsgs) {
                    // Skips messages already listed, such as one this screen just sent and
                    // appended; the check scans the whole list for each message.
                    if (!containsChatMsg(msg.getChatMsgId())) chatMsgList.add(msg);
                }
                chatMsgAdapter.notifyDataSetChanged();
                listView.setSelection(chatMsgAdapter.getCount());
                break;
        }
    }

    public void clearInput() {
        etInput.setText("");
    }

    private boolean containsChatMsg(long chatMsgId) {
        // Linear search compares ids with ==, which is value comparison for long.
        for (ChatMsg m : chatMsgList) {
            if (m.getChatMsgId() == chatMsgId) return true;
        }
        return false;
    }

    /**
     * 显示表情布局
     */
    private void showEmojiLayout() {
        emojiContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 加载表情
     */
    private void initEmojiData() {
        emojiContainer = findViewById(R.id.emoji_container);
        viewPager = findViewById(R.id.emoji_viewpager);
        indicator = findViewById(R.id.emoji_indicator);
        initEmojiView();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * 解析表情数据，每页第21个位置插入删除按钮
     */
    private void initEmojiView() {
        emojiList = EmojiJsonTool.parseEmojiData(this);
        // The last parsed entry is taken as the delete key and copied into every full page.
        Emoji emoji = emojiList.get(emojiList.size() - 1);
        // The size is read again on each pass, so the list grows as copies are inserted. With 50
        // entries, i = 21 inserts at 20 (size 51) and i = 42 inserts at 41 (size 52); each full
        // page of 21 ends with the delete key at position 20.
        for (int i = 1; i < emojiList.size(); i++) {
            if (i % 21 == 0) {
                emojiList.add(i - 1, emoji);
            }
        }
        getGridView();
    }

    // 获取分页GirdView列表
    private void getGridView() {
        boolean flag = true;
        // Cuts emojiList into pages of 21 (7 columns by 3 rows). With 52 entries, pages are 0 to
        // 21 and 21 to 42; then tempSize 63 is at least 52, so the last page is 42 to 52 and
        // lastPageCount is 52 − 63 + 21 = 10.
        while (flag) {
            GridView gridView = new GridView(this);
            int tempSize = next + 21;
            if (emojiList.size() == 0 || tempSize >= emojiList.size()) {
                // Adds a partial last page only when it holds between 0 and 21 entries; the loop
                // ends either way.
                if (tempSize - emojiList.size() <= 21) {
                    gridView.setNumColumns(LINE_EMOJI_COUNT);
                    gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, emojiList.size())));
                    next = emojiList.size() - 1;
                    lastPageCount = emojiList.size() - tempSize + 21;
                    gridViewList.add(gridView);
                }
                flag = false;

            } else {
                gridView.setNumColumns(LINE_EMOJI_COUNT);
                gridView.setAdapter(new EmojiAdapter(this, emojiList.subList(next, tempSize)));
                next = tempSize;
                gridViewList.add(gridView);
            }
            gridView.setOnItemClickListener(this);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(5);
            gridView.setVerticalSpacing(0);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(35, 35, 35, 35);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);

        }
        adapter = new EmojiPageAdapter(gridViewList);
    }

    /**
     * 表情按钮点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 20 is the delete key on every full page.
        if (position == 20) {
            delete();
        } else {
            // On the last page, its final cell holds the delete key, at lastPageCount − 1.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                if (position == lastPageCount - 1) {
                    delete();
                    return;
                }
            }
            // Maps page and cell to a list index: page 2, position 3 gives 2 × 7 × 3 + 3 = 45.
            int iCount = viewPager.getCurrentItem() * LINE_EMOJI_COUNT * 3 + position;
            //转换表情码点
            Emoji emoji = emojiList.get(iCount);
            String emojiStr = emoji.getCode();
            etInput.append(emojiStr);
        }
    }

    /**
     * Removes one code point from the end of the text, not at the cursor. It does nothing when the
     * cursor is at position 0.
     */
    private void delete() {
        //删除逻辑
        if (etInput.getSelectionStart() > 0) {
            String body = etInput.getText().toString();
            if (!TextUtils.isEmpty(body)) {
                etInput.getEditableText().delete(body.offsetByCodePoints(body.length(), -1), body.length());
            }
        }
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // State 1 is handled here as the keyboard opening.
        if (state == 1) {
            // 输入键盘显示时候隐藏表情界面
            if (emojiContainer != null && emojiContainer.isShown()) {
                // Both views go invisible before the slide; when the slide starts, the reply bar
                // returns and the panel is removed from layout.
                llReplyLayout.setVisibility(View.INVISIBLE);
                emojiContainer.setVisibility(View.INVISIBLE);
                TranslateAnimation trans = new TranslateAnimation(0, 0, 0, emojiContainer.getHeight());
                rlBottom.startAnimation(trans);
                trans.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        llReplyLayout.setVisibility(View.VISIBLE);
                        emojiContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    @Override
    protected void onRestart() {
        // Resumes polling on return to the screen; onStop paused it.
        handler.sendEmptyMessage(5);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        //页面停止时停止定时获取最新消息
        handler.sendEmptyMessage(4);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no ticks are posted after the screen is destroyed.
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }
}
