/*
 * Supplies the payee labels required by PayeeStrings by reading string resources from the injected
 * Resources. Each method does one lookup with no caching, so the text follows whatever
 * configuration the Resources holds when it is called. The two format methods pass the given name
 * as the format argument of their resource string.
 */
package api.payees

import android.content.res.Resources
import app.resources.ResourceIds

/**
 * Holds no state beyond the Resources reference, so one instance can serve any number of calls.
 */
class ResourceStringProvider(private val resources: Resources): PayeeStrings {

    override fun getBankName(): String = resources.getString(ResourceIds.ml)

    override fun getBranchName(): String = resources.getString(ResourceIds.nl)

    /**
     * The name fills the resource's format placeholder. getString throws
     * Resources.NotFoundException if the id is missing.
     */
    override fun formatAccountLabel(name: String): String = resources.getString(ResourceIds.bl, name)

    override fun getAccountType(): String = resources.getString(ResourceIds.Cs)

    override fun getAccountHolder(): String = resources.getString(ResourceIds.jl)

    override fun getGroupName(): String = resources.getString(ResourceIds.il)

    override fun getIban(): String = resources.getString(ResourceIds.ts)

    override fun getSwiftCode(): String = resources.getString(ResourceIds.kl)

    override fun getCurrency(): String = resources.getString(ResourceIds.rl)

    /**
     * Uses the same format-argument pattern as formatAccountLabel, but with a different resource.
     */
    override fun formatPayeeLabel(name: String): String = resources.getString(ResourceIds.al, name)

    override fun getNickname(): String = resources.getString(ResourceIds.Bs)

    override fun getPayeeId(): String = resources.getString(ResourceIds.rs)

    override fun getStatusText(): String = resources.getString(ResourceIds.sl)

    override fun getWarningText(): String = resources.getString(ResourceIds.eu)

    /**
     * Declared without override, so callers can reach it only through a ResourceStringProvider
     * reference, not through PayeeStrings.
     */
    fun getPrimaryText(): String = resources.getString(ResourceIds.qs)

    override fun getDisplayName(): String = resources.getString(ResourceIds.ll)

    override fun getReference(): String = resources.getString(ResourceIds.du)

    override fun getAddress(): String = resources.getString(ResourceIds.vs)

    override fun getRegion(): String = resources.getString(ResourceIds.ss)

    override fun getCountry(): String = resources.getString(ResourceIds.gl)

}
