package com.valnonix.mobilebankingkit.service

import Md.b_2
import Md.f_2
import Pd.e_2
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertRegistration
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlertSettings
import com.valnonix.mobilebankingkit.api.response.alert.MemberAlerts

class MemberAlertsService {

    /**
     * Each Save mapper passes the response to its own cache's put inside b_2.n.
     */
    private object SaveMemberAlertsMapper : e_2<MemberAlerts, f_2> {

        private fun saveMemberAlerts(memberAlerts: MemberAlerts) = getMemberAlertsCache().put(memberAlerts)

        fun toSaveMemberAlerts(response: MemberAlerts): f_2 {
            return b_2.n {
                saveMemberAlerts(response)
            }
        }

        override fun apply(t: MemberAlerts): f_2 {
            return toSaveMemberAlerts(t)
        }
    }

    /**
     * Returns b_2.e() when the flag is true; the held completable is used only when it is false.
     * IfTrueCompletableSecond and IfTrueCompletableThird have identical bodies.
     */
    class IfTrueCompletableFirst(private val completable: b_2) :
        e_2<Boolean, f_2> {

        fun ifTrueComplete(config: Boolean): f_2 {
            return if (config) {
                b_2.e()
            } else completable
        }

        override fun apply(t: Boolean): f_2 {
            return ifTrueComplete(t)
        }
    }

    private object SaveMemberAlertRegistrationMapper : e_2<MemberAlertRegistration, f_2> {

        private fun saveMemberAlertRegistration(memberAlertRegistration: MemberAlertRegistration) = getMemberRegistrationCache().put(memberAlertRegistration)

        fun toSaveRegistration(response: MemberAlertRegistration): f_2 {
            return b_2.n {
                saveMemberAlertRegistration(response)
            }
        }

        override fun apply(t: MemberAlertRegistration): f_2 {
            return toSaveRegistration(t)
        }
    }

    class IfTrueCompletableSecond(private val completable: b_2) :
        e_2<Boolean, f_2> {

        fun ifTrueComplete(config: Boolean): f_2 {
            return if (config) {
                b_2.e()
            } else completable
        }

        override fun apply(t: Boolean): f_2 {
            return ifTrueComplete(t)
        }
    }

    private object SaveMemberAlertSettingsMapper: e_2<MemberAlertSettings, f_2> {

        private fun saveMemberAlertSettings(memberAlertSettings: MemberAlertSettings) = getMemberSettingsCache().put(memberAlertSettings)

        fun toSaveSettings(response: MemberAlertSettings): f_2 {
            return b_2.n {
                saveMemberAlertSettings(response)
            }
        }

        override fun apply(t: MemberAlertSettings): f_2 {
            return toSaveSettings(t)
        }
    }

    class IfTrueCompletableThird(private val completable: b_2) :
        e_2<Boolean, f_2> {

        fun ifTrueComplete(config: Boolean): f_2 {
            return if (config) {
                b_2.e()
            } else completable
        }

        override fun apply(t: Boolean): f_2 {
            return ifTrueComplete(t)
        }
    }

    private object RegistrationStatusMapper: e_2<MemberAlertRegistration, Boolean> {

        fun isRegistered(memberAlertRegistration: MemberAlertRegistration): Boolean {
            // A null flag counts as not registered.
            return memberAlertRegistration.isRegistered == true
        }

        override fun apply(memberAlertRegistration: MemberAlertRegistration): Boolean {
            return isRegistered(memberAlertRegistration)
        }
    }

    /**
     * Counts 0 to 2 alert types set for one account; for example, an entry with both a balance
     * alert and a scheduled balance advice alert gives 2.
     */
    class AccountAlertCountMapper(val accountNumber: String): e_2<MemberAlerts, Int> {

        fun countAccountAlertTypes(memberAlerts: MemberAlerts): Int {
            var alertCount = 0

            // A null alert list yields 0.
            val registeredAlerts = memberAlerts.accountAlerts ?: return alertCount
            // Null entries never match, since accountNumber is non-null.
            val accountAlerts = registeredAlerts.filter { accountAlert -> accountAlert?.accountNumber == accountNumber }

            if (accountAlerts.isNotEmpty()) {
                // When several entries match the account, only the last one is counted.
                val accountAlertRegistrations = accountAlerts.last()

                accountAlertRegistrations?.let {
                    if (it.accountBalanceAlert != null) {
                        alertCount++
                    }

                    if (it.scheduledBalanceAdviceAlert != null) {
                        alertCount++
                    }
                }
            }

            return alertCount
        }

        override fun apply(memberAlerts: MemberAlerts): Int {
            return countAccountAlertTypes(memberAlerts)
        }
    }
}
