// Stand-in for the IDE platform's error for a service that a container does not hold.
package com.intellij.openapi.components

/** The error to throw when [componentManager] has no service of [serviceClass]. */
fun serviceNotFoundError(componentManager: ComponentManager, serviceClass: Class<*>): Throwable =
  IllegalStateException("no service ${serviceClass.name} in $componentManager")
