// Stand-in for Google Mobile Ads' AdListener (not served by any registry here): the stand-in's ads never close, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
