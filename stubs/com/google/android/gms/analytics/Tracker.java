// Stand-in for Google Play services' analytics: takes screen names and hits; no hit leaves the app.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
