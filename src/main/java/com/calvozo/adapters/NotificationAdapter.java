/*
 * Lists Notificationmodel items, showing each one's message and date, and turns a tap into
 * navigation chosen by the item's type string. The tap handler builds an Intent for
 * ProductsActivity, MyOrdersDetails or MyOrders and adds extras taken from the same item. It then
 * starts that screen from mContext with the new-task flag set.
 */
package com.calvozo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvozo.MyOrders;
import com.calvozo.MyOrdersDetails;
import com.calvozo.ProductsActivity;
import com.calvozo.R;
import com.calvozo.models.Notificationmodel;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.notifiholder>{
    Context mContext;
    List<Notificationmodel> notificationmodels;
    public  NotificationAdapter(Context mContext,List<Notificationmodel> notificationmodels)
    {
        this.mContext=mContext;
        this.notificationmodels=notificationmodels;

    }
    @NonNull
    @Override
    public notifiholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       // Inflates from mContext rather than the parent's context. attachToRoot is false because
       // RecyclerView adds the row itself.
       View view= LayoutInflater.from(mContext).inflate(R.layout.notification_item,viewGroup,false);
        return new notifiholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull notifiholder notifiholder, final int position) {

        notifiholder.message.setText(notificationmodels.get(position).getMessage());
        notifiholder.date.setText(notificationmodels.get(position).getDate());
        // The listener keeps the position passed to this bind, not the holder's adapter position
        // at tap time, and reads the item at that index when tapped.
        notifiholder.mainlayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=null;


                 // Types are matched with case-sensitive equals. "product" sends the category id
                 // and name under the same keys CategoriesAdapter uses, "order dispatch" sends
                 // "oid" and "amount", and "Order placed" opens the orders list with no extras.
                 if (notificationmodels.get(position).getType().equals("product"))
                {
                    intent= new Intent(mContext, ProductsActivity.class);
                    intent.putExtra("categoryId",notificationmodels.get(position).getCategoriId());
                    intent.putExtra("categoryName", notificationmodels.get(position).getCategoriName());

                }
                else if (notificationmodels.get(position).getType().equals("order dispatch"))
                {
                    intent= new Intent(mContext, MyOrdersDetails.class);
                    intent.putExtra("oid", notificationmodels.get(position).getOrderid());
                    intent.putExtra("amount", notificationmodels.get(position).getAmount());

                }
                else if (notificationmodels.get(position).getType().equals("Order placed"))
                {
                    intent= new Intent(mContext, MyOrders.class);

                }
                // Unknown notification types open nothing
                if (intent != null) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity, as Android requires for starts from other contexts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationmodels.size();
    }

    /**
     * Holds the message and date text views and the layout whose tap starts navigation.
     */
    public class notifiholder extends RecyclerView.ViewHolder{
        TextView message, date;
        LinearLayout mainlayot;
        public notifiholder(@NonNull View view) {
            super(view);
            message=view.findViewById(R.id.text_notifimsg);
            date=view.findViewById(R.id.text_notifidate);
            mainlayot=view.findViewById(R.id.notifi_layout);
        }
    }
}
