package com.intellij.ide.license.sharing;

/** The support of the join panel; it is reached only by numeric key, so it has no members here. */
public final class PanelSupport {
}
