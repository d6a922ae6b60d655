/*
 * Shows a list of Category objects as tappable rows in a RecyclerView. onCreateViewHolder inflates
 * one row layout per holder. onBindViewHolder fills in the name and sets a click listener that
 * starts either SubCatagoryActivity or ProductsActivity, passing the category's name and id as
 * extras. The list and context are kept as given, and this adapter never changes the list.
 */
package com.calvozo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvozo.ProductsActivity;
import com.calvozo.R;
import com.calvozo.SubCatagoryActivity;
import com.calvozo.models.Category;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {
    private List<Category> categories;
    private Context context;

    /**
     * Keeps the caller's list by reference, so later changes to it show only after the caller
     * notifies this adapter.
     */
    public CategoriesAdapter(List<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_item_container, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {

        // Only categories with a name get their text and a click handler. A nameless category
        // hides its whole row layout instead, and a named one shows it again.
        if (categories.get(holder.getAdapterPosition()).getName() != null) {
            holder.layoutCategory.setVisibility(View.VISIBLE);
            holder.textName.setText(categories.get(holder.getAdapterPosition()).getName());
            holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an issub value of exactly "1" opens the subcategory screen; any other
                    // value opens the products screen. The position is read at click time, so it
                    // points to whatever row the holder shows then.
                    if (categories.get(holder.getAdapterPosition()).getIssub().equals("1")) {
                        Intent intent = new Intent(context, SubCatagoryActivity.class);
                        // Both screens get the same two extras, under the keys "categoryName" and
                        // "categoryId".
                        intent.putExtra("categoryName", categories.get(holder.getAdapterPosition()).getName());
                        intent.putExtra("categoryId", categories.get(holder.getAdapterPosition()).getId());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ProductsActivity.class);
                        intent.putExtra("categoryName", categories.get(holder.getAdapterPosition()).getName());
                        intent.putExtra("categoryId", categories.get(holder.getAdapterPosition()).getId());
                        context.startActivity(intent);                }
                }
            });
        }
        else
        {
            holder.layoutCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the name text and the row layout that onBindViewHolder shows, hides and makes
     * clickable.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textName;
        LinearLayout layoutCategory;

        CategoryViewHolder(View view) {
            super(view);

            textName = view.findViewById(R.id.text_category);
            layoutCategory = view.findViewById(R.id.layout_category);
        }
    }
}
