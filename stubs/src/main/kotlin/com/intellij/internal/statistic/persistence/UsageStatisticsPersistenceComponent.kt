// Stand-in for the IDE platform's usage statistics consent: whether the user allowed sending usage data.
package com.intellij.internal.statistic.persistence

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service

@Service(Service.Level.APP)
class UsageStatisticsPersistenceComponent {
  /** Nothing is sent until the user allows it. */
  @Volatile
  private var allowed = false

  fun isAllowed(): Boolean = allowed

  companion object {
    @JvmStatic
    fun getInstance(): UsageStatisticsPersistenceComponent =
      ApplicationManager.getApplication().getService(UsageStatisticsPersistenceComponent::class.java)
  }
}
