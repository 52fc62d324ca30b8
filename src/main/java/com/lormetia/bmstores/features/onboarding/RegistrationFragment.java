/*
 * Creates an account from the entered email through CreateAccountViewModel and reports the outcome
 * to the LoginView host. On success the host clears its back stack. On failure the host shows the
 * account_not_created message.
 */
package com.lormetia.bmstores.features.onboarding;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.navigation.LoginView;

public class RegistrationFragment extends Fragment {
    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        TextView email = view.findViewById(R.id.emailField);
        view.findViewById(R.id.createButton).setOnClickListener(v -> ViewModelProviders.of(this)
                .get(CreateAccountViewModel.class)
                .createAccount(email.getText().toString())
                .observe(this, created -> {
                    // The host is read when the answer arrives, not when the button is tapped, and
                    // it must be a LoginView at that point.
                    LoginView host = (LoginView) getActivity();
                    if (created) {
                        host.clearBackStack();
                    } else {
                        host.showError(getString(R.string.account_not_created));
                    }
                }));
        return view;
    }
}
