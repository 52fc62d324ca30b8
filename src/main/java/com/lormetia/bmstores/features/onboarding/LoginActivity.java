/*
 * Hosts the login screens in a single container and carries out LoginView navigation: showing
 * login, error and registration fragments, going back, or leaving for the introduction or main
 * screen.
 */
package com.lormetia.bmstores.features.onboarding;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.gui.activities.BaseActivity;
import com.lormetia.bmstores.gui.activities.IntroductionActivity;
import com.lormetia.bmstores.gui.activities.MainActivity;
import com.lormetia.bmstores.navigation.LoginView;

public class LoginActivity extends BaseActivity
        implements LoginView {

    /**
     * Starts the activity from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_no_bottom_navigation);

        // On recreation the fragment manager restores the fragments already shown, so the first
        // one is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(LoginFragment.newInstance(), false, false);
        }
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void openIntroduction() {
        // Finishes itself after launching, so back from the introduction does not return here.
        IntroductionActivity.launch(this, false);
        finish();
    }

    @Override
    public void openMain() {
        // Unlike openIntroduction, this does not call finish here.
        MainActivity.launch(this);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_left);
    }

    @Override
    public void showError(String errorMessage) {
        // Added to the back stack, so back returns to the screen that showed the error.
        showFragment(LoginErrorFragment.newInstance(errorMessage), true, true);
    }

    @Override
    public void openRegistration() {
        showFragment(RegistrationFragment.newInstance(), true, true);
    }

    @Override
    public void clearBackStack() {
        // Captured before the loop. Each popBackStack call queues the removal of one entry, so
        // count calls clear every entry present now.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }


}
