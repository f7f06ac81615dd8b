// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): the recording screen that
// returns its video as an activity result (request code 20000, which the caller reads as the recorder's).
// There is no camera here, so it closes at once with RESULT_CANCELED.
package com.galdavo.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;

public class MediaRecorderForResultActivity extends Activity {
    private static final int REQUEST_CODE = 20000;

    public static void goSmallVideoRecorder(Activity context, MediaRecorderConfig config) {
        context.startActivityForResult(new Intent(context, MediaRecorderForResultActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
