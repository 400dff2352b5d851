package app.data

import android.net.Uri
import app.menu.MenuItem2
import app.resources.AccountType
import app.resources.LayoutIds
import app.resources.LayoutResources
import app.resources.ResourceIds
import app.resources.ViewIds
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.service.ServiceLocator
import app.limits.TransferType
import features.AccountModel
import dashboard.widgets.DashboardWidgetType
import promotions.PromotionItem
import shortcuts.ShortcutType
import dashboard.ShortcutCandidate
import sidemenu.SideMenuSection
import ui.productlinks.ProductLinkCategory
import accountlinks.AccountLink
import java.util.Arrays

/**
 * Extends [ConfigReader] to provide app-specific feature queries.
 *
 * Singleton giving access to the configured feature flags, strings, integers and lists.
 */
class FeatureToggles private constructor() : ConfigReader() {

    /**
     * Defaults to false until a caller sets it. It lives on the single shared instance, so every
     * caller of getInstance sees the same value.
     */
    var smallLayout = false

    /**
     * Defaults to false until a caller sets it. Like smallLayout, it is shared by everyone holding
     * the singleton.
     */
    var isDebugEnabled = false

    /**
     * The constructor is private, so this companion is the only way to get an instance.
     */
    companion object {
        /**
         * Volatile makes a write to instance visible to other threads as soon as it happens.
         */
        @Volatile
        private var instance: FeatureToggles? = null

        /**
         * Returns the singleton instance, creating it if necessary.
         *
         * @return The [FeatureToggles] instance
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FeatureToggles {
            // The check and the creation both run under the companion's lock (@Synchronized). Two
            // threads calling at once therefore cannot build two instances.
            if (instance == null) {
                // Created lazily on first call and never replaced or cleared afterwards.
                instance = FeatureToggles()
            }
            // Cannot be null here, because the lock is held from the null check through the
            // assignment above.
            return instance!!
        }
    }

    /** Gets position e from config. */
    fun getInte(): Int = getInt(LayoutIds.e)

    /** Gets position z3 from config. */
    fun isFeaturez3(): Boolean = isFeature(id = ViewIds.z3)

    /** Gets position j0 from config. */
    fun isFeaturej0(): Boolean = isFeature(id = ViewIds.j0)

    /** Gets position w1 from config. */
    fun isFeaturew1(): Boolean = isFeature(id = ViewIds.w1) && isFeature(id = ViewIds.y1)

    /** Gets position y2 from config. */
    fun isFeaturey2(): Boolean = isFeature(id = ViewIds.y2)

    /** Gets position K3 from resources. */
    fun isFeatureK3(): Boolean = isFeature(id = ViewIds.K3)

    /** Gets position H9 from resources. */
    fun getStringH9(): String = getString(id = ResourceIds.H9)

    /** Gets position Ai from resources. */
    fun getStringAi(): String = getString(id = ResourceIds.Ai)

    /** Gets position A3 from config. */
    fun isFeatureA3(): Boolean = isFeature(id = ViewIds.A3)

    /** Gets position n0 from config. */
    fun isFeaturen0(): Boolean = isFeature(id = ViewIds.n0)

    /** Gets position x1 from config. */
    fun isFeaturex1(): Boolean = isFeature(id = ViewIds.x1)

    /** Gets position l from config. */
    fun isFeaturel(): Boolean = isFeature(id = ViewIds.l)

    /** Gets position e3 from config. */
    fun isFeaturee3(): Boolean = isFeature(id = ViewIds.e3)

    /** Gets position I9 from resources. */
    fun getStringI9(): String = getString(id = ResourceIds.I9)

    /** Gets position k1 from config. */
    fun isFeaturek1(): Boolean = isFeature(id = ViewIds.k1)

    /** Gets position f from config. */
    fun getIntf(): Int = getInt(LayoutIds.f)

    /** Gets position k0 from config. */
    fun isFeaturek0(): Boolean = isFeature(id = ViewIds.k0)

    /** Gets position y1 from config. */
    fun isFeaturey1(): Boolean = isFeature(id = ViewIds.y1)

    /** Gets position A2 from config. */
    fun isFeatureA2(): Boolean = isFeature(id = ViewIds.A2)

    /** Gets position f3 from config. */
    fun isFeaturef3(): Boolean = isFeature(id = ViewIds.f3)

    /** Returns a fixed value (176). */
    fun getFixedValue(): Int = 176

    /** Gets position m1 from config. */
    fun isFeaturem1(): Boolean = isFeature(id = ViewIds.m1)

    /** Gets position zd from resources. */
    fun getStringzd(): String = getString(id = ResourceIds.zd)

    /** Gets position r0 from config. */
    fun isFeaturer0(): Boolean = isFeature(id = ViewIds.r0)

    /** Gets position z1 from config. */
    fun isFeaturez1(): Boolean = isFeature(id = ViewIds.z1)

    /** Gets position D3 from config. */
    fun isFeatureD3(): Boolean = isFeature(id = ViewIds.D3)

    /** Gets position e4 from config. */
    fun isFeaturee4(): Boolean = isFeature(id = ViewIds.e4)

    /** Gets position B0 from config. */
    fun isFeatureB0(): Boolean = isFeature(id = ViewIds.B0)

    /** Gets position n1 from config. */
    fun isFeaturen1(): Boolean = isFeature(id = ViewIds.n1)

    /** Gets position Hd from resources. */
    fun getStringHd(): String = getString(id = ResourceIds.Hd)

    /** Gets position o0 from config. */
    fun isFeatureo0(): Boolean = isFeature(id = ViewIds.o0)

    /** Gets position A1 from config. */
    fun isFeatureA1(): Boolean = isFeature(id = ViewIds.A1)

    /** Gets position a from config. */
    fun isFeaturea(): Boolean = isFeature(id = ViewIds.a)

    /** Gets position f4 from config. */
    fun isFeaturef4(): Boolean = isFeature(id = ViewIds.f4)

    /**
     * Returns the cloud messaging ID from the raw string identifier.
     *
     * @return The cloud messaging ID, without the "id:" prefix.
     */
    val cloudMessagingId: String get() {
        // The configured value must carry an "id:" prefix. For example "id:12345" yields "12345".
        val id = getString(id = ResourceIds.Mb)
        // A missing prefix fails fast instead of returning a value that has not been stripped.
        if (!id.startsWith("id:"))
            // Nothing is caught here, so this exception reaches the caller. An empty string also
            // lands here, since it has no prefix.
            throw RuntimeException("Cloud messaging ID specified without id: at the front. Check config.xml."
                )
        // replace removes every "id:" in the string, not only the leading one.
        return id.replace("id:", "")
    }

    /** Gets position o1 from config. */
    fun isFeatureo1(): Boolean = isFeature(id = ViewIds.o1)

    /** Returns the shared [Settings2] instance. */
    fun getAppSettings(): Settings2 = Settings2.get()

    /** Gets position u0 from config. */
    fun isFeatureu0(): Boolean = isFeature(id = ViewIds.u0)

    /** Gets position B1 from config. */
    fun isFeatureB1(): Boolean = isFeature(id = ViewIds.B1)

    /** Gets position O0 from config. */
    fun isFeatureO0(): Boolean = isFeature(id = ViewIds.O0)

    /** Gets position b4 from config. */
    fun isFeatureb4(): Boolean = isFeature(id = ViewIds.b4)

    /** Gets a configuration flag by its XML resource ID. */
    fun isFeatureById(id: Int): Boolean = isFeature(id)

    /** Gets position bj from resources. */
    fun getStringbj(): String = getString(id = ResourceIds.bj)

    /** Gets position fw from resources. */
    fun getStringfw(): String = getString(id = ResourceIds.fw)

    /** Gets position m0 from config. */
    fun isFeaturem0(): Boolean = isFeature(id = ViewIds.m0)

    /** Gets position C1 from config. */
    fun isFeatureC1(): Boolean = isFeature(id = ViewIds.C1)

    /** Gets position B2 from config. */
    fun isFeatureB2(): Boolean = isFeature(id = ViewIds.B2)

    /** Gets position c4 from config. */
    fun isFeaturec4(): Boolean = isFeature(id = ViewIds.c4)

    /** Gets a configuration integer by its XML resource ID. */
    fun getIntById(id: Int): Int = getInt(id)

    /** Gets position ld from resources. */
    fun getStringld(): String = getString(id = ResourceIds.ld)

    /** Gets position aw from resources. */
    fun getStringaw(): String = getString(id = ResourceIds.aw)

    /** Gets position t0 from config. */
    fun isFeaturet0(): Boolean = isFeature(id = ViewIds.t0)

    /** Gets position D1 from config. */
    fun isFeatureD1(): Boolean = isFeature(id = ViewIds.D1)

    /** Gets position C2 from config. */
    fun isFeatureC2(): Boolean = isFeature(id = ViewIds.C2)

    /** Gets position d4 from config. */
    fun isFeatured4(): Boolean = isFeature(id = ViewIds.d4)

    /** Gets a configuration string by its XML resource ID. */
    fun getStringById(id: Int): String = getString(id)

    /** Gets position J0 from config. */
    fun getIntJ0(): Int = getInt(LayoutIds.J0)

    /**
     * Returns all [ProductLinkCategory] values sorted by their sort order.
     *
     * @return List of product link categories in ascending sort order
     */
    fun getSortedAddressTypes(): List<ProductLinkCategory> =
        ProductLinkCategory.values().sortedWith(LevelComparator())

    /** Gets position f from config. */
    fun isFeaturef(): Boolean = isFeature(id = ViewIds.f)

    /** Gets position E1 from config. */
    fun isFeatureE1(): Boolean = isFeature(id = ViewIds.E1)

    /** Gets position w0 from config. */
    fun isFeaturew0(): Boolean = isFeature(id = ViewIds.w0)

    /** Gets position g4 from config. */
    fun isFeatureg4(): Boolean = isFeature(id = ViewIds.g4)

    /** Returns the configured integer list [LayoutResources.layoutRes2]. */
    val idList: ArrayList<Int> get() = getIntList(layoutRes = LayoutResources.layoutRes2)

    /** Gets position tj from resources. */
    fun getStringtj(): String = getString(id = ResourceIds.tj)

    /** Gets the [Version2] at the index configured in position K0. */
    val currentLocale: Version2 get() =
        Version2.values()[getInt(id = LayoutIds.K0)]

    /** Gets position E0 from config. */
    fun isFeatureE0(): Boolean = isFeature(id = ViewIds.E0)

    /** Gets position F1 from config. */
    fun isFeatureF1(): Boolean = isFeature(id = ViewIds.F1)

    /** Gets position v0 from config. */
    fun isFeaturev0(): Boolean = isFeature(id = ViewIds.v0)

    /** Gets position h4 from config. */
    fun isFeatureh4(): Boolean = isFeature(id = ViewIds.h4)

    /** Gets position I0 from config. */
    fun isFeatureI0(): Boolean = isFeature(id = ViewIds.I0)

    /** Gets position kd from resources. */
    fun getStringkd(): String = getString(id = ResourceIds.kd)

    /** Gets position I0 from config. */
    fun getIntI0(): Int = getInt(LayoutIds.I0)

    /** Whether the contact account type is enabled in config. */
    fun isContactAccount(): Boolean = isFeature(id = AccountModel.CONTACT.code)

    /** Gets position G1 from config. */
    fun isFeatureG1(): Boolean = isFeature(id = ViewIds.G1)

    /** Gets position D2 from config. */
    fun isFeatureD2(): Boolean = isFeature(id = ViewIds.D2)

    /** Gets position i4 from config. */
    fun isFeaturei4(): Boolean = isFeature(id = ViewIds.i4)

    /** Gets position lc from resources. */
    fun getStringlc(): String = getString(id = ResourceIds.lc)

    /** Gets position md from resources. */
    fun getStringmd(): String = getString(id = ResourceIds.md)

    /** Gets position Ad from resources. */
    fun getStringAd(): String = getString(id = ResourceIds.Ad)

    /** Gets position o3 from config. */
    fun isFeatureo3(): Boolean = isFeature(id = ViewIds.o3)

    /** Gets position I1 from config. */
    fun isFeatureI1(): Boolean = isFeature(id = ViewIds.I1)

    /** Gets position E2 from config. */
    fun isFeatureE2(): Boolean = isFeature(id = ViewIds.E2)

    /** Gets position j4 from config. */
    fun isFeaturej4(): Boolean = isFeature(id = ViewIds.j4)

    /** Gets position L0 from config. */
    fun isFeatureL0(): Boolean = isFeature(id = ViewIds.L0)

    /** Gets position M0 from config. */
    fun getIntM0(): Int = getInt(LayoutIds.M0)

    /** Gets position Fd from resources. */
    fun getStringFd(): String = getString(id = ResourceIds.Fd)

    /** Gets position G0 from config. */
    fun isFeatureG0(): Boolean = isFeature(id = ViewIds.G0)

    /** Gets position H1 from config. */
    fun isFeatureH1(): Boolean = isFeature(id = ViewIds.H1)

    /** Gets position F2 from config. */
    fun isFeatureF2(): Boolean = isFeature(id = ViewIds.F2)

    /** Gets position k4 from config. */
    fun isFeaturek4(): Boolean = isFeature(id = ViewIds.k4)

    /** Gets position Mg from resources. */
    fun getStringMg(): String = getString(id = ResourceIds.Mg)

    /** Gets position N0 from config. */
    fun getIntN0(): Int = getInt(LayoutIds.N0)

    /** Gets position Bd from resources. */
    fun getStringBd(): String = getString(id = ResourceIds.Bd)

    /**
     * Whether the create-account flow is enabled.
     *
     */
    fun isCreateAccount(): Boolean = isFeature(id = AccountModel.CREATE_ACCOUNT.code)

    /** Gets position J1 from config. */
    fun isFeatureJ1(): Boolean = isFeature(id = ViewIds.J1)

    /** Gets position G2 from config. */
    fun isFeatureG2(): Boolean = isFeature(id = ViewIds.G2)

    /** Gets position l4 from config. */
    fun isFeaturel4(): Boolean = isFeature(id = ViewIds.l4)

    /** Gets position A8 from resources. */
    fun getStringA8(): String = getString(id = ResourceIds.A8)

    /** Gets position O0 from config. */
    fun getIntO0(): Int = getInt(LayoutIds.O0)

    /** Gets position H0 from config. */
    fun isFeatureH0(): Boolean = isFeature(id = ViewIds.H0)

    /** Gets position K1 from config. */
    fun isFeatureK1(): Boolean = isFeature(id = ViewIds.K1)

    /** Gets position H2 from config. */
    fun isFeatureH2(): Boolean = isFeature(id = ViewIds.H2)

    /** Gets position m4 from config. */
    fun isFeaturem4(): Boolean = isFeature(id = ViewIds.m4)

    /** Gets position M0 from config. */
    fun isFeatureM0(): Boolean = isFeature(id = ViewIds.M0)

    /** Returns the configured integer list [LayoutResources.layoutRes3]. */
    fun getIdListAlt(): ArrayList<Int> =
        getIntList(layoutRes = LayoutResources.layoutRes3)

    /** Gets position V3 from config. */
    fun isFeatureV3(): Boolean = isFeature(id = ViewIds.V3)

    /** Gets position J0 from config. */
    fun isFeatureJ0(): Boolean = isFeature(id = ViewIds.J0)

    /** Gets position L1 from config. */
    fun isFeatureL1(): Boolean = isFeature(id = ViewIds.L1)

    /** Gets position I2 from config. */
    fun isFeatureI2(): Boolean = isFeature(id = ViewIds.I2)

    /** Gets position p4 from config. */
    fun isFeaturep4(): Boolean = isFeature(id = ViewIds.p4)

    /**
     * Builds and returns all enabled menu items sorted by their configured index.
     *
     * Only items with non-negative index values are included. All menu items have their indices
     * queried from config.
     *
     * @return Sorted list of enabled [MenuItem2] objects
     */
    fun getMenuItems(): ArrayList<MenuItem2> {
        // Only items whose configured index is zero or more are returned. Equal indices keep the
        // order in which they are added below, because sortWith is stable.
        val items = ArrayList<MenuItem2>()

        // The index is written onto the item before the filter, so it is updated even when the
        // item is left out.
        val pay = MenuItem2.Pay
        pay.index = getInt(id = LayoutIds.t1)
        // A negative configured index is how an item is switched off. Zero counts as enabled.
        if (pay.index >= 0) items.add(pay)

        val accounts = MenuItem2.Accounts
        accounts.index = getInt(id = LayoutIds.m1)
        if (accounts.index >= 0) items.add(accounts)

        val braraVio = MenuItem2.BraraVio
        braraVio.index = getInt(id = LayoutIds.v1)
        if (braraVio.index >= 0) items.add(braraVio)

        val rates = MenuItem2.Rates
        rates.index = getInt(id = LayoutIds.x1)
        if (rates.index >= 0) items.add(rates)

        val locator = MenuItem2.Locator
        locator.index = getInt(id = LayoutIds.r1)
        if (locator.index >= 0) items.add(locator)

        val cards = MenuItem2.Cards
        cards.index = getInt(id = LayoutIds.q1)
        if (cards.index >= 0) items.add(cards)

        val payAnyone = MenuItem2.PayAnyone
        payAnyone.index = getInt(id = LayoutIds.s1)
        if (payAnyone.index >= 0) items.add(payAnyone)

        val bpay = MenuItem2.BPAY
        bpay.index = getInt(id = LayoutIds.o1)
        if (bpay.index >= 0) items.add(bpay)

        val alerts = MenuItem2.Alerts
        alerts.index = getInt(id = LayoutIds.n1)
        if (alerts.index >= 0) items.add(alerts)

        val managePayId = MenuItem2.ManagePayID
        managePayId.index = getInt(id = LayoutIds.u1)
        if (managePayId.index >= 0) items.add(managePayId)

        val renleFen = MenuItem2.RenleFen
        renleFen.index = getInt(id = LayoutIds.y1)
        if (renleFen.index >= 0) items.add(renleFen)

        val smartBudget = MenuItem2.SmartBudget
        smartBudget.index = getInt(id = LayoutIds.z1)
        if (smartBudget.index >= 0) items.add(smartBudget)

        val calendarExternal = MenuItem2.CalendarExternal
        calendarExternal.index = getInt(id = LayoutIds.p1)
        if (calendarExternal.index >= 0) items.add(calendarExternal)

        val quickTransfer = MenuItem2.QuickTransfer
        quickTransfer.index = getInt(id = LayoutIds.w1)
        // The last item added. Any later item needs its own index key and the same non-negative
        // check.
        if (quickTransfer.index >= 0) items.add(quickTransfer)

        // Sort by index
        items.sortWith(Comparator { o1, o2 -> o1.index - o2.index })

        // The result is sorted ascending by index. For example, indices Pay=2, Accounts=0 and
        // Rates=-1 give [Accounts, Pay].
        return items
    }

    /** Gets position Q0 from config. */
    fun getIntQ0(): Int = getInt(LayoutIds.Q0)

    /** Gets position W3 from config. */
    fun isFeatureW3(): Boolean = isFeature(id = ViewIds.W3)

    /** Gets position K0 from config. */
    fun isFeatureK0(): Boolean = isFeature(id = ViewIds.K0)

    /** Gets position M1 from config. */
    fun isFeatureM1(): Boolean = isFeature(id = ViewIds.M1)

    /** Gets position O from config. */
    fun isFeatureO(): Boolean = isFeature(id = ViewIds.O)

    /** Gets position q4 from config. */
    fun isFeatureq4(): Boolean = isFeature(id = ViewIds.q4)

    /** Returns all values from the [DashboardWidgetType] enum as a list. */
    fun getDashboardPages(): List<DashboardWidgetType> =
        Arrays.asList(*DashboardWidgetType.values())

    /** Gets position dk from resources. */
    fun getStringdk(): String = getString(id = ResourceIds.dk)

    /** Gets position t3 from config. */
    fun isFeaturet3(): Boolean = isFeature(id = ViewIds.t3)

    /** Gets position N0 from config. */
    fun isFeatureN0(): Boolean = isFeature(id = ViewIds.N0)

    /** Gets position N1 from config. */
    fun isFeatureN1(): Boolean = isFeature(id = ViewIds.N1)

    /** Gets position x0 from config. */
    fun isFeaturex0(): Boolean = isFeature(id = ViewIds.x0)

    /** Gets position n4 from config. */
    fun isFeaturen4(): Boolean = isFeature(id = ViewIds.n4)

    /** Returns all values from the [TransferType] enum as a list. */
    fun getTransferTypes(): List<TransferType> =
        Arrays.asList(*TransferType.values())

    /** Gets position hk from resources. */
    fun getStringhk(): String = getString(id = ResourceIds.hk)

    /** Gets position X2 from config. */
    fun isFeatureX2(): Boolean = isFeature(id = ViewIds.X2)

    /** Gets position P0 from config. */
    fun isFeatureP0(): Boolean = isFeature(id = ViewIds.P0)

    /** Gets position O1 from config. */
    fun isFeatureO1(): Boolean = isFeature(id = ViewIds.O1)

    /** Gets position y0 from config. */
    fun isFeaturey0(): Boolean = isFeature(id = ViewIds.y0)

    /** Gets position o4 from config. */
    fun isFeatureo4(): Boolean = isFeature(id = ViewIds.o4)

    /** Gets position vd from resources. */
    fun getStringvd(): String = getString(id = ResourceIds.vd)

    /** Gets position ik from resources. */
    fun getStringik(): String = getString(id = ResourceIds.ik)

    /** Gets position l0 from config. */
    fun isFeaturel0(): Boolean = isFeature(id = ViewIds.l0)

    /** Gets position Q0 from config. */
    fun isFeatureQ0(): Boolean = isFeature(id = ViewIds.Q0)

    /** Gets position P1 from config. */
    fun isFeatureP1(): Boolean = isFeature(id = ViewIds.P1)

    /** Gets position d from config. */
    fun isFeatured(): Boolean = isFeature(id = ViewIds.d)

    /** Gets position r4 from config. */
    fun isFeaturer4(): Boolean = isFeature(id = ViewIds.r4)

    /** Gets position w0 from config. */
    fun getIntw0(): Int = getInt(LayoutIds.w0)

    /** Gets position jk from resources. */
    fun getStringjk(): String = getString(id = ResourceIds.jk)

    /** Gets position p1 from config. */
    fun isFeaturep1(): Boolean = isFeature(id = ViewIds.p1)

    /** Gets position E3 from config. */
    fun isFeatureE3(): Boolean = isFeature(id = ViewIds.E3)

    /** Gets position Q1 from config. */
    fun isFeatureQ1(): Boolean = isFeature(id = ViewIds.Q1)

    /** Gets position z0 from config. */
    fun isFeaturez0(): Boolean = isFeature(id = ViewIds.z0)

    /** Gets position s4 from config. */
    fun isFeatures4(): Boolean = isFeature(id = ViewIds.s4)

    /** Gets position jd from resources. */
    fun getStringjd(): String = getString(id = ResourceIds.jd)

    /** Gets position nd from resources. */
    fun getStringnd(): String = getString(id = ResourceIds.nd)

    /** Gets position q1 from config. */
    fun isFeatureq1(): Boolean = isFeature(id = ViewIds.q1)

    /** Gets position R0 from config. */
    fun isFeatureR0(): Boolean = isFeature(id = ViewIds.R0)

    /** Gets position R1 from config. */
    fun isFeatureR1(): Boolean = isFeature(id = ViewIds.R1)

    /** Gets position q0 from config. */
    fun isFeatureq0(): Boolean = isFeature(id = ViewIds.q0)

    /** Gets position t4 from config. */
    fun isFeaturet4(): Boolean = isFeature(id = ViewIds.t4)

    /** Gets position B3 from config. */
    fun isFeatureB3(): Boolean = isFeature(id = ViewIds.B3)

    /** Gets position od from resources. */
    fun getStringod(): String = getString(id = ResourceIds.od)

    /** Gets position V1 from config. */
    fun isFeatureV1(): Boolean = isFeature(id = ViewIds.V1)

    /** Gets position S0 from config. */
    fun isFeatureS0(): Boolean = isFeature(id = ViewIds.S0)

    /** Gets position S1 from config. */
    fun isFeatureS1(): Boolean = isFeature(id = ViewIds.S1)

    /** Gets position J2 from config. */
    fun isFeatureJ2(): Boolean = isFeature(id = ViewIds.J2)

    /** Gets position u4 from config. */
    fun isFeatureu4(): Boolean = isFeature(id = ViewIds.u4)

    /** Gets position Ye from resources. */
    fun getStringYe(): String = getString(id = ResourceIds.Ye)

    /** Gets position pd from resources. */
    fun getStringpd(): String = getString(id = ResourceIds.pd)

    /** Gets position k3 from config. */
    fun isFeaturek3(): Boolean = isFeature(id = ViewIds.k3)

    /** Gets position s from config. */
    fun isFeatures(): Boolean = isFeature(id = ViewIds.s)

    /** Gets position T1 from config. */
    fun isFeatureT1(): Boolean = isFeature(id = ViewIds.T1)

    /** Gets position v2 from config. */
    fun isFeaturev2(): Boolean = isFeature(id = ViewIds.v2)

    /** Gets position v4 from config. */
    fun isFeaturev4(): Boolean = isFeature(id = ViewIds.v4)

    /** Gets position Ze from resources. */
    fun getStringZe(): String = getString(id = ResourceIds.Ze)

    /** Gets position sd from resources. */
    fun getStringsd(): String = getString(id = ResourceIds.sd)

    /** Gets position Y2 from config. */
    fun isFeatureY2(): Boolean = isFeature(id = ViewIds.Y2)

    /** Gets position t from config. */
    fun isFeaturet(): Boolean = isFeature(id = ViewIds.t)

    /** Gets position U1 from config. */
    fun isFeatureU1(): Boolean = isFeature(id = ViewIds.U1)

    /** Gets position K2 from config. */
    fun isFeatureK2(): Boolean = isFeature(id = ViewIds.K2)

    /** Gets position w4 from config. */
    fun isFeaturew4(): Boolean = isFeature(id = ViewIds.w4)

    /** Gets position jf from resources. */
    fun getStringjf(): String = getString(id = ResourceIds.jf)

    /** Gets position qd from resources. */
    fun getStringqd(): String = getString(id = ResourceIds.qd)

    /** Gets position Z3 from config. */
    fun isFeatureZ3(): Boolean = isFeature(id = ViewIds.Z3)

    /** Gets position u from config. */
    fun isFeatureu(): Boolean = isFeature(id = ViewIds.u)

    /** Gets position w3 from config. */
    fun isFeaturew3(): Boolean = isFeature(id = ViewIds.w3)

    /** Gets position v3 from config. */
    fun isFeaturev3(): Boolean = isFeature(id = ViewIds.v3)

    /** Gets position x4 from config. */
    fun isFeaturex4(): Boolean = isFeature(id = ViewIds.x4)

    /** Gets position kf from resources. */
    fun getStringkf(): String = getString(id = ResourceIds.kf)

    /** Gets position td from resources. */
    fun getStringtd(): String = getString(id = ResourceIds.td)

    /**
     * Returns all [AccountLink] values that have non-empty string resources.
     *
     * Sources are filtered by checking that their string key has content, then
     * sorted by their integer key value.
     *
     * @return Filtered and sorted list of available account sources
     */
    fun getFilteredSources(): List<AccountLink> {
        // Entries whose string resource is empty are dropped first. The rest are sorted by their
        // configured integer, and ties keep declaration order. If every string is empty, the
        // result is an empty list.
        return AccountLink.values()
            .filter { getString(it.stringKey).isNotEmpty() }
            .sortedWith(Comparator { o1, o2 ->
            val i1 = getInt(o1.intKey)
            // The integer is read from config again on every comparison rather than cached once
            // per entry.
            val i2 = getInt(o2.intKey)
            // Compares in ascending order. compareValues avoids the overflow that subtracting two
            // Ints could cause.
            compareValues(i1, i2)
        })
    }

    /** Gets position v from config. */
    fun isFeaturev(): Boolean = isFeature(id = ViewIds.v)

    /** Gets position Y1 from config. */
    fun isFeatureY1(): Boolean = isFeature(id = ViewIds.Y1)

    /** Gets position L2 from config. */
    fun isFeatureL2(): Boolean = isFeature(id = ViewIds.L2)

    /** Gets position y4 from config. */
    fun isFeaturey4(): Boolean = isFeature(id = ViewIds.y4)

    /** Gets position fd from resources. */
    fun getStringfd(): String = getString(id = ResourceIds.fd)

    /** Gets position rd from resources. */
    fun getStringrd(): String = getString(id = ResourceIds.rd)

    /** Gets position zC from resources. */
    fun getStringzC(): String = getString(id = ResourceIds.zC)

    /** Gets position w from config. */
    fun isFeaturew(): Boolean = isFeature(id = ViewIds.w)

    /** Gets position Z1 from config. */
    fun isFeatureZ1(): Boolean = isFeature(id = ViewIds.Z1)

    /** Gets position M2 from config. */
    fun isFeatureM2(): Boolean = isFeature(id = ViewIds.M2)

    /** Gets position z4 from config. */
    fun isFeaturez4(): Boolean = isFeature(id = ViewIds.z4)

    /** True when position L3 is enabled and position J3 is NOT enabled. */
    fun isFeatureL3AndNotJ3(): Boolean =
        isFeature(id = ViewIds.L3) && !isFeatureJ3()

    /** Gets position ud from resources. */
    fun getStringud(): String = getString(id = ResourceIds.ud)

    /** Gets position Kb from resources. */
    fun getStringKb(): String = getString(id = ResourceIds.Kb)

    /** Gets position x from config. */
    fun isFeaturex(): Boolean = isFeature(id = ViewIds.x)

    /** Gets position W1 from config. */
    fun isFeatureW1(): Boolean = isFeature(id = ViewIds.W1)

    /** Gets position N2 from config. */
    fun isFeatureN2(): Boolean = isFeature(id = ViewIds.N2)

    /** Gets position A4 from config. */
    fun isFeatureA4(): Boolean = isFeature(id = ViewIds.A4)

    /** Gets position p from config. */
    fun isFeaturep(): Boolean = isFeature(id = ViewIds.p)

    /** Gets position v0 from config. */
    fun getIntv0(): Int = getInt(LayoutIds.v0)

    /** Gets position TC from resources. */
    fun getStringTC(): String = getString(id = ResourceIds.TC)

    /** Gets position T0 from config. */
    fun isFeatureT0(): Boolean = isFeature(id = ViewIds.T0)

    /** Gets position X1 from config. */
    fun isFeatureX1(): Boolean = isFeature(id = ViewIds.X1)

    /** Gets position S from config. */
    fun isFeatureS(): Boolean = isFeature(id = ViewIds.S)

    /** Gets position B4 from config. */
    fun isFeatureB4(): Boolean = isFeature(id = ViewIds.B4)

    /** Gets position gd from resources. */
    fun getStringgd(): String = getString(id = ResourceIds.gd)

    /** Returns the configured integer list [LayoutResources.layoutRes7]. */
    val priorityIdsAlt: ArrayList<Int> get() =
        getIntList(layoutRes = LayoutResources.layoutRes7)

    /** Gets position VC from resources. */
    fun getStringVC(): String = getString(id = ResourceIds.VC)

    /** Gets position z2 from config. */
    fun isFeaturez2(): Boolean = isFeature(id = ViewIds.z2)

    /** Gets position a2 from config. */
    fun isFeaturea2(): Boolean = isFeature(id = ViewIds.a2)

    /** Gets position O2 from config. */
    fun isFeatureO2(): Boolean = isFeature(id = ViewIds.O2)

    /** Gets position C4 from config. */
    fun isFeatureC4(): Boolean = isFeature(id = ViewIds.C4)

    /** Gets position hd from resources. */
    fun getStringhd(): String = getString(id = ResourceIds.hd)

    /** Gets position Il from resources. */
    fun getStringIl(): String = getString(id = ResourceIds.Il)

    /** Returns the configured integer list [LayoutResources.layoutRes13]. */
    val priorityIds: ArrayList<Int> get() =
        getIntList(layoutRes = LayoutResources.layoutRes13)

    /** Gets position U0 from config. */
    fun isFeatureU0(): Boolean = isFeature(id = ViewIds.U0)

    /** Gets position b2 from config. */
    fun isFeatureb2(): Boolean = isFeature(id = ViewIds.b2)

    /** Gets position P2 from config. */
    fun isFeatureP2(): Boolean = isFeature(id = ViewIds.P2)

    /** Gets position D4 from config. */
    fun isFeatureD4(): Boolean = isFeature(id = ViewIds.D4)

    /** Gets position nh from resources. */
    fun getStringnh(): String = getString(id = ResourceIds.nh)

    /** Gets position Jl from resources. */
    fun getStringJl(): String = getString(id = ResourceIds.Jl)

    /** Gets position Ed from resources. */
    fun getStringEd(): String = getString(id = ResourceIds.Ed)

    /**
     * Whether the estatement feature is enabled in config.
     *
     */
    fun isEstatement(): Boolean = isFeature(id = AccountModel.ESTATEMENT.code)

    /** Gets position c2 from config. */
    fun isFeaturec2(): Boolean = isFeature(id = ViewIds.c2)

    /** Gets position F3 from config. */
    fun isFeatureF3(): Boolean = isFeature(id = ViewIds.F3)

    /** Gets position E4 from config. */
    fun isFeatureE4(): Boolean = isFeature(id = ViewIds.E4)

    /** Gets position Cd from resources. */
    fun getStringCd(): String = getString(id = ResourceIds.Cd)

    /** Gets position Kl from resources. */
    fun getStringKl(): String = getString(id = ResourceIds.Kl)

    /** Gets position Dd from resources. */
    fun getStringDd(): String = getString(id = ResourceIds.Dd)

    /**
     * Whether position V0 is enabled and position jh contains non-blank text.
     *
     */
    fun hasNonBlankText1(): Boolean {
        // When V0 is off, jh is never read and the method returns false.
        if (isFeature(id = ViewIds.V0)) {
            // Read once, then trimmed by hand below without allocating until the final
            // subSequence.
            val s1: CharSequence = getString(id = ResourceIds.jh)
            // startIndex and endIndex bound the part of the string still to be examined. endIndex
            // is inclusive, and it is -1 for an empty string, so the loop is skipped.
            var startIndex = 0
            var endIndex = s1.length - 1
            // The scan first moves startIndex forward. Once it hits content, it switches to moving
            // endIndex backward.
            var startFound = false
            // The loop ends when the two indices cross, which happens when the string is empty or
            // all whitespace.
            while (startIndex <= endIndex) {
                // Selects which end to look at, according to the phase of the scan.
                val index = if (!startFound) startIndex else endIndex
                val charAt = s1[index]
                // Any char at or below U+0020 counts as whitespace, including control characters.
                // U+00A0 and other Unicode spaces count as content.
                val match = charAt <= ' '
                if (!startFound) {
                    // The first non-whitespace char fixes startIndex. Before that, each leading
                    // whitespace char pushes startIndex forward.
                    if (!match) startFound = true else startIndex++
                } else {
                    // The first non-whitespace char from the end fixes endIndex, and the scan
                    // stops.
                    if (!match) break
                    endIndex--
                }
            }
            // endIndex + 1 is used because subSequence takes an exclusive end. Example: " ab\t"
            // gives start 1 and end 2, so "ab" is non-empty and the result is true. For "  ",
            // start reaches 2 with end 1, giving subSequence(2, 2), which is empty, so the result
            // is false.
            return s1.subSequence(startIndex, endIndex + 1).toString().isNotEmpty()
        }
        // A disabled W0-style guard flag always yields false, whatever the string holds.
        return false
    }

    /** Gets position d2 from config. */
    fun isFeatured2(): Boolean = isFeature(id = ViewIds.d2)

    /** Gets position a4 from config. */
    fun isFeaturea4(): Boolean = isFeature(id = ViewIds.a4)

    /** Gets position F4 from config. */
    fun isFeatureF4(): Boolean = isFeature(id = ViewIds.F4)

    /** Gets position y0 from config. */
    fun getInty0(): Int = getInt(LayoutIds.y0)

    /** Gets position T0 from config. */
    fun getIntT0(): Int = getInt(LayoutIds.T0)

    /** Gets position Gd from resources. */
    fun getStringGd(): String = getString(id = ResourceIds.Gd)

    /**
     * Whether position W0 is enabled and position mh contains non-blank text.
     *
     */
    fun hasNonBlankText(): Boolean {
        // Same trim-and-test as hasNonBlankText1, guarded by W0 and reading mh. When W0 is off, mh
        // is never read.
        if (isFeature(id = ViewIds.W0)) {
            // An empty mh leaves endIndex at -1, so the loop is skipped and the result is false.
            val s1: CharSequence = getString(id = ResourceIds.mh)
            var startIndex = 0
            var endIndex = s1.length - 1
            var startFound = false
            // The indices cross only when every char is at or below U+0020.
            while (startIndex <= endIndex) {
                val index = if (!startFound) startIndex else endIndex
                val charAt = s1[index]
                // Whitespace here means any char up to and including U+0020. Other Unicode spaces
                // count as content.
                val match = charAt <= ' '
                if (!startFound) {
                    // Leading whitespace is skipped until the first content char fixes startIndex.
                    if (!match) startFound = true else startIndex++
                } else {
                    // The first content char seen from the end fixes endIndex and ends the scan.
                    if (!match) break
                    endIndex--
                }
            }
            // The exclusive end is endIndex + 1. For example "x " trims to "x", so the result is
            // true.
            return s1.subSequence(startIndex, endIndex + 1).toString().isNotEmpty()
        }
        return false
    }

    /** Gets position f2 from config. */
    fun isFeaturef2(): Boolean = isFeature(id = ViewIds.f2)

    /** Gets position Q2 from config. */
    fun isFeatureQ2(): Boolean = isFeature(id = ViewIds.Q2)

    /** Gets position G4 from config. */
    fun isFeatureG4(): Boolean = isFeature(id = ViewIds.G4)

    /** Gets position Wg from resources. */
    fun getStringWg(): String = getString(id = ResourceIds.Wg)

    /** Gets position Ml from resources. */
    fun getStringMl(): String = getString(id = ResourceIds.Ml)

    /** Gets position w2 from config. */
    fun isFeaturew2(): Boolean = isFeature(id = ViewIds.w2)

    /** Gets position y from config. */
    fun isFeaturey(): Boolean = isFeature(id = ViewIds.y)

    /** Gets position g2 from config. */
    fun isFeatureg2(): Boolean = isFeature(id = ViewIds.g2)

    /** Gets position R2 from config. */
    fun isFeatureR2(): Boolean = isFeature(id = ViewIds.R2)

    /** Gets position g3 from config. */
    fun isFeatureg3(): Boolean = isFeature(id = ViewIds.g3)

    /** Gets position Vg from resources. */
    fun getStringVg(): String = getString(id = ResourceIds.Vg)

    /** Gets position g from config. */
    fun isFeatureg(): Boolean = isFeature(id = ViewIds.g)

    /** Gets position n3 from config. */
    fun isFeaturen3(): Boolean = isFeature(id = ViewIds.n3)

    /** Gets position X0 from config. */
    fun isFeatureX0(): Boolean = isFeature(id = ViewIds.X0)

    /** Gets position h2 from config. */
    fun isFeatureh2(): Boolean = isFeature(id = ViewIds.h2)

    /** Gets position S2 from config. */
    fun isFeatureS2(): Boolean = isFeature(id = ViewIds.S2)

    /** Whether the transaction-limit feature is enabled in config. */
    fun isTransactionLimit(): Boolean = isFeature(id = AccountModel.TRANSACTION_LIMIT.code)

    /** Returns a fixed value (0.85). */
    val cardAlpha: Float get() = 0.85f

    /** Returns a fixed value (0.95). */
    val dimAlpha: Float get() = 0.95f

    /** Parses position Bh from resources as a [Uri]. */
    fun getUriBh(): Uri = Uri.parse(getString(id = ResourceIds.Bh))

    /** Gets position wm from resources. */
    fun getStringwm(): String = getString(id = ResourceIds.wm)

    /** Gets position D from config. */
    fun isFeatureD(): Boolean = isFeature(id = ViewIds.D)

    /** Gets position Y0 from config. */
    fun isFeatureY0(): Boolean = isFeature(id = ViewIds.Y0)

    /** Gets position y3 from config. */
    fun isFeaturey3(): Boolean = isFeature(id = ViewIds.y3)

    /** Gets position T2 from config. */
    fun isFeatureT2(): Boolean = isFeature(id = ViewIds.T2)

    /** Gets position h3 from config. */
    fun isFeatureh3(): Boolean = isFeature(id = ViewIds.h3)

    /** Gets position a from config. */
    val minCount: Int get() = getInt(LayoutIds.a)

    /** Gets position id from resources. */
    fun getStringid(): String = getString(id = ResourceIds.id)

    /** Gets position x3 from config. */
    fun isFeaturex3(): Boolean = isFeature(id = ViewIds.x3)

    /** Gets position E from config. */
    fun isFeatureE(): Boolean = isFeature(id = ViewIds.E)

    /** Gets position p3 from config. */
    fun isFeaturep3(): Boolean = isFeature(id = ViewIds.p3)

    /** Gets position I3 from config. */
    fun isFeatureI3(): Boolean = isFeature(id = ViewIds.I3)

    /** Gets position j3 from config. */
    fun isFeaturej3(): Boolean = isFeature(id = ViewIds.j3)

    /** True when both position s1 and position g are enabled. */
    fun isFeatures1AndG(): Boolean =
        isFeature(id = ViewIds.s1) && isFeature(id = ViewIds.g)

    /** Gets position Xc from resources. */
    fun getStringXc(): String = getString(id = ResourceIds.Xc)

    /** Gets position Xh from resources. */
    fun getStringXh(): String = getString(id = ResourceIds.Xh)

    /** Gets position e1 from config. */
    fun getInte1(): Int = getInt(LayoutIds.e1)

    /** Gets position I from config. */
    fun isFeatureI(): Boolean = isFeature(id = ViewIds.I)

    /** Gets position c1 from config. */
    fun isFeaturec1(): Boolean = isFeature(id = ViewIds.c1)

    /** Gets position h from config. */
    fun isFeatureh(): Boolean = isFeature(id = ViewIds.h)

    /** Gets position A0 from config. */
    fun isFeatureA0(): Boolean = isFeature(id = ViewIds.A0)

    /** Gets position i3 from config. */
    fun isFeaturei3(): Boolean = isFeature(id = ViewIds.i3)

    /** Gets position Yc from resources. */
    fun getSupportEmail(): String = getString(id = ResourceIds.Yc)

    /** Gets position Zh from resources. */
    fun getStringZh(): String = getString(id = ResourceIds.Zh)

    /** Gets position f1 from config. */
    fun getIntf1(): Int = getInt(LayoutIds.f1)

    /** Gets position J from config. */
    fun isFeatureJ(): Boolean = isFeature(id = ViewIds.J)

    /** Gets position d1 from config. */
    fun isFeatured1(): Boolean = isFeature(id = ViewIds.d1)

    /** Gets position l2 from config. */
    fun isFeaturel2(): Boolean = isFeature(id = ViewIds.l2)

    /** Whether the session feature is enabled in config. */
    fun isSession(): Boolean = isFeature(id = AccountModel.SESSION.code)

    /** Whether the update-address feature is enabled in config. */
    fun isUpdateAddress(): Boolean = isFeature(id = AccountModel.UPDATE_ADDRESS.code)

    /** Gets position Zc from resources. */
    val supportPhone: String get() = getString(id = ResourceIds.Zc)

    /** Gets position ai from resources. */
    fun getStringai(): String = getString(id = ResourceIds.ai)

    /** Gets position g1 from config. */
    fun getIntg1(): Int = getInt(LayoutIds.g1)

    /** Gets position K from config. */
    fun isFeatureK(): Boolean = isFeature(id = ViewIds.K)

    /** Gets position f1 from config. */
    fun isFeaturef1(): Boolean = isFeature(id = ViewIds.f1)

    /** Gets position j2 from config. */
    fun isFeaturej2(): Boolean = isFeature(id = ViewIds.j2)

    /** Gets position W2 from config. */
    fun isFeatureW2(): Boolean = isFeature(id = ViewIds.W2)

    /** Gets position l3 from config. */
    fun isFeaturel3(): Boolean = isFeature(id = ViewIds.l3)

    /** Gets position ad from resources. */
    fun getSupportUrl(): String = getString(id = ResourceIds.ad)

    /** Gets position Z0 from config. */
    fun isFeatureZ0(): Boolean = isFeature(id = ViewIds.Z0)

    /** Gets position h1 from config. */
    fun getInth1(): Int = getInt(LayoutIds.h1)

    /** Gets position L from config. */
    fun isFeatureL(): Boolean = isFeature(id = ViewIds.L)

    /** Gets position g1 from config. */
    fun isFeatureg1(): Boolean = isFeature(id = ViewIds.g1)

    /** Gets position m2 from config. */
    fun isFeaturem2(): Boolean = isFeature(id = ViewIds.m2)

    /** Gets position V2 from config. */
    fun isFeatureV2(): Boolean = isFeature(id = ViewIds.V2)

    /**
     * Checks whether the given [AccountType] is in the configured category list.
     *
     * @param accountType The account type to check (nullable)
     * @return True if the account type's ordinal appears in the config list, false if null
     */
    fun containsCategory(accountType: AccountType?): Boolean {
        // The list is read even when accountType is null.
        val list = getIntList(layoutRes = LayoutResources.layoutRes14)
        // Matching uses the enum ordinal, so reordering or inserting AccountType entries changes
        // which types match the configured numbers. A null type is always false.
        return accountType?.let { list.contains(it.ordinal) } ?: false
    }

    /** Gets position bd from resources. */
    val privacyUrl: String get() = getString(id = ResourceIds.bd)

    /** Whether the menu feature is enabled (q3 AND p3 both enabled). */
    fun isMenuEnabled(): Boolean =
        isFeature(id = ViewIds.q3) && isFeaturep3()

    /** Gets position i1 from config. */
    fun getInti1(): Int = getInt(LayoutIds.i1)

    /** Gets position N from config. */
    fun isFeatureN(): Boolean = isFeature(id = ViewIds.N)

    /** Gets position p0 from config. */
    fun isFeaturep0(): Boolean = isFeature(id = ViewIds.p0)

    /** Gets position n2 from config. */
    fun isFeaturen2(): Boolean = isFeature(id = ViewIds.n2)

    /** Gets position G3 from config. */
    fun isFeatureG3(): Boolean = isFeature(id = ViewIds.G3)

    /** Gets position t2 from config. */
    fun isFeaturet2(): Boolean = isFeature(id = ViewIds.t2)

    /** Gets position cd from resources. */
    fun getTermsUrl(): String = getString(id = ResourceIds.cd)

    /** Whether the statement feature is enabled (r3 AND p3 both enabled). */
    fun isStatementEnabled(): Boolean =
        isFeature(id = ViewIds.r3) && isFeaturep3()

    /** Gets position wd from resources. */
    fun getStringwd(): String = getString(id = ResourceIds.wd)

    /** Gets position M from config. */
    fun isFeatureM(): Boolean = isFeature(id = ViewIds.M)

    /** Gets position l1 from config. */
    fun isFeaturel1(): Boolean = isFeature(id = ViewIds.l1)

    /** Gets position o2 from config. */
    fun isFeatureo2(): Boolean = isFeature(id = ViewIds.o2)

    /** Gets position Y3 from config. */
    fun isFeatureY3(): Boolean = isFeature(id = ViewIds.Y3)

    /** Gets position u2 from config. */
    fun isFeatureu2(): Boolean = isFeature(id = ViewIds.u2)

    /** Gets position dd from resources. */
    fun getAboutUrl(): String = getString(id = ResourceIds.dd)

    /** Whether the payment feature is enabled (s3 AND p3 both enabled). */
    fun isPaymentEnabled(): Boolean =
        isFeature(id = ViewIds.s3) && isFeaturep3()

    /** Gets position xd from resources. */
    fun getStringxd(): String = getString(id = ResourceIds.xd)

    /** Gets position P from config. */
    fun isFeatureP(): Boolean = isFeature(id = ViewIds.P)

    /** Gets position r1 from config. */
    fun isFeaturer1(): Boolean = isFeature(id = ViewIds.r1)

    /** Gets position p2 from config. */
    fun isFeaturep2(): Boolean = isFeature(id = ViewIds.p2)

    /** Gets position Z2 from config. */
    fun isFeatureZ2(): Boolean = isFeature(id = ViewIds.Z2)

    /** Whether the view-estatement feature is enabled in config. */
    fun isViewEstatement(): Boolean = isFeature(id = AccountModel.VIEW_ESTATEMENT.code)

    /** Gets position ed from resources. */
    fun getHelpUrl(): String = getString(id = ResourceIds.ed)

    /** Gets position a1 from config. */
    fun isFeaturea1(): Boolean = isFeature(id = ViewIds.a1)

    /** Gets position yd from resources. */
    fun getStringyd(): String = getString(id = ResourceIds.yd)

    /** Gets position R from config. */
    fun isFeatureR(): Boolean = isFeature(id = ViewIds.R)

    /** Gets position u3 from config. */
    fun isFeatureu3(): Boolean = isFeature(id = ViewIds.u3)

    /** Gets position q2 from config. */
    fun isFeatureq2(): Boolean = isFeature(id = ViewIds.q2)

    /** Gets position a3 from config. */
    fun isFeaturea3(): Boolean = isFeature(id = ViewIds.a3)

    /** Gets position m3 from config. */
    fun isFeaturem3(): Boolean = isFeature(id = ViewIds.m3)

    /** Gets position Q from config. */
    fun isFeatureQ(): Boolean = isFeature(id = ViewIds.Q)

    /** Gets position b1 from config. */
    fun isFeatureb1(): Boolean = isFeature(id = ViewIds.b1)

    /** Gets position e2 from config. */
    fun isFeaturee2(): Boolean = isFeature(id = ViewIds.e2)

    /** Gets position T from config. */
    fun isFeatureT(): Boolean = isFeature(id = ViewIds.T)

    /** Gets position t1 from config. */
    fun isFeaturet1(): Boolean = isFeature(id = ViewIds.t1)

    /** Gets position r2 from config. */
    fun isFeaturer2(): Boolean = isFeature(id = ViewIds.r2)

    /** Gets position b3 from config. */
    fun isFeatureb3(): Boolean = isFeature(id = ViewIds.b3)

    /** Parses position B8 from resources as a long. */
    val timeoutMillis: Long
        get() = getString(id = ResourceIds.B8).toLong()

    /** Gets position Yh from resources. */
    fun getStringYh(): String = getString(id = ResourceIds.Yh)

    /**
     * Returns all [PromotionItem] values with a non-negative sort order, sorted by it.
     *
     * @return Sorted list of promotion items
     */
    val sortedMenuItems: ArrayList<PromotionItem> get() {
        // A fresh mutable copy of the enum values, so removing entries leaves the enum untouched.
        val list = PromotionItem.values().toMutableList()
        // Remove items with negative sort order
        list.removeAll { it.sortOrder < 0 }
        // Sort by sort order
        list.sortWith(RankComparator())
        // A new ArrayList is built on every call. Items with equal sortOrder keep declaration
        // order, because the sort is stable.
        return ArrayList(list)
    }

    /** Gets position U from config. */
    fun isFeatureU(): Boolean = isFeature(id = ViewIds.U)

    /** Gets position i2 from config. */
    fun isFeaturei2(): Boolean = isFeature(id = ViewIds.i2)

    /** Gets position s2 from config. */
    fun isFeatures2(): Boolean = isFeature(id = ViewIds.s2)

    /** Gets position e from config. */
    fun isFeaturee(): Boolean = isFeature(id = ViewIds.e)

    /** Gets position b from config. */
    fun getIntb(): Int = getIntById(id = LayoutIds.b)

    /** Gets position UC from resources. */
    fun getStringUC(): String = getString(id = ResourceIds.UC)

    /** Gets position Tr from resources. */
    fun getStringTr(): String = getString(id = ResourceIds.Tr)

    /** Gets position V from config. */
    fun isFeatureV(): Boolean = isFeature(id = ViewIds.V)

    /** Gets position c from config. */
    fun isFeaturec(): Boolean = isFeature(id = ViewIds.c)

    /** Whether the personal account type is enabled in config. */
    fun isPersonal(): Boolean = isFeature(id = AccountModel.PERSONAL.code)

    /** Gets position c3 from config. */
    fun isFeaturec3(): Boolean = isFeature(id = ViewIds.c3)

    /**
     * Returns all [ShortcutType] values whose configured integer is non-negative, sorted by it.
     *
     * @return Sorted list of shortcut types
     */
    val filteredTypes: List<ShortcutType> get() {
        // A fresh mutable copy of the enum values, so the removal below does not touch the enum.
        val list = ShortcutType.values().toMutableList()
        // The integer configured under each entry's tintRes is both the on/off switch and the sort
        // key. A negative value removes the entry, and zero keeps it.
        list.removeAll { getInt(it.tintRes) < 0 }
        // Sorts ascending by that same configured integer, re-reading config on every comparison.
        // Ties keep declaration order.
        list.sortWith(Comparator { o1, o2 ->
            val i1 = getInt(o1.tintRes)
            val i2 = getInt(o2.tintRes)
            // compareValues avoids the overflow that subtracting two Ints could cause.
            compareValues(i1, i2)
        })
        // The returned list is the mutable copy, so callers may change it without affecting later
        // calls.
        return list
    }

    /** Gets position e1 from config. */
    fun isFeaturee1(): Boolean = isFeature(id = ViewIds.e1)

    /** Gets position J3 from config. */
    fun isFeatureJ3(): Boolean = isFeature(id = ViewIds.J3)

    /** Gets position H3 from config. */
    fun isFeatureH3(): Boolean = isFeature(id = ViewIds.H3)

    /** Gets position Ur from resources. */
    fun getStringUr(): String = getString(id = ResourceIds.Ur)

    /** Gets position W from config. */
    fun isFeatureW(): Boolean = isFeature(id = ViewIds.W)

    /** Gets position u1 from config. */
    fun isFeatureu1(): Boolean = isFeature(id = ViewIds.u1)

    /** Gets position x2 from config. */
    fun isFeaturex2(): Boolean = isFeature(id = ViewIds.x2)

    /** Gets position j1 from config. */
    fun isFeaturej1(): Boolean = isFeature(id = ViewIds.j1)

    /** Gets position Vr from resources. */
    fun getStringVr(): String = getString(id = ResourceIds.Vr)

    /** Gets position X from config. */
    fun isFeatureX(): Boolean = isFeature(id = ViewIds.X)

    /** Gets position v1 from config. */
    fun isFeaturev1(): Boolean = isFeature(id = ViewIds.v1)

    /** Gets position q from config. */
    fun isFeatureq(): Boolean = isFeature(id = ViewIds.q)

    /** Gets position d3 from config. */
    fun isFeatured3(): Boolean = isFeature(id = ViewIds.d3)

    /**
     * Inner comparator for [ProductLinkCategory] sorting by [ProductLinkCategory.sortOrder].
     */
    /** The account display from config.xml. */
    fun accountDisplay(): String = getString(id = R.string.config_account_display)

    /** The account label from config.xml. */
    fun accountLabel(): String = getString(id = R.string.config_account_label)

    /** The account mask format from config.xml. */
    val accountMaskFormat: String
        get() = getString(id = R.string.config_account_mask_format)

    /** The account number from config.xml. */
    val accountNumber: String
        get() = getString(id = R.string.config_account_number)

    /** The account number format from config.xml. */
    fun accountNumberFormat(): String = getString(id = R.string.config_account_number_format)

    /** The account number prefix from config.xml. */
    val accountNumberPrefix: String
        get() = getString(id = R.string.config_account_number_prefix)

    /** The account open disclosure url from config.xml. */
    fun accountOpenDisclosureUrl(): String = getString(id = R.string.config_account_open_disclosure_url)

    /** The account open information url from config.xml. */
    fun accountOpenInformationUrl(): String = getString(id = R.string.config_account_open_information_url)

    /** The account prefix from config.xml. */
    fun accountPrefix(): String = getString(id = R.string.config_account_prefix)

    /** The aes key from config.xml. */
    val aesKey: String
        get() = getString(id = R.string.config_aes_key)

    /** The api key from config.xml. */
    val apiKey: String
        get() = getString(id = R.string.config_api_key)

    /** The app name from config.xml. */
    val appName: String
        get() = getString(id = R.string.config_app_name)

    /** The bank name from config.xml. */
    val bankName: String
        get() = getString(id = R.string.config_bank_name)

    /** Whether account rows add the bank name to the account number, from config.xml. */
    val isAltLabelEnabled: Boolean
        get() = isFeature(id = R.bool.config_alt_label_enabled)

    /** The payment amount limit for validated payees, and whether it applies, from config.xml. */
    val amountLimits: AmountLimits
        get() = AmountLimits(
            enabled = isFeature(id = R.bool.config_amount_limits_enabled),
            limit = getDouble(id = R.string.config_amount_limit)
        )

    /** A payment amount [limit] and whether it is [enabled]. */
    class AmountLimits(val enabled: Boolean, val limit: Double)

    /** The body text from config.xml. */
    fun bodyText(): String = getString(id = R.string.config_body_text)

    /** The brand name from config.xml. */
    fun brandName(): String = getString(id = R.string.config_brand_name)

    /** The bsb warning message from config.xml. */
    fun bsbWarningMessage(): String = getString(id = R.string.config_bsb_warning_message)

    /** The card lost max transaction from config.xml. */
    fun cardLostMaxTransaction(): Boolean = isFeature(id = R.bool.config_card_lost_max_transaction)

    /** The card stolen max transaction from config.xml. */
    fun cardStolenMaxTransaction(): Boolean = isFeature(id = R.bool.config_card_stolen_max_transaction)

    /** Whether the cards request asks for each card's controls, from config.xml. */
    fun cardsRequestParameter(): Boolean = isFeature(id = R.bool.config_cards_request_parameter)

    /** The cloud project number from config.xml. */
    val cloudProjectNumber: String
        get() = getString(id = R.string.config_cloud_project_number)

    /** The company name from config.xml. */
    val companyName: String
        get() = getString(id = R.string.config_company_name)

    /** The create date format pattern from config.xml. */
    val createDateFormatPattern: String
        get() = getString(id = R.string.config_create_date_format_pattern)

    /** The created date pattern from config.xml. */
    fun createdDatePattern(): String = getString(id = R.string.config_created_date_pattern)

    /** The currency code from config.xml. */
    val currencyCode: String
        get() = getString(id = R.string.config_currency_code)

    /** The da dv3 url from config.xml. */
    val daDv3Url: String
        get() = getString(id = R.string.config_da_dv3_url)

    /** The date format from config.xml. */
    val dateFormat: String
        get() = getString(id = R.string.config_date_format)

    /** The date format pattern from config.xml. */
    val dateFormatPattern: String
        get() = getString(id = R.string.config_date_format_pattern)

    /** The date pattern from config.xml. */
    fun datePattern(): String = getString(id = R.string.config_date_pattern)

    /** The date time pattern from config.xml. */
    fun dateTimePattern(): String = getString(id = R.string.config_date_time_pattern)

    /** The deep link uri from config.xml. */
    fun deepLinkUri(): String = getString(id = R.string.config_deep_link_uri)

    /** The default npp pii consent from config.xml. */
    fun defaultNppPiiConsent(): String = getString(id = R.string.config_default_npp_pii_consent)

    /** The detail date pattern from config.xml. */
    val detailDatePattern: String
        get() = getString(id = R.string.config_detail_date_pattern)

    /** The details title from config.xml. */
    fun detailsTitle(): String = getString(id = R.string.config_details_title)

    /** Whether display arrow pending payments is switched on in config.xml. */
    val displayArrowPendingPayments: Boolean
        get() = isFeature(id = R.bool.config_display_arrow_pending_payments)

    /** The member's name, as the side menu's header greets them. */
    val displayName: String
        get() = ServiceLocator.createUserService().getGivenName().orEmpty()

    /** The domain from config.xml. */
    val domain: String
        get() = getString(id = R.string.config_domain)

    /** The ec public key from config.xml. */
    val ecPublicKey: String
        get() = getString(id = R.string.config_ec_public_key)

    /** The effective date pattern from config.xml. */
    fun effectiveDatePattern(): String = getString(id = R.string.config_effective_date_pattern)

    /** The engage url from config.xml. */
    val engageUrl: String
        get() = getString(id = R.string.config_engage_url)

    /** The external support url from config.xml. */
    fun externalSupportUrl(): String = getString(id = R.string.config_external_support_url)

    /** The first part length from config.xml. */
    val firstPartLength: Int
        get() = getInt(R.integer.config_first_part_length)

    /** The fourth part length from config.xml. */
    val fourthPartLength: Int
        get() = getInt(R.integer.config_fourth_part_length)

    /** The alert limit from config.xml. */
    fun getAlertLimit(): Int = getInt(R.integer.config_alert_limit)

    /** The application id from config.xml. */
    fun getApplicationId(): String = getString(id = R.string.config_application_id)

    /** The base url from config.xml. */
    fun getBaseUrl(): String = getString(id = R.string.config_base_url)

    /** Whether bpay enabled is switched on in config.xml. */
    fun getBpayEnabled(): Boolean = isFeature(id = R.bool.config_bpay_enabled)

    /** The bsb from config.xml. */
    fun getBsb(): String = getString(id = R.string.config_bsb)

    /** The cookie header name from config.xml. */
    fun getCookieHeaderName(): String = getString(id = R.string.config_cookie_header_name)

    /** The customer id from config.xml. */
    fun getCustomerId(): String = getString(id = R.string.config_customer_id)

    /** The customer key from config.xml. */
    fun getCustomerKey(): String = getString(id = R.string.config_customer_key)

    /** The dashboard max shortcuts from config.xml. */
    fun getDashboardMaxShortcuts(): Int = getInt(R.integer.config_dashboard_max_shortcuts)

    /** The dashboard shortcut slots from config.xml. */
    fun getDashboardShortcutSlots(): Int = getInt(R.integer.config_dashboard_shortcut_slots)

    /** The date pattern from config.xml. */
    fun getDatePattern(): String = getString(id = R.string.config_date_pattern)

    /** The default bsb from config.xml. */
    fun getDefaultBsb(): String = getString(id = R.string.config_default_bsb)

    /** The first line length from config.xml. */
    fun getFirstLineLength(): Int = getInt(R.integer.config_first_line_length)

    /** Whether fraud check enabled is switched on in config.xml. */
    fun getFraudCheckEnabled(): Boolean = isFeature(id = R.bool.config_fraud_check_enabled)

    /** The institution id from config.xml. */
    fun getInstitutionId(): String = getString(id = R.string.config_institution_id)

    /** The ledger date format from config.xml. */
    fun getLedgerDateFormat(): String = getString(id = R.string.config_ledger_date_format)

    /** The older date pattern from config.xml. */
    fun getOlderDatePattern(): String = getString(id = R.string.config_older_date_pattern)

    /** The pattern of the one-time code's remaining time (a duration, not a time of day) from config.xml. */
    val otpCountdownPattern: String
        get() = getString(id = R.string.config_otp_countdown_pattern)

    /** The payee reference from config.xml. */
    fun getPayeeReference(): String = getString(id = R.string.config_payee_reference)

    /** The primary shade factor from config.xml. */
    fun getPrimaryShadeFactor(): Float = getString(id = R.string.config_primary_shade_factor).toFloat()

    /** The product code from config.xml. */
    fun getProductCode(): String = getString(id = R.string.config_product_code)

    /** Whether ralta vo enabled is switched on in config.xml. */
    fun getRaltaVoEnabled(): Boolean = isFeature(id = R.bool.config_ralta_vo_enabled)

    /** The receipt date format from config.xml. */
    fun getReceiptDateFormat(): String = getString(id = R.string.config_receipt_date_format)

    /** The recent date pattern from config.xml. */
    fun getRecentDatePattern(): String = getString(id = R.string.config_recent_date_pattern)

    /** The second line length from config.xml. */
    fun getSecondLineLength(): Int = getInt(R.integer.config_second_line_length)

    /** The secondary shade factor from config.xml. */
    fun getSecondaryShadeFactor(): Float = getString(id = R.string.config_secondary_shade_factor).toFloat()

    /** The subtitle text from config.xml. */
    fun getSubtitleText(): String = getString(id = R.string.config_subtitle_text)

    /** The third line length from config.xml. */
    fun getThirdLineLength(): Int = getInt(R.integer.config_third_line_length)

    /** The threat metrix api key from config.xml. */
    fun getThreatMetrixApiKey(): String = getString(id = R.string.config_threat_metrix_api_key)

    /** The threat metrix fp server from config.xml. */
    fun getThreatMetrixFpServer(): String = getString(id = R.string.config_threat_metrix_fp_server)

    /** The threat metrix org id from config.xml. */
    fun getThreatMetrixOrgId(): String = getString(id = R.string.config_threat_metrix_org_id)

    /** The transaction date format from config.xml. */
    fun getTransactionDateFormat(): String = getString(id = R.string.config_transaction_date_format)

    /** Whether has body is switched on in config.xml. */
    fun hasBody(): Boolean = isFeature(id = R.bool.config_has_body)

    /** Whether has contact on message is switched on in config.xml. */
    val hasContactOnMessage: Boolean
        get() = isFeature(id = R.bool.config_has_contact_on_message)

    /** The header title from config.xml. */
    val headerTitle: String
        get() = getString(id = R.string.config_header_title)

    /** Whether hide banner is switched on in config.xml. */
    fun hideBanner(): Boolean = isFeature(id = R.bool.config_hide_banner)

    /** Whether include login status in support is switched on in config.xml. */
    fun includeLoginStatusInSupport(): Boolean = isFeature(id = R.bool.config_include_login_status_in_support)

    /** Whether app feedback needs a contact (email or phone) in config.xml. */
    fun isContactRequired(): Boolean = isFeature(id = R.bool.config_contact_required)

    /** Whether account alerts enabled is switched on in config.xml. */
    val isAccountAlertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_account_alerts_enabled)

