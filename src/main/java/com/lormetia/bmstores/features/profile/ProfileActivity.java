/*
 * Hosts profile fragments in a layout without bottom navigation, starting with the fragment from
 * LoginFragmentFactory. It implements the ProfileContract callbacks for going back, swapping
 * fragments, showing errors, opening the introduction and finishing. The activity is launched for
 * a result, and finishWithResult reports RESULT_OK to the activity that launched it.
 */
package com.lormetia.bmstores.features.profile;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.contracts.ProfileContract;
import com.lormetia.bmstores.gui.activities.BaseActivity;
import com.lormetia.bmstores.gui.activities.IntroductionActivity;
import com.lormetia.bmstores.utils.ActivityUtils;
import com.lormetia.bmstores.utils.AppUtils;

public class ProfileActivity extends BaseActivity implements ProfileContract {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        // Launched for a result with request code 388; the caller receives RESULT_OK under that
        // code when finishWithResult runs.
        activity.startActivityForResult(intent, 388);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_left);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            // The fragment is added to the back stack, as the flags request.
            replaceFragment(fragment, true, true);
        }
    }

    @Override
    public void showError(String error) {
        AppUtils.showSnackbar(this, error, R.color.colorAccent);
    }

    @Override
    public void openIntroduction() {
        IntroductionActivity.startFromActivity(this, true);
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_no_bottom_navigation);

        ActivityUtils.configure(this);
        AppUtils.setStatusBarColor(this, R.color.colorPrimaryDark, false);

        // After recreation the fragment manager restores the shown fragment itself, so the default
        // fragment is added only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            showDefaultFragment();
        }
    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    public void showDefaultFragment() {
        replaceFragment(LoginFragmentFactory.create(), false, false);
    }
}
