package com.lormetia.bmstores.contracts;

import android.support.v4.app.Fragment;

/**
 * The profile screen, as its fragments drive it.
 */
public interface ProfileContract {
    void onBack();

    void showFragment(Fragment fragment);

    void showError(String error);

    void openIntroduction();

    void finishWithResult();
}
