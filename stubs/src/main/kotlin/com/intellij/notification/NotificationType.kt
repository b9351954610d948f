// Stand-in for the IDE platform's notification types: how serious a notification is.
package com.intellij.notification

enum class NotificationType { INFORMATION, WARNING, ERROR }
