/*
 * Base of the transport exceptions, and owner of a static flag that Envelope and Payload read to
 * decide whether equality compares contents.
 */
package com.intellij.remote.session;

public abstract class TransportException extends Exception {
    private static boolean disabled;

    static {
        if (isDisabled())
            setDisabled(true);
    }

    protected TransportException() {}

    protected TransportException(String message) {
        super(message);
    }

    /**
     * Returning this without capturing the stack makes these exceptions cheap to create, but they
     * carry no stack trace.
     */
    public synchronized Throwable fillInStackTrace() {
        return this;
    }

    public static void setDisabled(boolean paramBoolean) {
        disabled = paramBoolean;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    /**
     * XOR with true negates, so this is true exactly while the flag is clear.
     */
    public static boolean isActive() {
        return isDisabled() ^ true;
    }
}
