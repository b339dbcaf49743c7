/*
 * Serves a ViewPager one ImageView per drawable resource id in the array, created in the pager's
 * container when the pager asks for a position and removed when it drops that position.
 */
package com.talbevan.weddingshoes;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per image of the array, each page showing its image.
 */
public class ViewpageAdapter extends PagerAdapter {
    private final Context context;
    private final int[] images;

    public ViewpageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the ImageView itself as the page key, so the
        // key and the view are one object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is that same ImageView, so the cast always holds for keys made by this adapter.
        container.removeView((View) object);
    }
}
