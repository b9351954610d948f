package com.intellij.ide.reflection;

/** The licensing session that owns its settings; it is reached only by numeric key, so it has no members here. */
interface LicensingSession {
}
