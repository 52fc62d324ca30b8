/*
 * Hub screen with two buttons: one opens the profile screen, the other the map store search.
 */
package com.lormetia.bmstores.gui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.features.profile.ProfileActivity;
import com.lormetia.bmstores.features.storefinder.MapSearchActivity;

/**
 * The main screen that login, onboarding and a tapped notification open.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Adds no intent flags, unlike IntroductionActivity.launch.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both listeners capture this activity as the context the next screen starts from.
        findViewById(R.id.profileButton).setOnClickListener(view -> ProfileActivity.start(this));
        findViewById(R.id.storeSearchButton).setOnClickListener(view -> MapSearchActivity.start(this));
    }
}
