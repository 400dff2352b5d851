/*
 * Lets a RecyclerView diff match saved international favourites by id and decide whether a matched
 * row needs rebinding.
 */
package app.imt.favourites

import androidx.recyclerview.widget.DiffUtil
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite

class FavouriteDiffCallback : DiffUtil.ItemCallback<InternationalSavedFavourite>() {

    override fun areItemsTheSame(oldItem: InternationalSavedFavourite, newItem: InternationalSavedFavourite): Boolean =
        oldItem.id == newItem.id

    /**
     * Only the beneficiary name and account number are compared beyond the id, so a change to any
     * other field does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: InternationalSavedFavourite, newItem: InternationalSavedFavourite) =
        oldItem.id == newItem.id &&
                oldItem.beneficiaryDetails.name == newItem.beneficiaryDetails.name &&
                oldItem.beneficiaryDetails.accountNumber == newItem.beneficiaryDetails.accountNumber

}
