package com.intellij.ide.consent;

/** A resource of the consent panel's session; it is reached only by numeric key, so it has no members here. */
interface SessionResource {
}
