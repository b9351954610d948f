package com.intellij.ide.d.l;

/** A handler's registration with a licence session, asked by key. */
interface lO {
}
