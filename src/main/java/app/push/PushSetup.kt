/*
 * Wires up push at startup: initialize subscribes to configuration updates, discarding each value
 * and sending errors to Timber. It starts the logger service when debug is enabled. When push is
 * enabled and an installation exists, it requests a notification token and writes it to the
 * installation's deviceToken. Once the token request ends, by success or failure, saveVersion puts
 * a Version field on the installation and saves it in the background.
 */
package app.push

import io.reactivex.functions.Consumer
import timber.log.Timber
import app.config.DAConfiguration
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.PushTokenService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.parse.ParseInstallation

class PushSetup(
    private val configProvider: FeatureToggles,
    private val configService: ConfigurationService,
    private val cloudMessagingService: PushTokenService,
    private val installation: ParseInstallation?
) : PushInitializer {

    override fun initialize() {
        // Observe configuration changes with error handling
        configService
            .observeConfig()
            .subscribe(NoOpConsumer, ErrorForwarder(Timber.Forest))

        if (configProvider.isDebugEnabled) {
            ServiceLocator.getLoggerService().start()
        }
        // Checking installation here lets the callback below use it without a safe call, since a
        // private val is smart-cast to non-null.
        if (configProvider.isPushEnabled() && installation != null) {
            cloudMessagingService.getNotificationToken()
                .doFinally {
                    saveVersion()
                }
                .subscribe(object : Consumer<String> {
                    override fun accept(token: String) {
                        installation.deviceToken = token
                    }
                }, ErrorLogger)
        }
    }

    private object NoOpConsumer : Consumer<DAConfiguration> {
        fun ignore(config: DAConfiguration) {}
        override fun accept(config: DAConfiguration) = ignore(config)
    }

    private class ErrorForwarder(
        private val emitter: Timber.Forest
    ) : Consumer<Throwable> {
        fun forwardError(e: Throwable) {
            emitter.e(e)
        }
        override fun accept(e: Throwable) = forwardError(e)
    }

    /**
     * Token failures go to Timber.Forest, the same target ErrorForwarder is given for configuration
     * errors.
     */
    private object ErrorLogger : Consumer<Throwable> {
        fun logError(throwable: Throwable) {
            Timber.e(throwable)
        }
        override fun accept(throwable: Throwable) = logError(throwable)
    }

    companion object {
        private fun PushSetup.saveVersion() {
            installation?.put("Version", "10.10b2")
            installation?.saveInBackground()
        }
    }
}
