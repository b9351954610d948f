/*
 * Declares an extension point whose implementations build an ActionTimestampSet either from a
 * local DataContext or from a received ActionTimestampSetModel, the set type
 * BackendActionTimestampValidator compares.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

/**
 * See [BackendActionTimestampValidator].
 */
public interface BackendActionTimestampProvider {
  public fun createSet(dataContext: DataContext): ActionTimestampSet
  public fun createSet(setModel: ActionTimestampSetModel): ActionTimestampSet

  public companion object {
    /**
     * Registered providers are looked up through this extension point.
     */
    public val EP: ExtensionPointName<BackendActionTimestampProvider> =
      ExtensionPointName<BackendActionTimestampProvider>("")
  }
}
