package com.intellij.cwm.session.connection

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** A session that authenticates with an enterprise server, within its [scope]. */
interface AuthSessionHost {
  val scope: CoroutineScope

  fun authState(): AuthState
}

/** The tokens that the enterprise server gives the session, as they come. */
interface AuthState {
  val authTokenFlow: Flow<EnterpriseAuthTokenResult>
}
