/*
 * Base for activities typed by their view model. Every fragment swap goes through one transaction
 * that replaces whatever sits in R.id.fragment_container, and getCurrentFragment reads that same
 * container back.
 */
package com.lormetia.bmstores.gui.activities;

import android.arch.lifecycle.ViewModel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.bootstrap.analytics.Analytics;
import com.lormetia.bmstores.core.AppComponent;

/**
 * The app's screens: a view model, fragments shown in R.id.fragment_container, analytics and the
 * app's component.
 */
public abstract class BaseActivity<VM extends ViewModel> extends AppCompatActivity {
    /**
     * Nothing here assigns it; it stays null until a subclass does.
     */
    protected VM viewModel;

    /**
     * One Analytics object per activity instance, built with the activity.
     */
    private final Analytics analytics = new Analytics();

    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        replaceFragment(fragment, addToBackStack, animate);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_left);
        }
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            // A null name adds an unnamed back stack entry, so Back undoes this replace.
            transaction.addToBackStack(null);
        }
        // commit runs the transaction later on the main thread, so getCurrentFragment may still
        // return the old fragment right after.
        transaction.commit();
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public AppComponent getActivityComponent() {
        return AppComponent.Companion.getInstance();
    }
}
