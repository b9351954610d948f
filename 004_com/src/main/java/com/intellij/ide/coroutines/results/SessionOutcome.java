package com.intellij.ide.coroutines.results;

/** How a project sharing session ended; it is reached only by numeric key, so it has no members here. */
public interface SessionOutcome {
}
