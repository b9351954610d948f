package com.intellij.ide.consent2;

/** What an action target gives the options dialog; it is read only by numeric key, so it has no members here. */
interface Value {
}
