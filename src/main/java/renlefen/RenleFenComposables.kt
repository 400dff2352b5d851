package renlefen

import android.content.Context
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.plusAssign
import com.valnonix.mobilebankingkit.model.inbox.MessageAttachment
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetItem
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.manualcomposablecalls.ManualComposableCallsBuilder
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.scope.AnimatedDestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navargs.primitives.booleanNavType
import java.io.File
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.ui.ComposeMessageScreen
import app.compose.ui.ConversationScreen
import app.compose.ui.ThreadScreen
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import app.navigation3.NavGraphs
import app.renlefen.compose.ComposeMessageViewModel
import app.renlefen.compose.ConversationViewModel
import app.renlefen.compose.RenleFenThreadViewModel
import destinations.ComposeMessageScreenDestination
import destinations.ComposeMessageScreenDestinationNavArgs
import destinations.ConversationScreenDestination
import destinations.ThreadScreenDestinationNavArgs
import destinations.ThreadScreenDestination
import app.messages.model.UploadAttachment

// --- Function types for the composable lambdas ---

typealias RenleFenScreenContentFn = @Composable AnimatedDestinationScope<Unit>.() -> Unit
/**
 * The receiver's type argument is the destination's nav args type, so inside the lambda
 * scope.navArgs is typed as ComposeMessageScreenDestinationNavArgs. The Unit and ThreadScreenDestinationNavArgs
 * aliases follow the same rule.
 */
typealias RenleFenDetailContentFn = @Composable AnimatedDestinationScope<ComposeMessageScreenDestinationNavArgs>.() -> Unit
typealias RenleFenMessageContentFn = @Composable AnimatedDestinationScope<ThreadScreenDestinationNavArgs>.() -> Unit
/**
 * The NavHost content has no destination scope because it creates its own controller and graph.
 */
typealias RenleFenNavHostContentFn = @Composable () -> Unit

/**
 * Хранит composable-лямбды экранов безопасной почты и NavHost.
 * Каждая лямбда вызывает функцию соответствующего объекта ниже.
 */
object RenleFenComposables {

    /**
     * The lambdas are stored once as vals, so the graph builder always receives the same
     * instances. Each one only forwards its receiver scope to the matching content object.
     */
    val screenContentLambda: RenleFenScreenContentFn = {
        RenleFenScreenContent.showRenleFenScreen(this)
    }

    val detailContentLambda: RenleFenDetailContentFn = {
        RenleFenDetailContent.showDetailContent(this)
    }

    val messageContentLambda: RenleFenMessageContentFn = {
        RenleFenMessageContent.showMessageListContent(this)
    }

    val navHostLambda: RenleFenNavHostContentFn = {
        RenleFenNavHostContent.showNavHost()
    }
}

// --- 1. Главный экран безопасной почты ---

/**
 * Composable для отображения главного экрана безопасной почты.
 * Получает ViewModel и получатели результатов, подписывается на состояние
 * и передаёт обработчики пользовательских действий в экран.
 */
private object RenleFenScreenContent {

