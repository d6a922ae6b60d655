/*
 * A chat screen that loads the user's whole conversation once, lets them send messages, and polls
 * the server for replies while it is in front. onCreate starts getAllMessage, wires the send and
 * back buttons and builds the polling runnable; onResume fetches new messages at once and
 * schedules that runnable on the shared handler, and the later lifecycle methods remove it again.
 * Every request is a map with a "tag" naming the action and the "uid" read from Preferences under
 * "id". Each reply becomes three stacked TextViews built by addMessageBox and appended to layout
 * inside scrollView, and polled messages also raise a system notification.
 */
package com.calvozo;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvozo.handlers.Internet;
import com.calvozo.handlers.LoadingDialog;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.NewMessageResponse;
import com.calvozo.models.SendResponse;
import com.calvozo.models.SentMessageResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.calvozo.utils.Constants;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageListActivity extends AppCompatActivity {
    /**
     * Vertical container inside scrollView that receives every sender, message and time view built
     * by addMessageBox.
     */
    LinearLayout layout;
    RelativeLayout layout_2;
    ImageView sendButton,iv_nav_back;
    EditText messageArea;
    ScrollView scrollView;
    /**
     * Polling task, assigned in onCreate; the lifecycle methods check it for null before removing
     * it from handler.
     */
    Runnable runnable;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables and their
     * view updates run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Milliseconds between polls, so 3000 gives one "get_new_msg" request about every three
     * seconds.
     */
    int delay = 3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testdesign);
        iv_nav_back = findViewById(R.id.iv_nav_back);
        //start loading data
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("uid", Preferences.getStringPreference(getApplicationContext(),"id"));
        stringHashMap.put("tag", "get_all_chat");

        // Starting the request before the views below are looked up works because Retrofit
        // delivers the callback later on the main thread, after onCreate has returned and layout
        // and scrollView are set.
        getAllMessage(stringHashMap);
        layout = findViewById(R.id.layout1);
        layout_2 = findViewById(R.id.layout2);
        sendButton = findViewById(R.id.sendButton);
        messageArea = findViewById(R.id.messageArea);
        scrollView = findViewById(R.id.scrollView);

        // Posting defers the scroll until after the first layout pass, when the content height is
        // known.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is skipped; text made of spaces is still sent.
                if (! messageArea.getText().toString().equals("")){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("message",messageArea.getText().toString());
                    map.put("uid", Preferences.getStringPreference(getApplicationContext(),"id"));
                    map.put("tag", "send_message");

                    send(map);
                    // Cleared before the server replies. The bubble shown comes from the server's
                    // echo in send(), not from this text; a failed send puts the text back.
                    messageArea.setText("");

                }
            }
        });

        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each run schedules the next only while Internet.isConnected is true, so once the device
        // is offline the chain stops until onResume posts the runnable again.
        runnable = new Runnable() {
            @Override
            public void run() {
                if(Internet.isConnected(getApplicationContext())){

                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid",Preferences.getStringPreference(getApplicationContext(),"id"));
                    map.put("tag","get_new_msg");

                    getNewMessage(map);
                    handler.postDelayed(this, delay);
                }

            }
        };
    }
    //load messages
    private void getAllMessage(HashMap<String, String> map) {
        // The dialog stays up until either callback dismisses it.
        final ProgressDialog progressDialog = LoadingDialog.get(MessageListActivity.this,"Please wait");
        progressDialog.show();
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<SendResponse> call = service.getAllMessage(map);
        call.enqueue(new Callback<SendResponse>() {
            @Override
            public void onResponse(Call<SendResponse> call, Response<SendResponse> response) {
                progressDialog.dismiss();
                // body() is null when the server answers with a non-success status or an empty
                // body, which leads to the toast below.
                SendResponse chatResponse = response.body();

                if (chatResponse != null) {
                    if(chatResponse.getChart_data().size()>=0){
                        for (int i=0; i<chatResponse.getChart_data().size(); i++){
                            // A message addressed to the stored user id was received by the user,
                            // so it is drawn on the left as "Admin" (type 2); any other is drawn
                            // on the right as "You" (type 1). For example, with stored id "7",
                            // to_user_id "7" gives a left bubble and "3" a right one.
                            if(Preferences.getStringPreference(getApplicationContext(),"id").equals(chatResponse.getChart_data().get(i).getTo_user_id())){
                                addMessageBox("Admin ",chatResponse.getChart_data().get(i).getChat_message(),chatResponse.getChart_data().get(i).getTimestamp(),2);
                            }else{
                                addMessageBox("You ",chatResponse.getChart_data().get(i).getChat_message(),chatResponse.getChart_data().get(i).getTimestamp(),1);
                            }
                            //scroll to the bottom of the linear layout
                            scrollView.post(new Runnable() {
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });

                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                }
            }
            // A failed history load only closes the dialog; the screen stays empty with no
            // message.
            @Override
            public void onFailure(Call<SendResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }
    //load new messages
    private void getNewMessage(HashMap<String, String> map) {

        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<NewMessageResponse> call = service.getNewMessage(map);
        call.enqueue(new Callback<NewMessageResponse>() {
            @Override
            public void onResponse(Call<NewMessageResponse> call, Response<NewMessageResponse> response) {
                NewMessageResponse chatResponse = response.body();
                if (chatResponse != null) {
                    if (chatResponse.getChart_data().size() >= 0) {
                        for (int i = 0; i < chatResponse.getChart_data().size(); i++) {
                            addMessageBox("Admin ", chatResponse.getChart_data().get(i).getChat_message(), chatResponse.getChart_data().get(i).getTimestamp(), 2);
                            addNotification(chatResponse.getChart_data().get(i).getChat_message());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NewMessageResponse> call, Throwable t) {

            }
        });
    }
    //notify about new messages
    public void getNotification(HashMap<String, String> map){

        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<NewMessageResponse> call = service.getNewMessage(map);
        call.enqueue(new Callback<NewMessageResponse>() {
            @Override
            public void onResponse(Call<NewMessageResponse> call, Response<NewMessageResponse> response) {
                NewMessageResponse chatResponse = response.body();
                if (chatResponse != null) {
                    if (chatResponse.getChart_data().size() >= 0) {
                        for (int i = 0; i < chatResponse.getChart_data().size(); i++) {
                            addNotification(chatResponse.getChart_data().get(i).getChat_message());

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NewMessageResponse> call, Throwable t) {

            }
        });
    }
    //send message
    private void send(final HashMap<String, String> map) {
        final ProgressDialog progressDialog = LoadingDialog.get(MessageListActivity.this,"Please wait");
        progressDialog.show();
        ApiService service = ApiClient.getClient().create(ApiService.class);
        Call<SentMessageResponse> call = service.sendMessage(map);
        call.enqueue(new Callback<SentMessageResponse>() {
            @Override
            public void onResponse(Call<SentMessageResponse> call, Response<SentMessageResponse> response) {
                progressDialog.dismiss();
                SentMessageResponse chatResponse = response.body();

                if (chatResponse != null) {

                    // Shown as a right-hand bubble using the message text and timestamp from the
                    // server's reply.
                    addMessageBox("You ",chatResponse.getChartData().getChatMessage(),chatResponse.getChartData().getTimestamp(),1);
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                } else {
                    messageArea.setText(map.get("message"));
                    Toast.makeText(getApplicationContext(), "A server error occurred. Please try gain.", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<SentMessageResponse> call, Throwable t) {
                // On a network failure the typed text is restored so the user can press send
                // again.
                progressDialog.dismiss();
                messageArea.setText(map.get("message"));
                Toast.makeText(getApplicationContext(), Constants.NETWORK_ERROR, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Builds three TextViews, sender name, message and time, and appends them to layout in that
     * order. Type 1 aligns all three to the right with dark text on the text_in drawable; any
     * other type aligns them left with white text on text_out. Callers pass 1 for the user's own
     * messages and 2 for received ones.
     */
    public void addMessageBox(String name, String message, String time, int type){

        TextView sender = new TextView(MessageListActivity.this);
        TextView textView = new TextView(MessageListActivity.this);
        TextView textTime = new TextView(MessageListActivity.this);
        //create a text view to display the sender data
        sender.setText(name);
        sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        //set the text from the param message
        textView.setText(message);
        //set the time text from param time
        textTime.setText(time);
        textTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        //declare layout params
        final LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.weight = 1.0f;
        //if the sender is you (right side box) else (left side box)
        if(type==1) {
            lp1.gravity = Gravity.RIGHT;
            lp2.gravity = Gravity.RIGHT;
            lp3.gravity = Gravity.RIGHT;
            textView.setTextColor(Color.parseColor("#212121"));//gray text color
            textView.setBackgroundResource(R.drawable.text_in);
        }else{
            lp1.gravity = Gravity.LEFT;
            lp2.gravity = Gravity.LEFT;
            lp3.gravity = Gravity.LEFT;
            textView.setTextColor(Color.parseColor("#FFFFFF"));//white text color
            textView.setBackgroundResource(R.drawable.text_out);
        }
        //set sender names
        sender.setLayoutParams(lp1);
        //set message box
        textView.setLayoutParams(lp2);
        //set time box
        textTime.setLayoutParams(lp3);
        layout.addView(sender);
        layout.addView(textView);
        layout.addView(textTime);
        // This immediate scroll runs before the new views are measured; callers also post a
        // fullScroll so it repeats after layout.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
    /**
     * Fetches new messages right away, then posts runnable, so with delay 3000 a resume at 0 s
     * polls at 0 s, 3 s, 6 s and so on until onPause removes it.
     */
    protected void onResume(){
        super.onResume();
        //start handler as activity become visible

        HashMap<String, String> map = new HashMap<>();
        map.put("uid",Preferences.getStringPreference(getApplicationContext(),"id"));
        map.put("tag","get_new_msg");

        getNewMessage(map);
        handler.postDelayed( runnable, delay );
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Removing the runnable here stops polling whenever the screen leaves the foreground;
        // onResume starts it again.
        if(null!= runnable){
            handler.removeCallbacks(runnable);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(null!= runnable){
            handler.removeCallbacks(runnable);
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart and onResume, so clearing here leaves onResume's post as
        // the only pending one.
        if(null!= runnable){
            handler.removeCallbacks(runnable);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!= runnable){
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Tapping the notification opens MessageListActivity through a pending intent with request
     * code 0 and FLAG_UPDATE_CURRENT, so every notification reuses the same pending intent.
     */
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
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification, so when one
        // poll returns several messages only the last stays visible.
        manager.notify(0, builder.build());
    }
}
