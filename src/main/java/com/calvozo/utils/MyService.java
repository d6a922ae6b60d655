/*
 * Runs as a started background service that polls the server for new chat messages and shows a
 * notification for each one. onCreate starts a Timer whose task fires at once and then every 5
 * seconds. Each tick reads the stored user id and, if the device is online, enqueues a
 * getNewMessage request. The response callback loops over the returned messages and posts a
 * notification that opens MessageListActivity. onDestroy cancels the timer, which stops further
 * polls.
 */
package com.calvozo.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.calvozo.MessageListActivity;
import com.calvozo.R;
import com.calvozo.handlers.Internet;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.NewMessageResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyService extends Service {
    private static final String TAG = "MyService";
    private Timer mTimer;
    private Handler mHandler;
    Handler handler;
    Runnable runnable;
    int delay = 3000;
    private static final int TIMER_DELAY = 0;
    private static final int TIMER_INTERVAL = 5000;

    public MyService() {
        handler = new Handler();
        mHandler = new Handler();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it only runs through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (mTimer != null) {
            mTimer = null;
        }
        mTimer = new Timer();
        // The task runs on the Timer's own thread, not the main thread. At a fixed rate, ticks
        // that run late are run back to back to catch up.
        mTimer.scheduleAtFixedRate(new NewMessageTimerTask(), TIMER_DELAY, TIMER_INTERVAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "Service Started", Toast.LENGTH_LONG).show();

        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and starts a fresh timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops future ticks only. A request already enqueued can still return and post
        // a notification.
        mTimer.cancel();
        Toast.makeText(this, "Service Destroyed", Toast.LENGTH_LONG).show();
    }

    public void getNotification(HashMap<String, String> map) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<NewMessageResponse> call = apiService.getNewMessage(map);
        call.enqueue(new Callback<NewMessageResponse>() {
            @Override
            public void onResponse(Call<NewMessageResponse> call, final Response<NewMessageResponse> response) {
                // The body is null for a non-success HTTP status, and then nothing is shown.
                NewMessageResponse resource = response.body();
                if (resource != null) {
                    if (resource.getChart_data().size() >= 0) {
                        for (int i = 0; i < resource.getChart_data().size(); i++) {
                            addNotification(resource.getChart_data().get(i).getChat_message());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NewMessageResponse> call, Throwable t) {
            }
        });
    }

    // Polls the server for new messages while connected
    private class NewMessageTimerTask extends TimerTask {
        @Override
        public void run() {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("uid", Preferences.getStringPreference(getApplicationContext(), Constants.KEY_ID));
            map.put("tag", "get_new_msg");

            // While the device is offline, a tick sends nothing and waits for the next one.
            if (Internet.isConnected(getApplicationContext())) {
                getNotification(map);
            }
        }
    }



    private void addNotification(String message) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle("You have a new message")
                        .setContentText(message);

        Intent notificationIntent = new Intent(this, MessageListActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        // Add as notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so each one replaces the last. A response with three
        // messages leaves only the third on screen.
        manager.notify(0, builder.build());
    }
}
