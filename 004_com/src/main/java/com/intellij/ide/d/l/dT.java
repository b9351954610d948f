package com.intellij.ide.d.l;

/** A payload that carries its own check, asked by key. */
interface dT {
}
