/*
 * A view model with no fields or methods of its own beyond those inherited from ViewModel.
 */
package com.lormetia.bmstores.features.home;

import android.arch.lifecycle.ViewModel;

public class JustForYouViewModel extends ViewModel {
}
