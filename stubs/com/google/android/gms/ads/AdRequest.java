/* Stand-in for the Google Mobile Ads SDK class of this name, which cannot be had here: only the members AdManager calls. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Every request is alike here; the SDK builder has setters this one lacks.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
