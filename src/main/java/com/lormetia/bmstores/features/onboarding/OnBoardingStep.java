/*
 * Base of the onboarding steps. onCreateView inflates layout(), finds the shared text, the views
 * container and both arrows, and wires previous to host().goBack and next to onNext. It then calls
 * addViews, where each step adds its own views. Because addViews runs last, a step's own enable or
 * disable call overrides the arrow defaults set here.
 */
package com.lormetia.bmstores.features.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.navigation.OnBoardingView;

/**
 * An onboarding step: a text, its views (radio buttons among them exclude each other) and two
 * arrows. Previous goes back; next is off until the step turns it on.
 */
abstract class OnBoardingStep extends Fragment {
    ImageView prev;
    ImageView next;
    TextView text;
    ViewGroup views;

    /**
     * The host activity must implement OnBoardingView, and the cast runs on each call.
     */
    OnBoardingView host() {
        return (OnBoardingView) getActivity();
    }

    int layout() {
        return R.layout.fragment_onboarding_step;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        text = view.findViewById(R.id.stepText);
        views = view.findViewById(R.id.stepViews);
        prev = view.findViewById(R.id.prevArrow);
        prev.setOnClickListener(v -> host().goBack());
        host().enablePrevArrow(prev);
        next = view.findViewById(R.id.nextArrow);
        next.setOnClickListener(v -> onNext());
        host().disableNextArrow(next);
        addViews(view);
        return view;
    }

    abstract void addViews(View view);

    <T extends TextView> T add(T view, CharSequence label) {
        view.setText(label);
        views.addView(view);
        return view;
    }

    void onNext() {
    }
}
