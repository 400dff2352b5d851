/*
 * Runs the screen for changing a password or a PIN, with three code fields (codeInput, codeView,
 * secondCodeView) and a submit button. onCreateView reads the change type from the arguments,
 * builds the matching presenter with this fragment as its view, calls presenter.onCancel, and then
 * wires the button and the keyboard actions to presenter.submitPinChange with the host's current
 * request. The presenter drives the screen back through the ChangePinView overrides, which set
 * labels, errors, visibility, input types and length limits. The host activity must implement
 * ChangeView, because onAttach enforces it and onDetach clears the reference. StringProvider
 * supplies the resource strings that the presenters show.
 */
package app.changepin

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.R
import app.tabs.ChangeType
import app.ui.binding.CodeEntryBinding3
import app.util.setBottomSystemBarPadding
import changeflow.ChangeView
import com.valnonix.mobilebankingkit.service.ServiceLocator

/**
 * Fragment for changing password or PIN.
 */
class ChangeDetailsFragment : Fragment(), ChangePinView {
    
    /**
     * newInstance stores the enum's name under "CHANGE_TYPE", and onCreateView reads it back
     * through ChangeType.valueOf, so the key and the stored form must match in both places.
     */
    companion object {
        fun newInstance(changeType: ChangeType): ChangeDetailsFragment {
            return ChangeDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("CHANGE_TYPE", changeType.name)
                }
            }
        }
    }
    
    /**
     * Assigned in onCreateView, so any view method called before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: CodeEntryBinding3
    /**
     * Set in onAttach and cleared in onDetach; while it is null, every submit path passes a null
     * request to the presenter and clearPin does nothing.
     */
    private var listener: ChangeView? = null
    /**
     * Picked in onCreateView according to changeType; every listener and text watcher below calls
     * through it.
     */
    private lateinit var presenter: ChangePinController
    private lateinit var changeType: ChangeType
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = CodeEntryBinding3.inflate(inflater, container, false)
        viewBinding.root.setBottomSystemBarPadding()
        
        // Missing arguments or a missing key fall back to PASSWORD, but a stored name that matches
        // no ChangeType constant makes valueOf throw IllegalArgumentException.
        val changeTypeName = arguments?.getString("CHANGE_TYPE") ?: ChangeType.PASSWORD.name
        changeType = ChangeType.valueOf(changeTypeName)
        
        when (changeType) {
            ChangeType.PASSWORD -> {
                val userService = ServiceLocator.createUserService()
                val stringProvider = StringProvider(resources)
                presenter = ChangePinPresenter(this, userService, stringProvider)
            }
            ChangeType.PIN -> {
                presenter = FingerprintChangePinPresenter(
                    view = this,
                    userService = ServiceLocator.createUserService(),
                    fingerprintService = ServiceLocator.createCacheService(),
                    appPinService = ServiceLocator.createLocationService(),
                    encryptedPreferences = ServiceLocator.getHttpClientFactory(),
                    resourceProvider = StringProvider(resources)
                )
            }
        }
        
        // Called once, after the presenter exists and before any listener below can trigger a
        // submit.
        presenter.onCancel()
        
        // The button, the editor action on codeView and the watchers added in showProgress all end
        // in the same submitPinChange call with the host's request as it is at that moment.
        viewBinding.submitButton.setOnClickListener {
            presenter.submitPinChange(listener?.getChangePinRequest())
        }
        
        // The first field's editor action only moves focus to codeView; returning true marks the
        // action as handled, so the keyboard's default action does not also run.
        viewBinding.codeInput.setOnEditorActionListener { _, _, _ ->
            viewBinding.codeView.requestFocus()
            true
        }
        
        viewBinding.codeView.setOnEditorActionListener { _, _, _ ->
            presenter.submitPinChange(listener?.getChangePinRequest())
            true
        }
        
        return viewBinding.root
    }
    
    /**
     * Attaching to a host that is not a ChangeView fails at once with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ChangeView) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ChangeView")
        }
    }
    
    override fun onDetach() {
        super.onDetach()
        // Dropping the host here means no activity reference outlives the attachment.
        listener = null
    }
    
    // Moves focus on to the second field and submits once both four-digit fields are filled.
    override fun showProgress() {
        // Each call adds new watchers and never removes the earlier ones, so calling this twice
        // doubles the submits for each qualifying edit.
        viewBinding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Focus jumps only when the length is exactly 4, so typing the fourth digit of
                // "1234" moves on, while longer input does not.
                if (charSequence.length == 4) {
                    viewBinding.codeView.requestFocus()
                }
            }
            override fun afterTextChanged(editable: Editable) {
                // Both watchers check both fields, so the field filled last triggers the submit.
                // For example, with codeInput at "1234" and codeView at "567", typing "8" into
                // codeView submits through the second watcher.
                if (editable.length == 4 && viewBinding.codeView.text?.length == 4) {
                    presenter.submitPinChange(listener?.getChangePinRequest())
                }
            }
        })
        
        viewBinding.codeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (editable.length == 4 && viewBinding.codeInput.text?.length == 4) {
                    presenter.submitPinChange(listener?.getChangePinRequest())
                }
            }
        })
    }
    
    override fun setSubmitEnabled(enabled: Boolean) {
        viewBinding.submitButton.isEnabled = enabled
    }
    
    override fun setShowPassword(showPassword: Boolean) {
        // The show-password flag only toggles whether secondCodeView is visible.
        viewBinding.secondCodeView.visibility = if (showPassword) View.VISIBLE else View.GONE
    }
    
    override fun setPinMasked(masked: Boolean) {
        // The masked flag only toggles whether statusText is visible.
        viewBinding.statusText.visibility = if (masked) View.VISIBLE else View.GONE
    }
    
    override fun showTitle(label: String) {
        viewBinding.codeInput.hint = label
        viewBinding.codeInput.setFloatingLabelText(label)
    }
    
    override fun setHint(headerMessage: String) {
        viewBinding.statusText.text = headerMessage
    }
    
    override fun setConfirmPin(error: String) {
        viewBinding.codeInput.error = error
    }
    
    override fun setSubtitle(label: String) {
        viewBinding.secondCodeView.hint = label
        viewBinding.secondCodeView.setFloatingLabelText(label)
    }
    
    override fun showPinError(error: String) {
        viewBinding.codeView.error = error
    }
    
    override fun setCurrentPin(label: String) {
        viewBinding.codeView.setFloatingLabelText(label)
        viewBinding.codeView.hint = label
    }
    
    /**
     * The presenter reads the confirm value from codeInput, the pin from secondCodeView and the
     * new pin from codeView.
     */
    override fun getConfirmPin(): String = viewBinding.codeInput.text.toString()
    override fun getPin(): String = viewBinding.secondCodeView.text.toString()
    override fun getNewPin(): String = viewBinding.codeView.text.toString()
    
    override fun setMaxPinLength(maxLength: Int) {
        // One LengthFilter array is shared by all three fields, so a single maxLength caps each of
        // them and longer input is cut off.
        val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        viewBinding.codeInput.filters = filterArray
        viewBinding.codeView.filters = filterArray
        viewBinding.secondCodeView.filters = filterArray
    }
    
    override fun setButtonText(error: String) {
        viewBinding.secondCodeView.error = error
    }
    
    override fun setNewPin(headerMessage: String) {
        viewBinding.titleText.text = headerMessage
    }
    
    override fun hideKeyboard() {
        // The number keypad with masked characters is applied to all three fields at once.
        val inputType = InputType.TYPE_CLASS_NUMBER
        viewBinding.codeInput.inputType = inputType
        viewBinding.codeView.inputType = inputType
        viewBinding.secondCodeView.inputType = inputType
        
        val method = PasswordTransformationMethod.getInstance()
        viewBinding.codeInput.transformationMethod = method
        viewBinding.codeView.transformationMethod = method
        viewBinding.secondCodeView.transformationMethod = method
    }
    
    override fun finishScreen() {
        // Text input with the password variation, masked the same way as the numeric mode in
        // hideKeyboard.
        val inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        viewBinding.codeInput.inputType = inputType
        viewBinding.codeView.inputType = inputType
        viewBinding.secondCodeView.inputType = inputType
        
        val method = PasswordTransformationMethod.getInstance()
        viewBinding.codeInput.transformationMethod = method
        viewBinding.codeView.transformationMethod = method
        viewBinding.secondCodeView.transformationMethod = method
    }
    
    override fun showSuccess() {
        // requireActivity throws IllegalStateException when the fragment is not attached, and with
        // no focused view there is no window token to hide the keyboard from.
        val focusedView = requireActivity().currentFocus
        if (focusedView != null) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
    }
    
    override fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
    
    override fun setLoading(loading: Boolean) {
        viewBinding.loadingOverlay.visibility = if (loading) View.VISIBLE else View.GONE
    }
    
    override fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
    
    override fun setPinFieldsEnabled(enabled: Boolean) {
        // This switches the submit button's visibility, while setSubmitEnabled switches its
        // enabled state.
        viewBinding.submitButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }
    
    override fun clearPin() {
        // The call is forwarded to the host; with no host attached nothing happens.
        listener?.onConfirmClicked()
    }
    
    /**
     * An inner class over the fragment's Resources with one getter per string. Each call reads the
     * string at that moment, and both presenter types receive an instance from onCreateView.
     */
    inner class StringProvider(private val res: Resources) {
        fun passwordNewPinLabel(): String = res.getString(R.string.change_password_heading)
        fun passwordHint(): String = res.getString(R.string.change_password_hint)
        fun passwordSubtitle(): String = res.getString(R.string.change_password_current_label)
        fun passwordTitle(): String = res.getString(R.string.change_password_new_label)
        fun passwordCurrentLabel(): String = res.getString(R.string.change_password_confirm_label)
        fun emptyCurrentPasswordError(): String = res.getString(R.string.change_password_current_empty)
        fun emptyNewPasswordError(): String = res.getString(R.string.change_password_new_empty)
        fun samePasswordError(): String = res.getString(R.string.change_password_same)
        fun passwordMismatchError(): String = res.getString(R.string.change_password_mismatch)
        fun pinNewPinLabel(): String = res.getString(R.string.change_pin_heading)
        fun pinHint(): String = res.getString(R.string.change_pin_hint)
        fun pinTitle(): String = res.getString(R.string.change_pin_new_label)
        fun pinCurrentLabel(): String = res.getString(R.string.change_pin_confirm_label)
        fun invalidPinLengthError(): String = res.getString(R.string.change_pin_length)
        fun samePinError(): String = res.getString(R.string.change_pin_same)
        fun pinMismatchError(): String = res.getString(R.string.change_pin_mismatch)
    }
}