    /** Whether account masking enabled is switched on in config.xml. */
    val isAccountMaskingEnabled: Boolean
        get() = isFeature(id = R.bool.config_account_masking_enabled)

    /** Whether account number formatted is switched on in config.xml. */
    val isAccountNumberFormatted: Boolean
        get() = isFeature(id = R.bool.config_account_number_formatted)

    /** Whether account number formatting enabled is switched on in config.xml. */
    fun isAccountNumberFormattingEnabled(): Boolean = isFeature(id = R.bool.config_account_number_formatting_enabled)

    /** Whether account number masked is switched on in config.xml. */
    val isAccountNumberMasked: Boolean
        get() = isFeature(id = R.bool.config_account_number_masked)

    /** Whether account number prefix enabled is switched on in config.xml. */
    val isAccountNumberPrefixEnabled: Boolean
        get() = isFeature(id = R.bool.config_account_number_prefix_enabled)

    /** Whether account number shown is switched on in config.xml. */
    fun isAccountNumberShown(): Boolean = isFeature(id = R.bool.config_account_number_shown)

    /** Whether account overview enabled is switched on in config.xml. */
    fun isAccountOverviewEnabled(): Boolean = isFeature(id = R.bool.config_account_overview_enabled)

    /** Whether account payee is switched on in config.xml. */
    val isAccountPayee: Boolean
        get() = isFeature(id = R.bool.config_account_payee)

