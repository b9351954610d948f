/*
 * Checked transport failure with no state of its own, declared by ChannelListener.dispatch.
 */
package com.intellij.remote.session;

public final class ChannelException extends TransportException {}
