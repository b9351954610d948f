// Stand-in for the IDE platform's markers of the place where a translated string is shown.
package com.intellij.openapi.util

object NlsContexts {
  @Retention(AnnotationRetention.SOURCE)
  annotation class NotificationTitle

  @Retention(AnnotationRetention.SOURCE)
  annotation class NotificationContent

  @Retention(AnnotationRetention.SOURCE)
  @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
  annotation class DetailedDescription
}
