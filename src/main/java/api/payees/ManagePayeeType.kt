/*
 * Lists the three payee kinds a user can create. Each carries resource ids for its title,
 * description, icon, hint and sort order, plus a createIntent that opens that kind's create
 * activity. ManagePayeePresenter keeps the constants whose iconRes the feature toggles enable and
 * orders them by hintRes. Each intent carries a new, empty payee under the same extra key
 * "managePayeeItem", typed to match its constant.
 */
package api.payees

import android.content.Context
import android.content.Intent
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.ViewIds
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageBPayPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManagePayidPayee
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.account.ManagePayeeCreateAccountActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.bpay.ManagePayeeCreateBpayActivity
import com.valnonix.mobilebankingkit.ui.payment.managepayee.create.payid.ManagePayeeCreatePayIdActivity

/**
 * An enum that identifies the different type payee that can be managed.
 */
enum class ManagePayeeType(
        val titleRes: Int,
        val descriptionRes: Int,
        val iconRes: Int,
        val hintRes: Int,
        val sortOrder: Int
) {
    BPAY(
            titleRes = DrawableIds.bpay_title,
            descriptionRes = ResourceIds.bpay_description,
            iconRes = ViewIds.bpay_icon,
            hintRes = LayoutIds.bpay_hint,
            sortOrder = ResourceIds.bpay_sort_order
    ) {
        override fun createIntent(ctx: Context): Intent {
            return Intent(ctx, ManagePayeeCreateBpayActivity::class.java).also {
                // Seeds the BPAY create screen with a blank ManageBPayPayee of type BPAY.
                it.putExtra("managePayeeItem", ManageBPayPayee(payeeType = ManageGenericPayee.PayeeType.BPAY))
            }
        }
    },

    PAYID(
            titleRes = DrawableIds.payid_title,
            descriptionRes = ResourceIds.payid_description,
            iconRes = ViewIds.payid_icon,
            hintRes = LayoutIds.payid_hint,
            sortOrder = ResourceIds.payid_sort_order
    ) {
        override fun createIntent(ctx: Context): Intent {
            return Intent(ctx, ManagePayeeCreatePayIdActivity::class.java).also {
                // PAYID is backed by a ManagePayidPayee of type PAY_TO_ALIAS, a type the
                // presenter's loadData keeps only when NPP payees are enabled.
                it.putExtra("managePayeeItem", ManagePayidPayee(payeeType = ManageGenericPayee.PayeeType.PAY_TO_ALIAS))
            }
        }
    },
    ACCOUNT(
            titleRes = DrawableIds.account_title,
            descriptionRes = ResourceIds.account_description,
            iconRes = ViewIds.account_icon,
            hintRes = LayoutIds.account_hint,
            sortOrder = ResourceIds.account_sort_order
    ) {
        override fun createIntent(ctx: Context): Intent {
            return Intent(ctx, ManagePayeeCreateAccountActivity::class.java).also {
                // ACCOUNT uses PAY_TO_ACCOUNT, the other type loadData ties to the NPP toggle.
                it.putExtra("managePayeeItem", ManageAccountPayee(payeeType = ManageGenericPayee.PayeeType.PAY_TO_ACCOUNT))
            }
        }
    };

    /**
     * Creates an intent to manage the payee .
     * @return the intent for managing the payee.
     */
    abstract fun createIntent(ctx: Context): Intent
}
