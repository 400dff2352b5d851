/*
 * Shows short text in a dialog that closes itself after a fixed delay and does not dim the screen
 * behind it. The timer starts as soon as the dialog is constructed. The companion show builds the
 * dialog only for an activity that is present and neither finishing nor destroyed, and returns
 * null otherwise.
 */
package app.ui.widgets

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import app.ui.binding.CardTitleBinding
import java.util.concurrent.TimeUnit

/**
 * Dialog to display a short text that dismisses itself after the given length
 */
class ToastDialog (
    context: Context,
    text : String?,
    length : Duration
) : Dialog(context) {

    private val binding = CardTitleBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0f)

        setCancelable(true)

        binding.titleText.text = text

        //dismiss the dialog after the duration of the given length
        Observable.timer(length.millis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                    // Observable.timer emits once on a background scheduler, and observeOn moves
                    // that emission to the main thread before dismiss touches the window.
                    dismiss()
            }
    }

    /**
     * Toast length
     */
    enum class Duration(val millis: Long) {
        /**
         * These values go to the timer as milliseconds, so SHORT waits two seconds and LONG three
         * and a half.
         */
        SHORT(2000L),
        LONG(3500L)
    }


    companion object {
        const val DEFAULT_PADDING = 8

        fun show(activity: Activity?, text: String? = null, length: Duration = Duration.SHORT) : ToastDialog? {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                return ToastDialog(activity, text, length)
            }
            return null
        }
    }

}
