package com.intellij.ide.consent2;

/** How the exit dialog was closed; it is read only by numeric key, so it has no members here. */
interface DialogResult {
}
