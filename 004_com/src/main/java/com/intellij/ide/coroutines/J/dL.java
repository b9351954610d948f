package com.intellij.ide.coroutines.J;

import com.intellij.ide.coroutines.W;

/** The filter of a licence panel's products: it names each. */
public interface dL {
  String d(W target);
}
