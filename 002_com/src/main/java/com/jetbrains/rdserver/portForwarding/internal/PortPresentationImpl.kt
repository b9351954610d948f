/*
 * A presentation that adds nothing to PortPresentation.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

internal class PortPresentationImpl : PortPresentation
