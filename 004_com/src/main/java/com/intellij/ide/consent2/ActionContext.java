package com.intellij.ide.consent2;

/** The context that a licence presenter acts in; it is reached only by numeric key, so it has no members here. */
public interface ActionContext {
}
