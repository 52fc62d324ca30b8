/*
 * Holds direct references to the onboarding tour screen's views, looked up once by id when the
 * binding is built. The constructor hands the root to LayoutBinding, then finds the pager, its
 * circle indicator and the next button. It wraps the header view in Header, which finds the title
 * text and skip button inside that header rather than across the whole layout.
 */
package com.lormetia.bmstores.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lormetia.bmstores.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binding of activity_onboarding_feature.
 */
public class ActivityOnboardingFeatureBinding extends LayoutBinding {
    public final Header header;
    public final ViewPager viewPager;
    public final CircleIndicator pageIndicator;
    public final Button nextButton;

    public ActivityOnboardingFeatureBinding(DataBindingComponent component, View root) {
        super(component, root);
        header = new Header(root.findViewById(R.id.header));
        viewPager = root.findViewById(R.id.viewPager);
        pageIndicator = root.findViewById(R.id.pageIndicator);
        nextButton = root.findViewById(R.id.nextButton);
    }

    /**
     * The header with the title and the skip button.
     */
    public static final class Header {
        public final TextView titleText;
        public final Button skipButton;

        Header(View header) {
            titleText = header.findViewById(R.id.titleText);
            skipButton = header.findViewById(R.id.skipButton);
        }
    }
}
