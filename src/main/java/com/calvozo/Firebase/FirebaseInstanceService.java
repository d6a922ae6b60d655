/*
 * Logs each refreshed Firebase instance token under the tag "refreshToken :", after reading it
 * again from FirebaseInstanceId once the base refresh handling has run.
 */
package com.calvozo.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceService extends FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh()
    {
        super.onTokenRefresh();
        String refreshToken;
        refreshToken= FirebaseInstanceId.getInstance().getToken();
        Log.d("refreshToken :",refreshToken);
    }
}
