/*
 * Turns a keep-alive response into a Boolean that is true only when isSessionAlive is exactly
 * true, so a null or false flag yields false.
 */
package com.valnonix.mobilebankingkit.service

import com.valnonix.mobilebankingkit.api.response.session.SessionKeepAliveResponse
import io.reactivex.functions.Function

internal object SessionAliveMapper : Function<SessionKeepAliveResponse, Boolean> {
  override fun apply(response: SessionKeepAliveResponse): Boolean = response.isAlive()

  private fun SessionKeepAliveResponse.isAlive(): Boolean = isSessionAlive == true
}
