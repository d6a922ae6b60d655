/*
 * Stand-in for Firebase's token refresh service. The host (Firebase) would call onTokenRefresh();
 * here nothing does but a caller that stands in for it.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
