// Stand-in for JPush: the service apps extend so JCore can run in their process. There is no JCore here;
// the service runs and offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