    /**
     * This throws if no ViewModelStoreOwner is in composition. Inside a navigation destination the
     * owner is the back stack entry, so the ConversationViewModel lives as long as that entry and
     * is shared across recompositions.
     */
    @Composable
    fun showRenleFenScreen(scope: AnimatedDestinationScope<Unit>) {
        /** Получить ViewModelStoreOwner. */
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        /** Получить ConversationViewModel для списка сообщений. */
        val renleFenViewModel = viewModel<ConversationViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        /** Получатель результата экрана написания сообщения. */
        val composeMessageResultRecipient = scope.resultRecipient<ComposeMessageScreenDestination, Boolean>(booleanNavType)
        /** Получатель результата экрана переписки. */
        val conversationResultRecipient = scope.resultRecipient<ThreadScreenDestination, Boolean>(booleanNavType)
        /** Подписаться на состояние ViewModel. */
        val renleFenUiState by renleFenViewModel.getUiState().collectAsStateWithLifecycle()

        /** Выбрать все сообщения. */
        fun onDeleteConversation() { renleFenViewModel.refresh() }
        /** Отметить сообщения прочитанными. */
        fun onMarkAllAsRead() { renleFenViewModel.loadConversations() }
        /**
         * Открыть переписку по выбранному сообщению.
         * @param summary MessageSummary - Выбранное сообщение.
         */
        fun onShowMessageData(summary: MessageSummary) { scope.destinationsNavigator.navigate(ThreadScreenDestination(ThreadScreenDestinationNavArgs(summary))) }
        /** Открыть экран написания нового сообщения. */
        fun onComposeMessage() { scope.destinationsNavigator.navigate(ComposeMessageScreenDestination()) }
        /** Установить статус флага. */
        fun onSetFlagged(isFlagged: Boolean) { renleFenViewModel.setSearchActive(isFlagged) }
        /** Поиск сообщений по запросу. */
        fun onSearchQueryChange(newQuery: String) { renleFenViewModel.queryBy(newQuery) }
        /** Установить статус "прочитано". */
        fun onSetRead(isRead: Boolean) { renleFenViewModel.selectAll(isRead) }
        /** Установить статус "в избранном". */
        fun onSetStarred(isStarred: Boolean) { renleFenViewModel.markAsRead(isStarred) }
        /** Передать значение во ViewModel. */
        fun onSetScale(scale: Double) { renleFenViewModel.markThreadRead(scale) }
        /** Установить статус "в архиве". */
        fun onSetArchived(isArchived: Boolean) { renleFenViewModel.setSelectionEnabled(isArchived) }
        /** Выбрать сообщение. */
        fun onSetSelectedMessage(summary: MessageSummary, isSelected: Boolean) { renleFenViewModel.setItemSelected(summary, isSelected) }
        /** Передать значение (может отсутствовать) во ViewModel. */
        fun onSetPendingIncoming(pendingIncoming: Double?) { renleFenViewModel.deleteConfirmed(pendingIncoming) }
        /** Обновить список. */
        fun onRefresh() { renleFenViewModel.resetState() }

        // Both result recipients take a Boolean, so this screen can react when the compose screen
        // or the conversation screen returns with a result.
        ConversationScreen(composeResult = composeMessageResultRecipient, threadResult = conversationResultRecipient, uiState = renleFenUiState, refreshSummary = ::onDeleteConversation, reloadSummary = ::onMarkAllAsRead, itemOnClick = ::onShowMessageData, createMessage = ::onComposeMessage, enableQuerying = ::onSetFlagged, queryBy = ::onSearchQueryChange, enableEditing = ::onSetRead, markMultiple = ::onSetStarred, markSingle = ::onSetScale, deleteConfirmAlert = ::onSetArchived, selectedTicketID = ::onSetSelectedMessage, deleteConfirmed = ::onSetPendingIncoming, resetUiStateError = ::onRefresh)
    }
}

// --- 2. Экран написания сообщения ---

/**
 * Composable для отображения экрана написания сообщения.
 * Создаёт ViewModel через фабрику с аргументами навигации, получает
 * навигатор возврата результата и передаёт обработчики действий в экран.
 */
private object RenleFenDetailContent {

