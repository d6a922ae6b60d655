/*
 * Shows a list of slider entries as pages in a ViewPager, with one image page per entry and the
 * picture loaded over the network by Picasso. instantiateItem builds each page, adds it to the
 * container and returns the View itself as the page key. That is why isViewFromObject compares by
 * identity and destroyItem casts the key back to a View to remove it. The progress bar is hidden
 * once loading ends, whatever the outcome. A missing or empty image name, a failed load or any
 * exception shows the default logo instead.
 */
package com.calvozo.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvozo.R;
import com.calvozo.models.SliderResponse;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    private Context mContext;
    private List<SliderResponse.slider> sliderList;
    /**
     * Path segment placed between the fixed base address and each entry's image file name when the
     * image URL is built.
     */
    private String imagePath;

    public SliderAdapter(Context context, List<SliderResponse.slider> sliderList, String imagePath) {
        this.mContext = context;
        this.sliderList = sliderList;
        this.imagePath = imagePath;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read each time the pager asks for the page
        // count.
        return sliderList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false, so the page is attached only once, by addView further
        // down.
        View view = layoutInflater.inflate(R.layout.slider_image, container, false);
        final ImageView slider_image = view.findViewById(R.id.slider_img);
        final ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        TextView sliderText = view.findViewById(R.id.slider_text);
        try {
            if(sliderList.get(position).getSli_image() !=null && !sliderList.get(position).getSli_image().isEmpty()){
                // The URL is the base address, then imagePath, then the file name; imagePath
                // "img/" with name "a.jpg" gives the base followed by "img/a.jpg".
                Picasso.get().load("http://store.example/app/".concat(imagePath.concat(sliderList.get(position).getSli_image()))).into(slider_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.GONE);
                        slider_image.setImageResource(R.drawable.default_logo);
                    }
                });
            }
            else {
                progressBar.setVisibility(View.GONE);
                slider_image.setImageResource(R.drawable.default_logo);
            }
        }catch (Exception e){
            e.printStackTrace();
            slider_image.setImageResource(R.drawable.default_logo);
            progressBar.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

}
