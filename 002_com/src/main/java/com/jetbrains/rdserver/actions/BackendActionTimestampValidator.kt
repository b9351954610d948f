package com.jetbrains.rdserver.actions

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * Extension point for action timestamp-related validation.
 *
 * With this EP's help you can register your code that validates whether a remotely performed action
 * can be run regarding [ActionTimestampSet] it arrived with and how it compares to the set
 * on the backend side of things.
 */
public interface BackendActionTimestampValidator {

  public fun validate(
    session: ClientAppSession,
    actionId: String,
    requestSet: ActionTimestampSet,
    actualSet: ActionTimestampSet,
  ): TimestampUpgradeResult?

  public companion object {
    public val EP: ExtensionPointName<BackendActionTimestampValidator> =
      ExtensionPointName<BackendActionTimestampValidator>("")
  }
}
