package com.intellij.ide.reflection;

/** A licence call's failure that the error dialog shows by its message and cause. */
public class RemoteException extends BaseException {
}
