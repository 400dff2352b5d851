/*
 * Sealed, so a when over LoadState can cover all four outcome cases without an else branch.
 */
package com.valnonix.mobilebankingkit.service

/**
 * State of a loading operation
 */
sealed class LoadState<out R> {
    data class Success<out T>(val data: T) : LoadState<T>()
    data class Error<out T>(val error: Throwable) : LoadState<T>()
    data class Loading<out T>(val isLoading: Boolean) : LoadState<T>()
    /**
     * The empty value defaults to null, so None needs no argument.
     */
    data class None<out T>(val empty: T? = null) : LoadState<T>()
}
