/*
 * Builds the profile screen: the name comes from the profile view model, the password change from
 * a second view model, and logout and done go through the host activity as ProfileContract. Both
 * view models return LiveData observed with this fragment as owner.
 */
package com.lormetia.bmstores.features.profile;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.api.request.PasswordChangeRequest;
import com.lormetia.bmstores.contracts.ProfileContract;
import com.lormetia.bmstores.core.AppComponent;
import com.lormetia.bmstores.network.response.PasswordResetResult;
import com.lormetia.bmstores.utils.Helper;

public class ProfileFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The cast throws ClassCastException if the host activity does not implement
        // ProfileContract.
        ProfileContract host = (ProfileContract) getActivity();
        Helper helper = AppComponent.Companion.getInstance().getHelper();
        ProfileViewModel model = ViewModelProviders.of(this).get(ProfileViewModel.class);
        TextView name = view.findViewById(R.id.profileName);
        // No onboarding profile yet: the email shows.
        String email = helper.getSession().getEmail();
        // A loaded profile shows as first and last name joined by one space.
        model.loadProfile(helper).observe(this, p -> name.setText(p == null
                ? email : p.getFirstName() + " " + p.getLastName()));
        TextView old = view.findViewById(R.id.oldPassword);
        TextView pw = view.findViewById(R.id.newPassword);
        // Each click adds another observer to the LiveData changePassword returns; a null result
        // shows the stored failure text, any other is cast to PasswordResetResult and its message
        // shown.
        view.findViewById(R.id.changeButton).setOnClickListener(v -> ViewModelProviders.of(this)
                .get(ChangePasswordViewModel.class)
                .changePassword(new PasswordChangeRequest(old.getText().toString(), pw.getText().toString()))
                .observe(this, r -> host.showError(r == null ? getString(R.string.password_not_changed)
                        : ((PasswordResetResult) r).getMessage())));
        // The session is cleared first, so the introduction screen opened next no longer has it.
        view.findViewById(R.id.logoutButton).setOnClickListener(v -> {
            model.clearSession();
            host.openIntroduction();
        });
        view.findViewById(R.id.doneButton).setOnClickListener(v -> host.finishWithResult());
        return view;
    }
}
