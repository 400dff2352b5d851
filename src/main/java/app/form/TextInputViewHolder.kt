/*
 * Binds a TextInputItem to an editable field and writes each edit back into the item's value. An
 * edit that changes the text clears the item's error unless the item has onBound. When onBound is
 * set, edits go through a debounced Rx stream that calls it on the main thread. The Disposable is
 * kept so the next bind can cancel that stream. An optional counter label shows the typed length
 * against maxLength.
 */
package app.form

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import app.auth.StringUtils
import app.form.FieldAdapter.FieldItem
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.TextInputBinding
import app.util.setMaxLength
import app.util.nullIfBlank
import app.util.wrapTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TextInputViewHolder(private val binding: TextInputBinding) : FieldAdapter.FieldViewHolder(binding) {

    /**
     * Subscription for the current item's onBound stream; it is disposed at the start of every
     * bind.
     */
    private var boundDisposable: Disposable? = null

    override fun bind(viewModel: FieldItem) {
        boundDisposable?.dispose()
        boundDisposable = null
        val item = viewModel as? TextInputItem ?: return

        binding.inputLayout.hint = item.label
        applyError(item.error)

        // The text is set before this bind's watchers are added, so loading the value does not
        // count as an edit.
        binding.inputField.setText(item.value)
        binding.inputField.inputType = item.inputType

        binding.inputField.setMaxLength(item.maxLength)
        // The item's filter is added to the field's current filters rather than replacing them.
        item.filter?.let { binding.inputField.filters = binding.inputField.filters + it }

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Clear error if text changed, unless bound.
                if (item.value != s?.toString() && item.onBound == null) {
                    item.clearError()
                    applyError(null)
                }

                // The value is stored after the comparison above, so the next edit is compared
                // with this text.
                item.value = s?.toString()
            }
        })

        // Waits until there have been no edits for 400 ms and drops the first debounced emission,
        // then calls onBound with the binding.
        boundDisposable = item.onBound?.let { action ->
            binding.inputField
                .wrapTextView()
                .debounce(400, TimeUnit.MILLISECONDS)
                .skip(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { action.invoke(binding) }
        }

        if (item.showCounter) {
            binding.labelText.visibility = View.VISIBLE

            // The counter is filled once now and then refreshed after each edit.
            refreshCounter(item.maxLength)

            binding.inputField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    refreshCounter(item.maxLength)
                }
            })
        } else {
            binding.labelText.visibility = View.GONE
        }
    }

    /**
     * When nullIfBlank yields null, the default colour returns and the error is hidden. Otherwise
     * the error is shown in the error colour and focus moves to the layout.
     */
    private fun applyError(error: String?) {
        val errorMessage = error.nullIfBlank()
        if (errorMessage == null) {
            binding.inputField.setTextColor(ContextCompat.getColor(itemView.context, StringIds.defaultTextColor))
            binding.inputLayout.isErrorEnabled = false
            binding.inputLayout.error = ""
        } else {
            binding.inputField.setTextColor(ContextCompat.getColor(itemView.context, StringIds.errorTextColor))
            binding.inputLayout.error = error
            binding.inputLayout.isErrorEnabled = true
            binding.inputLayout.requestFocus()
        }
    }

    /**
     * Formats the current length and the limit; for example, 7 typed characters with maxLength 100
     * gives 7 and 100 in characterCountFormat.
     */
    private fun refreshCounter(maxLength: Int) {
        binding.labelText.text = StringUtils.format(
            ResourceIds.characterCountFormat,
            binding.inputField.text.toString().length,
            maxLength
        )
    }
}
