package com.valnonix.mobilebankingkit.ui.customview

import Ld.b_2
import Md.j_2
import Md.k_2
import Nd.c_2
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import resources.R
import java.util.concurrent.TimeUnit

class DebounceSwitch : SwitchCompat {

    private var eventsSuspended: Boolean = false
    private lateinit var timer: j_2<Boolean>
    private var checkedChangeListener: OnCheckedChangeListener? = null
    private var subscription: c_2? = null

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

        // This defaults to 0 when the attribute is absent.
        val debounceMillis = typedArray.getInteger(
            R.styleable.DebounceSwitch_debounceMillis,
            0,
        )

        timer = j_2.h<Boolean> { this.bindSubscriber(it) }
            .j(
                debounceMillis.toLong(),
                TimeUnit.MILLISECONDS,
                b_2.d(),
            )
    }

    private fun bindSubscriber(emitter: k_2<Boolean>) {
        // This calls super because this class's own override only stores the listener and never
        // registers it.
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
     * The base listener is left in place. The stored listener is called from the one installed in
     * bindSubscriber.
     */
    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun clearCheckedChangeListener() {
        checkedChangeListener = null
    }

    fun subscribe(listener: Pd.c_2<Boolean>): c_2 {
        // Only the latest subscription is kept, so unsubscribe disposes only that one.
        subscription = timer.D(listener)
        return subscription!!
    }

    fun unsubscribe() {
        subscription?.a()
    }
}
