/*
 * Checks that the start screens' buttons launch the right activities, reading the intents
 * Robolectric records instead of starting them.
 */
package com.lormetia.bmstores.gui.activities;

import android.app.Activity;
import android.content.Intent;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.features.onboarding.LoginActivity;
import com.lormetia.bmstores.features.profile.ProfileActivity;
import com.lormetia.bmstores.features.storefinder.MapSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Taps the button and returns the next intent the activity started, or null if none.
     */
    private static Intent click(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void introductionOpensLogin() {
        IntroductionActivity introduction = Robolectric.setupActivity(IntroductionActivity.class);
        assertEquals(LoginActivity.class.getName(), click(introduction, R.id.loginButton).getComponent().getClassName());
    }

    @Test
    public void mainOpensProfileAndStoreSearchForResults() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The profile is opened for a result, under request code 388.
        main.findViewById(R.id.profileButton).performClick();
        assertEquals(388, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // Each getNextStartedActivityForResult call takes the next recorded launch, so this reads
        // the store search started after the profile.
        main.findViewById(R.id.storeSearchButton).performClick();
        assertEquals(MapSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
