/*
 * Loads transaction history for an account through TransactionApi and keeps the results in
 * per-account caches held in the companion object; the handler classes in this package read and
 * write these caches directly. One path uses the history endpoint and fills historyByAccountCache
 * or historyCache. The other uses the LWC endpoint and fills filteredHistoryCache or
 * lwcHistoryCache. The cached fetch methods return a Single that first checks cache state, runs
 * the network Completable only when needed, and then reads a copy of the cache.
 * fetchFilteredHistory and fetchFilteredWithCustomDate pass that copy through DetailFilter.
 */
package app.history

import app.util.KeyedCache as Cache
import app.data.FeatureToggles
import app.date.DateRange
import org.threeten.bp.LocalDate
import app.transactionhistory.TransactionFilter
import app.util.FinancialYearDates
import com.valnonix.mobilebankingkit.api.TransactionApi
import com.valnonix.mobilebankingkit.api.request.transaction.LwcTransactionHistoryRequest
import com.valnonix.mobilebankingkit.api.request.transaction.TransactionHistoryRequest
import com.valnonix.mobilebankingkit.api.response.transaction.LwcTransactionHistoryResponse
import com.valnonix.mobilebankingkit.api.response.transaction.TransactionHistory
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail
import com.valnonix.mobilebankingkit.network.ServiceBuilder
import com.valnonix.mobilebankingkit.service.ApiEnvironment
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class TransactionHistoryRepository(private val transactionApi: TransactionApi) {

    companion object {
        /**
         * This is a lazily built singleton. getInstance is synchronized, so concurrent first calls
         * create one repository with an API from ServiceBuilder.
         */
        @Volatile
        private var instance: TransactionHistoryRepository? = null
        /**
         * Holds per-day details from the paged history path, written by HistoryPageHandler and
         * read by filterHistoryByDate.
         */
        internal val historyCache = Cache<String, LinkedHashMap<LocalDate, List<TransactionDetail>>>(LinkedHashMap())
        /**
         * Holds the single span of dates loaded for each account. mergeDateRange widens or
         * replaces it from both paths, and isDateRangeCached checks it.
         */
        private val dateRangeCache = Cache<String, DateRange>(FinancialYearDates.rangeBetween(LocalDate.now(), LocalDate.now()))

        /**
         * Holds per-day details merged by HistoryCacheWriter. lastDateCache holds that writer's
         * resume date, pageCountCache its count of consecutive empty pages, and hasMoreCache
         * whether that count is 1 to 4.
         */
        internal val historyByAccountCache = Cache<String, LinkedHashMap<LocalDate, List<TransactionDetail>>>(LinkedHashMap())
        internal val lastDateCache = Cache<String, LocalDate>(LocalDate.now())
        internal val pageCountCache = Cache<String, Int>(0)
        internal val hasMoreCache = Cache<String, Boolean>(false)
        /**
         * Holds per-day details merged by LwcResponseHandler, one page per fetchLwcPage call.
         */
        internal val filteredHistoryCache = Cache<String, LinkedHashMap<LocalDate, List<TransactionDetail>>>(LinkedHashMap())
        /**
         * Holds per-day details from fetchLwcRange's page chain, merged by cacheLwcResponse.
         */
        private val lwcHistoryCache =
            Cache<String, LinkedHashMap<LocalDate, List<TransactionDetail>>>(LinkedHashMap())
        /**
         * For each account, holds the LWC resume date and whether the last response carried a
         * reference number.
         */
        internal val continuationCache = Cache<String, Pair<LocalDate, Boolean>>(Pair(LocalDate.now(), false))
        /**
         * For each account, holds the last LWC page number stored and the reference that continues
         * it.
         */
        internal val pageNumberCache: Cache<String, Pair<Int, String>> = Cache(Pair(0, ""))
        internal val reachedEndCache = Cache<String, Boolean>(false)

        @Synchronized
        fun getInstance(): TransactionHistoryRepository {
            if (instance == null) {
                val transactionHistoryApi =
                    ServiceBuilder.createService(ApiEnvironment.DA_DV3).create(TransactionApi::class.java)
                instance = TransactionHistoryRepository(transactionHistoryApi)
            }
            return instance!!
        }

        /**
         * Empties every cache for all accounts; the singleton instance itself is kept.
         */
        fun clearCaches() {
            historyCache.clear()
            dateRangeCache.clear()
            historyByAccountCache.clear()
            lastDateCache.clear()
            pageCountCache.clear()
            hasMoreCache.clear()
            filteredHistoryCache.clear()
            lwcHistoryCache.clear()
            continuationCache.clear()
            pageNumberCache.clear()
            reachedEndCache.clear()
        }
    }

    /**
     * Makes a single history request whose response HistoryCacheWriter merges; the caller's chain
     * sets the schedulers.
     */
    private fun fetchHistoryCompletable(request: TransactionHistoryRequest): Completable =
        transactionApi.getTransactionHistory(request).flatMapCompletable(HistoryCacheWriter(request, this))

    /**
     * Fetches the first LWC page with no page number, then follows continuation pages. Because the
     * same onResponse is passed down the chain, each response, later pages included, is merged by
     * cacheLwcResponse under this first request's account and dates.
     */
    private fun fetchLwcHistoryCompletable(request: LwcTransactionHistoryRequest): Completable {
        val handler = LwcContinuationHandler({ response -> cacheLwcResponse(request, response) }, this, request)
        return requestLwcHistory(request).flatMapCompletable(handler)
    }

    /**
     * Merges like HistoryCacheWriter, but into lwcHistoryCache and without leaving out any day. It
     * then widens dateRangeCache with the request's dates, reading a null begin or end as today.
     */
    private fun cacheLwcResponse(request: LwcTransactionHistoryRequest, response: LwcTransactionHistoryResponse) {
        val map = mutableMapOf<LocalDate, List<TransactionDetail>>()
        if (lwcHistoryCache.containsKey(request.accountNumber)) {
            map.putAll(lwcHistoryCache[request.accountNumber])
        }
        val groupedData = mutableMapOf<LocalDate, ArrayList<TransactionDetail>>()
        response.transactionDetails
            ?.filter { it.effectiveDateTime != null }
            ?.forEach { detail -> groupedData.getOrPut(detail.createDateTime.toLocalDate()) { ArrayList() }.add(detail) }
        for (date in groupedData.keys) {
            val existing = map[date] ?: emptyList()
            val incoming = groupedData[date] ?: emptyList()
            map[date] = (existing + incoming).distinct()
        }
        mergeDateRange(
            request.accountNumber,
            request.beginDate ?: LocalDate.now(),
            request.endDate ?: LocalDate.now()
        )
        lwcHistoryCache[request.accountNumber] = LinkedHashMap(map)
    }

    /**
     * Requests one continuation page. LwcPageContinuationHandler calls back here for each further
     * page until a response lacks a reference or details.
     */
    internal fun fetchLwcPagesWith(
        request: LwcTransactionHistoryRequest,
        onResponse: (LwcTransactionHistoryResponse) -> Unit
    ): Completable =
        requestLwcHistory(request).flatMapCompletable(LwcPageContinuationHandler(onResponse, this, request))

    /**
     * Fetches one LWC page for LwcResponseHandler to merge into filteredHistoryCache; no further
     * pages are requested here.
     */
    private fun fetchLwcAll(request: LwcTransactionHistoryRequest): Completable =
        requestLwcHistory(request).flatMapCompletable(LwcResponseHandler(request, this))

    /**
     * Requests pages one after another until HistoryPageHandler returns false. requestRef is
     * shared with that handler, which moves its begin date during map, so the recursive call reads
     * the advanced request: begin day 1 with a last detail on day 12 leads to a request from day
     * 12.
     */
    private fun fetchHistoryPages(request: TransactionHistoryRequest): Completable {
        val requestRef = Ref.ObjectRef<TransactionHistoryRequest>()
        requestRef.element = request
        return transactionApi.getTransactionHistory(request)
            .map(HistoryPageHandler(request, this, requestRef))
            .flatMapCompletable { hasMore ->
                if (hasMore) fetchHistoryPages(requestRef.element) else Completable.complete()
            }
    }

    /**
     * Passes g and h to DetailFilter as its start and end bounds and s as its search text.
     */
    private fun applyFilter(
        p: Single<Map<LocalDate, List<TransactionDetail>>>,
        type: TransactionFilter,
        s: String?,
        minAmount: Double?,
        maxAmount: Double?,
        g: LocalDate?,
        h: LocalDate?
    ): Single<Map<LocalDate, List<TransactionDetail>>> =
        p.map(DetailFilter(g, h, type, s, minAmount, maxAmount))

    fun getHasMore(accountNumber: String?): Boolean = accountNumber?.let(hasMoreCache::get) ?: false

    private fun filteredSnapshot(accountNumber: String) =
        filteredHistoryCache[accountNumber].toMap()

    private fun historySnapshot(request: TransactionHistoryRequest) =
        historyByAccountCache[request.accountNumber].toMap()

    /**
     * Returns null for a null account or when nothing is stored. Otherwise it returns whether the
     * last LWC response carried a reference; fetchFilteredHistory stops fetching when this is
     * false.
     */
    fun getContinuationFlag(accountNumber: String?): Boolean? =
        accountNumber
            ?.takeIf(continuationCache::containsKey)
            ?.let(continuationCache::get)
            ?.second

    /**
     * Returns the last key in the cached map's insertion order, where HistoryCacheWriter appends
     * new days after the existing ones.
     */
    fun getLatestDate(accountNumber: String): LocalDate? =
        if (historyByAccountCache.containsKey(accountNumber)) {
            historyByAccountCache[accountNumber].keys.lastOrNull()
        } else {
            null
        }

    internal fun getPageNumber(accountNumber: String): Int? =
        if (pageNumberCache.containsKey(accountNumber)) {
            pageNumberCache[accountNumber].first
        } else {
            null
        }

    private fun getPageReference(accountNumber: String): String? =
        if (pageNumberCache.containsKey(accountNumber)) {
            pageNumberCache[accountNumber].second
        } else {
            null
        }

    /**
     * Runs the LWC request on the io scheduler and delivers on the Android main thread; every LWC
     * fetch in this class goes through here.
     */
    private fun requestLwcHistory(request: LwcTransactionHistoryRequest): Single<LwcTransactionHistoryResponse> =
        transactionApi.getLwcTransactionHistory(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * True while the empty-page count kept by HistoryCacheWriter is below 5; false for a null
     * account.
     */
    fun hasPageLimit(accountNumber: String?): Boolean =
        accountNumber?.let { pageCountCache[it] < 5 } ?: false

    /**
     * True when the stored page is at least the requested one. A null requested page counts as 0
     * and a missing stored page as -1, so a fresh request is fetched only when no page is stored.
     * Stored page 2 against requested page 3 fetches.
     */
    private fun hasPageReached(accountNumber: String, pageNumber: Int?): Boolean =
        (getPageNumber(accountNumber) ?: -1) >= (pageNumber ?: 0)

    private fun isFilteredCached(request: TransactionHistoryRequest) =
        isDateRangeCached(request.accountNumber, request.beginDate, request.endDate)

    // True when the begin date is not earlier than the date loading last stopped at
    private fun isCoveredByLastDate(accountNumber: String, beginDate: LocalDate): Boolean =
        lastDateCache.containsKey(accountNumber) && !beginDate.isBefore(lastDateCache[accountNumber])

    /**
     * Both ends must fall in the one stored span: a span of day 1–30 covers day 5–10 but not day
     * 25–35.
     */
    private fun isDateRangeCached(accountNumber: String, beginDate: LocalDate, endDate: LocalDate): Boolean =
        if (dateRangeCache.containsKey(accountNumber)) {
            dateRangeCache[accountNumber].let { dateRange ->
                beginDate in dateRange && endDate in dateRange
            }
        } else {
            false
        }

    private fun fetchLwcRange(
        accountNumber: String,
        beginDate: LocalDate,
        endDate: LocalDate
    ): Single<Map<LocalDate, List<TransactionDetail>>> {
        val request = LwcTransactionHistoryRequest(
            accountNumber,
            beginDate = beginDate,
            endDate = endDate,
            pageNumber = null,
            transactionReferenceNumber = null
        )
        // The fetch chain is assembled here, but the gate subscribes to it only when the range is
        // not already covered.
        val fetch = fetchLwcHistoryCompletable(request)
        val p = Single.fromCallable {
            filterOutRange(accountNumber, beginDate, endDate)
        }

        // andThen reads the cache only after any fetch completes, so the range just loaded is
        // included.
        return Single.fromCallable { isDateRangeCached(accountNumber, beginDate, endDate) }
            .flatMapCompletable(PassThroughIfEmptyGateLwc(fetch))
            .andThen(p)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Keeps dates from beginDate to endDate, both ends inclusive. It reads from a copy of
     * lwcHistoryCache, or from an empty map when the account has none.
     */
    private fun filterOutRange(accountNumber: String, beginDate: LocalDate, endDate: LocalDate) =
        (if (lwcHistoryCache.containsKey(accountNumber)) {
            lwcHistoryCache[accountNumber].toMap()
        } else {
            emptyMap<LocalDate, List<TransactionDetail>>()
        })
            .filterKeys { date ->
                !date.isBefore(beginDate) && !date.isAfter(endDate)
            }

    /**
     * toMap returns a shallow copy, so later cache writes don't change a map already handed out.
     */
    private fun cachedHistorySnapshot(accountNumber: String): Map<LocalDate, List<TransactionDetail>> =
        if (historyByAccountCache.containsKey(accountNumber)) {
            historyByAccountCache[accountNumber].toMap()
        } else {
            emptyMap()
        }

    private fun filteredCachedSnapshot(accountNumber: String): Map<LocalDate, List<TransactionDetail>> =
        if (filteredHistoryCache.containsKey(accountNumber)) {
            filteredHistoryCache[accountNumber].toMap()
        } else {
            emptyMap()
        }

    /**
     * With shouldContinue and a stored reference, this requests the page after the stored one with
     * that reference, so stored page 2 gives page 3. Otherwise it makes a fresh request without a
     * page or reference. The fetch is skipped when hasPageReached holds, and either way the result
     * is a copy of filteredHistoryCache.
     */
    fun fetchLwcPage(
        accountNumber: String,
        shouldContinue: Boolean
    ): Single<Map<LocalDate, List<TransactionDetail>>> {
        val request = if (shouldContinue && getPageReference(accountNumber) != null) {
            LwcTransactionHistoryRequest(
                accountNumber,
                pageNumber = (getPageNumber(accountNumber) ?: 1) + 1,
                transactionReferenceNumber = getPageReference(accountNumber)
            )
        } else {
            LwcTransactionHistoryRequest(accountNumber, pageNumber = null, transactionReferenceNumber = null)
        }
        val p: Single<Map<LocalDate, List<TransactionDetail>>> = Single.fromCallable {
            filteredSnapshot(accountNumber)
        }
        return Single.fromCallable { hasPageReached(accountNumber, request.pageNumber) }
            .flatMapCompletable { if (it) Completable.complete() else fetchLwcAll(request) }
            .andThen(p)
    }

    /**
     * Returns the raw response without touching any cache.
     */
    fun fetchHistory(transactionHistoryRequest: TransactionHistoryRequest): Single<TransactionHistory> =
        transactionApi.getTransactionHistory(transactionHistoryRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * With toDate, the window is the 90 days up to toDate. Without it, the window runs from 30
     * days before today to 7 days after.
     */
    fun fetchRecent(accountNumber: String, toDate: LocalDate?): Single<Map<LocalDate, List<TransactionDetail>>> {
        val (from, to) = if (toDate != null) Pair(toDate.minusDays(90), toDate) else {
            val now = LocalDate.now()
            Pair(now.minusDays(30), now.plusDays(7))
        }
        return fetchHistoryRange(accountNumber, from, to)
    }

    fun getReachedEnd(accountNumber: String?): Boolean? =
        accountNumber?.let { reachedEndCache[it] }

    fun getLastDate(accountNumber: String): LocalDate? =
        if (lastDateCache.containsKey(accountNumber)) {
            lastDateCache[accountNumber]
        } else {
            null
        }

    fun getContinuationDate(accountNumber: String?): LocalDate? =
        accountNumber
            ?.takeIf(continuationCache::containsKey)
            ?.let(continuationCache::get)
            ?.first

    /**
     * Skips the fetch when the begin date is not before the stored resume date, e.g. resume day 9
     * and begin day 12. The result is the whole cached map for the account, not trimmed to
     * startDate..endDate; the filtered callers trim it through DetailFilter.
     */
    fun fetchHistoryRange(accountNumber: String, startDate: LocalDate, endDate: LocalDate):
            Single<Map<LocalDate, List<TransactionDetail>>> {
        val request = TransactionHistoryRequest(accountNumber, startDate, endDate = endDate, transactionPeriod = "YTD")
        val resolveFetch = fetchHistoryCompletable(request)
        val p = Single.fromCallable { historySnapshot(request) }
        return Single.fromCallable { isCoveredByLastDate(request.accountNumber, request.beginDate) }
            .flatMapCompletable(PassThroughIfEmptyGate(resolveFetch))
            .andThen(p)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * With the history filter toggle on, this loads through LWC via fetchLwcRange. Otherwise it
     * runs the paged fetch unless dateRangeCache already covers both ends, then returns
     * historyCache for the request's dates, both ends inclusive.
     */
    fun fetchHistoryFiltered(transactionHistoryRequest: TransactionHistoryRequest): Single<Map<LocalDate, List<TransactionDetail>>> {
        if (FeatureToggles.getInstance().isHistoryFilterEnabled) {
            return fetchLwcRange(
                transactionHistoryRequest.accountNumber,
                transactionHistoryRequest.beginDate,
                transactionHistoryRequest.endDate
            )
        }
        val fetch = fetchHistoryPages(transactionHistoryRequest)
        val p = Single.fromCallable { filterHistoryByDate(transactionHistoryRequest) }
        return Single.fromCallable { isFilteredCached(transactionHistoryRequest) }
            .flatMapCompletable(PassThroughIfEmptyGateHistory(fetch))
            .andThen(p)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun filterHistoryByDate(request: TransactionHistoryRequest): Map<LocalDate, List<TransactionDetail>> =
        historyCache.get(request.accountNumber)
            .filterKeys { date ->
                date >= request.beginDate && date <= request.endDate
            }

    /**
     * Fetches another LWC page unless the last response had no reference (flag false) or fromDate
     * is on or after the stored resume date. When the flag is not false, a null fromDate or a
     * missing resume date also means a fetch. Resume day 20 with fromDate day 15 fetches; fromDate
     * day 20 reads the cache.
     */
    fun fetchFilteredHistory(
        accountNumber: String,
        type: TransactionFilter,
        searchString: String?,
        minAmount: Double?,
        maxAmount: Double?,
        fromDate: LocalDate?,
        toDate: LocalDate?,
        isFinancialYearEnabled: Boolean
    ): Single<Map<LocalDate, List<TransactionDetail>>> {
        val needsFetch = getContinuationFlag(accountNumber) != false &&
            (fromDate == null || getContinuationDate(accountNumber) == null || fromDate.isBefore(getContinuationDate(accountNumber)))

        val source: Single<Map<LocalDate, List<TransactionDetail>>> = if (needsFetch) {
            // isFinancialYearEnabled is passed as shouldContinue, so the request follows the
            // stored page reference only when it is true.
            fetchLwcPage(accountNumber, isFinancialYearEnabled)
        } else {
            Single.fromCallable { filteredCachedSnapshot(accountNumber) }
        }
        return applyFilter(source, type, searchString, minAmount, maxAmount, fromDate, toDate)
    }

    /**
     * Fetches through the history endpoint while the empty-page count is under 5 and fromDate is
     * before the latest cached day, or while either is unknown. A firstPageDate selects
     * fetchRecent's 90-day window ending on it; otherwise fromDate to toDate is loaded, with today
     * standing in for a missing end.
     */
    fun fetchFilteredWithCustomDate(
        accountNumber: String,
        type: TransactionFilter,
        searchString: String?,
        minAmount: Double?,
        maxAmount: Double?,
        fromDate: LocalDate?,
        toDate: LocalDate?,
        firstPageDate: LocalDate?
    ): Single<Map<LocalDate, List<TransactionDetail>>> {
        val needsFetch = hasPageLimit(accountNumber) &&
            (fromDate == null || getLatestDate(accountNumber) == null || fromDate.isBefore(getLatestDate(accountNumber)))

        val source: Single<Map<LocalDate, List<TransactionDetail>>> = if (needsFetch) {
            if (firstPageDate != null) {
                fetchRecent(accountNumber, firstPageDate)
            } else {
                fetchHistoryRange(accountNumber, fromDate ?: LocalDate.now(), toDate ?: LocalDate.now())
            }
        } else {
            Single.fromCallable { cachedHistorySnapshot(accountNumber) }
        }
        return applyFilter(source, type, searchString, minAmount, maxAmount, fromDate, toDate)
    }

    /**
     * Widens the stored span so it covers the new range when the two overlap or touch; a range
     * separated from the span by a gap replaces it. A stored span of day 1–10 merged with day
     * 20–25 gives day 20–25.
     */
    internal fun mergeDateRange(accountNumber: String, beginDate: LocalDate, endDate: LocalDate) {
        if (dateRangeCache.containsKey(accountNumber)) {
            val currentRange =  dateRangeCache[accountNumber]
            // Ranges that touch also merge: a stored span of day 1–10 with day 11–15 gives day
            // 1–15, because day 11 minus one day is not after day 10.
            dateRangeCache[accountNumber] = if (beginDate.minusDays(1) > currentRange.endInclusive ||
                endDate.plusDays(1) < currentRange.start
            ) FinancialYearDates.rangeBetween(beginDate, endDate) else FinancialYearDates.rangeBetween(
                if (beginDate < currentRange.start) beginDate else currentRange.start,
                if (endDate > currentRange.endInclusive) endDate else currentRange.endInclusive
            )
        } else {
            dateRangeCache[accountNumber] = FinancialYearDates.rangeBetween(beginDate, endDate)
        }
    }

    /**
     * Clears only the history-endpoint resume date, more flag and merged map for the account;
     * pageCountCache, historyCache and dateRangeCache are kept.
     */
    fun clearDateCaches(accountNumber: String?) {
        accountNumber?.let {
            lastDateCache.remove(it)
            hasMoreCache.remove(it)
            historyByAccountCache.remove(it)
        }
    }

    /**
     * Clears only the LWC caches for the account; the history-endpoint caches and dateRangeCache
     * are untouched.
     */
    fun clearAllCaches(accountNumber: String?) {
        accountNumber?.let {
            continuationCache.remove(it)
            pageNumberCache.remove(it)
            reachedEndCache.remove(it)
            filteredHistoryCache.remove(it)
            lwcHistoryCache.remove(it)
        }
    }

    /**
     * Returns a copy of filteredHistoryCache for LWC, otherwise of historyByAccountCache; the copy
     * is taken when the Single is subscribed.
     */
    fun getSnapshot(forLWC: Boolean, accountNumber: String): Single<Map<LocalDate, List<TransactionDetail>>> =
        Single.fromCallable { if (forLWC) filteredHistoryCache[accountNumber].toMap() else historyByAccountCache[accountNumber].toMap() }
}
