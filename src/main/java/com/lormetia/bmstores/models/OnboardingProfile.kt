/*
 * Mutable profile filled in across the onboarding steps; preferredStoreId defaults to -1 and the
 * other fields to null.
 */
package com.lormetia.bmstores.models

data class OnboardingProfile(var firstName: String? = null, var lastName: String? = null,
                             var preferredStoreId: Int = -1, var categories: List<String>? = null,
                             var communicationPreferences: List<String>? = null)
