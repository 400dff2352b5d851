/*
 * Hosts ChangeSuccessScreen inside a Fragment. newInstance stores the message in the arguments
 * under "SUCCESS_MESSAGE", the same key onCreateView reads back. A fragment built any other way
 * has no arguments and shows an empty message. onAttach keeps the host as the ChangeView listener
 * that is passed to the screen, and onDestroy drops that reference.
 */
package app.change.success

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import changeflow.ChangeView

/**
 * Shows the success message of a change.
 */
class ChangeSuccessFragment : Fragment() {

    companion object {
        /**
         * call create new instance [ChangeSuccessFragment].
         */
        fun newInstance(description: String?): ChangeSuccessFragment {
            val fragment = ChangeSuccessFragment()
            val args = Bundle()
            // A null description is stored as null, and onCreateView then falls back to an empty
            // string.
            args.putString("SUCCESS_MESSAGE", description)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Host that is told when the user confirms the success screen.
     */
    private var listener: ChangeView? = null

    /**
     * The host context must implement [ChangeView].
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = when (context) {
            // Fails when the fragment is attached to a host that does not implement ChangeView,
            // instead of leaving the confirm button to do nothing through a null listener.
            !is ChangeView -> throw RuntimeException("$context must implement ChangeListener")
            else -> context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments
        val successMessage = args?.getString("SUCCESS_MESSAGE")

        return ComposeView(requireContext()).apply {
            this.setContent {
                ChangeSuccessScreen(successMessage ?: "", listener)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

}
