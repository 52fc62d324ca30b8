package com.lormetia.bmstores.gui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.features.onboarding.LoginActivity;

/**
 * The launcher screen: log in; a first login leads through the feature tour into onboarding.
 */
public class IntroductionActivity extends AppCompatActivity {

    /**
     * @param clearTask whether the screens beneath are closed, as after logging out
     */
    public static void launch(Context context, boolean clearTask) {
        Intent intent = new Intent(context, IntroductionActivity.class);
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFromActivity(Activity activity, boolean clearTask) {
        launch(activity, clearTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        findViewById(R.id.loginButton).setOnClickListener(view -> LoginActivity.start(this));
    }
}
