/*
 * Runs a chat-style guide screen where the user types or speaks a question and gets matching FAQ
 * entries back as reply bubbles. Startup chains two requests: the learning status call stores the
 * status, prompt and service phone, and only then asks for recommended FAQs, because that request
 * sends the stored status. Speech recognition is press-and-hold on the speak button; its result
 * goes through sendMsg, the same path as typed text. Speech synthesis reads the prompt aloud, and
 * its audio chunks are buffered in container before being written out. Video buttons check login,
 * OS level and binding, and navigate through an EventBus event.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.MemoryFile;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.mobstat.StatService;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.msc.util.FileUtil;
import com.iflytek.cloud.msc.util.log.DebugLog;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ChatMsgForGuideAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.ChatMsgForGuide;
import com.zenvinia.ttxc.model.Faq;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.VideoTeachingEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetArticleList;
import com.zenvinia.ttxc.result.ResultGetGuideLearningStatus;
import com.zenvinia.ttxc.result.ResultGetGuideRecommendedFaqList;
import com.zenvinia.ttxc.util.AudioRecordPermission;
import com.zenvinia.ttxc.util.FucUtil;
import com.zenvinia.ttxc.util.JsonParser;
import com.zenvinia.ttxc.view.DropDownListView;
import com.zenvinia.ttxc.view.KeyboardListenerView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校车导航
 */
