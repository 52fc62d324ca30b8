/*
 * Supplies the feature tour's pages to a ViewPager. The page count is the length of the picture
 * table. Each page is a fragment created with only its position in its arguments. When the page's
 * view is made, the fragment reads that position back and takes the picture and the text from the
 * two tables at the same index. Both tables must therefore stay the same length and in the same
 * order.
 */
package com.lormetia.bmstores.ui.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.bmstores.R;

/**
 * The pages of the feature tour: a picture and a line of text each.
 */
public class OnboardingPagerAdapter extends FragmentPagerAdapter {
    private static final int[] PICTURES = {R.drawable.feature_stores, R.drawable.feature_stock, R.drawable.feature_favourites};
    private static final int[] TEXTS = {R.string.feature_stores, R.string.feature_stock, R.string.feature_favourites};

    public OnboardingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return FeaturePageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return PICTURES.length;
    }

    public static class FeaturePageFragment extends Fragment {
        /**
         * The position goes in the arguments bundle rather than a field, so it is still there when
         * the system recreates the fragment.
         */
        static FeaturePageFragment newInstance(int position) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            FeaturePageFragment fragment = new FeaturePageFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_feature_page, container, false);
            int position = getArguments().getInt("position");
            ((ImageView) view.findViewById(R.id.featureImage)).setImageResource(PICTURES[position]);
            ((TextView) view.findViewById(R.id.featureText)).setText(TEXTS[position]);
            return view;
        }
    }
}
