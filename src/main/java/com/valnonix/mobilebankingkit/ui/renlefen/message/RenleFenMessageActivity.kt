package com.valnonix.mobilebankingkit.ui.renlefen.message

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachment.ui.MessageDetailAdapter
import app.auth.openFile
import app.data.FeatureToggles
import app.renlefen.RenleFenActionsDialog
import app.resources.ResourceIds
import app.ui.binding.RecyclerScreenBinding2
import app.util.DialogUtils
import app.util.setVisible
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.model.inbox.MessageDetails
import com.valnonix.mobilebankingkit.model.inbox.MessageSummary
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.renlefen.create.RenleFenActivity
import kotlinx.coroutines.Dispatchers
import ui.renlefen.message.InboxView
import ui.renlefen.message.RenleFenMessagePresenter

/**
 * One secure mail thread, opened from the inbox with the thread's latest summary under
 * "latestmessagesummary": its messages, their attachments, reply, mark read or unread and delete.
 */
class RenleFenMessageActivity : BaseActivity(), InboxView {

    private lateinit var viewBinding: RecyclerScreenBinding2
    private lateinit var presenter: RenleFenMessagePresenter
    private lateinit var adapter: MessageDetailAdapter
    private lateinit var summary: MessageSummary
    private var deleteEnabled = false
    private var markEnabled = false

    override fun getScreenName(): String = getString(ResourceIds.renleFenTitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = RecyclerScreenBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        summary = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(RenleFenActivity.LATEST_MESSAGE_SUMMARY, MessageSummary::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(RenleFenActivity.LATEST_MESSAGE_SUMMARY) as? MessageSummary
        }) ?: run {
            finish()
            return
        }

        adapter = MessageDetailAdapter(
            configProvider = FeatureToggles.getInstance(),
            selectItemListener = { details, _ -> presenter.toggleSelection(details, 0) },
            openAttachment = { attachment ->
                presenter.downloadAttachment(attachment, cacheDir, ATTACHMENT_CACHE_PATH)
            },
            editDraftListener = { details, _ -> openCompose(RenleFenActivity.DRAFT_MESSAGE_DETAILS, details) },
            messageDetailTapListener = { presenter.markAsReadOnMessageTap(it) },
            expandedMessageIds = arrayListOf()
        )
        viewBinding.listView.layoutManager = LinearLayoutManager(this)
        viewBinding.listView.adapter = adapter
        viewBinding.retryButton.setText(R.string.renle_fen_reply)
        viewBinding.retryButton.setOnClickListener {
            openCompose(RenleFenActivity.LATEST_MESSAGE_SUMMARY, summary)
        }

        presenter = RenleFenMessagePresenter(
            this, Dispatchers.Main, summary, ServiceLocator.securityService, true
        )
        presenter.init()
    }

    private fun openCompose(key: String, value: Parcelable) {
        startActivity(Intent(this, RenleFenActivity::class.java).putExtra(key, value))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_MARK, Menu.NONE, R.string.renle_fen_mark).isEnabled = markEnabled
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.renle_fen_delete).isEnabled = deleteEnabled
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        MENU_MARK -> {
            RenleFenActionsDialog(this, presenter::markAllAsRead, presenter::markAllAsUnread).show()
            true
        }
        MENU_DELETE -> {
            DialogUtils.builder(this)
                ?.setMessage(R.string.renle_fen_delete_confirm)
                ?.setPositiveButton(R.string.renle_fen_delete) { _, _ -> presenter.deleteConfirmed() }
                ?.setNegativeButton(android.R.string.cancel, null)
                ?.show()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        adapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        adapter.notifyDataSetChanged()
    }

    override fun showSender(sender: String) {
        supportActionBar?.title = sender
    }

    override fun showUnreadCount(unreadCount: Int) {
        adapter.notifyDataSetChanged()
    }

    override fun hideEmpty() {
        showToast(getString(ResourceIds.renleFenGenericError))
    }

    override fun showEmpty() {
        showToast(getString(ResourceIds.renleFenGenericError))
    }

    override fun showMessages(details: List<MessageDetails>) {
        adapter.submitList(details.toList())
    }

    override fun showRetry() {
        viewBinding.retryButton.setVisible(true)
    }

    /** Replies are offered only for threads that can be answered. */
    override fun setRefreshing(isRefreshing: Boolean) {
        viewBinding.retryButton.setVisible(isRefreshing)
    }

    /** The downloaded attachment is opened. */
    override fun showSubject(subject: String) {
        openFile(this, subject)
    }

    override fun scrollToTop() {
        adapter.notifyDataSetChanged()
        viewBinding.listView.scrollToPosition(0)
    }

    override fun showMessageSummary(messageSummary: MessageSummary) {
        summary = messageSummary
        messageSummary.subject?.let { supportActionBar?.title = it }
    }

    override fun setButtonsEnabled(enabled: Boolean, unread: Boolean) {
        deleteEnabled = enabled
        markEnabled = unread
        invalidateOptionsMenu()
    }

    /** Any number of messages of the thread may be selected. */
    override fun getSelectedPosition(): Int = adapter.itemCount

    override fun setLoadingOverlayVisible(isloading: Boolean) {
        viewBinding.loadingOverlay.setVisible(isloading)
    }

    override fun showAmounts(amounts: ArrayList<Double>) {
        adapter.setExpandedMessageIds(amounts)
    }

    /** The whole thread was deleted. */
    override fun clearList() {
        finish()
    }

    override fun onReadStatusUpdateStarted() {
        presenter.setAllSelected(true)
    }

    companion object {
        private const val MENU_MARK = 1
        private const val MENU_DELETE = 2
        private const val ATTACHMENT_CACHE_PATH = "attachments"
    }
}
