package com.valnonix.mobilebankingkit.ui.braravio.onboarding

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.FeatureToggles
import app.presenter.BraraVioAccountSetting
import app.presenter.BraraVioPresenter
import app.presenter.ListPresenter
import app.presenter.ResultCallback2
import app.ui.binding.ListOverlayBinding2
import app.util.setVisible
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.braravio.settings.BraraVioSettingsAdapter

/**
 * Quick balance settings (mbk://settings/braravio): which accounts show their balance before
 * login, whether the available and the current balance are shown, and whether quick balance opens
 * at login. [BraraVioPresenter] stores each choice and syncs the opted-in accounts with the bank.
 */
class BraraVioOnboardingActivity : BaseActivity(), ListPresenter, BraraVioSettingsAdapter.SwitchListener {

    private lateinit var binding: ListOverlayBinding2
    private lateinit var presenter: BraraVioPresenter
    private val adapter = BraraVioSettingsAdapter(this)

    override fun getScreenName(): String = getString(R.string.braravio_settings_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListOverlayBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLyt.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarLyt.toolbar.title = getString(R.string.braravio_settings_title)

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        presenter = BraraVioPresenter(
            this,
            AnalyticsTracker.instance,
            ServiceLocator.createTransferService(),
            ServiceLocator.createSessionManager(),
            FeatureToggles.getInstance()
        )

        val header = binding.header
        header.firstSwitch.setLabelText(getString(R.string.braravio_settings_available))
        header.secondSwitch.setLabelText(getString(R.string.braravio_settings_current))
        header.thirdSwitch.setLabelText(getString(R.string.braravio_settings_show_on_login))
        header.descriptionText.text = getString(R.string.braravio_settings_description)
        header.firstSwitch.setOnCheckChangedListener { _, checked -> presenter.onToggle(checked, header.secondSwitch.isChecked) }
        header.secondSwitch.setOnCheckChangedListener { _, checked -> presenter.onToggle(header.firstSwitch.isChecked, checked) }
        header.thirdSwitch.setOnCheckChangedListener { _, checked -> presenter.onEnabled(checked) }

        // Leaving the screen decides, from the accounts still opted in, whether quick balance
        // stays on.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onCancel()
            }
        })
        presenter.onStart()
    }

    override fun onSupportNavigateUp(): Boolean {
        presenter.onCancel()
        return true
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    override fun onAccountSwitched(accountNumber: String?, isEnabled: Boolean, callback: ResultCallback2) {
        accountNumber?.let { presenter.onConfirm(it, isEnabled, callback) }
    }

    override fun onAccountSwitchRequested(accountNumber: String?, isEnabled: Boolean, callback: ResultCallback2) {
        accountNumber?.let { presenter.onSubmit(it, isEnabled, callback) }
    }

    /** Both balances were switched off: the stored choice is shown again. */
    override fun onBack() {
        showToast(getString(R.string.braravio_settings_one_balance))
        presenter.onRetry()
    }

    /** No account is opted in any more, so quick balance is turned off altogether. */
    override fun onClick() {
        presenter.onStop()
    }

    override fun onDismiss() {
        showToast(getString(R.string.braravio_settings_saved))
    }

    override fun onLoad() {
        showToast(getString(R.string.braravio_settings_max_accounts))
    }

    override fun onRefresh() {
        finish()
    }

    override fun onReset() {
        showToast(getString(R.string.braravio_settings_failed))
    }

    override fun onSelect(isSelected: Boolean) {
        binding.loadingView.setVisible(isSelected)
    }

    override fun setBusy(busyFlag: Boolean) {
        binding.header.firstSwitch.setChecked(busyFlag)
    }

    override fun setVisible(visible: Boolean) {
        binding.header.secondSwitch.setChecked(visible)
    }

    override fun showItems(accountSettings: List<BraraVioAccountSetting>) {
        adapter.submitList(accountSettings)
    }
}