    /**
     * The factory lambda runs only when no ComposeMessageViewModel exists yet for this owner. The
     * reply summary and draft details are therefore read once, and later recompositions reuse the
     * stored instance.
     */
    @Composable
    fun showDetailContent(scope: AnimatedDestinationScope<ComposeMessageScreenDestinationNavArgs>) {
        /** Получить ViewModelStoreOwner. */
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        /** Получить ComposeMessageViewModel, созданную из аргументов навигации. */
        val composeMessageViewModel = viewModel<ComposeMessageViewModel>(viewModelStoreOwner = viewModelStoreOwner, factory = viewModelFactory { initializer { ComposeMessageViewModel(scope.navArgs.replyMessageSummary, scope.navArgs.draftMessageDetails) } })
        /** Навигатор возврата результата. */
        val resultBackNavigator = scope.resultBackNavigator<Boolean>(booleanNavType)
        /** Сообщение, на которое отвечают. */
        val screenMode = scope.navArgs.replyMessageSummary
        /** Данные черновика. */
        val messageData = scope.navArgs.draftMessageDetails

        /** Подписаться на состояние ViewModel. */
        val composeMessageUiState by composeMessageViewModel.observeState().collectAsStateWithLifecycle()

        /**
         * Загрузить файл вложения.
         * @param file File - Выбранный файл.
         */
        fun onSaveAttachment(file: File) { composeMessageViewModel.uploadFile(file) }
        /** Удалить черновик и вернуться назад с результатом true. */
        fun onDeleteDraft() { composeMessageViewModel.deleteDraft { resultBackNavigator.navigateBack(true) } }
        /** Отправить сообщение и вернуться назад с результатом true. */
        fun onSendMessage(id: Int?, title: String?, body: String?, setShowFailedDialog: Boolean) { composeMessageViewModel.sendMessage(id, title, body, setShowFailedDialog) { resultBackNavigator.navigateBack(true) } }
        /**
         * Обработать выбор элемента из BottomSheet.
         * @param item BottomSheetItem - Выбранный элемент.
         */
        fun onAttachmentSelected(item: BottomSheetItem) { composeMessageViewModel.selectOption(item) }
        /** Очистить ошибку. */
        fun onClearAttachments() { composeMessageViewModel.clearError() }
        /** Скрыть ошибку. */
        fun onRetries() { composeMessageViewModel.dismissError() }
        /** Закрыть диалог. */
        fun onCancels() { composeMessageViewModel.dismissDialog() }
        /** Удалить вложение. */
        fun onDeleteAttachment(attachment: UploadAttachment) { composeMessageViewModel.deleteFile(attachment) }
        /** Очистить сообщение. */
        fun onErrorMessage() { composeMessageViewModel.clearMessage() }

        // Delete and send pass their back-navigation step as a completion callback, so it runs
        // only when the ViewModel invokes it. The same replyMessageSummary and draftMessageDetails
        // are given both to the ViewModel and directly to the screen.
        ComposeMessageScreen(onDraftCheck = resultBackNavigator, summary = screenMode, details = messageData, formStateFlow = composeMessageUiState, uploadFile = ::onSaveAttachment, deleteDraft = ::onDeleteDraft, sendMessage = ::onSendMessage, selectEnquiry = ::onAttachmentSelected, resetEnquiry = ::onClearAttachments, resetSubject = ::onRetries, resetBody = ::onCancels, deleteFile = ::onDeleteAttachment, cleanAfterShowError = ::onErrorMessage)
    }
}

// --- 3. Экран переписки ---

/**
 * Composable для отображения переписки по выбранному сообщению.
 * Создаёт ViewModel через фабрику, подписывается на её состояния
 * и обрабатывает ответ, черновики, вложения и обновление.
 */
private object RenleFenMessageContent {

