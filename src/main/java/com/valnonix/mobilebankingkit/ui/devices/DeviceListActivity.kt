/*
 * Shows the user's devices and carries out the DevicesPresenter's calls as its DeviceView.
 * onCreate builds the presenter and the adapter, whose click and delete callbacks go to the
 * presenter. The presenter answers through these view methods: a confirmation dialog, a details
 * screen, toasts, an analytics event, list updates or closing. Work is split between two
 * disposables: one is cleared at onStop and holds the first load and removals, the other is kept
 * until onDestroy and holds reloads. Results from the details screen return through resultLauncher
 * into handleAuthResult with request code 101.
 */
package com.valnonix.mobilebankingkit.ui.devices

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.devices.details.DeviceDetailsActivity
import app.data.FeatureToggles
import app.ui.binding.RecyclerOverlayBinding
import app.device.DeviceItem
import app.device.DeviceListAdapter
import app.device.DeviceView
import app.device.DevicesPresenter
import app.util.DialogUtils
import app.util.nullIfBlank
import app.util.setBottomInsetPadding
import app.util.setVisible

class DeviceListActivity : BaseActivity(), DeviceView {

    private lateinit var viewBinding: RecyclerOverlayBinding
    private lateinit var presenter: DevicesPresenter
    private lateinit var deviceAdapter: DeviceListAdapter
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Cleared in onStop, which cancels the first load and any removal still running; onCreate does
     * not add to it again after a restart.
     */
    private val disposable = CompositeDisposable()
    // Reloads go on while stopped, so the list is current on return; cleared at destroy.
    private val reloadDisposable = CompositeDisposable()
    /**
     * Handed to the adapter. As a BehaviorSubject it replays the latest opened item to each new
     * subscriber.
     */
    private val swipeSubject: BehaviorSubject<DeviceItem> = BehaviorSubject.create()

    override fun getScreenName(): String = getString(R.string.device_management_screen)

    override fun showEmptyState() {
        showMessage(getString(R.string.devices_load_error))
    }

    override fun showTitle(deviceId: String) {
        DialogUtils.builder(this)
            ?.setTitle(getString(R.string.remove_device_title))
            ?.setMessage(getString(R.string.remove_device_message).nullIfBlank())
            ?.setPositiveButton(R.string.remove_device_confirm) { _, _ ->
                disposable.add(presenter.fetchDevice(deviceId))
            }
            ?.setNegativeButton(R.string.remove_device_cancel, null)
            ?.show()
    }

    override fun hideLoading() {
        // The reload is tied to reloadDisposable, so it keeps running after onStop.
        reloadDisposable.add(presenter.loadDevices())
    }

    override fun clearDevices() {
        showMessage(getString(R.string.clear_devices_error))
    }

    override fun showDevices() {
        onEvent(getString(R.string.devices_event_category), getString(R.string.devices_event_action), null)
    }

    override fun showHeaders(list: List<DeviceItem>) {
        deviceAdapter.submitList(list)
    }

    override fun showError(deviceId: String) {
        val intent = Intent(this, DeviceDetailsActivity::class.java)
        intent.putExtra("deviceId", deviceId)
        // Started through resultLauncher so that the details screen's result reaches
        // handleAuthResult.
        launchWithResult(intent, resultLauncher)
    }

    override fun setRefreshing(loading: Boolean) {
        viewBinding.loadingOverlay.setVisible(loading)
    }

    override fun showContent() {
        finish()
    }

    override fun showMessage(message: String) = showToast(message)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecyclerOverlayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setAutoLogoutAllowed(true)
        viewBinding.list.setBottomInsetPadding()

        // Registered in onCreate because launchers must be registered before the activity starts;
        // every result is passed on as request code 101.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleAuthResult(AUTHENTICATION_REQUEST_CODE, it)
        }

        presenter = DevicesPresenter(
            view = this,
            configProvider = FeatureToggles.getInstance(),
            userService = ServiceLocator.createUserService(),
            deviceService = ServiceLocator.createAuthService()
        )

        deviceAdapter = DeviceListAdapter(
            configProvider = FeatureToggles.getInstance(),
            swipeBehaviorSubject = swipeSubject,
            deleteClickListener = { presenter.onDeviceDelete(it.deviceId!!) },
            clickListener = { presenter.onDeviceClick(it.deviceId!!) }
        )

        viewBinding.list.adapter = deviceAdapter
        disposable.add(presenter.loadDevices())
    }

    override fun onStop() {
        disposable.clear()
        super.onStop()
    }

    override fun onDestroy() {
        reloadDisposable.clear()
        super.onDestroy()
    }

    override fun handleAuthResult(requestCode: Int, result: ActivityResult) {
        when (requestCode) {
            // Other request codes and result codes are ignored, and RESULT_OK reloads the list.
            AUTHENTICATION_REQUEST_CODE -> when (result.resultCode) {
                Activity.RESULT_OK -> reloadDisposable.add(presenter.loadDevices())
                // Result code sent back when the details screen asks this screen to close
                102 -> showContent()
            }
        }
    }

    companion object {
        private const val AUTHENTICATION_REQUEST_CODE = 101
    }
}
