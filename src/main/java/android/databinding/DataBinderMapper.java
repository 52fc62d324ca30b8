package android.databinding;

import android.view.View;

import com.lormetia.bmstores.R;
import com.lormetia.bmstores.databinding.ActivityOnboardingFeatureBinding;
import com.lormetia.bmstores.databinding.MapSearchBinding;

/**
 * Written by hand in place of the one the Android build generates: it gives DataBindingUtil the
 * app's bindings for their layouts, and null for the plain layouts.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_onboarding_feature) {
            return new ActivityOnboardingFeatureBinding(component, view);
        }
        if (layoutId == R.layout.fragment_perform_search) {
            return new MapSearchBinding(component, view);
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }
}
