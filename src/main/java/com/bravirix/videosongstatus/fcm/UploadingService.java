/*
 * Reads only shared static state when started; it does no work of its own off the main thread.
 * Constants.isUploadVideo, Constants.uploadVideoPath and AppUtils.currentActivity must all be set,
 * or the start does nothing. The current activity is passed to HomeFragment.uploadVideo.
 */
package com.bravirix.videosongstatus.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bravirix.videosongstatus.fragment.HomeFragment;
import com.bravirix.videosongstatus.utils.AppUtils;
import com.bravirix.videosongstatus.utils.Constants;

/**
 * Starts the pending upload (the post that ShareVideoActivity made ready) through
 * HomeFragment.uploadVideo, which reports on the home feed's header. With nothing pending it does
 * nothing. Each start begins the upload afresh; the running request is the home feed's, so the
 * service stops once it has started it.
 */
public class UploadingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // All three checks must pass: the flag alone is not enough without a path, and a null
        // current activity means no upload starts.
        if (Constants.isUploadVideo && Constants.uploadVideoPath != null && AppUtils.currentActivity != null) {
            HomeFragment.uploadVideo(AppUtils.currentActivity);
        }
        // stopSelf with this startId stops the service only if no later start has arrived since.
        stopSelf(startId);
        // Not sticky: if the process is killed, the system does not restart the service to retry.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
