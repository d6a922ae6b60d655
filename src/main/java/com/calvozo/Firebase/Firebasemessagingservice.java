/*
 * Handles Firebase Cloud Messaging for the app. When the registration token changes, the new token
 * is sent to the server for a stored user id. Each data message becomes a system notification and
 * a row saved through DatabaseHelper. onMessageReceived reads only the data map, picks a target
 * screen from its "Type" value and wraps that screen in a PendingIntent. It then builds and posts
 * the notification along one of two paths, split on Android O. The builder, channel and database
 * helper are fields set again for each message, while notifyID is fixed for the life of the
 * service instance.
 */
package com.calvozo.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.calvozo.MyOrders;
import com.calvozo.MyOrdersDetails;
import com.calvozo.ProductsActivity;
import com.calvozo.R;
import com.calvozo.database.DatabaseHelper;
import com.calvozo.handlers.Preferences;
import com.calvozo.models.TokenupdateResponse;
import com.calvozo.network.ApiClient;
import com.calvozo.network.ApiService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Firebasemessagingservice extends FirebaseMessagingService
{
    /**
     * Used both as the PendingIntent request code and as the notification id; because it is drawn
     * once per instance, a later message posted by the same instance replaces the earlier
     * notification instead of adding a second one.
     */
    int notifyID = new Random().nextInt(100); // random notification id in [0, 100)

    /**
     * Created anew in each onMessageReceived call before any notification is saved.
     */
    DatabaseHelper databaseHelper;
    Notification.Builder builder;
    String CHANNEL_ID = "Notification_channel";// The id of the channel.
    CharSequence name = "Notification";// The user-visible name of the channel.
    /**
     * High importance lets the channel's notifications make a sound and appear as heads-up on
     * Android O and above.
     */
    int importance = NotificationManager.IMPORTANCE_HIGH;
    /**
     * Assigned only on Android O and above, the same versions that pass it to
     * createNotificationChannel.
     */
    private NotificationChannel mChannel;
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The token is sent only when the stored "id" preference is something other than "N/A";
        // otherwise the new token is not sent anywhere.
        if (!Preferences.getStringPreference(getApplicationContext(),"id").equals("N/A")){
            tokenupdate(s);
        }
    }


    /**
     * Turns a data message into a notification and a saved row, or into nothing at all when "Type"
     * is missing or unrecognised.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String type = remoteMessage.getData().get("Type");
        String title = remoteMessage.getData().get("Title");
        String message = remoteMessage.getData().get("Message");
        // A fresh helper is built for each message so every branch below can save its row.
        databaseHelper=new DatabaseHelper(getApplicationContext());
        Log.d("in_notification",""+remoteMessage.getData());
        // Channels exist only from Android O, where a notification must name one to be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

        }


        // Default notification sound, used only on the Android O path; the older path uses
        // Settings.System.DEFAULT_NOTIFICATION_URI instead.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // Stays null for a missing or unrecognised Type, and then nothing is shown or stored;
        // matching is exact and case-sensitive against "product", "order dispatch" and "Order
        // placed".
        Intent intent=null;
        if (remoteMessage.getData() != null) {
            if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("product")) {
                // A product message opens ProductsActivity on the category given in "Category" and
                // "CategoryName".
                intent = new Intent(getApplicationContext(), ProductsActivity.class);
                intent.putExtra("categoryId", remoteMessage.getData().get("Category"));
                intent.putExtra("categoryName", remoteMessage.getData().get("CategoryName"));
            } else if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("order dispatch")) {
                // A dispatch message opens the order's details, using "Orderid" and "Amount".
                intent = new Intent(getApplicationContext(), MyOrdersDetails.class);
                intent.putExtra("oid", remoteMessage.getData().get("Orderid"));
                intent.putExtra("amount", remoteMessage.getData().get("Amount"));
            } else if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("Order placed")) {
                // An order-placed message opens the order list with no extras.
                intent = new Intent(getApplicationContext(), MyOrders.class);
            }
        }


        if (intent!=null){
            // FLAG_UPDATE_CURRENT keeps an existing PendingIntent that has the same request code
            // and target screen, but swaps in this intent's extras, so an older matching
            // notification from this instance opens the newest target.
            PendingIntent pendingIntent =PendingIntent.getActivities(getApplicationContext(), notifyID,new Intent[]{ intent}, PendingIntent.FLAG_UPDATE_CURRENT);
            builder=new Notification.Builder(getApplicationContext());
            // On Android O and above the notification uses the expanded big-text style and the
            // channel; below that it shows plain content text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("product")) {
                    // For products the expanded text and summary come from "Product"; the two
                    // order types use "Message".
                    builder.setStyle(new Notification.BigTextStyle(builder).setBigContentTitle(remoteMessage.getData().get("Title")).bigText(remoteMessage.getData().get("Product")).setSummaryText(remoteMessage.getData().get("Product")))
                            .setContentTitle(remoteMessage.getData().get("Title"))
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setSound(uri)
                            .setChannelId(CHANNEL_ID)
                            .setSmallIcon(R.mipmap.app_icon);
                    // Each saved row has eight fields: type, title, body, date, category id,
                    // category name, order id and amount; fields that don't apply to a type are
                    // stored as empty strings.
                    databaseHelper.addnotification(remoteMessage.getData().get("Type"),remoteMessage.getData().get("Title"),remoteMessage.getData().get("Product"),
                            remoteMessage.getData().get("Date"),remoteMessage.getData().get("Category"),remoteMessage.getData().get("CategoryName"),"","");
                } else if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("order dispatch")) {
                    builder.setStyle(new Notification.BigTextStyle(builder).setBigContentTitle(remoteMessage.getData().get("Title")).bigText(remoteMessage.getData().get("Message")).setSummaryText(remoteMessage.getData().get("Message")))
                            .setContentTitle(remoteMessage.getData().get("Title"))
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setSound(uri)
                            .setChannelId(CHANNEL_ID)
                            .setSmallIcon(R.mipmap.app_icon);
                    databaseHelper.addnotification(remoteMessage.getData().get("Type"),remoteMessage.getData().get("Title"),remoteMessage.getData().get("Message"),
                            remoteMessage.getData().get("Date"),"","",remoteMessage.getData().get("Orderid"),remoteMessage.getData().get("Amount"));
                } else if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("Order placed")) {
                    builder.setStyle(new Notification.BigTextStyle(builder).setBigContentTitle(remoteMessage.getData().get("Title")).bigText(remoteMessage.getData().get("Message")).setSummaryText(remoteMessage.getData().get("Message")))
                            .setContentTitle(remoteMessage.getData().get("Title"))
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setSound(uri)
                            .setChannelId(CHANNEL_ID)
                            .setSmallIcon(R.mipmap.app_icon);
                    databaseHelper.addnotification(remoteMessage.getData().get("Type"),remoteMessage.getData().get("Title"),remoteMessage.getData().get("Message"),
                            remoteMessage.getData().get("Date"),"","","","");
                }
                // The channel is registered right before posting, because on Android O and above a
                // notification whose channel doesn't exist is not shown; registering the same id
                // again still leaves one channel.
                NotificationManager manager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager!=null){
                    manager.createNotificationChannel(mChannel);
                    manager.notify(notifyID,builder.build());
                }

            }else {


                // Below Android O there is no channel, and the content text carries what the
                // big-text style shows on newer versions.
                if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("product")) {
                    builder.setSmallIcon(R.mipmap.app_icon);
                    builder.setContentTitle(remoteMessage.getData().get("Title"))
                            .setContentText(remoteMessage.getData().get("Product"))
                            .setAutoCancel(true)
                            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                            .setContentIntent(pendingIntent);
                    databaseHelper.addnotification(remoteMessage.getData().get("Type"),remoteMessage.getData().get("Title"),remoteMessage.getData().get("Product"),
                            remoteMessage.getData().get("Date"),remoteMessage.getData().get("Category"),remoteMessage.getData().get("CategoryName"),"","");
                } else if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("order dispatch")) {
                    builder.setSmallIcon(R.mipmap.app_icon);
                    builder.setContentTitle(remoteMessage.getData().get("Title"))
                            .setContentText(remoteMessage.getData().get("Message"))
                            .setAutoCancel(true)
                            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                            .setContentIntent(pendingIntent);
                    databaseHelper.addnotification(remoteMessage.getData().get("Type"),remoteMessage.getData().get("Title"),remoteMessage.getData().get("Message"),
                            remoteMessage.getData().get("Date"),"","",remoteMessage.getData().get("Orderid"),remoteMessage.getData().get("Amount"));
                } else if (remoteMessage.getData().get("Type") != null && remoteMessage.getData().get("Type").equals("Order placed")) {
                    builder.setSmallIcon(R.mipmap.app_icon);
                    builder.setContentTitle(remoteMessage.getData().get("Title"))
                            .setContentText(remoteMessage.getData().get("Message"))
                            .setAutoCancel(true)
                            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                            .setContentIntent(pendingIntent);
                    databaseHelper.addnotification(remoteMessage.getData().get("Type"),remoteMessage.getData().get("Title"),remoteMessage.getData().get("Message"),
                            remoteMessage.getData().get("Date"),"","","","");
                }
                NotificationManager manager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager!=null){
                    manager.notify(notifyID,builder.build());
                }
            }



        }





    }
 /**
  * Sends the token asynchronously through Retrofit, under the action "update_token", together with
  * the stored user id; the reply counts as success only when its success field is "1".
  */
 public void tokenupdate(String token){

     ApiService service = ApiClient.getClient().create(ApiService.class);
     service.tokenupdate("update_token",Preferences.getStringPreference(getApplicationContext(),"id"),token).enqueue(new Callback<TokenupdateResponse>() {
         @Override
         public void onResponse(Call<TokenupdateResponse> call, Response<TokenupdateResponse> response) {
             // Retrofit returns a null body for a non-2xx response, which leads to the toast in
             // the outer else branch.
             TokenupdateResponse tokenupdateResponse = response.body();
             if (tokenupdateResponse != null) {
                 if (tokenupdateResponse.getSuccess().equals("1")) {

                 }else {
                     // response.message() is the HTTP reason phrase, not text from the server's
                     // JSON body.
                     Toast.makeText(Firebasemessagingservice.this,""+response.message(),Toast.LENGTH_SHORT).show();
                 }
             }else {
                 Toast.makeText(Firebasemessagingservice.this,""+response.message(),Toast.LENGTH_SHORT).show();
             }

         }

         @Override
         public void onFailure(Call<TokenupdateResponse> call, Throwable t) {

         }
     });
 }
}
