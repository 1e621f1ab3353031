/*
 * Checks that the launcher intent starts MainTabActivity and that each of the three tab positions
 * shows its fragment after being selected.
 */
package com.ixdetia.android.activity;

import android.content.Intent;

import com.ixdetia.device.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void launcherStartsToTheThreeTabs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainTabActivity.class.getName(), launch.getComponent().getClassName());
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, launch).setup().get();

        Class<?>[] fragments = {ShareListFragment.class, CakePublishFragment.class, ProfileFragment.class};
        // Tags do not follow positions: position 1 is tagged "tab2" and position 2 "tab3", so
        // lookups must use these. Each switch gets 50 ms of idle before its fragment is looked up.
        String[] tags = {"tab0", "tab2", "tab3"};
        for (int i = 0; i < 3; i++) {
            activity.tabHost.setCurrentTab(i);
            Host.idleFor(50);
            assertTrue(fragments[i].isInstance(activity.getSupportFragmentManager().findFragmentByTag(tags[i])));
        }
    }
}
