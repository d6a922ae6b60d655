/*
 * Binds a list of SubcCategory items to a RecyclerView as one text row per item, showing the
 * item's name. onCreateViewHolder inflates the row layout without attaching it, and the view
 * holder looks up the TextView once per row. onBindViewHolder then only sets the text for the
 * position being shown.
 */
package com.calvozo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvozo.R;
import com.calvozo.SubCatagoryActivity;
import com.calvozo.models.SubcCategory;

import java.util.List;

public class SubCategoryAdepter extends RecyclerView.Adapter<SubCategoryAdepter.subcategoryViewHolder> {

    private List<SubcCategory> subcCategories;
    private Context context;

    /**
     * The activity is kept as the context that inflates each row.
     */
    public SubCategoryAdepter(List<SubcCategory> subcCategories, SubCatagoryActivity context) {
        this.context = context;
        this.subcCategories = subcCategories;
    }

    @NonNull

    @Override
    public subcategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.sub_category_item_container,parent,false);
        return new subcategoryViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(@NonNull subcategoryViewHolder holder, final int position) {
        holder.sub_cat_txt.setText(subcCategories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the number of rows.
        return subcCategories.size();
    }

    public class subcategoryViewHolder extends RecyclerView.ViewHolder{
        TextView sub_cat_txt;
        public subcategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            sub_cat_txt = itemView.findViewById(R.id.text_sub_category);
        }

    }
}
