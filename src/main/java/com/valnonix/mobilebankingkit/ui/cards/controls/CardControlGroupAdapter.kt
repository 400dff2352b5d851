/*
 * Renders a list of card control groups as rows, each with a label, an optional icon and help
 * image, and switches for the group's Boolean controls. A group with exactly one control uses the
 * row's own switch. Any other group hides that switch and fills a container with one inflated
 * switch row per Boolean control. Every switch change is forwarded as (isChecked, control) to the
 * listener given to the constructor, and a cover view is shown over groups whose controls are all
 * disabled.
 */
package com.valnonix.mobilebankingkit.ui.cards.controls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.valnonix.mobilebankingkit.model.cards.CardControl
import com.valnonix.mobilebankingkit.model.cards.CardControlGroup
import com.valnonix.mobilebankingkit.ui.customview.HelpImageView
import app.ui.binding.HelpItemBinding
import app.ui.binding.SwitchRowBinding3
import app.card.codes.RangeType
import res.R
import app.util.setVisible

internal class CardControlGroupAdapter(
    private val context: Context,
    private var controlGroups: List<CardControlGroup> = emptyList(),
    private val cardControlSettingSwitchClickListener: CardControlSettingSwitchClickListener
) : RecyclerView.Adapter<CardControlGroupAdapter.ControlGroupViewHolder>() {

  inner class ControlGroupViewHolder(private val binding: HelpItemBinding) :
      RecyclerView.ViewHolder(binding.root) {

    val labelView: TextView = binding.labelText
    val iconView: ImageView = binding.helpIcon
    val infoView: HelpImageView = binding.helpImage
    val switchView: SwitchCompat = binding.toggleSwitch
    val controlsContainer: LinearLayout = binding.containerLayout
    val disabledOverlay: View = binding.dividerView
  }

  private val inflater: LayoutInflater = LayoutInflater.from(context)

  /**
   * Values returned by getItemViewType: 1 when a group has exactly one control and 2 otherwise, so
   * a group with zero controls counts as MultiControl.
   */
  enum class ControlLayoutType(val value: Int) {
    SingleControl(1), MultiControl(2)
  }

  /**
   * Receives each switch change together with the CardControl it belongs to.
   */
  fun interface CardControlSettingSwitchClickListener {
    fun onControlToggled(isChecked: Boolean, control: CardControl)
  }

  override fun getItemCount() = controlGroups.size

  override fun getItemViewType(position: Int): Int {
    return if (controlGroups[position].controls.size == 1) ControlLayoutType.SingleControl.value
    else ControlLayoutType.MultiControl.value
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlGroupViewHolder {
    val binding =
        HelpItemBinding.inflate(
            inflater,
            parent,
            false
        )
    return ControlGroupViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ControlGroupViewHolder, position: Int) {
    // Keeps this holder out of the recycling pool, so its switch listeners and child rows are not
    // reused for another position.
    holder.setIsRecyclable(false)
    val controlGroup = controlGroups[position]
    holder.labelView.text = controlGroup.name

    val cardControlType = CardControlType.fromCode(controlGroup.id)
    val imageResourceId = cardControlType?.labelResId
    // When CardControlType has no entry for the group id, or that entry has no label resource, the
    // icon is made INVISIBLE, which still keeps its space in the layout.
    if (imageResourceId == null) {
      holder.iconView.visibility = View.INVISIBLE
    } else {
      holder.iconView.setImageResource(imageResourceId)
    }

    if (!controlGroup.description.isNullOrBlank()) {
      holder.infoView.setVisible(true)
      holder.infoView.contentTitle = controlGroup.name
      holder.infoView.contentDescription = controlGroup.description
    } else {
      holder.infoView.setVisible(false)
    }

    // Clears switch rows left from an earlier bind before any new ones are added.
    holder.controlsContainer.removeAllViews()
    if (getItemViewType(position) == ControlLayoutType.SingleControl.value) {
      if (controlGroup.controls[0].type == "Boolean") {
        holder.switchView.setVisible(true)
        // The switch is checked only when the value is the string "0", so "0" gives checked and
        // "1" gives unchecked. Setting it before the listener below is attached keeps this initial
        // state from reaching the listener.
        holder.switchView.isChecked = controlGroup.controls[0].value == "0"
        holder.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
          onSingleControlCheckedChanged(
              controlGroup, buttonView,
              isChecked
          )
        }
      }
    } else {
      holder.switchView.setVisible(false)
      for (control in controlGroup.controls) {
        if (control.type == "Boolean") {
          val switchRowBinding =
              SwitchRowBinding3.inflateAndAttach(
                  LayoutInflater.from(context),
                  holder.controlsContainer,
                  false
              )
          // The label comes from the control's scope; any scope other than All, DOMESTIC or
          // INTERNATIONAL leaves the row text null.
          switchRowBinding.textView.text = when (control.scope) {
            RangeType.All -> context.getString(R.string.ki_label_all_transactions)
            RangeType.DOMESTIC -> context.getString(R.string.ki_label_only_domestic_transactions)
            RangeType.INTERNATIONAL -> context.getString(
                R.string.ki_label_only_international_transactions
                                                        )
            else -> null
          }

          switchRowBinding.switchCompat.isChecked = control.value == "0"
          // A control whose dependencies mark it disabled gets no listener and shows rowView,
          // while an enabled one gets a listener and hides rowView. Null dependencies count as
          // enabled.
          if (control.dependencies?.disabled == true) {
            switchRowBinding.rowView.setVisible(true)
          } else {
            switchRowBinding.switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
              onControlCheckedChanged(
                  control, buttonView,
                  isChecked
              )
            }
            switchRowBinding.rowView.setVisible(false)
          }
          holder.controlsContainer.addView(switchRowBinding.root)
        }
      }
    }

    holder.disabledOverlay.setVisible(areAllControlsDisabled(controlGroup))
  }

  /**
   * Replaces the whole list and signals a full data change, so every row is bound again.
   */
  fun setControlGroups(newControlGroups: List<CardControlGroup>) {
    controlGroups = newControlGroups
    notifyDataSetChanged()
  }

  private fun onSingleControlCheckedChanged(
    controlGroup: CardControlGroup,
    buttonView: CompoundButton,
    isChecked: Boolean
  ) {
    cardControlSettingSwitchClickListener.onControlToggled(isChecked, controlGroup.controls[0])
  }

  private fun onControlCheckedChanged(
    control: CardControl,
    buttonView: CompoundButton,
    isChecked: Boolean
  ) {
    cardControlSettingSwitchClickListener.onControlToggled(isChecked, control)
  }

  /**
   * Returns false at the first control whose dependencies are null or not disabled, and false for
   * an empty group through isNotEmpty. For example, three controls all marked disabled give true,
   * while an empty list gives false.
   */
  private fun areAllControlsDisabled(controlGroup: CardControlGroup): Boolean {
    for (control in controlGroup.controls) {
      if (control.dependencies?.disabled != true) {
        return false
      }
    }

    return controlGroup.controls.isNotEmpty()
  }
}