    /** Whether account prefix enabled is switched on in config.xml. */
    fun isAccountPrefixEnabled(): Boolean = isFeature(id = R.bool.config_account_prefix_enabled)

    /** Whether account refresh enabled is switched on in config.xml. */
    val isAccountRefreshEnabled: Boolean
        get() = isFeature(id = R.bool.config_account_refresh_enabled)

    /** Whether account sharing enabled is switched on in config.xml. */
    val isAccountSharingEnabled: Boolean
        get() = isFeature(id = R.bool.config_account_sharing_enabled)

    /** Whether accounts enabled is switched on in config.xml. */
    fun isAccountsEnabled(): Boolean = isFeature(id = R.bool.config_accounts_enabled)

    /** Whether accounts group enabled is switched on in config.xml. */
    fun isAccountsGroupEnabled(): Boolean = isFeature(id = R.bool.config_accounts_group_enabled)

    /** Whether accounts redesign enabled is switched on in config.xml. */
    val isAccountsRedesignEnabled: Boolean
        get() = isFeature(id = R.bool.config_accounts_redesign_enabled)

    /** Whether agreement check enabled is switched on in config.xml. */
    val isAgreementCheckEnabled: Boolean
        get() = isFeature(id = R.bool.config_agreement_check_enabled)

    /** Whether agreement menu enabled is switched on in config.xml. */
    fun isAgreementMenuEnabled(): Boolean = isFeature(id = R.bool.config_agreement_menu_enabled)

