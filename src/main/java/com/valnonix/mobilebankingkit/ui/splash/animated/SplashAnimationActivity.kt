/*
 * Plays the splash animation and, when it ends, calls the presenter's onAnimationComplete. The
 * presenter gets this activity, which also serves as a ConfirmDialogListener: onConfirm opens app
 * onboarding and onDismiss opens the dashboard deep link. Both routes finish this activity.
 */
package com.valnonix.mobilebankingkit.ui.splash.animated

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import app.annotations.MarkerAnnotation
import app.callbacks.ConfirmDialogListener
import app.callbacks.SplashAnimationPresenter
import app.data.FeatureToggles
import app.deeplink.DeepLinkParser
import app.resources.ResourceIds
import app.ui.binding.AnimationBinding
import app.util.intentForDeepLink
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity

/**
 * Plays the splash animation and lets the presenter decide where to go once it ends.
 */
@MarkerAnnotation
class SplashAnimationActivity : BaseActivity(), ConfirmDialogListener {
    private lateinit var viewBinding: AnimationBinding
    private lateinit var presenter: SplashAnimationPresenter

    /** Returns the screen name. */
    override fun getScreenName(): String = getString(ResourceIds.splash_animation_screen_name)

    /** Opens the dashboard deep link. */
    override fun onDismiss() {
        // Unlike the splash route, no CLEAR_TOP flag is added here. When resolve returns null, the
        // activity stays open.
        DeepLinkParser.resolve("mbk://dashboard")?.let { deepLink ->
        val intent = intentForDeepLink(deepLink)
        startActivity(intent)
        finish()
        }
    }

    /** Opens app onboarding. */
    override fun onConfirm() {
        startActivity(Intent(this, AppOnboardingActivity::class.java))
        finish()
    }

    /** Inflates animation layout, initializes presenter, and binds completion callback. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AnimationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The presenter is created before the animator listener is attached, so onAnimationEnd
        // never reads an uninitialized lateinit.
        presenter = SplashAnimationPresenter(
            this,
            FeatureToggles.getInstance(),
            ServiceLocator.createUserService()
        )
        // Only the end event is acted on; start, repeat and cancel are ignored.
        viewBinding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                presenter.onAnimationComplete()
            }
        })
    }
}
