/*
 * Robolectric tests that drive the login activity through its views. A wrong password shows an
 * error. The right password starts the main activity and stores the session. A newly registered
 * email can sign in with the password the server prints. The static helpers find views by id,
 * click and then idle the main looper, and poll until a view shows a given text;
 * OnBoardingActivityTest reuses them.
 */
package com.lormetia.bmstores.features.onboarding;

import android.app.Activity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.core.AppComponent;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static android.os.Looper.getMainLooper;
import static com.lormetia.bmstores.ShopApi.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ShopApi api = new ShopApi();

    /**
     * Field initializers run when JUnit creates the test instance, which is before the ShopApi
     * rule's before method runs. So the activity is set up before the app's base URL is changed.
     */
    private final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

    @Test
    public void logsInOrShowsWhyNot() {
        logIn(activity, "Wrong123");
        awaitText(activity, R.id.errorMessage, "Wrong email or password");
        click(activity, R.id.backButton);
        assertTrue(activity.getCurrentFragment() instanceof LoginFragment);

        // With the features flag off, a successful login is expected to go straight to
        // MainActivity.
        AppComponent.Companion.getInstance().getHelper().setShowOnboardingFeatures(false);
        logIn(activity, ShopApi.PASSWORD);
        waitFor(() -> String.valueOf(shadowOf(activity).getNextStartedActivity()).contains("MainActivity"));
        assertEquals(ShopApi.EMAIL, AppComponent.Companion.getInstance().getHelper().getSession().getEmail());
    }

    @Test
    public void registersANewEmailOnlyThatLogsInWithTheMailedPassword() {
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so the password the server prints can be read back.
        // The finally block restores it even if the wait times out.
        System.setOut(new PrintStream(mail, true));
        try {
            register("new@example.com");
            waitFor(() -> activity.getCurrentFragment() instanceof LoginFragment);
        } finally {
            System.setOut(out);
        }
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        view(activity, R.id.emailField).setText("new@example.com");
        // Because the leading .* is greedy, the regex keeps the first non-space run after the last
        // "password is " in the captured output; (?s) lets .* cross line breaks.
        view(activity, R.id.passwordField).setText(mail.toString().replaceAll("(?s).*password is (\\S+).*", "$1"));
        click(activity, R.id.loginButton);
        waitFor(() -> AppComponent.Companion.getInstance().getHelper().getSession() != null);
        assertEquals("new@example.com", AppComponent.Companion.getInstance().getHelper().getSession().getEmail());
        // Registering an email that already has an account must show the failure text.
        register(ShopApi.EMAIL);
        awaitText(activity, R.id.errorMessage, "Could not create the account");
    }

    private void register(String email) {
        click(activity, R.id.registerButton);
        view(activity, R.id.emailField).setText(email);
        click(activity, R.id.createButton);
    }

    public static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static void awaitText(Activity activity, int id, String text) {
        // The view may not exist yet while a fragment is changing, so it is checked for null
        // before its text is compared.
        waitFor(() -> view(activity, id) != null && text.contentEquals(view(activity, id).getText()));
    }

    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
        // Idling runs whatever the click posted to the main thread before the caller checks the
        // result.
        shadowOf(getMainLooper()).idle();
    }

    public static void logIn(Activity activity, String password) {
        view(activity, R.id.emailField).setText(ShopApi.EMAIL);
        view(activity, R.id.passwordField).setText(password);
        click(activity, R.id.loginButton);
    }
}
