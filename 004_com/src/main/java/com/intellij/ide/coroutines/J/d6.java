package com.intellij.ide.coroutines.J;

import com.intellij.ide.coroutines.U;

/** The default licence handler, which answers for a target that no other handler takes. */
public interface d6 extends U {
}
