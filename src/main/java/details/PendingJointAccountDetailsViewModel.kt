/*
 * Loads one pending joint account's details and sends a status update for it, both through
 * AccountService inside viewModelScope. Two private MutableStateFlows hold the load and update
 * states, and the public details and updateResult properties expose them read-only. Each operation
 * sets Loading(true) before launching, writes Success or Error from the coroutine, then writes
 * Loading(false) under NonCancellable in its finally block. An update needs a non-null details
 * object, such as one delivered through details.
 */
package details

import base.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.valnonix.mobilebankingkit.api.request.account.PendingJointAccountDetailsRequest
import com.valnonix.mobilebankingkit.api.request.account.PendingJointAccountStatus
import com.valnonix.mobilebankingkit.api.request.account.UpdatePendingJointAccountRequest
import com.valnonix.mobilebankingkit.api.response.account.PendingJointAccountDetails
import com.valnonix.mobilebankingkit.api.response.account.UpdatePendingJointAccountResponse
import com.valnonix.mobilebankingkit.service.AccountService
import com.valnonix.mobilebankingkit.service.DeviceService2
import com.valnonix.mobilebankingkit.service.LoadState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PendingJointAccountDetailsViewModel(private val accountService: AccountService,private val deviceService: DeviceService2) : BaseViewModel() {
    /**
     * Starts as Loading(false), so observers see a not-busy loading state before fetchDetails
     * runs, while updateState starts at None because no update has been requested.
     */
    private val detailsState = MutableStateFlow<LoadState<PendingJointAccountDetails>>(LoadState.Loading(false))
    private val updateState = MutableStateFlow<LoadState<UpdatePendingJointAccountResponse>>(LoadState.None())
    /**
     * The getters return the same flow instances typed as StateFlow, so callers can observe but
     * not assign values.
     */
    val details: StateFlow<LoadState<PendingJointAccountDetails>> get() = detailsState
    val updateResult: StateFlow<LoadState<UpdatePendingJointAccountResponse>> get() = updateState

    fun fetchDetails(pendingJointAccountId:Double){
        detailsState.value = LoadState.Loading(true)
        viewModelScope.launch {  
           try {
               // A null response writes neither Success nor Error, leaving Loading(true) until the
               // finally block runs.
               accountService.getPendingJointAccountDetails(PendingJointAccountDetailsRequest(pendingJointAccountId))?.let { pendingJointAccountDetails ->
                   detailsState.value = LoadState.Success(pendingJointAccountDetails)
               }
           }catch ( ex:Exception){
                // Any Exception thrown by the service call becomes an Error state instead of
                // escaping the coroutine.
                detailsState.value = LoadState.Error(ex)
           }finally {
               // Reset the loading flag even if the coroutine was cancelled
               withContext(NonCancellable) {
                   detailsState.value = LoadState.Loading(false)
               }
           }
        }
    }
    
    /**
     * When details is null nothing happens: no state changes and no request is sent.
     */
    fun updatePendingJointAccount(details:PendingJointAccountDetails?,pendingJointAccountStatus:PendingJointAccountStatus,addDebitCardForTheLinkAccounts:Boolean?=null){
         if (details != null) {
                val request = when (pendingJointAccountStatus){
                    // Approve and decline forward the caller's debit-card choice plus
                    // details.isAddDebitCardSelected, and every branch asks deviceService for a
                    // fresh reference code on each call.
                    PendingJointAccountStatus.APPROVED,PendingJointAccountStatus.DECLINED -> UpdatePendingJointAccountRequest(details.pendingJointAccountId,pendingJointAccountStatus,addDebitCardForTheLinkAccounts,details.isAddDebitCardSelected,deviceService.generateReferenceCode())
                    // Debit card options are left at their defaults for other statuses
                    else -> UpdatePendingJointAccountRequest(details.pendingJointAccountId,pendingJointAccountStatus,uniqueRefCode = deviceService.generateReferenceCode())
                }
              // Set before launch so observers see the busy state synchronously, before the
              // coroutine is scheduled.
              updateState.value = LoadState.Loading(true)
              viewModelScope.launch {
                  try {
                     val result = accountService.updatePendingJointAccount(request)
                      // Unlike fetchDetails, the result is wrapped in Success without any null
                      // check.
                      updateState.value = LoadState.Success(result)
                  }catch ( ex:Exception){
                      updateState.value = LoadState.Error(ex)
                  }finally {
                      withContext(NonCancellable) {
                          updateState.value = LoadState.Loading(false)
                      }
                  }
              }
    }
  } 
}
