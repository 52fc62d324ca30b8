/*
 * Computes brand data off the main thread for a brand search screen: an alphabet index of brand
 * initials and a brand list sorted without regard to case. Each result is posted to a new LiveData
 * that is returned at once.
 */
package com.lormetia.bmstores.features.search;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.lormetia.bmstores.models.Brand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class SearchBrandsViewModel extends ViewModel {

    public SearchBrandsViewModel() {

    }

    public MutableLiveData<List<Character>> getBrandInitials(List<Brand> brands) {
        MutableLiveData<List<Character>> brandData = new MutableLiveData<>();


        Thread categoryRunnable = new Thread(() -> {
            // The TreeSet drops duplicates and keeps initials in character order, and '#' is added
            // ahead of them. For the names avon, Zeta, 3M and Apple the result is ['#', 'A', 'Z'],
            // since '3' is not a letter.
            TreeSet<Character> characters = new TreeSet<>();
            List<Character> init = new ArrayList<>();
            init.add('#');

            for (int i = 0; i < brands.size(); i++) {
                Brand brand = brands.get(i);
                // Every name must be non-null and non-empty, because its first character is read.
                if (Character.isLetter(brand.getName().substring(0, 1).toUpperCase().charAt(0))) {
                    characters.add(brand.getName().substring(0, 1).toUpperCase().charAt(0));
                }
            }
            init.addAll(characters);
            brandData.postValue(init);
        });

        categoryRunnable.start();

        return brandData;
    }

    public MutableLiveData<List<Brand>> sortBrands(List<Brand> brands){
        MutableLiveData<List<Brand>> brandData = new MutableLiveData<>();

        Thread categoryRunnable = new Thread(() -> {
            // Sorts the caller's list in place and posts that same list object; Apple comes before
            // bed because both names are lowercased before comparing.
            Collections.sort(brands, (o1, o2) ->
                    o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase()));
            brandData.postValue(brands);
        });

        categoryRunnable.start();

        return brandData;
    }
}
