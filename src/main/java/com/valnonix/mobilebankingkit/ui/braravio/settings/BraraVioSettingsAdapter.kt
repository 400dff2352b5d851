package com.valnonix.mobilebankingkit.ui.braravio.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchRowBinding
import app.presenter.BraraVioAccountSetting
import app.presenter.BraraVioDiffCallback
import braravio.ResultCallback

/**
 * Lists the quick balance account settings, each with a switch that reports changes to [switchListener].
 */
class BraraVioSettingsAdapter(
  private val switchListener: SwitchListener
) : ListAdapter<BraraVioAccountSetting, BraraVioSettingsAdapter.BraraVioViewHolder>(
  BraraVioDiffCallback()
) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BraraVioViewHolder {
    val viewBinding = SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return BraraVioViewHolder(viewBinding)
  }

  override fun onBindViewHolder(holder: BraraVioViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item, switchListener)
  }

  /**
   * Both callbacks pass the row's account number, which may be null; the ResultCallback gives the
   * state the switch should end up showing.
   */
  interface SwitchListener {
    fun onAccountSwitched(accountNumber: String?, isEnabled: Boolean, callback: ResultCallback)
    fun onAccountSwitchRequested(accountNumber: String?, isEnabled: Boolean, callback: ResultCallback)
  }

  class BraraVioViewHolder(
    private val binding: SwitchRowBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(braraVioAccountSetting: BraraVioAccountSetting, switchListener: SwitchListener) {
      // Holders are recycled, so the previous item's listeners are removed first; otherwise
      // setting isChecked below would report the old account's change.
      binding.toggle.clearOnCheckedChangeListener()
      binding.toggle.clearOnToggleListener()

      binding.icon.setImageResource(braraVioAccountSetting.accountType.iconRes())
      binding.title.text = braraVioAccountSetting.mappedDescription
      binding.subtitle.text = braraVioAccountSetting.accountNumber

      binding.toggle.isChecked = braraVioAccountSetting.isBraraVioEnabled // set status before setting callback
      binding.toggle.setOnCheckedChangeListener { _, isChecked ->
        switchListener.onAccountSwitched(
          braraVioAccountSetting.accountNumber,
          isChecked,
          object : ResultCallback {
            // Sync the switch without triggering its listeners again
            override fun onResult(value: Boolean) {
              binding.toggle.eventsSuspended = true
              binding.toggle.isChecked = value
              binding.toggle.eventsSuspended = false
            }
          }
        )
      }
      // Reports the switch's checked state at the moment of the toggle event, read from the view
      // rather than passed in by the event.
      binding.toggle.setOnToggleListener {
        switchListener.onAccountSwitchRequested(
          braraVioAccountSetting.accountNumber,
          binding.toggle.isChecked,
          object : ResultCallback {
            // Sync the switch without triggering its listeners again
            override fun onResult(value: Boolean) {
              binding.toggle.eventsSuspended = true
              binding.toggle.isChecked = value
              binding.toggle.eventsSuspended = false
            }
          }
        )
      }
    }
  }
}
