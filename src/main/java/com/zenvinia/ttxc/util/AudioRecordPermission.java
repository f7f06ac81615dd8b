/*
 * Probes microphone access by opening an 8 kHz mono 16-bit recorder, starting it and reading one
 * 640-byte chunk, which is 320 samples or 40 ms; the answer is true only if all three steps
 * succeed.
 */
package com.zenvinia.ttxc.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

/**
 * 检测录音权限
 */
public class AudioRecordPermission {

    public static boolean hasRecordPermission() {
        int mMinBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        byte[] mData = new byte[640];
        AudioRecord mRecord = null;
        try {
            mRecord = new AudioRecord(AudioSource.DEFAULT, 8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize);
            //如果不能获取录音权限,在startRecording()的时候就会发生异常。
            mRecord.startRecording();
        } catch (Exception e) {
            // The constructor may have succeeded before startRecording threw, so the recorder is
            // released whenever it exists.
            if (mRecord != null) {
                mRecord.release();
            }
            return false;
        }
        /**
         * 如果不能从录音设备读取音频数据, 有可能是因为录音设备被其他地方占用着。此时直接返回false
         */
        if (mRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            mRecord.stop();
            mRecord.release();
            return false;
        }
        /**
         * 读不到数据，有可能是未开启该app的录音权限
         */
        if (mRecord.read(mData, 0, 640) <= 0) {
            mRecord.stop();
            mRecord.release();
            return false;
        }
        // Each exit after a successful start stops and releases the recorder, so the probe leaves
        // the device free.
        mRecord.stop();
        mRecord.release();
        return true;
    }
}
