/*
 * Turns a list of drawable resource ids into ViewPager pages, one inflated adapter_slide view per
 * id, and the page count is the list's size. Each page view is its own key: instantiateItem adds
 * it to the container and returns it, isViewFromObject matches it by equality, and destroyItem
 * removes it.
 */
package brareria.satuteam.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import brareria.satuteam.R;

/**
 * Pages of the update screen's slider, one image resource per page.
 */
public class adapterSlide extends PagerAdapter {

    /**
     * Held as given, so the pages reflect this same list.
     */
    private ArrayList<Integer> images;
    private LayoutInflater inflater;

    public adapterSlide(Context context, ArrayList<Integer> images) {
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Not attached here; the view is added once, just below.
        View slide = inflater.inflate(R.layout.adapter_slide, view, false);
        ImageView image = (ImageView) slide.findViewById(R.id.image);
        image.setImageResource(images.get(position));
        view.addView(slide, 0);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
