package com.intellij.ide.rpc;

import com.intellij.ide.coroutines.ServiceException;

/** The Help menu's licence session could not be made; the message says why. */
final class ActionException extends ServiceException {
  ActionException(String message, long key) {
    super(message);
  }
}
