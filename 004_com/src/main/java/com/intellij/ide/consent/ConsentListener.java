package com.intellij.ide.consent;

/** Who hears the consent panel's consent; it is reached only by numeric key, so it has no members here. */
interface ConsentListener {
}
