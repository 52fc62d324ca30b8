/*
 * Runs ProfileActivity through login, password change, logout and navigation, using the click,
 * view, awaitText and logIn helpers from LoginActivityTest. Each test gets a freshly set-up
 * activity, and the ShopApi rule answers its requests. Snackbar messages are matched by their
 * text.
 */
package com.lormetia.bmstores.features.profile;

import android.support.v4.app.Fragment;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.core.AppComponent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.lormetia.bmstores.ShopApi.waitFor;
import static com.lormetia.bmstores.features.onboarding.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    @Rule
    public ShopApi api = new ShopApi();

    /**
     * Built per test instance, so each test starts from a new, resumed activity.
     */
    private final ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);

    @Test
    public void logsInChangesPasswordLogsOutFinishes() {
        logIn(activity, ShopApi.PASSWORD);
        // No onboarding profile yet: the email shows.
        awaitText(activity, R.id.profileName, ShopApi.EMAIL);
        // A wrong old password is reported in the snackbar.
        changePassword("Wrong123", "Wrong or short password");
        // The next snackbar shows when this one times out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        changePassword(ShopApi.PASSWORD, "Password changed");

        // Logging out clears the session and opens IntroductionActivity; the done button then
        // finishes with RESULT_OK.
        click(activity, R.id.logoutButton);
        waitFor(() -> AppComponent.Companion.getInstance().getHelper().getSession() == null);
        assertTrue(shadowOf(activity).getNextStartedActivity().toString().contains("IntroductionActivity"));
        click(activity, R.id.doneButton);
        assertEquals(ProfileActivity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backLeavesForTheScreenBeneath() {
        // The start button finishes the activity without starting another screen.
        click(activity, R.id.startButton);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showsTheFragmentItIsGiven() {
        Fragment login = LoginFragmentFactory.create();
        activity.showFragment(login);
        // The fragment transaction is queued on the main looper, so the looper is run before the
        // container is checked.
        shadowOf(getMainLooper()).idle();
        assertSame(login, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /**
     * Fills both password fields, always using Secret456 as the new one, taps change and waits for
     * the snackbar to show the expected message.
     */
    private void changePassword(String old, String message) {
        view(activity, R.id.oldPassword).setText(old);
        view(activity, R.id.newPassword).setText("Secret456");
        click(activity, R.id.changeButton);
        awaitText(activity, android.support.design.R.id.snackbar_text, message);
    }
}
