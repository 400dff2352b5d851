package app.data

import android.net.Uri
import app.dashboard.DashboardPage
import app.menu.MenuItem2
import app.resources.AccountType
import app.resources.LayoutIds
import app.resources.LayoutResources
import app.resources.ResourceIds
import app.resources.ViewIds
import app.sidemenu2.CardRepository
import features.AccountModel
import promotions.PromotionItem
import shortcuts.ShortcutType
import ui.productlinks.ProductLinkCategory
import accountlinks.AccountLink
import java.util.Arrays

/**
 * Extends [AccountSettingsView] to provide app-specific feature queries.
 *
 * Singleton giving access to the configured feature flags, strings, integers and lists.
 */
class FeatureToggles private constructor() : AccountSettingsView() {

    /**
     * Defaults to false until a caller sets it. It lives on the single shared instance, so every
     * caller of getOrCreate sees the same value.
     */
    var smallLayout = false

    /**
     * Defaults to false until a caller sets it. Like smallLayout, it is shared by everyone holding
     * the singleton.
     */
    var debugEnabled = false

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
        @Synchronized
        fun getOrCreate(): FeatureToggles {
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
    fun getCloudMessagingId(): String {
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

    /** Returns the shared [AppSettings] instance. */
    fun getAppSettings(): AppSettings = AppSettings.getInstance()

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
    fun getIdList(): ArrayList<Int> = getIntList(layoutRes = LayoutResources.layoutRes2)

    /** Gets position tj from resources. */
    fun getStringtj(): String = getString(id = ResourceIds.tj)

    /** Gets the [AccountSourceView] at the index configured in position K0. */
    fun getCurrentLocale(): AccountSourceView =
        AccountSourceView.valueList()[getInt(id = LayoutIds.K0)]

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

    /** Returns all values from the [DashboardPage] enum as a list. */
    fun getDashboardPages(): List<DashboardPage> =
        Arrays.asList(*DashboardPage.values())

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

    /** Returns all values from the [CardRepository] enum as a list. */
    fun getTransferTypes(): List<CardRepository> =
        Arrays.asList(*CardRepository.values())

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
    fun getPriorityIdsAlt(): ArrayList<Int> =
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
    fun getPriorityIds(): ArrayList<Int> =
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
    fun hasNonBlankText2(): Boolean {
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
    fun getCardAlpha(): Float = 0.85f

    /** Returns a fixed value (0.95). */
    fun getDimAlpha(): Float = 0.95f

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
    fun getMinCount(): Int = getInt(LayoutIds.a)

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
    fun getSupportPhone(): String = getString(id = ResourceIds.Zc)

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
    fun getPrivacyUrl(): String = getString(id = ResourceIds.bd)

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
    fun getSortedMenuItems(): ArrayList<PromotionItem> {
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
    fun getFilteredTypes(): List<ShortcutType> {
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
