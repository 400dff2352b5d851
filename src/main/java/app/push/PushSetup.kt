package app.push

import Pd.c_2
import Pf.a_2
import app.config.DAConfiguration
import app.data.FeatureToggles
import com.valnonix.mobilebankingkit.service.ConfigurationService
import com.valnonix.mobilebankingkit.service.PushTokenService
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.parse.ParseInstallation

/**
 * Push token setup only runs when push is enabled and an installation was supplied; configuration
 * errors are handled separately.
 */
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
            .v(NoOpConsumer, ErrorForwarder(a_2.a))

        if (configProvider.isDebugEnabled()) {
            ServiceLocator.getLoggerService().start()
        }
        // installation is a val, so after this null check it stays non-null inside the token
        // callback below.
        if (configProvider.isPushEnabled() && installation != null) {
            cloudMessagingService.getNotificationToken()
                .f {
                    saveVersion()
                }
                .v(object : c_2<String> {
                    override fun accept(token: String) {
                        installation.deviceToken = token
                    }
                }, ErrorLogger)
        }
    }

    /**
     * Configuration updates are ignored; only errors from the observation are passed on.
     */
    private object NoOpConsumer : c_2<DAConfiguration> {
        fun ignore(config: DAConfiguration) {}
        override fun accept(config: DAConfiguration) = ignore(config)
    }

    private class ErrorForwarder(
        private val emitter: a_2.b_2
    ) : c_2<Throwable> {
        fun forwardError(e: Throwable) {
            emitter.p(e)
        }
        override fun accept(e: Throwable) = forwardError(e)
    }

    /**
     * Token failures go to a_2.a, the same target ErrorForwarder is given for configuration
     * errors.
     */
    private object ErrorLogger : c_2<Throwable> {
        fun logError(throwable: Throwable) {
            a_2.a.p(throwable)
        }
        override fun accept(throwable: Throwable) = logError(throwable)
    }

    companion object {
        /**
         * Does nothing when installation is null.
         */
        private fun PushSetup.saveVersion() {
            installation?.put("Version", "10.10b2")
            installation?.saveInBackground()
        }
    }
}
