package com.intellij.ide.d.l;

/** The session that owns a licence source, asked by key. */
interface dz {
}
