// Stand-in for the IDE platform's glue between the application and rd lifetimes.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationImpl
import com.jetbrains.rd.util.lifetime.Lifetime

/** The lifetime of the running application: it ends when the application exits. */
val Application.lifetime: Lifetime get() = (this as ApplicationImpl).lifetime
