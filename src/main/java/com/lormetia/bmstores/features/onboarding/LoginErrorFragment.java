/*
 * Shows a login error message passed in at creation, with a back button that returns through the
 * host. newInstance stores the message in the arguments bundle under "message", and onCreateView
 * reads it back from there, so the text is still available when the fragment is recreated.
 */
package com.lormetia.bmstores.features.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.navigation.LoginView;

public class LoginErrorFragment extends Fragment {
    public static LoginErrorFragment newInstance(String errorMessage) {
        LoginErrorFragment fragment = new LoginErrorFragment();
        Bundle args = new Bundle();
        args.putString("message", errorMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_error, container, false);
        ((TextView) view.findViewById(R.id.errorMessage)).setText(getArguments().getString("message"));
        // The host activity must implement LoginView, or this cast fails when back is pressed.
        view.findViewById(R.id.backButton).setOnClickListener(v -> ((LoginView) getActivity()).goBack());
        return view;
    }
}
