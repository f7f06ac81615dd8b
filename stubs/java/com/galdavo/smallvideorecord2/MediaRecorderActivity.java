// Stand-in for the small-video recorder library (com.galdavo.smallvideorecord2): the recording screen. There is
// no camera here, so it closes at once with RESULT_CANCELED and nothing is recorded (the screen that would get
// the recording is never started).
package com.galdavo.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;

public class MediaRecorderActivity extends Activity {

    /** overGOActivityName：录制完成后要打开的界面 */
    public static void goSmallVideoRecorder(Activity context, String overGOActivityName, MediaRecorderConfig config) {
        context.startActivity(new Intent(context, MediaRecorderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
