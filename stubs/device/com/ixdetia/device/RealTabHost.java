// Lets TabHost run as on a device: Robolectric's own TabHost shadow puts tab indicators outside the TabWidget.
package com.ixdetia.device;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Shadows nothing, so real TabSpec code runs.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
