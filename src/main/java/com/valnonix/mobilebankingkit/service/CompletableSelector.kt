package com.valnonix.mobilebankingkit.service

import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Takes a completable as input and returns an empty complete or the passed completable based on a given criteria
 */
class CompletableSelector constructor(private val completable: Completable) {

    /**
     * Returns a complete or the stored completable based on the passed criteria
     */
    fun selectCompletable(criteria: Boolean): CompletableSource =
        if (criteria) Completable.complete() else completable
    
}
