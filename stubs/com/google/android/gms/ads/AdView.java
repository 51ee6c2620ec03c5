// Stand-in for Google Mobile Ads AdView: no network; once loaded it shows a plain light-grey box of the banner size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // A missing size makes this return quietly, where the library throws
        // IllegalStateException; the ad unit id is never checked or used.
        if (adSize == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.getWidth() * density));
        setMinimumHeight((int) (adSize.getHeight() * density));
        setBackgroundColor(Color.LTGRAY);
        requestLayout();
    }

    public void destroy() {
        setBackground(null);
    }
}