    // Registration screen (registration.RegisterPresenter); values in values/launch.xml.

    /** Whether registration shows its default title. */
    fun useDefaultTitle(): Boolean = isFeature(id = R.bool.config_registration_default_title)

    /** Whether registration shows the member number hint with its links. */
    fun isMemberNumberHintEnabled(): Boolean = isFeature(id = R.bool.config_registration_member_number_hint)

    /** Whether registration shows its disclaimer. */
    fun isDisclaimerEnabled(): Boolean = isFeature(id = R.bool.config_registration_disclaimer)

    /** Whether registration shows one combined label instead of two. */
    fun useCombinedLabel(): Boolean = isFeature(id = R.bool.config_registration_combined_label)

    fun combinedLabel(): String = getString(id = R.string.config_registration_combined_label_text)

    fun primaryLabel(): String = getString(id = R.string.config_registration_primary_label)

    fun secondaryLabel(): String = getString(id = R.string.config_registration_secondary_label)

    /** The text of the biometric login option on registration. */
    fun agreementText(): String = getString(id = R.string.config_registration_agreement_text)

    /** Whether registration's inputs are disabled while its request runs. */
    fun disableInputsWhileLoading(): Boolean = isFeature(id = R.bool.config_registration_disable_inputs_while_loading)

    /** Whether a device id is generated before the device is registered. */
    fun isDeviceIdRequired(): Boolean = isFeature(id = R.bool.config_registration_device_id_required)

