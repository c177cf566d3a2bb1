/*
 * Toggles the breaking news switch on the fourth drawer entry and checks both the toast and the
 * boolean stored under MyPref. It then reopens the screen to confirm the switch shows what was
 * stored.
 */
package com.app.buzzkenya.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;

import com.app.buzzkenya.AppTest;
import com.app.buzzkenya.R;
import com.app.buzzkenya.activity.HomeActivity;
import com.app.buzzkenya.activity.HomeActivityTest;

import org.junit.Test;

public class SettingsFragmentTest extends AppTest {

    @Test
    public void theSwitchShowsAndStoresTheBreakingNewsSetting() throws Exception {
        HomeActivity home = startHome();
        HomeActivityTest.tapDrawerItem(home, 4);
        SwitchCompat toggle = (SwitchCompat) home.findViewById(R.id.btnswitch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        waitForToast("Breaking news notification disabled.");
        // The default passed here is the opposite of the expected value, so a key that was never
        // written fails the check.
        assertFalse(home.getSharedPreferences("MyPref", 0).getBoolean("isNotificationEnabled", true));

        HomeActivityTest.backToHome(home);
        HomeActivityTest.tapDrawerItem(home, 4);
        toggle = (SwitchCompat) home.findViewById(R.id.btnswitch);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        waitForToast("Breaking news notification enabled.");
        assertTrue(home.getSharedPreferences("MyPref", 0).getBoolean("isNotificationEnabled", false));
    }
}
