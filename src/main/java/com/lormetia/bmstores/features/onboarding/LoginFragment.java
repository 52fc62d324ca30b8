/*
 * Collects an email and password, logs in through LoginViewModel and routes the answer according
 * to the host activity. login() returns the host as a LoginView, or null, and null is treated as a
 * ProfileContract host. Every branch therefore either calls the LoginView or casts to
 * ProfileContract. A session with a token is stored in the Helper and then leads to the profile
 * screen, the feature tour or the main screen. Any other answer becomes an error message shown by
 * the host.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.contracts.ProfileContract;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.features.profile.ProfileFragmentFactory;
import com.lormetia.bmstores.models.Session;
import com.lormetia.bmstores.navigation.LoginView;
import com.lormetia.bmstores.network.request.LoginRequest;
import com.lormetia.bmstores.utils.Helper;

/** The login step, in LoginActivity (a LoginView) or ProfileActivity (a ProfileContract). */
public class LoginFragment extends Fragment {
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        TextView email = view.findViewById(R.id.emailField);
        TextView password = view.findViewById(R.id.passwordField);
        // Each tap calls login again and observes the LiveData it returns, tied to this fragment's
        // lifecycle.
        view.findViewById(R.id.loginButton).setOnClickListener(v -> ViewModelProviders.of(this)
                .get(LoginViewModel.class)
                .login(new LoginRequest(email.getText().toString(), password.getText().toString()))
                .observe(this, this::onLogin));
        View register = view.findViewById(R.id.registerButton);
        register.setOnClickListener(v -> login().openRegistration());
        // A ProfileContract host has no registration to open, so the register button is hidden
        // there.
        register.setVisibility(login() == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.startButton).setOnClickListener(v -> {
            if (login() == null) {
                ((ProfileContract) getActivity()).onBack();
            } else {
                login().openIntroduction();
            }
        });
        return view;
    }

    private void onLogin(Session session) {
        // A session counts as a success only when it carries a token. A session without one falls
        // through to the error path, carrying its message.
        if (session != null && session.getToken() != null) {
            Helper helper = AppComponent.Companion.getInstance().getHelper();
            helper.setSession(session);
            if (login() == null) {
                ((ProfileContract) getActivity()).showFragment(ProfileFragmentFactory.create());
            } else if (helper.isShowOnboardingFeatures()) {
                // The tour leads into onboarding, which sends the profile under this session.
                startActivity(new Intent(getContext(), OnboardingFeaturesActivity.class).putExtra("from", 12));
            } else {
                login().openMain();
            }
            return;
        }
        // The server's message is preferred. A null session or a null message falls back to the
        // generic login_failed text.
        String reason = session == null || session.getMessage() == null
                ? getString(R.string.login_failed) : session.getMessage();
        if (login() == null) {
            ((ProfileContract) getActivity()).showError(reason);
        } else {
            login().showError(reason);
        }
    }

    private LoginView login() {
        return getActivity() instanceof LoginView ? (LoginView) getActivity() : null;
    }
}
