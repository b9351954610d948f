package com.intellij.ide.consent;

/** What handles the consent panel's client session; it is reached only by numeric key, so it has no members here. */
interface ClientSessionHandler {
}
