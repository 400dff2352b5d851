/*
 * A SwitchCompat that feeds its checked changes into a debounced stream while still calling an
 * ordinary listener immediately. setupDebounce reads debounceMillis, with a default of 0, and
 * builds a cold observable. Each subscribe installs the real listener on the superclass, so a
 * listener passed to setOnCheckedChangeListener is only called once subscribe has run.
 * setEventsSuspended lets code change the state without notifying either the listener or the
 * stream.
 */
package com.valnonix.mobilebankingkit.ui.customview

import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import resources.R
import java.util.concurrent.TimeUnit

class DebounceSwitch : SwitchCompat {

    private var eventsSuspended: Boolean = false
    private lateinit var timer: Observable<Boolean>
    private var checkedChangeListener: OnCheckedChangeListener? = null
    private var subscription: Disposable? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupDebounce(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        setupDebounce(context, attrs)
    }

    private fun setupDebounce(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DebounceSwitch,
            0,
            0,
        )

        val debounceMillis = typedArray.getInteger(
            R.styleable.DebounceSwitch_debounceMillis,
            0,
        )
        typedArray.recycle()

        // Debouncing runs on the main thread. With 300 ms, toggling on, off and on within 300 ms
        // emits only true, 300 ms after the last toggle.
        timer = Observable.create<Boolean> { this.bindSubscriber(it) }
            .debounce(
                debounceMillis.toLong(),
                TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread(),
            )
    }

    private fun bindSubscriber(emitter: ObservableEmitter<Boolean>) {
        // Each subscription replaces the superclass listener, so only the latest subscription's
        // emitter receives values.
        super.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!eventsSuspended) {
                checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
                emitter.onNext(isChecked)
            }
        }
    }

    fun setEventsSuspended(eventsSuspended: Boolean) {
        this.eventsSuspended = eventsSuspended
    }

    /**
     * The listener is stored instead of registered, so the wrapper installed by bindSubscriber
     * stays in place and calls it.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun clearCheckedChangeListener() {
        checkedChangeListener = null
    }

    /**
     * Only the latest Disposable is kept, so unsubscribe disposes just the most recent
     * subscription.
     */
    fun subscribe(listener: Consumer<Boolean>): Disposable {
        subscription = timer.subscribe(listener)
        return subscription!!
    }

    fun unsubscribe() {
        subscription?.dispose()
    }
}
