/*
 * Shows one row per quick balance account setting in a RecyclerView, with list diffing done by
 * BraraVioDiffCallback through ListAdapter. onBindViewHolder hands each item and the shared
 * SwitchListener to the view holder. The holder forwards every switch change to the listener along
 * with a ResultCallback2. The Boolean that callback returns is written back to the switch with
 * events suspended, so the listener decides the final state shown.
 */
package com.valnonix.mobilebankingkit.ui.braravio.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchRowBinding2
import app.presenter.BraraVioAccountSetting
import app.presenter.BraraVioDiffCallback
import app.presenter.ResultCallback2
import io.reactivex.functions.Consumer

/**
 * Lists the quick balance account settings, each with a switch that reports changes to [switchListener].
 */
class BraraVioSettingsAdapter(
  private val switchListener: SwitchListener
) : ListAdapter<BraraVioAccountSetting, BraraVioSettingsAdapter.BraraVioViewHolder>(
  BraraVioDiffCallback()
) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BraraVioViewHolder {
    val viewBinding = SwitchRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
    return BraraVioViewHolder(viewBinding)
  }

  override fun onBindViewHolder(holder: BraraVioViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item, switchListener)
  }

  /**
   * Both methods get a callback whose onResult value becomes the switch state; onAccountSwitched
   * comes from the checked-change listener, onAccountSwitchRequested from the toggle's
   * subscription.
   */
  interface SwitchListener {
    fun onAccountSwitched(accountNumber: String?, isEnabled: Boolean, callback: ResultCallback2)
    fun onAccountSwitchRequested(accountNumber: String?, isEnabled: Boolean, callback: ResultCallback2)
  }

  class BraraVioViewHolder(
    private val binding: SwitchRowBinding2
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(braraVioAccountSetting: BraraVioAccountSetting, switchListener: SwitchListener) {
      // Holders are recycled, so handlers attached for a previous item are cleared first;
      // otherwise they could report changes against the old account number.
      binding.toggle.clearCheckedChangeListener()
      binding.toggle.unsubscribe()

      binding.icon.setImageResource(braraVioAccountSetting.accountType.iconResId)
      binding.title.text = braraVioAccountSetting.description
      binding.subtitle.text = braraVioAccountSetting.accountNumber

      // Assigning the stored state before registering the listener keeps this programmatic change
      // from being reported to onAccountSwitched.
      binding.toggle.isChecked = braraVioAccountSetting.braraVioEnabled // set status before setting callback
      binding.toggle.setOnCheckedChangeListener { _, isChecked ->
        switchListener.onAccountSwitched(
          braraVioAccountSetting.accountNumber,
          isChecked,
          object : ResultCallback2 {
            // Sync the switch without triggering its listeners again
            override fun onResult(value: Boolean) {
              binding.toggle.setEventsSuspended(true)
              binding.toggle.isChecked = value
              binding.toggle.setEventsSuspended(false)
            }
          }
        )
      }
      // Unlike the listener above, this path reads isChecked when the subscription emits instead
      // of taking it from a change event.
      binding.toggle.subscribe(Consumer {
        switchListener.onAccountSwitchRequested(
          braraVioAccountSetting.accountNumber,
          binding.toggle.isChecked,
          object : ResultCallback2 {
            // Sync the switch without triggering its listeners again
            override fun onResult(value: Boolean) {
              binding.toggle.setEventsSuspended(true)
              binding.toggle.isChecked = value
              binding.toggle.setEventsSuspended(false)
            }
          }
        )
      })
    }
  }
}
