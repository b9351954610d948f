package com.intellij.ide.d.l;

/** The owner of a licence handler's forwarder, handed on by key. */
interface d9 {
}
