/*
 * Robolectric tests for the onboarding flow. One test walks from login through the feature tour to
 * the main activity and checks the profile the server received. Others cover resuming a profile
 * already on the server, arrow enabling across recreation and back navigation, and where the tour
 * leads for a given from extra. start builds the activity and fills the current fragment's name
 * fields. click taps a child of stepViews once it has enough children.
 */
package com.lormetia.bmstores.features.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.ShopApi;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.models.OnboardingProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    @Rule
    public ShopApi api = new ShopApi();

    private final AppComponent app = AppComponent.Companion.getInstance();
    private ActivityController<OnBoardingActivity> ui;

    /**
     * Each call replaces ui, so the later helpers act on the newest activity.
     */
    private void start(Intent intent, String name) {
        ui = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup();
        ((EditText) view(R.id.firstName)).setText(name);
        ((EditText) view(R.id.lastName)).setText("Lee");
    }

    private <T extends View> T view(int id) {
        // Lookups go through the current fragment's view rather than the activity, so ids resolve
        // in whichever step is showing after next or back.
        return ui.get().getCurrentFragment().getView().findViewById(id);
    }

    private void click(int index) {
        ViewGroup views = view(R.id.stepViews);
        // Waits until stepViews has at least index + 1 children; for example, click(3) needs four.
        ShopApi.waitFor(() -> views.getChildCount() > index);
        views.getChildAt(index).performClick();
        // A condition that is already true makes waitFor idle the main looper once and return.
        ShopApi.waitFor(() -> true);
    }

    private void next() {
        view(R.id.nextArrow).performClick();
        ShopApi.waitFor(() -> true);
    }

    private String text() {
        return ((TextView) view(R.id.stepText)).getText().toString();
    }

    private String started(Activity activity) {
        // Takes the next started activity's short class name, relative to the app's package, for
        // example .gui.activities.MainActivity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void walksFromLoginThroughTheTourToMainSendingProfile() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        LoginActivityTest.logIn(login, ShopApi.PASSWORD);
        // peek leaves the started intent in place, so getNextStartedActivity can take it on the
        // next line.
        ShopApi.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The intent the login started opens the tour. Pressing the tour's next button starts
        // onboarding, and that intent starts the activity under test.
        start(shadowOf(tour(shadowOf(login).getNextStartedActivity(), R.id.nextButton)).getNextStartedActivity(), "Ann");
        next();
        next();
        click(1);
        // Choosing the second store row sets the current store, which the following step then
        // names.
        ShopApi.waitFor(() -> app.getCurrentStoreProvider().getCurrentStore() != null);
        next();
        assertEquals("Your store: Liverpool One", text());
        // Skipped, the earlier choice does not show.
        ui.get().onBackPressed();
        click(0);
        assertEquals("No store chosen", text());
        ui.get().onBackPressed();
        click(1);
        next();
        next();
        // The picks at rows 2 and 3 are what the final assertion expects to arrive as categories
        // [c1, c2].
        click(2);
        click(3);
        next();
        ShopApi.waitFor(() -> shadowOf(ui.get()).peekNextStartedActivity() != null);
        assertEquals(".gui.activities.MainActivity", started(ui.get()));
        // The profile is read back from the server through the account API, so this checks what
        // onboarding actually sent.
        OnboardingProfile sent = app.getAccountApi().getProfile(app.getHelper());
        assertEquals("Ann", sent.getFirstName());
        assertEquals(101, sent.getPreferredStoreId());
        assertEquals("[c1, c2]", sent.getCategories().toString());
    }

    @Test
    public void resumesServerProfile() {
        api.logIn();
        // Puts a profile on the server first; after row 0 is tapped, the resume fragment greets
        // the user with that stored name.
        app.getAccountApi().updateProfile(app.getHelper(), new OnboardingProfile("Bo", "Lee", 102, null, null));
        start(null, "");
        click(0);
        assertTrue(ui.get().getCurrentFragment() instanceof OnBoardingResumeFragment);
        assertEquals("Hello Bo Lee", text());
    }

    @Test
    public void arrowsRecreationAndBack() {
        start(null, "");
        // With empty names both arrows start disabled. Typing a first name alone enables next,
        // since start already set the last name.
        assertFalse(view(R.id.prevArrow).isEnabled());
        assertFalse(view(R.id.nextArrow).isEnabled());
        ((EditText) view(R.id.firstName)).setText("Ann");
        assertTrue(view(R.id.nextArrow).isEnabled());
        next();
        assertTrue(view(R.id.prevArrow).isEnabled());
        // recreate destroys and rebuilds the activity, so the entered name must survive it for the
        // greeting to show.
        ui.recreate();
        assertEquals("Hello Ann Lee", text());
        // The first back returns to the start step, and a second back from there starts the
        // introduction activity.
        ui.get().onBackPressed();
        ShopApi.waitFor(() -> true);
        assertTrue(ui.get().getCurrentFragment() instanceof OnBoardingStartFragment);
        ui.get().onBackPressed();
        assertEquals(".gui.activities.IntroductionActivity", started(ui.get()));
    }

    /**
     * Builds the tour activity from the given intent and taps one button, returning the activity
     * so its started intent can be read.
     */
    private Activity tour(Intent intent, int button) {
        Activity tour = Robolectric.buildActivity(OnboardingFeaturesActivity.class, intent).setup().get();
        tour.findViewById(button).performClick();
        return tour;
    }

    /**
     * Resets the flag to true first, so the assertion proves that leaving the tour clears it,
     * whichever button is used.
     */
    private String leave(int from, int button) {
        app.getHelper().setShowOnboardingFeatures(true);
        Activity tour = tour(new Intent().putExtra("from", from), button);
        assertFalse(app.getHelper().isShowOnboardingFeatures());
        return started(tour);
    }

    @Test
    public void featureTour() {
        Activity tour = tour(new Intent().putExtra("screen_title", "Tour"), R.id.nextButton);
        assertEquals(3, ((ViewPager) tour.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("Tour", ((TextView) tour.findViewById(R.id.titleText)).getText().toString());
        // Pressing next with no from extra neither finishes the tour nor starts an activity.
        assertFalse(tour.isFinishing());
        assertNull(shadowOf(tour).getNextStartedActivity());
        // The from value decides where leaving the tour goes, as these two assertions check with
        // different buttons.
        assertEquals(".gui.activities.MainActivity", leave(11, R.id.nextButton));
        assertEquals(".features.onboarding.OnBoardingActivity", leave(12, R.id.skipButton));
    }
}
