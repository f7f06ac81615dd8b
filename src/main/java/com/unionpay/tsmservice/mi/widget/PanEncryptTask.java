/*
 * Wraps an asynchronous encrypt-data request to the keyboard's TSM service in a FutureTask, so a
 * caller can call requestEncryptData and then block in awaitResult for the encrypted PAN, with an
 * empty string standing for any failure.
 */
package com.unionpay.tsmservice.mi.widget;

import android.os.RemoteException;

import com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class PanEncryptTask extends FutureTask<String> {

    final UPSaftyKeyboard keyboard;

    public PanEncryptTask(UPSaftyKeyboard keyboard) {
        super(new PanEncryptCallable(keyboard));
        this.keyboard = keyboard;
    }

    /**
     * Waits at most 2000 of the given unit, so 2 seconds for MILLISECONDS; interruption, an
     * execution failure or a timeout all fall through to an empty string.
     */
    String awaitResult(TimeUnit unit) {
        try {
            return get(2000, unit);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Cancelling after every wait means a callback that arrives after a timeout can no
            // longer complete the task.
            cancel(true);
        }
        return "";
    }

    // Asks the TSM service to encrypt the PAN; the callback completes this task,
    // a remote failure completes it with an empty result.
    void requestEncryptData(String pan) {
        GetEncryptDataRequestParams params = new GetEncryptDataRequestParams();
        params.setPan(pan);
        params.setType(keyboard.encryptType);
        PanEncryptCallback callback = new PanEncryptCallback(this);
        try {
            keyboard.tsmService.getEncryptData(params, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            set("");
        }
    }

}
