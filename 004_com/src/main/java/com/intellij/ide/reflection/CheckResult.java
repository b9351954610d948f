package com.intellij.ide.reflection;

/** What a licence setting's check ends with; it is read only by numeric key, so it has no members here. */
interface CheckResult {
}
