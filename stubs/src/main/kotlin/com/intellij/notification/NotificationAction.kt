// Stand-in for the IDE platform's notification actions: an action offered beside a notification.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction

abstract class NotificationAction(text: String?) : AnAction(text)
