/*
 * Checked transport failure without state, declared by ChannelListener.deliver.
 */
package com.intellij.remote.session;

public class RemoteException extends TransportException {}