    /** Whether cancelling registration keeps the device's session data. */
    fun keepSessionOnCancel(): Boolean = isFeature(id = R.bool.config_registration_keep_session_on_cancel)

    /** Whether "forgot password" on registration opens the web verification instead of the call screen. */
    fun isMobileVerificationEnabled(): Boolean = isFeature(id = R.bool.config_registration_mobile_verification)

    /** Whether agreements enabled is switched on in config.xml. */
    fun isAgreementsEnabled(): Boolean = isFeature(id = R.bool.config_agreements_enabled)

    /** The one-time-password credential service's base address (ends with "/"). */
    fun getVipServiceUrl(): String = getString(id = R.string.config_vip_url)

    /** The join web flow's address, opened in the app (MemberOnboardingActivity). */
    fun getAgreementsConfig(): String = getString(id = R.string.config_join_url)

    /** The join web flow's address, opened in the browser when the in-app flow is off. */
    fun getFallbackConfig(): String = getString(id = R.string.config_join_url)

    /** Whether alerts enabled is switched on in config.xml. */
    val isAlertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_alerts_enabled)

    /** Whether alerts feature enabled is switched on in config.xml. */
    val isAlertsFeatureEnabled: Boolean
        get() = isFeature(id = R.bool.config_alerts_feature_enabled)

    /** Whether alternate layout enabled is switched on in config.xml. */
    fun isAlternateLayoutEnabled(): Boolean = isFeature(id = R.bool.config_alternate_layout_enabled)

    /** Whether alternate toolbar icon is switched on in config.xml. */
    fun isAlternateToolbarIcon(): Boolean = isFeature(id = R.bool.config_alternate_toolbar_icon)

    /** Whether app details enabled is switched on in config.xml. */
    val isAppDetailsEnabled: Boolean
        get() = isFeature(id = R.bool.config_app_details_enabled)

    /** Whether app feedback enabled is switched on in config.xml. */
    val isAppFeedbackEnabled: Boolean
        get() = isFeature(id = R.bool.config_app_feedback_enabled)

    /** Whether approval enabled is switched on in config.xml. */
    val isApprovalEnabled: Boolean
        get() = isFeature(id = R.bool.config_approval_enabled)

    /** Whether authenticated web view enabled is switched on in config.xml. */
    val isAuthenticatedWebViewEnabled: Boolean
        get() = isFeature(id = R.bool.config_authenticated_web_view_enabled)

    /** Whether auto open replacement enabled is switched on in config.xml. */
    fun isAutoOpenReplacementEnabled(): Boolean = isFeature(id = R.bool.config_auto_open_replacement_enabled)

    /** Whether auto submit enabled is switched on in config.xml. */
    fun isAutoSubmitEnabled(): Boolean = isFeature(id = R.bool.config_auto_submit_enabled)

    /** Whether balance check enabled is switched on in config.xml. */
    val isBalanceCheckEnabled: Boolean
        get() = isFeature(id = R.bool.config_balance_check_enabled)

    /** Whether banner advert enabled is switched on in config.xml. */
    fun isBannerAdvertEnabled(): Boolean = isFeature(id = R.bool.config_banner_advert_enabled)

    /** Whether the side menu shows count badges (config_badges.xml). */
    fun isBadgeEnabled(): Boolean = isFeature(id = R.bool.config_badge_enabled)

    /** Whether biometric prompt enabled is switched on in config.xml. */
    fun isBiometricPromptEnabled(): Boolean = isFeature(id = R.bool.config_biometric_prompt_enabled)

    /** Whether biometrics enabled is switched on in config.xml. */
    fun isBiometricsEnabled(): Boolean = isFeature(id = R.bool.config_biometrics_enabled)

    /** Whether bpay action enabled is switched on in config.xml. */
    fun isBpayActionEnabled(): Boolean = isFeature(id = R.bool.config_bpay_action_enabled)

    /** Whether bpay enabled is switched on in config.xml. */
    val isBpayEnabled: Boolean
        get() = isFeature(id = R.bool.config_bpay_enabled)

    /** Whether bpay payees enabled is switched on in config.xml. */
    fun isBpayPayeesEnabled(): Boolean = isFeature(id = R.bool.config_bpay_payees_enabled)

    /** Whether bpay payment enabled is switched on in config.xml. */
    fun isBpayPaymentEnabled(): Boolean = isFeature(id = R.bool.config_bpay_payment_enabled)

    /** Whether brara vio available is switched on in config.xml. */
    fun isBraraVioAvailable(): Boolean = isFeature(id = R.bool.config_brara_vio_available)

    /** Whether the dashboard blurs its wallpaper behind the widgets (config.xml). */
    fun isBlurBackgroundEnabled(): Boolean = isFeature(id = R.bool.config_blur_background_enabled)

    /** Whether the dashboard refreshes the branch locations when they are due (config.xml). */
    fun isLocationUpdateEnabled(): Boolean = isFeature(id = R.bool.config_location_update_enabled)

    /** Whether fingerprint login can be set up from the side menu (config.xml). */
    fun isTouchIdEnabled(): Boolean = isFeature(id = R.bool.config_touch_id_enabled)

    /** Whether the dashboard shows intro cards after login (config.xml). */
    fun isPrineLioEnabled(): Boolean = isFeature(id = R.bool.config_prine_lio_enabled)

    /** Whether brara vio enabled is switched on in config.xml. */
    fun isBraraVioEnabled(): Boolean = isFeature(id = R.bool.config_brara_vio_enabled)

    /** Whether brara vio setup enabled is switched on in config.xml. */
    val isBraraVioSetupEnabled: Boolean
        get() = isFeature(id = R.bool.config_brara_vio_setup_enabled)

    /** Whether card active toggle enabled is switched on in config.xml. */
    fun isCardActiveToggleEnabled(): Boolean = isFeature(id = R.bool.config_card_active_toggle_enabled)

    /** Whether card alerts enabled is switched on in config.xml. */
    val isCardAlertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_card_alerts_enabled)

    /** Whether card block enabled is switched on in config.xml. */
    fun isCardBlockEnabled(): Boolean = isFeature(id = R.bool.config_card_block_enabled)

    /** Whether card controls button enabled is switched on in config.xml. */
    fun isCardControlsButtonEnabled(): Boolean = isFeature(id = R.bool.config_card_controls_button_enabled)

    /** Whether card controls enabled is switched on in config.xml. */
    fun isCardControlsEnabled(): Boolean = isFeature(id = R.bool.config_card_controls_enabled)

    /** Whether card loading enabled is switched on in config.xml. */
    fun isCardLoadingEnabled(): Boolean = isFeature(id = R.bool.config_card_loading_enabled)

    /** Whether card lock enabled is switched on in config.xml. */
    fun isCardLockEnabled(): Boolean = isFeature(id = R.bool.config_card_lock_enabled)

    /** Whether card management enabled is switched on in config.xml. */
    fun isCardManagementEnabled(): Boolean = isFeature(id = R.bool.config_card_management_enabled)

    /** Whether card refresh enabled is switched on in config.xml. */
    fun isCardRefreshEnabled(): Boolean = isFeature(id = R.bool.config_card_refresh_enabled)

    /** Whether cards enabled is switched on in config.xml. */
    val isCardsEnabled: Boolean
        get() = isFeature(id = R.bool.config_cards_enabled)

    /** Whether code refresh enabled is switched on in config.xml. */
    val isCodeRefreshEnabled: Boolean
        get() = isFeature(id = R.bool.config_code_refresh_enabled)

    /** Whether combined transactions is switched on in config.xml. */
    val isCombinedTransactions: Boolean
        get() = isFeature(id = R.bool.config_combined_transactions)

    /** Whether compose account card enabled is switched on in config.xml. */
    val isComposeAccountCardEnabled: Boolean
        get() = isFeature(id = R.bool.config_compose_account_card_enabled)

    /** Whether compose enabled is switched on in config.xml. */
    fun isComposeEnabled(): Boolean = isFeature(id = R.bool.config_compose_enabled)

    /** Whether contact update enabled is switched on in config.xml. */
    val isContactUpdateEnabled: Boolean
        get() = isFeature(id = R.bool.config_contact_update_enabled)

    /** Whether coroutine email enabled is switched on in config.xml. */
    fun isCoroutineEmailEnabled(): Boolean = isFeature(id = R.bool.config_coroutine_email_enabled)

    /** Whether create account enabled is switched on in config.xml. */
    val isCreateAccountEnabled: Boolean
        get() = isFeature(id = R.bool.config_create_account_enabled)

    /** Whether dashboard adverts enabled is switched on in config.xml. */
    val isDashboardAdvertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_dashboard_adverts_enabled)

    /** Whether dashboard enabled is switched on in config.xml. */
    fun isDashboardEnabled(): Boolean = isFeature(id = R.bool.config_dashboard_enabled)

    /** Whether dashboard only is switched on in config.xml. */
    fun isDashboardOnly(): Boolean = isFeature(id = R.bool.config_dashboard_only)

    /** Whether dashboard v2 enabled is switched on in config.xml. */
    fun isDashboardV2Enabled(): Boolean = isFeature(id = R.bool.config_dashboard_v2_enabled)

    /** Whether deduction account enabled is switched on in config.xml. */
    fun isDeductionAccountEnabled(): Boolean = isFeature(id = R.bool.config_deduction_account_enabled)

    /** Whether deep link enabled is switched on in config.xml. */
    fun isDeepLinkEnabled(): Boolean = isFeature(id = R.bool.config_deep_link_enabled)

    /** Whether delete enabled is switched on in config.xml. */
    fun isDeleteEnabled(): Boolean = isFeature(id = R.bool.config_delete_enabled)

    /** Whether details enabled is switched on in config.xml. */
    fun isDetailsEnabled(): Boolean = isFeature(id = R.bool.config_details_enabled)

    /** Whether die cut enabled is switched on in config.xml. */
    fun isDieCutEnabled(): Boolean = isFeature(id = R.bool.config_die_cut_enabled)

    /** Whether direct credit enabled is switched on in config.xml. */
    val isDirectCreditEnabled: Boolean
        get() = isFeature(id = R.bool.config_direct_credit_enabled)

    /** Whether direct debit enabled is switched on in config.xml. */
    val isDirectDebitEnabled: Boolean
        get() = isFeature(id = R.bool.config_direct_debit_enabled)

    /** Whether dismiss dialog enabled is switched on in config.xml. */
    val isDismissDialogEnabled: Boolean
        get() = isFeature(id = R.bool.config_dismiss_dialog_enabled)

    /** Whether draft mode is switched on in config.xml. */
    val isDraftMode: Boolean
        get() = isFeature(id = R.bool.config_draft_mode)

    /** Whether duplicate check enabled is switched on in config.xml. */
    val isDuplicateCheckEnabled: Boolean
        get() = isFeature(id = R.bool.config_duplicate_check_enabled)

    /** Whether e statement enabled is switched on in config.xml. */
    val isEStatementEnabled: Boolean
        get() = isFeature(id = R.bool.config_e_statement_enabled)

    /** Whether email alerts enabled is switched on in config.xml. */
    val isEmailAlertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_email_alerts_enabled)

    /** Whether end to end reduction enabled is switched on in config.xml. */
    fun isEndToEndReductionEnabled(): Boolean = isFeature(id = R.bool.config_end_to_end_reduction_enabled)

    /** Whether engage document enabled is switched on in config.xml. */
    fun isEngageDocumentEnabled(): Boolean = isFeature(id = R.bool.config_engage_document_enabled)

    /** Whether engage enabled is switched on in config.xml. */
    val isEngageEnabled: Boolean
        get() = isFeature(id = R.bool.config_engage_enabled)

    /** Whether engage feedback enabled is switched on in config.xml. */
    fun isEngageFeedbackEnabled(): Boolean = isFeature(id = R.bool.config_engage_feedback_enabled)

    /** Whether engage privacy enabled is switched on in config.xml. */
    fun isEngagePrivacyEnabled(): Boolean = isFeature(id = R.bool.config_engage_privacy_enabled)

    /** Whether engage terms enabled is switched on in config.xml. */
    fun isEngageTermsEnabled(): Boolean = isFeature(id = R.bool.config_engage_terms_enabled)

    /** Whether enhanced products enabled is switched on in config.xml. */
    val isEnhancedProductsEnabled: Boolean
        get() = isFeature(id = R.bool.config_enhanced_products_enabled)

    /** Whether error code dialog enabled is switched on in config.xml. */
    fun isErrorCodeDialogEnabled(): Boolean = isFeature(id = R.bool.config_error_code_dialog_enabled)

    /** Whether exit allowed is switched on in config.xml. */
    fun isExitAllowed(): Boolean = isFeature(id = R.bool.config_exit_allowed)

    /** Whether expanded travel help is switched on in config.xml. */
    fun isExpandedTravelHelp(): Boolean = isFeature(id = R.bool.config_expanded_travel_help)

    /** Whether expiry requirement per card is switched on in config.xml. */
    fun isExpiryRequirementPerCard(): Boolean = isFeature(id = R.bool.config_expiry_requirement_per_card)

    /** Whether export enabled is switched on in config.xml. */
    fun isExportEnabled(): Boolean = isFeature(id = R.bool.config_export_enabled)

    /** Whether external action enabled is switched on in config.xml. */
    fun isExternalActionEnabled(): Boolean = isFeature(id = R.bool.config_external_action_enabled)

    /** Whether external enabled is switched on in config.xml. */
    val isExternalEnabled: Boolean
        get() = isFeature(id = R.bool.config_external_enabled)

    /** Whether external links enabled is switched on in config.xml. */
    val isExternalLinksEnabled: Boolean
        get() = isFeature(id = R.bool.config_external_links_enabled)

    /** Whether external payment enabled is switched on in config.xml. */
    fun isExternalPaymentEnabled(): Boolean = isFeature(id = R.bool.config_external_payment_enabled)

    /** Whether extra option enabled is switched on in config.xml. */
    fun isExtraOptionEnabled(): Boolean = isFeature(id = R.bool.config_extra_option_enabled)

    /** Whether failed payments enabled is switched on in config.xml. */
    val isFailedPaymentsEnabled: Boolean
        get() = isFeature(id = R.bool.config_failed_payments_enabled)

    /** Whether favourite selectable is switched on in config.xml. */
    val isFavouriteSelectable: Boolean
        get() = isFeature(id = R.bool.config_favourite_selectable)

    /** Whether feature enabled is switched on in config.xml. */
    fun isFeatureEnabled(): Boolean = isFeature(id = R.bool.config_feature_enabled)

    /** Whether filter enabled is switched on in config.xml. */
    fun isFilterEnabled(): Boolean = isFeature(id = R.bool.config_filter_enabled)

    /** Whether fingerprint enabled is switched on in config.xml. */
    val isFingerprintEnabled: Boolean
        get() = isFeature(id = R.bool.config_fingerprint_enabled)

    /** Whether greeting enabled is switched on in config.xml. */
    val isGreetingEnabled: Boolean
        get() = isFeature(id = R.bool.config_greeting_enabled)

    /** Whether group visible is switched on in config.xml. */
    val isGroupVisible: Boolean
        get() = isFeature(id = R.bool.config_group_visible)

    /** Whether hashing enabled is switched on in config.xml. */
    val isHashingEnabled: Boolean
        get() = isFeature(id = R.bool.config_hashing_enabled)

    /** Whether highlighted button enabled is switched on in config.xml. */
    fun isHighlightedButtonEnabled(): Boolean = isFeature(id = R.bool.config_highlighted_button_enabled)

    /** Whether history filter enabled is switched on in config.xml. */
    val isHistoryFilterEnabled: Boolean
        get() = isFeature(id = R.bool.config_history_filter_enabled)

    /** Whether immediate bpay device session enabled is switched on in config.xml. */
    fun isImmediateBpayDeviceSessionEnabled(): Boolean = isFeature(id = R.bool.config_immediate_bpay_device_session_enabled)

    /** Whether immediate external enabled is switched on in config.xml. */
    fun isImmediateExternalEnabled(): Boolean = isFeature(id = R.bool.config_immediate_external_enabled)

    /** Whether immediate institution enabled is switched on in config.xml. */
    fun isImmediateInstitutionEnabled(): Boolean = isFeature(id = R.bool.config_immediate_institution_enabled)

    /** Whether immediate membership enabled is switched on in config.xml. */
    fun isImmediateMembershipEnabled(): Boolean = isFeature(id = R.bool.config_immediate_membership_enabled)

    /** Whether imt enabled is switched on in config.xml. */
    val isImtEnabled: Boolean
        get() = isFeature(id = R.bool.config_imt_enabled)

    /** Whether imt onboarding enabled is switched on in config.xml. */
    val isImtOnboardingEnabled: Boolean
        get() = isFeature(id = R.bool.config_imt_onboarding_enabled)

    /** Whether inactive card management enabled is switched on in config.xml. */
    fun isInactiveCardManagementEnabled(): Boolean = isFeature(id = R.bool.config_inactive_card_management_enabled)

    /** Whether info enabled is switched on in config.xml. */
    fun isInfoEnabled(): Boolean = isFeature(id = R.bool.config_info_enabled)

    /** Whether inline error enabled is switched on in config.xml. */
    val isInlineErrorEnabled: Boolean
        get() = isFeature(id = R.bool.config_inline_error_enabled)

    /** Whether institution action enabled is switched on in config.xml. */
    fun isInstitutionActionEnabled(): Boolean = isFeature(id = R.bool.config_institution_action_enabled)

    /** Whether institution enabled is switched on in config.xml. */
    val isInstitutionEnabled: Boolean
        get() = isFeature(id = R.bool.config_institution_enabled)

    /** Whether institution name shown is switched on in config.xml. */
    val isInstitutionNameShown: Boolean
        get() = isFeature(id = R.bool.config_institution_name_shown)

    /** Whether institution payment enabled is switched on in config.xml. */
    fun isInstitutionPaymentEnabled(): Boolean = isFeature(id = R.bool.config_institution_payment_enabled)

    /** Whether insurance enabled is switched on in config.xml. */
    fun isInsuranceEnabled(): Boolean = isFeature(id = R.bool.config_insurance_enabled)

    /** Whether insurance group enabled is switched on in config.xml. */
    fun isInsuranceGroupEnabled(): Boolean = isFeature(id = R.bool.config_insurance_group_enabled)

    /** Whether integrity check enabled is switched on in config.xml. */
    val isIntegrityCheckEnabled: Boolean
        get() = isFeature(id = R.bool.config_integrity_check_enabled)

    /** Whether international enabled is switched on in config.xml. */
    val isInternationalEnabled: Boolean
        get() = isFeature(id = R.bool.config_international_enabled)

    /** Whether international transfer enabled is switched on in config.xml. */
    val isInternationalTransferEnabled: Boolean
        get() = isFeature(id = R.bool.config_international_transfer_enabled)

    /** Whether join enabled is switched on in config.xml. */
    val isJoinEnabled: Boolean
        get() = isFeature(id = R.bool.config_join_enabled)

    /** Whether ledger enabled is switched on in config.xml. */
    val isLedgerEnabled: Boolean
        get() = isFeature(id = R.bool.config_ledger_enabled)

    /** Whether legacy adverts enabled is switched on in config.xml. */
    val isLegacyAdvertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_legacy_adverts_enabled)

    /** Whether legacy device flow is switched on in config.xml. */
    fun isLegacyDeviceFlow(): Boolean = isFeature(id = R.bool.config_legacy_device_flow)

    /** Whether legacy flow disabled is switched on in config.xml. */
    val isLegacyFlowDisabled: Boolean
        get() = isFeature(id = R.bool.config_legacy_flow_disabled)

    /** Whether legal notice enabled is switched on in config.xml. */
    val isLegalNoticeEnabled: Boolean
        get() = isFeature(id = R.bool.config_legal_notice_enabled)

    /** Whether limit override enabled is switched on in config.xml. */
    val isLimitOverrideEnabled: Boolean
        get() = isFeature(id = R.bool.config_limit_override_enabled)

    /** Whether limit reset enabled is switched on in config.xml. */
    fun isLimitResetEnabled(): Boolean = isFeature(id = R.bool.config_limit_reset_enabled)

    /** Whether linked accounts enabled is switched on in config.xml. */
    fun isLinkedAccountsEnabled(): Boolean = isFeature(id = R.bool.config_linked_accounts_enabled)

    /** Whether location audit enabled is switched on in config.xml. */
    fun isLocationAuditEnabled(): Boolean = isFeature(id = R.bool.config_location_audit_enabled)

    /** Whether locator enabled is switched on in config.xml. */
    val isLocatorEnabled: Boolean
        get() = isFeature(id = R.bool.config_locator_enabled)

    /** Whether lock confirmation required is switched on in config.xml. */
    fun isLockConfirmationRequired(): Boolean = isFeature(id = R.bool.config_lock_confirmation_required)

    /** Whether locked account enabled is switched on in config.xml. */
    val isLockedAccountEnabled: Boolean
        get() = isFeature(id = R.bool.config_locked_account_enabled)

    /** Whether logout confirmation enabled is switched on in config.xml. */
    fun isLogoutConfirmationEnabled(): Boolean = isFeature(id = R.bool.config_logout_confirmation_enabled)

    /** Whether lwc enabled is switched on in config.xml. */
    val isLwcEnabled: Boolean
        get() = isFeature(id = R.bool.config_lwc_enabled)

    /** Whether lwc onboarding enabled is switched on in config.xml. */
    val isLwcOnboardingEnabled: Boolean
        get() = isFeature(id = R.bool.config_lwc_onboarding_enabled)

    /** Whether masking enabled is switched on in config.xml. */
    val isMaskingEnabled: Boolean
        get() = isFeature(id = R.bool.config_masking_enabled)

    /** Whether member alerts enabled is switched on in config.xml. */
    val isMemberAlertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_member_alerts_enabled)

    /** Whether member onboarding enabled is switched on in config.xml. */
    val isMemberOnboardingEnabled: Boolean
        get() = isFeature(id = R.bool.config_member_onboarding_enabled)

    /** Whether membership action enabled is switched on in config.xml. */
    fun isMembershipActionEnabled(): Boolean = isFeature(id = R.bool.config_membership_action_enabled)

    /** Whether merchant details enabled is switched on in config.xml. */
    fun isMerchantDetailsEnabled(): Boolean = isFeature(id = R.bool.config_merchant_details_enabled)

    /** Whether merchant lookup enabled is switched on in config.xml. */
    fun isMerchantLookupEnabled(): Boolean = isFeature(id = R.bool.config_merchant_lookup_enabled)

    /** Whether mire lix enabled is switched on in config.xml. */
    fun isMireLixEnabled(): Boolean = isFeature(id = R.bool.config_mire_lix_enabled)

    /** Whether multi signatory enabled is switched on in config.xml. */
    val isMultiSignatoryEnabled: Boolean
        get() = isFeature(id = R.bool.config_multi_signatory_enabled)

    /** Whether multi to sign enabled is switched on in config.xml. */
    fun isMultiToSignEnabled(): Boolean = isFeature(id = R.bool.config_multi_to_sign_enabled)

    /** Whether navigate back enabled is switched on in config.xml. */
    val isNavigateBackEnabled: Boolean
        get() = isFeature(id = R.bool.config_navigate_back_enabled)

    /** Whether navigation enabled is switched on in config.xml. */
    val isNavigationEnabled: Boolean
        get() = isFeature(id = R.bool.config_navigation_enabled)

    /** Whether negative balance enabled is switched on in config.xml. */
    val isNegativeBalanceEnabled: Boolean
        get() = isFeature(id = R.bool.config_negative_balance_enabled)

    /** Whether net position enabled is switched on in config.xml. */
    fun isNetPositionEnabled(): Boolean = isFeature(id = R.bool.config_net_position_enabled)

    /** Whether net position footnote enabled is switched on in config.xml. */
    val isNetPositionFootnoteEnabled: Boolean
        get() = isFeature(id = R.bool.config_net_position_footnote_enabled)

    /** Whether net position on top is switched on in config.xml. */
    fun isNetPositionOnTop(): Boolean = isFeature(id = R.bool.config_net_position_on_top)

    /** Whether new card flow enabled is switched on in config.xml. */
    fun isNewCardFlowEnabled(): Boolean = isFeature(id = R.bool.config_new_card_flow_enabled)

    /** Whether new dashboard enabled is switched on in config.xml. */
    val isNewDashboardEnabled: Boolean
        get() = isFeature(id = R.bool.config_new_dashboard_enabled)

    /** Whether new member block enabled is switched on in config.xml. */
    fun isNewMemberBlockEnabled(): Boolean = isFeature(id = R.bool.config_new_member_block_enabled)

    /** The new payee for ralta vo warning from config.xml. */
    val isNewPayeeForRaltaVoWarning: String
        get() = getString(id = R.string.config_new_payee_for_ralta_vo_warning)

    /** Whether non active card check enabled is switched on in config.xml. */
    val isNonActiveCardCheckEnabled: Boolean
        get() = isFeature(id = R.bool.config_non_active_card_check_enabled)

    /** Whether non auth available is switched on in config.xml. */
    fun isNonAuthAvailable(): Boolean = isFeature(id = R.bool.config_non_auth_available)

    /** Whether non auth enabled is switched on in config.xml. */
    fun isNonAuthEnabled(): Boolean = isFeature(id = R.bool.config_non_auth_enabled)

    /** Whether npp account enabled is switched on in config.xml. */
    val isNppAccountEnabled: Boolean
        get() = isFeature(id = R.bool.config_npp_account_enabled)

    /** Whether npp account payment enabled is switched on in config.xml. */
    fun isNppAccountPaymentEnabled(): Boolean = isFeature(id = R.bool.config_npp_account_payment_enabled)

    /** Whether npp alias dialog enabled is switched on in config.xml. */
    val isNppAliasDialogEnabled: Boolean
        get() = isFeature(id = R.bool.config_npp_alias_dialog_enabled)

    /** Whether npp alias payment enabled is switched on in config.xml. */
    fun isNppAliasPaymentEnabled(): Boolean = isFeature(id = R.bool.config_npp_alias_payment_enabled)

    /** Whether npp and member enabled is switched on in config.xml. */
    fun isNppAndMemberEnabled(): Boolean = isFeature(id = R.bool.config_npp_and_member_enabled)

    /** Whether npp enabled is switched on in config.xml. */
    fun isNppEnabled(): Boolean = isFeature(id = R.bool.config_npp_enabled)

    /** Whether npp payee enabled is switched on in config.xml. */
    val isNppPayeeEnabled: Boolean
        get() = isFeature(id = R.bool.config_npp_payee_enabled)

    /** Whether npp payees enabled is switched on in config.xml. */
    fun isNppPayeesEnabled(): Boolean = isFeature(id = R.bool.config_npp_payees_enabled)

    /** Whether npp pii consent enabled is switched on in config.xml. */
    fun isNppPiiConsentEnabled(): Boolean = isFeature(id = R.bool.config_npp_pii_consent_enabled)

    /** Whether npp velno lix enabled is switched on in config.xml. */
    fun isNppVelnoLixEnabled(): Boolean = isFeature(id = R.bool.config_npp_velno_lix_enabled)

    /** Whether onboarding enabled is switched on in config.xml. */
    fun isOnboardingEnabled(): Boolean = isFeature(id = R.bool.config_onboarding_enabled)

    /** Whether once date deferred is switched on in config.xml. */
    fun isOnceDateDeferred(): Boolean = isFeature(id = R.bool.config_once_date_deferred)

    /** Whether open banking enabled is switched on in config.xml. */
    fun isOpenBankingEnabled(): Boolean = isFeature(id = R.bool.config_open_banking_enabled)

    /** Whether open banking otp redirect enabled is switched on in config.xml. */
    fun isOpenBankingOtpRedirectEnabled(): Boolean = isFeature(id = R.bool.config_open_banking_otp_redirect_enabled)

    /** Whether open by number enabled is switched on in config.xml. */
    fun isOpenByNumberEnabled(): Boolean = isFeature(id = R.bool.config_open_by_number_enabled)

    /** Whether parent notify enabled is switched on in config.xml. */
    fun isParentNotifyEnabled(): Boolean = isFeature(id = R.bool.config_parent_notify_enabled)

    /** Whether parse enabled is switched on in config.xml. */
    fun isParseEnabled(): Boolean = isFeature(id = R.bool.config_parse_enabled)

    /** Whether pay anyone enabled is switched on in config.xml. */
    val isPayAnyoneEnabled: Boolean
        get() = isFeature(id = R.bool.config_pay_anyone_enabled)

    /** Whether pay id check enabled is switched on in config.xml. */
    fun isPayIdCheckEnabled(): Boolean = isFeature(id = R.bool.config_pay_id_check_enabled)

    /** Whether pay id enabled is switched on in config.xml. */
    fun isPayIdEnabled(): Boolean = isFeature(id = R.bool.config_pay_id_enabled)

    /** Whether pay id recovery enabled is switched on in config.xml. */
    fun isPayIdRecoveryEnabled(): Boolean = isFeature(id = R.bool.config_pay_id_recovery_enabled)

    /** Whether pay to enabled is switched on in config.xml. */
    val isPayToEnabled: Boolean
        get() = isFeature(id = R.bool.config_pay_to_enabled)

    /** Whether pay to notification enabled is switched on in config.xml. */
    val isPayToNotificationEnabled: Boolean
        get() = isFeature(id = R.bool.config_pay_to_notification_enabled)

    /** Whether pay to notifications enabled is switched on in config.xml. */
    val isPayToNotificationsEnabled: Boolean
        get() = isFeature(id = R.bool.config_pay_to_notifications_enabled)

    /** Whether payee check enabled is switched on in config.xml. */
    val isPayeeCheckEnabled: Boolean
        get() = isFeature(id = R.bool.config_payee_check_enabled)

    /** Whether payment alerts enabled is switched on in config.xml. */
    val isPaymentAlertsEnabled: Boolean
        get() = isFeature(id = R.bool.config_payment_alerts_enabled)

    /** Whether payment due enabled is switched on in config.xml. */
    val isPaymentDueEnabled: Boolean
        get() = isFeature(id = R.bool.config_payment_due_enabled)

    /** Whether payment overdue enabled is switched on in config.xml. */
    val isPaymentOverdueEnabled: Boolean
        get() = isFeature(id = R.bool.config_payment_overdue_enabled)

    /** Whether payment warning enabled is switched on in config.xml. */
    fun isPaymentWarningEnabled(): Boolean = isFeature(id = R.bool.config_payment_warning_enabled)

    /** Whether pelvi bex enabled is switched on in config.xml. */
    val isPelviBexEnabled: Boolean
        get() = isFeature(id = R.bool.config_pelvi_bex_enabled)

    /** Whether pending login enabled is switched on in config.xml. */
    fun isPendingLoginEnabled(): Boolean = isFeature(id = R.bool.config_pending_login_enabled)

    /** Whether persistent login enabled is switched on in config.xml. */
    fun isPersistentLoginEnabled(): Boolean = isFeature(id = R.bool.config_persistent_login_enabled)

    /** Whether personal details enabled is switched on in config.xml. */
    val isPersonalDetailsEnabled: Boolean
        get() = isFeature(id = R.bool.config_personal_details_enabled)

    /** Whether personalise enabled is switched on in config.xml. */
    fun isPersonaliseEnabled(): Boolean = isFeature(id = R.bool.config_personalise_enabled)

    /** Whether preferred name enabled is switched on in config.xml. */
    fun isPreferredNameEnabled(): Boolean = isFeature(id = R.bool.config_preferred_name_enabled)

    /** Whether primary button enabled is switched on in config.xml. */
    fun isPrimaryButtonEnabled(): Boolean = isFeature(id = R.bool.config_primary_button_enabled)

    /** Whether products info enabled is switched on in config.xml. */
    val isProductsInfoEnabled: Boolean
        get() = isFeature(id = R.bool.config_products_info_enabled)

    /** Whether products menu enabled is switched on in config.xml. */
    val isProductsMenuEnabled: Boolean
        get() = isFeature(id = R.bool.config_products_menu_enabled)

    /** Whether proof of balance enabled is switched on in config.xml. */
    fun isProofOfBalanceEnabled(): Boolean = isFeature(id = R.bool.config_proof_of_balance_enabled)

    /** Whether push enabled is switched on in config.xml. */
    fun isPushEnabled(): Boolean = isFeature(id = R.bool.config_push_enabled)

    /** Whether quick transfer on non auth enabled is switched on in config.xml. */
    fun isQuickTransferOnNonAuthEnabled(): Boolean = isFeature(id = R.bool.config_quick_transfer_on_non_auth_enabled)

    /** Whether ralta vo warning enabled is switched on in config.xml. */
    val isRaltaVoWarningEnabled: Boolean
        get() = isFeature(id = R.bool.config_ralta_vo_warning_enabled)

    /** Whether re captcha enabled is switched on in config.xml. */
    fun isReCaptchaEnabled(): Boolean = isFeature(id = R.bool.config_re_captcha_enabled)

    /** Whether receipt actions enabled is switched on in config.xml. */
    fun isReceiptActionsEnabled(): Boolean = isFeature(id = R.bool.config_receipt_actions_enabled)

    /** Whether recurring date deferred is switched on in config.xml. */
    fun isRecurringDateDeferred(): Boolean = isFeature(id = R.bool.config_recurring_date_deferred)

    /** Whether refresh needed is switched on in config.xml. */
    val isRefreshNeeded: Boolean
        get() = isFeature(id = R.bool.config_refresh_needed)

    /** Whether remote onboarding enabled is switched on in config.xml. */
    val isRemoteOnboardingEnabled: Boolean
        get() = isFeature(id = R.bool.config_remote_onboarding_enabled)

    /** Whether rename enabled is switched on in config.xml. */
    fun isRenameEnabled(): Boolean = isFeature(id = R.bool.config_rename_enabled)

    /** Whether renle fen enabled is switched on in config.xml. */
    fun isRenleFenEnabled(): Boolean = isFeature(id = R.bool.config_renle_fen_enabled)

    /** Whether renle fen support enabled is switched on in config.xml. */
    fun isRenleFenSupportEnabled(): Boolean = isFeature(id = R.bool.config_renle_fen_support_enabled)

    /** Whether renle fen v2 enabled is switched on in config.xml. */
    fun isRenleFenV2Enabled(): Boolean = isFeature(id = R.bool.config_renle_fen_v2_enabled)

    /** Whether replacement enabled is switched on in config.xml. */
    fun isReplacementEnabled(): Boolean = isFeature(id = R.bool.config_replacement_enabled)

    /** Whether retry allowed is switched on in config.xml. */
    fun isRetryAllowed(): Boolean = isFeature(id = R.bool.config_retry_allowed)

    /** Whether review on error enabled is switched on in config.xml. */
    val isReviewOnErrorEnabled: Boolean
        get() = isFeature(id = R.bool.config_review_on_error_enabled)

    /** Whether root check enabled is switched on in config.xml. */
    fun isRootCheckEnabled(): Boolean = isFeature(id = R.bool.config_root_check_enabled)

    /** Whether rule update enabled is switched on in config.xml. */
    fun isRuleUpdateEnabled(): Boolean = isFeature(id = R.bool.config_rule_update_enabled)

    /** Whether saved favourites enabled is switched on in config.xml. */
    val isSavedFavouritesEnabled: Boolean
        get() = isFeature(id = R.bool.config_saved_favourites_enabled)

    /** Whether schedule check enabled is switched on in config.xml. */
    fun isScheduleCheckEnabled(): Boolean = isFeature(id = R.bool.config_schedule_check_enabled)

    /** Whether schedule enabled is switched on in config.xml. */
    val isScheduleEnabled: Boolean
        get() = isFeature(id = R.bool.config_schedule_enabled)

    /** Whether schedule hidden is switched on in config.xml. */
    val isScheduleHidden: Boolean
        get() = isFeature(id = R.bool.config_schedule_hidden)

    /** Whether scheduled bpay device session enabled is switched on in config.xml. */
    fun isScheduledBpayDeviceSessionEnabled(): Boolean = isFeature(id = R.bool.config_scheduled_bpay_device_session_enabled)

    /** Whether scheduled external enabled is switched on in config.xml. */
    fun isScheduledExternalEnabled(): Boolean = isFeature(id = R.bool.config_scheduled_external_enabled)

    /** Whether scheduled institution enabled is switched on in config.xml. */
    fun isScheduledInstitutionEnabled(): Boolean = isFeature(id = R.bool.config_scheduled_institution_enabled)

    /** Whether scheduled membership enabled is switched on in config.xml. */
    fun isScheduledMembershipEnabled(): Boolean = isFeature(id = R.bool.config_scheduled_membership_enabled)

    /** Whether second factor info enabled is switched on in config.xml. */
    fun isSecondFactorInfoEnabled(): Boolean = isFeature(id = R.bool.config_second_factor_info_enabled)

    /** Whether secure screen enabled is switched on in config.xml. */
    fun isSecureScreenEnabled(): Boolean = isFeature(id = R.bool.config_secure_screen_enabled)

    /** Whether send device id on registration enabled is switched on in config.xml. */
    fun isSendDeviceIdOnRegistrationEnabled(): Boolean = isFeature(id = R.bool.config_send_device_id_on_registration_enabled)

    /** Whether session settings enabled is switched on in config.xml. */
    val isSessionSettingsEnabled: Boolean
        get() = isFeature(id = R.bool.config_session_settings_enabled)

    /** Whether share enabled is switched on in config.xml. */
    fun isShareEnabled(): Boolean = isFeature(id = R.bool.config_share_enabled)

    /** Whether shortcuts auto save disabled is switched on in config.xml. */
    fun isShortcutsAutoSaveDisabled(): Boolean = isFeature(id = R.bool.config_shortcuts_auto_save_disabled)

    /** Whether shortcuts enabled is switched on in config.xml. */
    val isShortcutsEnabled: Boolean
        get() = isFeature(id = R.bool.config_shortcuts_enabled)

    /** Whether show current date enabled is switched on in config.xml. */
    fun isShowCurrentDateEnabled(): Boolean = isFeature(id = R.bool.config_show_current_date_enabled)

    /** Whether show display identifier is switched on in config.xml. */
    fun isShowDisplayIdentifier(): Boolean = isFeature(id = R.bool.config_show_display_identifier)

    /** Whether simple layout is switched on in config.xml. */
    val isSimpleLayout: Boolean
        get() = isFeature(id = R.bool.config_simple_layout)

    /** Whether simplified address enabled is switched on in config.xml. */
    val isSimplifiedAddressEnabled: Boolean
        get() = isFeature(id = R.bool.config_simplified_address_enabled)

    /** Whether small layout enabled is switched on in config.xml. */
    fun isSmallLayoutEnabled(): Boolean = isFeature(id = R.bool.config_small_layout_enabled)

    /** Whether sms enabled is switched on in config.xml. */
    fun isSmsEnabled(): Boolean = isFeature(id = R.bool.config_sms_enabled)

    /** Whether sole signatory alt enabled is switched on in config.xml. */
    val isSoleSignatoryAltEnabled: Boolean
        get() = isFeature(id = R.bool.config_sole_signatory_alt_enabled)

    /** Whether sole signatory enabled is switched on in config.xml. */
    val isSoleSignatoryEnabled: Boolean
        get() = isFeature(id = R.bool.config_sole_signatory_enabled)

    /** Whether sort order disabled is switched on in config.xml. */
    fun isSortOrderDisabled(): Boolean = isFeature(id = R.bool.config_sort_order_disabled)

    /** Whether specific error enabled is switched on in config.xml. */
    fun isSpecificErrorEnabled(): Boolean = isFeature(id = R.bool.config_specific_error_enabled)

    /** Whether spinner locked is switched on in config.xml. */
    val isSpinnerLocked: Boolean
        get() = isFeature(id = R.bool.config_spinner_locked)

    /** Whether subtitle enabled is switched on in config.xml. */
    val isSubtitleEnabled: Boolean
        get() = isFeature(id = R.bool.config_subtitle_enabled)

    /** Whether support link enabled is switched on in config.xml. */
    val isSupportLinkEnabled: Boolean
        get() = isFeature(id = R.bool.config_support_link_enabled)

    /** Whether symantec enabled is switched on in config.xml. */
    fun isSymantecEnabled(): Boolean = isFeature(id = R.bool.config_symantec_enabled)

    /** Whether symantec vip enabled is switched on in config.xml. */
    fun isSymantecVipEnabled(): Boolean = isFeature(id = R.bool.config_symantec_vip_enabled)

    /** Whether telno rex enabled is switched on in config.xml. */
    val isTelnoRexEnabled: Boolean
        get() = isFeature(id = R.bool.config_telno_rex_enabled)

    /** Whether terms acceptance required is switched on in config.xml. */
    val isTermsAcceptanceRequired: Boolean
        get() = isFeature(id = R.bool.config_terms_acceptance_required)

    /** Whether terms enabled is switched on in config.xml. */
    val isTermsEnabled: Boolean
        get() = isFeature(id = R.bool.config_terms_enabled)

    /** Whether terms prompt enabled is switched on in config.xml. */
    val isTermsPromptEnabled: Boolean
        get() = isFeature(id = R.bool.config_terms_prompt_enabled)

    /** Whether terms required on registration is switched on in config.xml. */
    fun isTermsRequiredOnRegistration(): Boolean = isFeature(id = R.bool.config_terms_required_on_registration)

    /** Whether terms skip allowed is switched on in config.xml. */
    fun isTermsSkipAllowed(): Boolean = isFeature(id = R.bool.config_terms_skip_allowed)

    /** Whether terms skipped is switched on in config.xml. */
    fun isTermsSkipped(): Boolean = isFeature(id = R.bool.config_terms_skipped)

    /** Whether terms version check enabled is switched on in config.xml. */
    fun isTermsVersionCheckEnabled(): Boolean = isFeature(id = R.bool.config_terms_version_check_enabled)

    /** Whether threat banner enabled is switched on in config.xml. */
    fun isThreatBannerEnabled(): Boolean = isFeature(id = R.bool.config_threat_banner_enabled)

    /** Whether threat metrix enabled is switched on in config.xml. */
    fun isThreatMetrixEnabled(): Boolean = isFeature(id = R.bool.config_threat_metrix_enabled)

    /** Whether threat metrix mandatory is switched on in config.xml. */
    fun isThreatMetrixMandatory(): Boolean = isFeature(id = R.bool.config_threat_metrix_mandatory)

    /** Whether threat metrix profiling enabled is switched on in config.xml. */
    fun isThreatMetrixProfilingEnabled(): Boolean = isFeature(id = R.bool.config_threat_metrix_profiling_enabled)

    /** Whether threat metrix session id enabled is switched on in config.xml. */
    fun isThreatMetrixSessionIdEnabled(): Boolean = isFeature(id = R.bool.config_threat_metrix_session_id_enabled)

    /** Whether timeout settings enabled is switched on in config.xml. */
    val isTimeoutSettingsEnabled: Boolean
        get() = isFeature(id = R.bool.config_timeout_settings_enabled)

    /** Whether tin help available is switched on in config.xml. */
    fun isTinHelpAvailable(): Boolean = isFeature(id = R.bool.config_tin_help_available)

    /** Whether toolbar enabled is switched on in config.xml. */
    val isToolbarEnabled: Boolean
        get() = isFeature(id = R.bool.config_toolbar_enabled)

    /** Whether transaction history after open enabled is switched on in config.xml. */
    fun isTransactionHistoryAfterOpenEnabled(): Boolean = isFeature(id = R.bool.config_transaction_history_after_open_enabled)

    /** Whether transaction icons enabled is switched on in config.xml. */
    fun isTransactionIconsEnabled(): Boolean = isFeature(id = R.bool.config_transaction_icons_enabled)

    /** Whether transaction limit enabled is switched on in config.xml. */
    val isTransactionLimitEnabled: Boolean
        get() = isFeature(id = R.bool.config_transaction_limit_enabled)

    /** Whether transaction refresh enabled is switched on in config.xml. */
    val isTransactionRefreshEnabled: Boolean
        get() = isFeature(id = R.bool.config_transaction_refresh_enabled)

    /** Whether transfer enabled is switched on in config.xml. */
    val isTransferEnabled: Boolean
        get() = isFeature(id = R.bool.config_transfer_enabled)

    /** Whether update address enabled is switched on in config.xml. */
    val isUpdateAddressEnabled: Boolean
        get() = isFeature(id = R.bool.config_update_address_enabled)

    /** Whether uppercase dates is switched on in config.xml. */
    val isUppercaseDates: Boolean
        get() = isFeature(id = R.bool.config_uppercase_dates)

    /** Whether user flags required is switched on in config.xml. */
    val isUserFlagsRequired: Boolean
        get() = isFeature(id = R.bool.config_user_flags_required)

    /** Whether user name enabled is switched on in config.xml. */
    val isUserNameEnabled: Boolean
        get() = isFeature(id = R.bool.config_user_name_enabled)

    /** Whether view estatement enabled is switched on in config.xml. */
    val isViewEStatementEnabled: Boolean
        get() = isFeature(id = R.bool.config_view_estatement_enabled)

    /** Whether vip credential required is switched on in config.xml. */
    fun isVipCredentialRequired(): Boolean = isFeature(id = R.bool.config_vip_credential_required)

    /** Whether vip enabled is switched on in config.xml. */
    fun isVipEnabled(): Boolean = isFeature(id = R.bool.config_vip_enabled)

    /** Whether vip token for pay id registration enabled is switched on in config.xml. */
    fun isVipTokenForPayIdRegistrationEnabled(): Boolean = isFeature(id = R.bool.config_vip_token_for_pay_id_registration_enabled)

    /** Whether vip token for quick pay id enabled is switched on in config.xml. */
    fun isVipTokenForQuickPayIdEnabled(): Boolean = isFeature(id = R.bool.config_vip_token_for_quick_pay_id_enabled)

    /** Whether wallpaper enabled is switched on in config.xml. */
    val isWallpaperEnabled: Boolean
        get() = isFeature(id = R.bool.config_wallpaper_enabled)

    /** The location url from config.xml. */
    val locationUrl: String
        get() = getString(id = R.string.config_location_url)

    /** The mask prefix from config.xml. */
    val maskPrefix: String
        get() = getString(id = R.string.config_mask_prefix)

    /** The month date format pattern from config.xml. */
    fun monthDateFormatPattern(): String = getString(id = R.string.config_month_date_format_pattern)

    /** The month pattern from config.xml. */
    val monthPattern: String
        get() = getString(id = R.string.config_month_pattern)

    /** The npp alias dialog limit from config.xml. */
    val nppAliasDialogLimit: Int
        get() = getInt(R.integer.config_npp_alias_dialog_limit)

    /** The parse application id from config.xml. */
    val parseApplicationId: String
        get() = getString(id = R.string.config_parse_application_id)

    /** The parse client key from config.xml. */
    val parseClientKey: String
        get() = getString(id = R.string.config_parse_client_key)

    /** The parse url from config.xml. */
    val parseUrl: String
        get() = getString(id = R.string.config_parse_url)

    /** The pay id target from config.xml. */
    fun payIdTarget(): String = getString(id = R.string.config_pay_id_target)

    /** The payday message format from config.xml. */
    fun paydayMessageFormat(): String = getString(id = R.string.config_payday_message_format)

    /** The pending transaction description from config.xml. */
    val pendingTransactionDescription: String
        get() = getString(id = R.string.config_pending_transaction_description)

    /** The receipt date pattern from config.xml. */
    fun receiptDatePattern(): String = getString(id = R.string.config_receipt_date_pattern)

    /** Whether retains data on logout is switched on in config.xml. */
    fun retainsDataOnLogout(): Boolean = isFeature(id = R.bool.config_retains_data_on_logout)

    /** The review date format from config.xml. */
    fun reviewDateFormat(): String = getString(id = R.string.config_review_date_format)

    /** The schedule view date format from config.xml. */
    val scheduleViewDateFormat: String
        get() = getString(id = R.string.config_schedule_view_date_format)

    /** The second part length from config.xml. */
    val secondPartLength: Int
        get() = getInt(R.integer.config_second_part_length)

    /** The share account label from config.xml. */
    fun shareAccountLabel(): String = getString(id = R.string.config_share_account_label)

    /** The short date format pattern from config.xml. */
    fun shortDateFormatPattern(): String = getString(id = R.string.config_short_date_format_pattern)

    /** Whether should hide notice is switched on in config.xml. */
    fun shouldHideNotice(): Boolean = isFeature(id = R.bool.config_should_hide_notice)

    /** Whether should prompt mobile number is switched on in config.xml. */
    val shouldPromptMobileNumber: Boolean
        get() = isFeature(id = R.bool.config_should_prompt_mobile_number)

    /** Whether should retain session is switched on in config.xml. */
    fun shouldRetainSession(): Boolean = isFeature(id = R.bool.config_should_retain_session)

    /** Whether should show hint is switched on in config.xml. */
    fun shouldShowHint(): Boolean = isFeature(id = R.bool.config_should_show_hint)

    /** Whether should show onboarding is switched on in config.xml. */
    fun shouldShowOnboarding(): Boolean = isFeature(id = R.bool.config_should_show_onboarding)

    /** Whether should sync rule alerts is switched on in config.xml. */
    fun shouldSyncRuleAlerts(): Boolean = isFeature(id = R.bool.config_should_sync_rule_alerts)

    /** Whether should sync rules is switched on in config.xml. */
    fun shouldSyncRules(): Boolean = isFeature(id = R.bool.config_should_sync_rules)

    /** Whether show account number is switched on in config.xml. */
    fun showAccountNumber(): Boolean = isFeature(id = R.bool.config_show_account_number)

    /** Whether show availability date is switched on in config.xml. */
    fun showAvailabilityDate(): Boolean = isFeature(id = R.bool.config_show_availability_date)

    /** Whether show balance column is switched on in config.xml. */
    fun showBalanceColumn(): Boolean = isFeature(id = R.bool.config_show_balance_column)

    /** Whether show balances is switched on in config.xml. */
    fun showBalances(): Boolean = isFeature(id = R.bool.config_show_balances)

    /** Whether show investment details is switched on in config.xml. */
    fun showInvestmentDetails(): Boolean = isFeature(id = R.bool.config_show_investment_details)

    /** Whether show loan details is switched on in config.xml. */
    fun showLoanDetails(): Boolean = isFeature(id = R.bool.config_show_loan_details)

    /** Whether show uncollected icon is switched on in config.xml. */
    fun showUncollectedIcon(): Boolean = isFeature(id = R.bool.config_show_uncollected_icon)

    /** Whether shows account number prefix is switched on in config.xml. */
    fun showsAccountNumberPrefix(): Boolean = isFeature(id = R.bool.config_shows_account_number_prefix)

    /** Whether account reads ask for Visa refund transactions too (IncludeVisaRefundType), from config.xml. */
    val sourceId: Boolean
        get() = isFeature(id = R.bool.config_source_id)

    /** The statement text from config.xml. */
    fun statementText(): String = getString(id = R.string.config_statement_text)

    /** Whether statement text if enabled is switched on in config.xml. */
    fun statementTextIfEnabled(): Boolean = isFeature(id = R.bool.config_statement_text_if_enabled)

    /** The tenant id from config.xml. */
    val tenantId: String
        get() = getString(id = R.string.config_tenant_id)

    /** The third part length from config.xml. */
    val thirdPartLength: Int
        get() = getInt(R.integer.config_third_part_length)

    /** The threshold days from config.xml. */
    val thresholdDays: Int
        get() = getInt(R.integer.config_threshold_days)

    /** The time format pattern from config.xml. */
    fun timeFormatPattern(): String = getString(id = R.string.config_time_format_pattern)

    /** The time pattern from config.xml. */
    val timePattern: String
        get() = getString(id = R.string.config_time_pattern)

    /** The title text from config.xml. */
    fun titleText(): String = getString(id = R.string.config_title_text)

    /** The transaction description from config.xml. */
    val transactionDescription: String
        get() = getString(id = R.string.config_transaction_description)

    /** The transaction history date format from config.xml. */
    val transactionHistoryDateFormat: String
        get() = getString(id = R.string.config_transaction_history_date_format)

    /** The update date format pattern from config.xml. */
    val updateDateFormatPattern: String
        get() = getString(id = R.string.config_update_date_format_pattern)

    /** Whether use compose account view is switched on in config.xml. */
    fun useComposeAccountView(): Boolean = isFeature(id = R.bool.config_use_compose_account_view)

    /** Whether use new account opening is switched on in config.xml. */
    fun useNewAccountOpening(): Boolean = isFeature(id = R.bool.config_use_new_account_opening)

    /** Whether use pay id registration is switched on in config.xml. */
    fun usePayIdRegistration(): Boolean = isFeature(id = R.bool.config_use_pay_id_registration)

    /** Whether use small cents is switched on in config.xml. */
    fun useSmallCents(): Boolean = isFeature(id = R.bool.config_use_small_cents)

    /** Whether uses split amounts is switched on in config.xml. */
    fun usesSplitAmounts(): Boolean = isFeature(id = R.bool.config_uses_split_amounts)

    /** Whether on next enabled is switched on in config.xml. */
    val isOnNextEnabled: Boolean
        get() = isFeature(id = R.bool.config_on_next_enabled)

    /** Whether scheduled label enabled is switched on in config.xml. */
    val isScheduledLabelEnabled: Boolean
        get() = isFeature(id = R.bool.config_scheduled_label_enabled)

    /** Whether zalve nix redesign enabled is switched on in config.xml. */
    fun isZalveNixRedesignEnabled(): Boolean = isFeature(id = R.bool.config_zalve_nix_redesign_enabled)

    /** Whether onboarding help enabled is switched on in config.xml. */
    fun isOnboardingHelpEnabled(): Boolean = isFeature(id = R.bool.config_onboarding_help_enabled)

    /** Whether splash animation enabled is switched on in config.xml. */
    fun isSplashAnimationEnabled(): Boolean = isFeature(id = R.bool.config_splash_animation_enabled)

    /** Whether first login completed is switched on in config.xml. */
    fun isFirstLoginCompleted(): Boolean = isFeature(id = R.bool.config_first_login_completed)

    /** Whether onboarding done is switched on in config.xml. */
    fun isOnboardingDone(): Boolean = isFeature(id = R.bool.config_onboarding_done)

    /** Whether the config switch [id] is on. */
    fun isEnabled(id: Int): Boolean = isFeature(id)

    /** Whether the payee type whose config switch is [id] is offered. */
    fun isPayeeTypeEnabled(id: Int): Boolean = isFeature(id)

    /** The configured sort position [id] of a payee type. */
    fun sortIndexOf(id: Int): Int = getInt(id)

    /** The configured priority [id] of an account action. */
    fun getPriority(id: Int): Int = getInt(id)

    /** The configured position [id] of a dashboard shortcut; negative when it is off. */
    fun getShortcutPosition(id: Int): Int = getInt(id)

    /** The configured label [id] of a dashboard shortcut. */
    fun getShortcutLabel(id: Int): String = getString(id)

    /** Every link that can be placed on the dashboard as a shortcut; config.xml positions them. */
    fun getShortcutCandidates(): List<ShortcutCandidate> = ShortcutCandidate.entries

    /** Every payment option the pay shortcut can reveal; config.xml positions them. */
    fun getSideMenuSections(): List<SideMenuSection> = SideMenuSection.entries

    /** The configured month offset [id] of a statement export period. */
    fun getStatementOffset(id: Int): Long = getInt(id).toLong()

    /** Account type codes that may take round-ups, from config.xml. */
    val roundUpEligibleTypes: ArrayList<Int>
        get() = getIntList(layoutRes = R.array.config_round_up_eligible_types)

    /** Account type codes whose two amounts show the other way round, from config.xml. */
    val reversedAmountAccountTypes: ArrayList<Int>
        get() = getIntList(layoutRes = R.array.config_reversed_amount_account_types)

    /** Account type codes that show one amount only, from config.xml. */
    val singleAmountAccountTypes: ArrayList<Int>
        get() = getIntList(layoutRes = R.array.config_single_amount_account_types)

    /** The international transfer terms page, from config.xml. */
    fun getUrl(): String = getString(id = R.string.config_imt_terms_url)

    /** Whether a zero interest rate is checked against the overdraft limit, from config.xml. */
    fun checkZeroRateInterest(): Boolean = isFeature(id = R.bool.config_check_zero_rate_interest)

    /** Days before a policy ends that its expiry is noted, from config.xml. */
    fun expiryNoticeDays(): Int = getInt(R.integer.config_expiry_notice_days)

    /** Index of the first interest rate class, from config.xml. */
    fun interestClassStart(): Int = getInt(R.integer.config_interest_class_start)

    /** Index of the last interest rate class, from config.xml. */
    fun interestClassEnd(): Int = getInt(R.integer.config_interest_class_end)

    /** The overdraft limit up to which a zero interest rate shows, from config.xml. */
    fun zeroRateInterestLimit(): Double = getString(id = R.string.config_zero_rate_interest_limit).toDouble()

    /** Whether alias hint is switched on in config.xml. */
    val isAliasHintEnabled: Boolean
        get() = isFeature(id = R.bool.config_alias_hint_enabled)

    /** Whether finish is switched on in config.xml. */
    fun isFinishEnabled(): Boolean = isFeature(id = R.bool.config_finish_enabled)

    /** Whether investment details is switched on in config.xml. */
    fun isInvestmentDetailsEnabled(): Boolean = isFeature(id = R.bool.config_investment_details_enabled)

    /** Whether loan details is switched on in config.xml. */
    fun isLoanDetailsEnabled(): Boolean = isFeature(id = R.bool.config_loan_details_enabled)

    /** Whether pay to multi sign is switched on in config.xml. */
    fun isPayToMultiSignEnabled(): Boolean = isFeature(id = R.bool.config_pay_to_multi_sign_enabled)

    /** Whether payment amount is switched on in config.xml. */
    fun isPaymentAmountEnabled(): Boolean = isFeature(id = R.bool.config_payment_amount_enabled)

    /** Whether vip session for agreement action is switched on in config.xml. */
    fun isVipSessionForAgreementActionEnabled(): Boolean = isFeature(id = R.bool.config_vip_session_for_agreement_action_enabled)

    /** Whether vip session for multi sign action is switched on in config.xml. */
    fun isVipSessionForMultiSignActionEnabled(): Boolean = isFeature(id = R.bool.config_vip_session_for_multi_sign_action_enabled)

    /** The member whose stored session token carries over to a new registration, from config.xml. */
    fun getLastUserId(): String = getString(id = R.string.config_last_user_id)

    /** Account type codes that can't pay scheduled BPAY or Pay Anyone payments, from config.xml. */
    val accountCodeFilter: ArrayList<Int>
        get() = getIntList(layoutRes = R.array.config_account_code_filter)

    private class LevelComparator : Comparator<Any?> {
        // Declared for Any?, but every element must be a ProductLinkCategory. Any other value, or
        // null, makes the cast throw.
        override fun compare(o1: Any?, o2: Any?): Int {
            val level1 = (o1 as ProductLinkCategory).sortOrder
            val level2 = (o2 as ProductLinkCategory).sortOrder
            // Ascending by sortOrder. Equal values keep their original order under the stable
            // sortedWith in getSortedAddressTypes.
            return compareValues(level1, level2)
        }
    }

    /**
     * Inner comparator for [PromotionItem] sorting by [PromotionItem.sortOrder].
     */
    private class RankComparator : Comparator<Any?> {
        /**
         * Declared for Any?, but every element must be a PromotionItem. Any other value, or null,
         * makes the cast throw.
         */
        override fun compare(o1: Any?, o2: Any?): Int {
            val rank1 = (o1 as PromotionItem).sortOrder
            val rank2 = (o2 as PromotionItem).sortOrder
            // Ascending by sortOrder. Negative values have already been removed by
            // getSortedMenuItems before this runs.
            return compareValues(rank1, rank2)
        }
    }
}
