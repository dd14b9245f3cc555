// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the SDK's settings; it keeps
// the test devices it is given.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    public static final Set<String> testDevices = new LinkedHashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        // Only recorded here; the real SDK serves test ads to these devices.
        testDevices.add(deviceIdHash);
    }
}
