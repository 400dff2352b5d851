/*
 * Shows a vertical list of travel options taken from the sorted menu items in FeatureToggles and
 * routes each tap. onCreate inflates the binding, sets up the toolbar and inset padding, and hands
 * the list to TravelOptionsAdapter, whose click listener calls the companion's openTravelOption.
 * That method starts the item's activity class, finishing this screen for every item except
 * Notify. When the item has no activity class, it opens the item's url with ACTION_VIEW instead.
 */
package com.valnonix.mobilebankingkit.ui.travel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.FeatureToggles
import app.onboarding2.CardFeature
import app.resources.StringResources
import app.ui.binding.RecyclerListBinding3
import app.util.setTopBottomSystemBarPadding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import promotions.PromotionItem
import promotions.TravelOptionsAdapter

class TravelActivity : BaseActivity() {
    /**
     * Assigned at the start of onCreate; being lateinit, any access before that throws.
     */
    private lateinit var viewBinding: RecyclerListBinding3

    companion object {
        private fun openTravelOption(
            activity: TravelActivity,
            item: PromotionItem?
        ) {
            // A null item does nothing, so no screen is started and this one stays open.
            item ?: return
            val targetActivityClass = item.activityClass
            if (targetActivityClass != null) {
                val intent = Intent(
                    activity,
                    targetActivityClass
                )
                // Only Notify keeps this screen on the back stack. InternationalTransfer and every
                // other item finish it right after the target starts, so Back skips past it.
                when (item) {
                    PromotionItem.Notify -> {
                        //don't finish, just open activity on top
                        activity.startActivity(intent)
                    }

                    // The extra is the Int ordinal of CardFeature.IMT, so reordering the
                    // CardFeature constants changes the value the target screen receives.
                    PromotionItem.InternationalTransfer -> {
                        //set execution flow
                        intent.putExtra(
                            "remoteOnboardingOption",
                            CardFeature.IMT.ordinal
                        )
                        activity.startActivity(intent)
                        activity.finish()
                    }

                    else -> {
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }

            } else {
                // Items with no activity class go to the system's ACTION_VIEW handler for their
                // url, and this screen is not finished.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(item.url)
                    )
                )
            }
        }
    }

    override fun getScreenName(): String = getString(StringResources.travel_screen_name)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // configure the view
        this.viewBinding = RecyclerListBinding3.inflate(
            layoutInflater
        )
        setContentView(
            /* layoutResID = */ viewBinding.root
        )
        setAutoLogoutAllowed(true)
        // setSupportActionBar returns Unit, so run only executes the block, reading
        // supportActionBar after the toolbar has been installed.
        setSupportActionBar(viewBinding.header.toolbar).run {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        //listen for insets
        viewBinding.recyclerView.setTopBottomSystemBarPadding()


        //setup adapter
        val packages: ArrayList<PromotionItem> = FeatureToggles.getInstance().sortedMenuItems
        val adapter = TravelOptionsAdapter(
            overseasTravelOptionList = packages,
            travelOptionClickListener = { item: PromotionItem ->
                openTravelOption(
                    activity = this,
                    item = item
                )
            }
        )
        viewBinding.recyclerView.adapter = adapter
        //configure LayoutManager and ItemAnimator
        val layoutManager = LinearLayoutManager(
            /* context = */ this
        ).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        viewBinding.recyclerView.layoutManager = layoutManager
        // A null item animator turns off RecyclerView's add, remove and change animations for this
        // list.
        viewBinding.recyclerView.itemAnimator = null

    }
}
