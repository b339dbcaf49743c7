/*
 * Scales and fades each page linearly with its offset from the centre while the pager scrolls, and
 * makes pages more than one page width away fully transparent.
 */
package com.talbevan.weddingshoes;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The page leaving and the page coming in shrink and fade with their distance from the centre.
 * Pages off screen are hidden.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.abs(position);
        if (distance > 1) {
            page.setAlpha(0);
        } else {
            // Example: at distance 0.5 the scale is 1 - 0.15 * 0.5 = 0.925 and the alpha is 1 -
            // 0.5 * 0.5 = 0.75; at distance 1 they reach 0.85 and 0.5.
            float scale = 1 - (1 - MIN_SCALE) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - (1 - MIN_ALPHA) * distance);
        }
    }
}
