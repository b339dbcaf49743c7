/*
 * Stand-in for the ad SDK's banner view: the ad service is not rebuilt here. Loading an ad shows a
 * plain grey placeholder instead.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only paints grey; the SDK fetches an ad.
        setBackgroundColor(Color.LTGRAY);
    }
}
