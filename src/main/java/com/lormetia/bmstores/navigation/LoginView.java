package com.lormetia.bmstores.navigation;

/**
 * The login screen, as its steps drive it.
 */
public interface LoginView {
    void goBack();

    void openIntroduction();

    void openMain();

    void showError(String errorMessage);

    void openRegistration();

    void clearBackStack();
}
