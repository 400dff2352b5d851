/*
 * Binds a device card and uses the shared BehaviorSubject so that only one card stays swiped open
 * across the list. bind hands the card the item, whether it is the current device, the date
 * format, the callbacks and the subject. It then opens or closes the card and subscribes to the
 * subject. recycle releases those subscriptions.
 */
package app.device

import app.device2.DeviceInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxkotlin.plusAssign
import app.ui.binding.DeviceCardBinding
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat

class SwipeDeviceViewHolder(
    private val viewBinding: DeviceCardBinding,
    private val swipeBehaviorSubject: BehaviorSubject<DeviceItem>,
    private val dateFormat: SimpleDateFormat,
    private val clickListener: (DeviceInfo) -> Unit,
    private val deleteClickListener: (DeviceInfo) -> Unit,
) : DeviceListAdapter.BaseViewHolder(viewBinding.root) {
    /**
     * Holds the last item the subject delivered to this holder, and stays null until the first
     * emission. DeviceItem equality is by reference, so a copy with the same fields never matches.
     */
    private var currentItem: DeviceItem? = null
    private val disposables = CompositeDisposable()

    override fun bind(deviceItem: DeviceItem) {
        viewBinding.deviceCard.bind(
            deviceItem,
            deviceItem.type == DeviceType.CURRENT_DEVICE,
            dateFormat,
            clickListener,
            deleteClickListener,
            swipeBehaviorSubject
        )

        when {
            // The card is restored as open only if this exact item object is flagged opened and
            // was the last one the subject delivered.
            deviceItem.opened && deviceItem == currentItem -> {
                viewBinding.deviceCard.setOpen()
            }

            else -> viewBinding.deviceCard.setClosed()
        }

        // BehaviorSubject replays its latest value on subscribe, so the new subscription runs at
        // once. If that value is a different item, this card animates back to its start. Each bind
        // adds one subscription.
        disposables += swipeBehaviorSubject.subscribe {
            currentItem = it
            if (deviceItem != currentItem) {
                viewBinding.deviceCard.animateToStart()
            }
        }
    }

    /**
     * clear disposes every subscription gathered by bind but leaves the composite usable, so later
     * binds can add to it again.
     */
    override fun recycle() {
        disposables.clear()
    }
}
