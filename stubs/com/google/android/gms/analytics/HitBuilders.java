// Stand-in for Google Play services' analytics: builds the screen-view hit that the screens send.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
