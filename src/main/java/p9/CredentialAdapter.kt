/*
 * Holds an editable copy of credential names and shows each name as one text row.
 */
package p9

import app.ui.binding.LinearTextBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CredentialAdapter(
  credentialList: List<String>
) : RecyclerView.Adapter<CredentialAdapter.CredentialViewHolder>() {

  /**
   * Copying into a mutable list lets addCredential grow the list without changing the caller's
   * list.
   */
  private val credentials: MutableList<String> = credentialList.toMutableList()

  /**
   * Appends without notifying the RecyclerView, so the caller must call notifyDataSetChanged
   * afterwards, as VipAuthFragment.showCredentials does.
   */
  fun addCredential(credential: String) {
    credentials.add(credential)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CredentialViewHolder {
    val itemBinding = LinearTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CredentialViewHolder(itemBinding)
  }

  override fun onBindViewHolder(holder: CredentialViewHolder, position: Int) {
    holder.nameView.text = credentials[position]
  }

  override fun getItemCount(): Int = credentials.size

  class CredentialViewHolder(private val viewBinding: LinearTextBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val nameView = viewBinding.text
  }
}