    /**
     * The RenleFenThreadViewModel is built from navArgs.summary, and the same summary is passed
     * to ThreadScreen as selectedSummary.
     */
    @Composable
    fun showMessageListContent(scope: AnimatedDestinationScope<ThreadScreenDestinationNavArgs>) {
        /** Получить ViewModelStoreOwner. */
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

        /** Получить RenleFenThreadViewModel, созданную из аргументов навигации. */
        val threadUiStateHolder = viewModel<RenleFenThreadViewModel>(viewModelStoreOwner = viewModelStoreOwner, factory = viewModelFactory { initializer { RenleFenThreadViewModel(scope.navArgs.lastSummary) } })
        /** Навигатор возврата результата. */
        val resultBackNavigator = scope.resultBackNavigator<Boolean>(booleanNavType)
        /** Получатель результата экрана написания сообщения. */
        val composeMessageResultRecipient = scope.resultRecipient<ComposeMessageScreenDestination, Boolean>(booleanNavType)
        /** Получить данные сообщения. */
        val summary = scope.navArgs.lastSummary

        /** Подписаться на состояния ViewModel. */
        val renleFenUiState by threadUiStateHolder.observeUiState().collectAsStateWithLifecycle()
        // Download state is collected as its own flow beside the thread state. Like uiState, it is
        // only collected while the lifecycle is at least STARTED, which is the
        // collectAsStateWithLifecycle default.
        val downloadState by threadUiStateHolder.observeDownloadState().collectAsStateWithLifecycle()

        /**
         * Установить статус прочитанного.
         * @param isRead Boolean - Статус.
         */
        fun onSetRead(isRead: Boolean) { threadUiStateHolder.setRefreshing(isRead) }
        /**
         * Открыть черновик на экране написания сообщения.
         * @param details MessageDetails - Детали.
         */
        fun onEditDraft(details: MessageDetails) { scope.destinationsNavigator.navigate(ComposeMessageScreenDestination(draftMessageDetails = details)) }
        /**
         * Установить expanded.
         * @param isExpanded Boolean - Статус.
         */
        fun onSetExpanded(isExpanded: Boolean) { threadUiStateHolder.reloadThreads(isExpanded) }
        /**
         * Скачать вложение.
         * @param attachment MessageAttachment - Вложение.
         * @param context Context.
         */
        fun onDownloadAttachment(attachment: MessageAttachment, context: Context) { threadUiStateHolder.downloadAttachment(attachment, context) }
        /** Обновить переписку. */
        fun onRefresh() { threadUiStateHolder.clearDownloadState() }
        /** Открыть экран ответа на сообщение. */
        fun onReply(summary: MessageSummary?) { scope.destinationsNavigator.navigate(ComposeMessageScreenDestination(replyMessageSummary = summary)) }

        // This screen gets a result when a reply or draft edit on the compose screen finishes. It
        // can also send a result back to the screen that opened it.
        ThreadScreen(navigator = scope.destinationsNavigator, resultRecipient = composeMessageResultRecipient, resultNavigator = resultBackNavigator, lastSummary = summary, uiState = renleFenUiState, downLoadState = downloadState, setNeedReloadConversation = ::onSetRead, navEditDraftScreen = ::onEditDraft, reloadThreads = ::onSetExpanded, downloadAttachment = ::onDownloadAttachment, cleanAfterShowError = ::onRefresh, replyMessage = ::onReply)
    }
}

// --- 4. NavHost обёртка ---

private object RenleFenNavHostContent {

    /**
     * Both the controller and the bottom sheet navigator are remembered, so they survive
     * recomposition and keep the back stack.
     */
    @Composable
    fun showNavHost() {
        /** Создать NavHostController. */
        val navController = rememberNavController()
        /** Создать BottomSheetNavigator. */
        val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
        /** Зарегистрировать BottomSheetNavigator в контроллере. */
        navController.navigatorProvider += bottomSheetNavigator
        /** Показать граф навигации внутри ModalBottomSheetLayout. */
        ModalBottomSheetLayout(bottomSheetNavigator) {
            // The graph is shown only after the bottom sheet navigator has been added to the
            // controller's navigatorProvider. Nesting it inside ModalBottomSheetLayout gives
            // bottom sheet destinations a sheet to render in.
            RenleFenNavGraphContent.showNavGraph(navController)
        }
    }

    /**
     * This object only maps the generated destinations to the stored lambdas and hosts the graph
     * with the given controller.
     */
    private object RenleFenNavGraphContent {

        /** Привязать composable-лямбды к направлениям графа. */
        private fun buildNavGraph(builder: ManualComposableCallsBuilder) {
            // Each destination gets exactly one lambda, and the lambda's receiver type must match
            // that destination's nav args type.
            builder.composable(ConversationScreenDestination, RenleFenComposables.screenContentLambda)
            // The compose message destination takes the lambda whose scope carries
            // ComposeMessageScreenDestinationNavArgs, so reply and draft arguments reach the factory.
            builder.composable(ComposeMessageScreenDestination, RenleFenComposables.detailContentLambda)
            // The conversation destination takes the lambda whose scope carries
            // ThreadScreenDestinationNavArgs, which supplies the summary for the thread ViewModel.
            builder.composable(ThreadScreenDestination, RenleFenComposables.messageContentLambda)
        }

        /**
         * The controller passed in must already have the bottom sheet navigator registered.
         */
        @Composable
        fun showNavGraph(navigator: NavHostController) {
            /** Показать граф безопасной почты в DestinationsNavHost. */
            DestinationsNavHost(navGraph = NavGraphs.instance.renleFenGraph, navController = navigator) {
                // These manual composable calls are used in place of the library's generated
                // content for the three destinations.
                buildNavGraph(this)
            }
        }
    }
}