public class SchoolBusGuideActivity extends DataLoadActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, KeyboardListenerView.KeyboardStateChangedListener, TextWatcher,
        DropDownListView.OnDropDownListener {


    private TextView btnSend;// 发送
    private EditText etInput;
    private KeyboardListenerView keyboardListenerView;
    private DropDownListView listView;
    private TextView tvTitle;
    private ChatMsgForGuideAdapter chatMsgAdapter;
    private List<ChatMsgForGuide> chatMsgList;
    private String learningStatus;
    private String learningPrompt;
    private String servicePhone;
    private int articleType;
    private View llReplyLayout;
    private View rlBottom;
    private SpeechRecognizer mIat;// 语音听写对象
    private SpeechSynthesizer mTts;// 语音合成对象
    private RecognizerDialog mIatDialog;// 语音听写UI
    private Toast mToast;// 缓存Toast对象
    private SharedPreferences mSharedPreferences;
    private String[] mCloudVoicersEntries; // 云端发音人名称列表
    private String[] mCloudVoicersValue; // 云端发音人列表
    private EditText mResultText;
    private RadioGroup mRadioGroup;
    private EditText showContacts;

    private String voicer = "xiaoyan";
    String texts = "";

    private int mPercentForBuffering = 0;// 缓冲进度
    private int mPercentForPlaying = 0;// 播放进度

    // 引擎类型
    private String mEngineType = "cloud";
    private TextView languageText;
    private String[] languageValues;
    private String[] languageEntries;
    private TextView chat_tv_speak;// 说话
    private ImageView iv_jianpan;
    private ImageView iv_yuyin;
    private ImageView iv_show_speek;// 录音中提示
    private ImageView iv_cancel_speek;
    private float downY;// 按下时的位置

    /**
     * Running count of bytes already written into memFile; writeToFile uses it as the write offset
     * for the next chunk and then adds the chunk length, so chunks land back to back.
     */
    public volatile long mTotalSize = 0;
    /** 缓存空间 */
    private Vector<byte[]> container = new Vector<byte[]>();
    /**
     * Recognition fragments keyed by the result's sn field. A LinkedHashMap keeps arrival order,
     * so joining the values rebuilds the sentence in the order it was spoken.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String language = "zh_cn";
    private int selectedNum = 0;
    private String resultType = "json";
    private boolean cyclic = false;// 音频流识别是否循环调用
    /**
     * Collects raw result strings only when resultType is "plain"; with the default "json" the
     * fragments go to mIatResults instead.
     */
    private StringBuffer buffer = new StringBuffer();

    /**
     * Message what == 1 starts executeStream. onResult posts such a message only when cyclic is
     * set and the final result has arrived.
     */
    Handler han = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                executeStream();
            }
        }
    };

    /**
     * Order matters: views must exist before setListener attaches to them, and the engines must
     * exist before any speak or listen call. The status request runs last because its reply starts
     * the FAQ chain.
     */
    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        initTake();
        loadData(API.GET_GUIDE_LEARNING_STATUS, true);
    }

    private void loadExtraData() {
        Bundle extra = getIntent().getExtras();
        if (null == extra) {
        }
    }

    /**
     * The send button starts invisible and is shown only by afterTextChanged. The speak button and
     * keyboard icon start hidden, so the screen opens in text-input mode.
     */
    private void initView() {
        keyboardListenerView = (KeyboardListenerView) findViewById(R.id.chat_keyboard_listener_view);
        tvTitle = (TextView) findViewById(R.id.chat_tv_title);
        chatMsgList = new ArrayList<ChatMsgForGuide>();
        chatMsgAdapter = new ChatMsgForGuideAdapter(this, chatMsgList);
        listView = (DropDownListView) findViewById(R.id.chat_content_listview);
        listView.setAdapter(chatMsgAdapter);
        // setListener later replaces this empty listener with the activity itself.
        listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
            }
        });
        rlBottom = findViewById(R.id.chat_rl_bottom);
        llReplyLayout = findViewById(R.id.chat_reply_layout);
        etInput = (EditText) findViewById(R.id.chat_et_input);
        btnSend = (TextView) findViewById(R.id.chat_btn_send);
        btnSend.setVisibility(View.INVISIBLE);
        chat_tv_speak = (TextView) findViewById(R.id.chat_tv_speak);
        iv_jianpan = (ImageView) findViewById(R.id.iv_jianpan);
        iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
        iv_show_speek = (ImageView) findViewById(R.id.iv_show_speek);
        iv_cancel_speek = (ImageView) findViewById(R.id.iv_cancel_speek);
        chat_tv_speak.setVisibility(View.GONE);
        iv_jianpan.setVisibility(View.GONE);
    }

    /**
     * 语音集成~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 初始化
     */
    private void initTake() {
        DebugLog.setShowLog(true);
        // onStop destroys both engines and onRestart calls initTake again, so mTts and mIat are
        // fresh objects after each return to the screen.
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    /**
     * 合成回调监听。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // 合成进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            Log.e("MscSpeechLog_", "percent =" + percent);
            mPercentForPlaying = percent;
        }

        // On success, every buffered chunk is written into memFile in arrival order, then
        // mTotalSize bytes are saved to a file on external storage. On failure the SDK's error
        // text is shown instead.
        @Override
        public void onCompleted(SpeechError error) {
            System.out.println("oncompleted");
            if (error == null) {
                DebugLog.LogD("播放完成," + container.size());

                // An IOException from any chunk ends the loop early. The bytes written so far are
                // still saved below.
                try {
                    for (int i = 0; i < container.size(); i++) {
                        writeToFile(container.get(i));
                    }
                } catch (IOException e) {

                }
                FileUtil.saveFile(memFile, mTotalSize, Environment.getExternalStorageDirectory() + "/1.pcm");
            } else if (error != null) {
                showToast(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 获取与云端的会话id，若使用本地能力，会话id为null
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
            }

            // 合成音频数据
            if (21001 == eventType) {
                // Chunks are appended in callback order; onCompleted relies on that order when it
                // writes them out.
                byte[] buf = obj.getByteArray("buffer");
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
                container.add(buf);
            }
        }
    };

    MemoryFile memFile;

    int ret = 0;

    /**
     * Drives the hold-to-talk button: shows the recording hint when the recorder is ready, resets
     * the button on error, and sends recognized text on the final result.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            // Tips：
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            iv_show_speek.setVisibility(View.VISIBLE);
            chat_tv_speak.setText("  松开  结束");
        }

        @Override
        public void onError(SpeechError error) {
            // Tips：
            // 错误码：10118(您没有说话)，可能是录音机权限被禁，需要提示用户打开应用的录音权限。

            iv_show_speek.setVisibility(View.GONE);
            iv_cancel_speek.setVisibility(View.GONE);
            chat_tv_speak.setText("  按住  说话");
            // When record permission is granted, the error is treated as a press too short to
            // record. Otherwise the user is offered the app settings page to grant it.
            if (AudioRecordPermission.hasRecordPermission()) {
                showToast("录音时间太短");
            } else {
                showPermissionDialog();
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            System.out.println(resultCount++);
            // resultType is fixed to "json" in this class, so printResult handles every result and
            // the "plain" branch never runs.
            if (resultType.equals("json")) {
                printResult(results, isLast);
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
                texts = buffer.toString();
            }

            if (cyclic & isLast) {
                // 循环进行音频流识别
                Message message = Message.obtain();
                message.what = 1;
                han.sendMessageDelayed(message, 100);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Reports failed creation of the recognizer through a toast that includes the error code;
     * success is silent. mTtsInitListener does the same for the synthesizer.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败，错误码：" + code + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }

        }
    };

    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showToast("初始化失败,错误码：" + code + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 语音合成参数设置
     */
    private void setParam() {
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (mEngineType.equals(SpeechConstant.TYPE_CLOUD)) {
            // The cloud branch sets voice, speed, pitch and volume explicitly. Each value is
            // cleared by the PARAMS reset above, so each call to setParam rebuilds the full set.
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // 设置在线合成发音人
            mTts.setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1");
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
            // 设置合成语速
            mTts.setParameter(SpeechConstant.SPEED, "50");
            // 设置合成音调
            mTts.setParameter(SpeechConstant.PITCH, "50");
            // 设置合成音量
            mTts.setParameter(SpeechConstant.VOLUME, "50");
        } else {
            // The local branch sets an empty voice name and leaves speed, pitch and volume unset
            // after the reset.
            mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            mTts.setParameter(SpeechConstant.VOICE_NAME, "");
        }

        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频不打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // The synthesizer is also told to save its own pcm copy here. This is separate from the
        // file that onCompleted writes.
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.pcm");
    }

    /**
     * 语音识别
     */

    private void startRecognize() {
        // Clearing both stores before listening keeps fragments of the previous utterance out of
        // texts.
        buffer.setLength(0);
        mIatResults.clear();
        // 设置参数
        setParam2();
        // 不显示听写对话框
        ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            showToast("听写失败,错误码：" + ret + "," + "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    }

    /**
     * 语音听写参数设置
     */
    public void setParam2() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // Only "zh_cn" gets an explicit empty accent; any other language value is passed through
        // on its own.
        if (language.equals("zh_cn")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, "");
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "100000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "100000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * Parses the spoken text from the result, files it under its sn, and rebuilds texts from all
     * fragments so far. Example: sn "1" gives "科目" and sn "2" gives "一考试", so texts becomes
     * "科目一考试".
     */
    private void printResult(RecognizerResult results, boolean isLast) {
        // 语音识别
        String text = JsonParser.parseIatResult(results.getResultString());

        // If the JSON cannot be parsed, sn stays null. The fragment is then stored under the null
        // key, which LinkedHashMap allows.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces the earlier fragment but keeps its original position in the
        // order.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        texts = resultBuffer.toString();

        // Only the final result is sent, so partial fragments never reach the chat list.
        if (isLast) {
            sendMsg(texts);
        }
    }

    // 音频流识别
    private void executeStream() {
        // Recognizes audio read from a file instead of the microphone, feeding it in pieces with a
        // one-second pause after each and then ending the session.
        buffer.setLength(0);
        mIatResults.clear();
        // 设置参数
        setParam();
        // 设置音频来源为外部文件
        mIat.setParameter(SpeechConstant.AUDIO_SOURCE, "-1");
        ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            showToast("识别失败,错误码：" + ret + ",");
        } else {
            // If the file cannot be read, the session already started is cancelled rather than
            // stopped, so no result is produced.
            byte[] audioData = FucUtil.readAudioFile(this, "iattest.wav");

            if (null != audioData) {
                // 将音频数据分三段写入，每段间隔1秒
                ArrayList<byte[]> list = FucUtil.splitBuffer(audioData, audioData.length, audioData.length / 3);
                for (int i = 0; i < list.size(); i++) {
                    mIat.writeAudio(list.get(i), 0, list.get(i).length);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
                // stopListening after the last piece tells the recognizer the input is complete so
                // it can return the final result.
                mIat.stopListening();
            } else {
                mIat.cancel();
            }
        }
    }

    /**
     * 语音集成~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
     */
    private void writeToFile(byte[] data) throws IOException {
        // Empty or null chunks are skipped, so they neither create memFile nor move mTotalSize.
        if (null == data || data.length == 0) {
            return;
        }
        // The memory file is created lazily on the first non-empty chunk with a fixed capacity of
        // 1920000 bytes. Purging is turned off so the system cannot discard its contents before
        // they are saved.
        if (memFile == null) {
            Log.e("MscSpeechLog_", "ffffffffff");
            String path = Environment.getExternalStorageDirectory() + "/1.pcm";
            memFile = new MemoryFile(path, 1920000);
            memFile.allowPurging(false);
        }
        memFile.writeBytes(data, 0, (int) mTotalSize, data.length);
        mTotalSize += data.length;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_school_bus_guide;
    }

    private void setListener() {
        // These four views share onClick, which dispatches on the view id.
        int[] ids = new int[] {R.id.chat_btn_back, R.id.iv_yuyin, R.id.iv_jianpan, R.id.chat_btn_send};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        keyboardListenerView.setKeyboardStateChangedListener(this);
        etInput.addTextChangedListener(this);
        listView.setOnDropDownListener(this);
        // Handles actions from inside chat bubbles: the three video or article buttons, the phone
        // link, the speak toggle and FAQ question taps.
        chatMsgAdapter.setOnGuideListener(new ChatMsgForGuideAdapter.OnGuideListener() {
            @Override
            public void onBtnClick(int position, int btn) {
                // Buttons 1 and 3 follow the same path with different values: subject 1 with bind
                // scenario 2, and subject 4 with bind scenario 3.
                if (btn == 1)
                {     
                    StatService.onEvent( SchoolBusGuideActivity.this, "click_video_subject1", "科目一视频", 1 );
                    // Request codes 18 and 19 come back through onActivityResult, which sets the
                    // same subject and scenario and repeats the check after a successful login.
                    if (!F.isLogin()) {
                        switchActivityForResult(LoginActivity.class, 18, null);
                    } else {
                        // API level 18 and below get the notice dialog instead of the video check,
                        // and that dialog closes the screen when dismissed.
                        if (Build.VERSION.SDK_INT <= 18) {
                            showReLoginDialog();
                        } else {
                            subjectId = 1;
                            bindScenario = 2;
                            loadData(API.VIDEO_TEACHING_CHECK, false);
                        }
                    }
                } else if (btn == 2) {
                    // The article type is stored in a field because initParams reads it when
                    // building the GET_NEWS_LIST request, and disposeResult passes it on.
                    articleType = (76);
                    loadData(API.GET_NEWS_LIST, true);
                } else if (btn == 3) {
                    
                    StatService.onEvent( SchoolBusGuideActivity.this, "click_video_subject4", "科目四视频", 1 );
                    
                    if (!F.isLogin()) {
                        switchActivityForResult(LoginActivity.class, 19, null);
                    } else {
                        if (Build.VERSION.SDK_INT <= 18) {
                            showReLoginDialog();
                        } else {
                            subjectId = 4;
                            bindScenario = 3;
                            loadData(API.VIDEO_TEACHING_CHECK, false);
                        }
                    }
                }
            }

            @Override
            public void onLinePhoneClick() {
                showPhoneDialog(servicePhone);
            }

            @Override
            public void onSpeak() {
                // F.guideCanSpeek decides between starting speech of the prompt and stopping any
                // speech in progress.
                if (F.guideCanSpeek) {
                    setParam();
                    mTts.startSpeaking(learningPrompt, mTtsListener);
                } else {
                    mTts.stopSpeaking();
                }
            }

            @Override
            public void onQuestionClick(Faq faq) {
                // A tapped FAQ adds its answer as a non-user bubble locally; no request is made.
                ChatMsgForGuide msg = new ChatMsgForGuide();
                msg.setFromUser(false);
                msg.setMsg(faq.getQuestionAnswer());
                chatMsgList.add(msg);
                chatMsgAdapter.notifyDataSetChanged();
                listView.setSelection(chatMsgAdapter.getCount());
            }
        });
        // chat_tv_speak
        chat_tv_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches on the speak button are handled. Returning true there consumes
                // ACTION_DOWN, so the following move and up events keep arriving here.
                switch (v.getId()) {
                case R.id.chat_tv_speak:
                    int action = event.getAction();
                    switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        texts = "";
                        // The session ends only through stopListening on release or cancel on a
                        // long drag, so texts is cleared at each press.
                        startRecognize();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = event.getY();
                        iv_show_speek.setVisibility(View.GONE);
                        iv_cancel_speek.setVisibility(View.GONE);
                        chat_tv_speak.setText("  按住  说话");
                        // Stopping, rather than cancelling, lets the recognizer deliver its final
                        // result, which printResult then sends.
                        mIat.stopListening();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getY();
                        // The distance is measured from where the press began. A finger more than
                        // 100 px above or below that point cancels recognition and shows the
                        // cancel hint.
                        int abs = (int) Math.abs(moveY - downY);
                        if (abs > 100) {
                            iv_show_speek.setVisibility(View.GONE);
                            iv_cancel_speek.setVisibility(View.VISIBLE);
                            mIat.cancel();
                        }
                        break;
                    }
                    return true;
                default:
                    return false;
                }
            }
        });
    }

    /**
     * Shown when recognition fails without record permission. OK opens this app's system details
     * page so the user can grant it; cancel does nothing.
     */
    private void showPermissionDialog() {
        CustomAlertDialog settingDialog = new CustomAlertDialog(this);
        settingDialog.setLeftButton(R.string.cancel);
        settingDialog.setRightButton(R.string.ok);
        TextView settingTxtView = new TextView(this);
        settingTxtView.setGravity(Gravity.CENTER);
        settingTxtView.setTextSize(16);
        settingTxtView.setText("请手动设置允许录音权限？");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        settingTxtView.setLayoutParams(params);
        settingDialog.addContentView(settingTxtView);
        settingDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);

            }
        });
        settingDialog.show();

    }

    private void showPhoneDialog(final String phone) {
        CustomAlertDialog settingDialog = new CustomAlertDialog(this);
        settingDialog.setLeftButton(R.string.cancel);
        settingDialog.setRightButton(R.string.ok);
        TextView settingTxtView = new TextView(this);
        settingTxtView.setGravity(Gravity.CENTER);
        settingTxtView.setTextSize(16);
        settingTxtView.setText("确认拨打电话" + phone + "？");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        settingTxtView.setLayoutParams(params);
        settingDialog.addContentView(settingTxtView);
        settingDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        settingDialog.show();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Three or more characters show the send button. sendMsg removes punctuation before its
        // own length check, so "你好！" shows the button but sends nothing.
        if (s.toString().length() > 2) {
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard stays open for the send button so the user can keep typing.
        if (getCurrentFocus() != null && v.getId() != R.id.chat_btn_send) {
            hideSoftInput();
        }
        switch (v.getId()) {
        case R.id.chat_btn_back:
            onBackPressed();
            break;
        // The keyboard and voice icons swap each other and toggle between the text field and the
        // hold-to-talk button.
        case R.id.iv_jianpan:// 切换为键盘
            iv_jianpan.setVisibility(View.GONE);
            iv_yuyin.setVisibility(View.VISIBLE);
            chat_tv_speak.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
            break;
        case R.id.iv_yuyin:// 切换为语音
            iv_jianpan.setVisibility(View.VISIBLE);
            iv_yuyin.setVisibility(View.GONE);
            chat_tv_speak.setVisibility(View.VISIBLE);
            etInput.setVisibility(View.GONE);
            break;
        case R.id.chat_btn_send:
            texts = ((EditText) findViewById(R.id.chat_et_input)).getText().toString();
            sendMsg(texts);
            clearInput();
            break;
        default:
            break;
        }
    }

    /**
     * Shared by typed and spoken input. It adds the user bubble and starts the FAQ search, whose
     * reply adds the answer bubble.
     */
    private void sendMsg(String texts) {
        // \p{P} matches any Unicode punctuation, so "科目一？" becomes "科目一" (3 characters) and passes
        // the length check below.
        texts = texts.replaceAll("\\p{P}", "");
        // Input shorter than three characters after stripping is dropped with no message.
        if (texts.length() < 3) {
            return;
        }
        ChatMsgForGuide chatMsg = new ChatMsgForGuide();
        chatMsg.setFromUser(true);
        chatMsg.setMsg(texts);
        chatMsgList.add(chatMsg);
        chatMsgAdapter.notifyDataSetChanged();
        // The parameter shadows the field, so the cleaned text is copied into the field
        // explicitly. initParams reads the field as the search key.
        this.texts = texts;
        loadData(API.POST_GUIDE_SEARCH_FAQ_LIST, false);
    }

    /**
     * Adds the parameters each API needs, taking them from fields set before the request started
     * (learningStatus, articleType, subjectId, texts), then hands the param to loadData. Other
     * APIs are sent with no added parameters.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
        case GET_GUIDE_RECOMMENDED_FAQ_LIST:
            param.addParam("drivingSchoolId", F.drivingSchoolId);
            param.addParam("learningStatus", learningStatus);
            break;
        case GET_NEWS_LIST:
            param.addParam("drivingSchoolId", F.drivingSchoolId);
            param.addParam("takeCount", 10);
            param.addParam("takenId", "");
            param.addParam("articleType", articleType);
            break;
        case VIDEO_TEACHING_CHECK:
            param.addParam("subjectId", subjectId);
            break;
        case POST_GUIDE_SEARCH_FAQ_LIST:
            param.addParam("drivingSchoolId", F.drivingSchoolId);
            param.addParam("searchKey", texts);
            param.addParam("learningStatus", learningStatus);
            break;
        default:
            break;
        }
        loadData(param);
    }

    /**
     * A null response is ignored. Each API then parses its own result type, and failures return
     * early, some with a toast and some silently.
     */
    @Override
    protected void disposeResult(API api, String json) {
        if (null == json) {
            return;
        }
        switch (api) {
        case GET_NEWS_LIST:
            ResultGetArticleList resultGetArticleList = fromJson(json, ResultGetArticleList.class);
            if (!resultGetArticleList.isSuccess()) {
                showToast(resultGetArticleList.getFriendlyMessage());
                return;
            } else {
                if (resultGetArticleList.getData() == null || resultGetArticleList.getData().equals("")) {
                    showToast("正在建设中");
                } else {
                    // Only the first article is checked: a non-empty video URL opens the article
                    // screen with the stored type, and every other case shows the "under
                    // construction" toast.
                    if (resultGetArticleList.getData().getNews().size() > 0) {
                        String videoUrl = resultGetArticleList.getData().getNews().get(0).getVideoUrl();
                        if (videoUrl != null && !videoUrl.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("article_type", articleType);
                            switchActivity(PrepareProcedureActivity.class, bundle);
                        } else {
                            showToast("正在建设中");
                        }
                    } else {
                        showToast("正在建设中");
                    }
                }
            }
            break;
        case GET_GUIDE_LEARNING_STATUS:
            ResultGetGuideLearningStatus resultGetGuideLearningStatus = fromJson(json,
                    ResultGetGuideLearningStatus.class);
            if (!resultGetGuideLearningStatus.isSuccess()) {
                showToast(resultGetGuideLearningStatus.getFriendlyMessage());
                return;
            } else {
                // These three values must be stored before the recommended-FAQ request, because
                // its parameters and the welcome bubble both read them.
                learningStatus = resultGetGuideLearningStatus.getData().getLearningStatus();
                learningPrompt = resultGetGuideLearningStatus.getData().getLearningPrompt();
                servicePhone = resultGetGuideLearningStatus.getData().getServicePhone();
                loadData(API.GET_GUIDE_RECOMMENDED_FAQ_LIST, false);
            }
            break;
        case GET_GUIDE_RECOMMENDED_FAQ_LIST:
            ResultGetGuideRecommendedFaqList resultGetGuideRecommendedFaqList = fromJson(json,
                    ResultGetGuideRecommendedFaqList.class);
            if (!resultGetGuideRecommendedFaqList.isSuccess()) {
                return;
            } else {
                ChatMsgForGuide msg = new ChatMsgForGuide();
                msg.setFromUser(false);
                msg.setMsg(learningPrompt);
                msg.setLearningStatus(learningStatus);
                msg.setServicePhone(servicePhone);
                msg.setItems(resultGetGuideRecommendedFaqList.getData().getItems());
                chatMsgList.add(msg);
                chatMsgAdapter.notifyDataSetChanged();
                // The welcome bubble is the first reply, so the list is kept at the top. Search
                // replies below scroll to the end instead.
                listView.setSelection(0);
                if (F.guideCanSpeek) {
                    setParam();
                    mTts.startSpeaking(learningPrompt, mTtsListener);
                }
            }
            break;
        case POST_GUIDE_SEARCH_FAQ_LIST:
            ResultGetGuideRecommendedFaqList resultGetGuideRecommendedFaqList2 = fromJson(json,
                    ResultGetGuideRecommendedFaqList.class);
            if (!resultGetGuideRecommendedFaqList2.isSuccess()) {
                return;
            } else {
                ChatMsgForGuide msg2 = new ChatMsgForGuide();
                msg2.setFromUser(false);
                msg2.setItems(resultGetGuideRecommendedFaqList2.getData().getItems());
                chatMsgList.add(msg2);
                chatMsgAdapter.notifyDataSetChanged();
                listView.setSelection(chatMsgAdapter.getCount());
            }
            break;
        case VIDEO_TEACHING_CHECK:
            Result resultStatus = fromJson(json, Result.class);
            // 0：成功
            // 100000：需先完成学员绑定
            if (resultStatus.getStatus() == 0) {
                // Success is routed through EventBus to onEventMainThread, which opens the video
                // screen for the current subjectId.
                EventBus.getDefault().post(new VideoTeachingEvent());
            } else {
                // Status 100000 opens the binding screen with the scenario saved by the button
                // that started the check. Any other non-zero status only shows the server's
                // message.
                if (resultStatus.getStatus() == 100000) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario", bindScenario);
                    switchActivity(StudentSettleActivity.class, bundle);
                } else {
                    showHintDialog(resultStatus.getFriendlyMessage(), "确定（OK）", null);
                }
            }
            break;
        }
    }

    /**
     * Recreates the speech engines that onStop destroyed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initTake();
    }

    @Override
    public void onDropDown() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onKeyboardStateChanged(int state) {
    }

    public void clearInput() {
        etInput.setText("");
    }

    /**
     * Both engines are released whenever the screen is no longer visible. The null checks matter
     * because onDestroy repeats this release on the same fields.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Registration here pairs with unregister in onDestroy, so VideoTeachingEvent reaches this
     * activity for its whole life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * The notice closes the guide screen when dismissed, so the user leaves after reading it.
     */
    private void showReLoginDialog() {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(SchoolBusGuideActivity.this);

        TextView settingTxtView = new TextView(this);
        settingTxtView.setGravity(Gravity.CENTER);
        settingTxtView.setTextSize(16);
        settingTxtView
                .setText(
                        "系统检测到您的系统较老，目前Android4.3及其以下版本不支持视频教学，建议从PC电脑访问官网www.school-portal.example，点击网络授课入口进行网上学习。\nThe system detects that your system is older. At present, Android 4.3 and below don't support video teaching. It is recommended to visit the official website www.school-portal.example from PC and click on the online teaching portal for online learning.");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        settingTxtView.setLayoutParams(params);
        dialog.addContentView(settingTxtView);
        dialog.setTitle("提示");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * Defaults match subject one; the bubble buttons and onActivityResult overwrite both before
     * each video check.
     */
    private int subjectId = 1;
    private int bindScenario = 2;

    /**
     * EventBus calls methods with this name on the main thread, so starting an activity here is
     * allowed.
     */
    public void onEventMainThread(VideoTeachingEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("subject_id", subjectId);
        switchActivity(VideoSubjectActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return triggers a repeat check; a cancelled login leaves things
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 18:
                subjectId = 1;
                bindScenario = 2;
                // 重新校验
                loadData(API.VIDEO_TEACHING_CHECK, true);
                break;
            case 19:
                subjectId = 4;
                bindScenario = 3;
                // 重新校验
                loadData(API.VIDEO_TEACHING_CHECK, true);
                break;

            default:
                break;
            }
        }
    }

    /**
     * resultCount is static, so this counter of printed results is shared by all instances and keeps
     * counting across sessions.
     */
    private static int resultCount = 0;

}
