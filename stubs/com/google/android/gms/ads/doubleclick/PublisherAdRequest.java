// Stand-in for the mobile ads SDK: a native ad request carries nothing, as no ad network is reached.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
