/*
 * Builds a ViewModelProvider.Factory that ignores the requested class and returns whatever the
 * initialiser makes, cast unchecked.
 */
package app.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <VM : ViewModel> createViewModelFactory(initialiser: () -> VM): ViewModelProvider.Factory =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = initialiser() as T
    }
