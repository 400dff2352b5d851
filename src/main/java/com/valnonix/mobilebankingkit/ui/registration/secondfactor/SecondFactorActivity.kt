/*
 * Runs the second-factor code-entry step of registration. It builds a RegistrationVerifyPresenter
 * from the services it looks up and forwards clicks and each edit of the code field to that
 * presenter. It also implements the callbacks through which the presenter and the pager pages
 * drive the screen. onCreate must bind the views, fill tabTitles and attach the pager before it
 * calls presenter.onCreate(). The screen ends with RESULT_OK through onVerified (also reached from
 * goHome and onViewChanged) or RESULT_CANCELED through onBack (also reached from goBack).
 */
package com.valnonix.mobilebankingkit.ui.registration.secondfactor

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.annotations.MarkerAnnotation
import app.ui.binding.CodeTabsBinding
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.webview.InformationActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.data.FeatureToggles
import app.listener2.LifecycleListener
import app.listener2.RegistrationVerifyPresenter
import app.listener2.SettingsListener
import navigation2.Navigation
import navigation2.TabsPagerAdapter
import app.resources.ResourceIds
import app.util.setBottomSystemBarPadding

@MarkerAnnotation
class SecondFactorActivity :
  BaseActivity(),
  SettingsListener,
  Navigation {

  /**
   * The helpers take the activity as a parameter and can still read its private presenter and
   * tabTitles, because the companion sits inside the class scope.
   */
  companion object {
    /**
     * The bodyText listener lands here, and all it does is call presenter.onResume().
     */
    private fun onResendClick(activity: SecondFactorActivity, view: View) {
      activity.presenter.onResume()
    }

    /**
     * The footerText listener lands here and calls presenter.onPause().
     */
    private fun onVerifyClick(activity: SecondFactorActivity, view: View) {
      activity.presenter.onPause()
    }

    private fun onNextClick(activity: SecondFactorActivity, view: View) {
      activity.presenter.onStart()
    }

    /**
     * position indexes tabTitles directly, so it only works for positions 0 and 1, which are the
     * two titles added in onCreate before the mediator attaches.
     */
    private fun configureTab(activity: SecondFactorActivity,tab: TabLayout.Tab,position: Int) {
      tab.text = activity.tabTitles[position]
    }
  }

  private lateinit var viewBinding: CodeTabsBinding

  /**
   * Typed as the LifecycleListener interface, it is assigned in onCreate before any listener that
   * reads it is registered.
   */
  private lateinit var presenter: LifecycleListener

  /**
   * Filled once per instance in onCreate, and each page's title is read from it by position.
   */
  private val tabTitles = ArrayList<String>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    viewBinding = CodeTabsBinding.inflate(layoutInflater)
    setContentView(viewBinding.root)

    setLogoutMenuEnabled(false)
    setIdleTimeoutEnabled(false)

    viewBinding.root.setBottomSystemBarPadding()

    val featureToggles = FeatureToggles.getInstance()
    val tracker = AnalyticsTracker.instance
    val codePushService = ServiceLocator.getResendPushService()
    val challengeService = ServiceLocator.createUserService()
    // The presenter gets this activity as its view, so its callbacks land in the overrides below.
    presenter = RegistrationVerifyPresenter(
      this,
      featureToggles,
      tracker,
      codePushService,
      challengeService
    )

    viewBinding.bodyText.setOnClickListener {
      onResendClick(this,it)
    }

    viewBinding.footerText.setOnClickListener {
      onVerifyClick(this,it)
    }

    setSupportActionBar(viewBinding.headerPanel.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    viewBinding.codeView.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(pin: CharSequence, start: Int, before: Int, count: Int) {}

      // The whole current text is sent after every edit: typing "12" sends "1" and then "12".
      override fun afterTextChanged(code: Editable) {
        presenter.onMessage(code.toString())
      }
    })

    viewBinding.actionButton.setOnClickListener {
      onNextClick(this,it)
    }

    tabTitles.add(getString(ResourceIds.firstTabTitle))
    tabTitles.add(getString(ResourceIds.secondTabTitle))

    viewBinding.pager.adapter = TabsPagerAdapter(this)
    // Swiping is off, so pages change only through tab selection or code such as onDismiss.
    viewBinding.pager.isUserInputEnabled = false

    viewBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The keyboard is hidden on every page switch, whichever way the switch was triggered.
        hideKeyboard()
      }
    })

    TabLayoutMediator(viewBinding.tabLayout, viewBinding.pager,{ tab, position ->
      configureTab(this,tab,position)
    }).attach()

    // This runs last, so any callback the presenter makes right away finds the views, tabs and
    // pager ready.
    presenter.onCreate()
  }

  override fun getIdentifier(): String {
    // The presenter can read the code field's current text through this method as well as through
    // onMessage.
    return viewBinding.codeView.text.toString()
  }

  override fun onNewSmsSent() {
    Toast.makeText(this, ResourceIds.navigateMessage, Toast.LENGTH_SHORT).show()
  }

  override fun onEmptyCode() {
    Toast.makeText(this, "Please enter security code.", Toast.LENGTH_SHORT).show()
  }

  /**
   * Only the keyboard is toggled here; the codeView's enabled state is left unchanged.
   */
  override fun setCodeInputEnabled(value: Boolean) : Unit {
    if (value) {
      showKeyboard(viewBinding.codeView)
    } else {
      hideKeyboard()
    }
  }

  override fun onMenu() {
    viewBinding.bodyText.visibility = View.GONE
  }

  /**
   * This sets the kill title and then reuses onMenu to hide bodyText.
   */
  override fun onKill() {
    viewBinding.titleText.text = getString(ResourceIds.killTitle)
    onMenu()
  }

  override fun onRemove() {
    viewBinding.titleText.text = getString(ResourceIds.removeTitle)
  }

  override fun showSmsChallenge() {
    viewBinding.titleText.text = getString(ResourceIds.displayTitle)
  }

  override fun setExtraOptionVisible(value: Boolean) {
    viewBinding.footerText.visibility = if (value) View.VISIBLE else View.GONE
  }

  override fun setHidden(value: Boolean) {
    viewBinding.progressBar.visibility = if (value) View.VISIBLE else View.GONE
  }

  override fun setSubmitVisible(value: Boolean) {
    viewBinding.actionButton.visibility = if (value) View.VISIBLE else View.GONE
  }

  override fun setSubmitEnabled(value: Boolean) {
    viewBinding.actionButton.isEnabled = value
  }

  override fun getScreenName(): String = getString(ResourceIds.secondFactorScreenName)

  /**
   * The caller sees RESULT_CANCELED here and RESULT_OK from onVerified.
   */
  override fun onBack() {
    setResult(RESULT_CANCELED)
    finish()
  }

  override fun onDismiss() {
    // Index 1 is the second tab, titled secondTabTitle.
    viewBinding.pager.currentItem = 1
  }

  override fun onVerified() {
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun onSecondaryAction() {
    val intent = Intent(this, InformationActivity::class.java)
    // The "Title" and "URL" extra keys are what InformationActivity receives, and the URL points
    // to a bundled asset page.
    intent.putExtra("Title", "About 2-Factor Security")
    intent.putExtra("URL", "file:///android_asset/factor2.html")
    startActivity(intent)
  }

  override fun onInfo(value: String) {
    Toast.makeText(this, value, Toast.LENGTH_SHORT).show()
  }

  // A page finished its check: the second factor is done.
  override fun goHome() {
    onVerified()
  }

  override fun goBack() {
    onBack()
  }

  /**
   * Like goHome, this ends the screen with RESULT_OK.
   */
  override fun onViewChanged() {
    onVerified()
  }

  override fun closeScreen() {
    // The screen is not finished here; the presenter's onStop() is called instead.
    presenter.onStop()
  }
}
