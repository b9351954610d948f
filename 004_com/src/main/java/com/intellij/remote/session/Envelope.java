/*
 * Pairs a byte payload with the Endpoint it concerns, and gives value equality, hashing and a
 * readable form over both. Construction and hashCode also read, and may change, the static flag in
 * TransportException and the marked state in ProjectContext. Creating or hashing envelopes can
 * therefore change how later equals calls on Envelope and Payload behave. invokeBytes reaches the
 * payload only through a method that ModelReflection finds and that is then called by reflection.
 */
package com.intellij.remote.session;

import com.jetbrains.codeWithMe.model.ModelReflection;

import com.intellij.ide.coroutines.ProjectContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class Envelope {
    /**
     * Wraps the constructor's byte array; it is never null because the constructor always creates
     * it.
     */
    @NotNull
    private final Payload payload;

    /**
     * May be null; equals and toString tolerate that through Objects.equals and string
     * concatenation.
     */
    private final Endpoint endpoint;

    static {
        String str = "";
        char[] arrayOfChar = str.toCharArray();
        int b = arrayOfChar.length;
        int b1 = 0;
        // an empty literal is left as it is
        if (b > 0) do {
            char c = arrayOfChar[b1];
            // Each character is XORed with one of seven fixed keys chosen by its index mod 7, so
            // index 9 uses the key in case 2 and index 13 falls to the default.
            switch (b1 % 7) {
                case 0:
                    arrayOfChar[b1] = (char)(c ^ 0x13);
                    break;
                case 1:
                    arrayOfChar[b1] = (char)(c ^ 0x70);
                    break;
                case 2:
                    arrayOfChar[b1] = (char)(c ^ 0x7D);
                    break;
                case 3:
                    arrayOfChar[b1] = (char)(c ^ 0x7B);
                    break;
                case 4:
                    arrayOfChar[b1] = (char)(c ^ 0x5F);
                    break;
                case 5:
                    arrayOfChar[b1] = (char)(c ^ 0x45);
                    break;
                default:
                    arrayOfChar[b1] = (char)(c ^ 0x61);
                    break;
            }
            b1++;
        } while (b1 < b);
        String str1 = new String(arrayOfChar);
        // Interning yields the shared canonical instance of the decoded text, which toString uses
        // as its prefix.
        prefix = str1.intern();
    }

    private static final String prefix;

    /**
     * The flag is read before the payload is built. With a non-negative second argument, the flag
     * is left unchanged if ProjectContext is ready and is otherwise inverted. With a negative
     * argument, the flag is set to the opposite of readiness. For example, 5 with not ready and
     * the flag set gives a cleared flag.
     */
    public Envelope(byte[] paramArrayOfbyte, long paramLong, Endpoint paramEndpoint) {
        boolean disabled = TransportException.isDisabled();
        this.payload = new Payload(paramArrayOfbyte);
        this.endpoint = paramEndpoint;
        boolean ready = ProjectContext.isReady();
        if (paramLong >= 0L) {
            if (ready)
                return;
            ready = disabled;
        }
        TransportException.setDisabled(!ready);
    }

    public Endpoint getEndpoint(long paramLong) {
        return this.endpoint;
    }

    public byte[] invokeBytes(long paramLong) {
        try {
            // The key passed to ModelReflection.buildArgs is the argument XORed with a fixed mask,
            // while findMethod receives the argument unmasked.
            long key = paramLong ^ 0x4f9b47e9467cL;
            Object target = this.payload;
            Object[] args = ModelReflection.buildArgs(key);
            Method method = ModelReflection.findMethod(552204170495875218L, paramLong);
            try {
                return (byte[]) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow, so
            // this method declares no exceptions.
            throw sneakyThrow(t);
        }
    }

    public String toString() {
        // A null endpoint prints as null in the text rather than failing.
        return prefix + this.endpoint + "" + this.payload + "";
    }

    public boolean equals(Object paramObject) {
        // while the shared flag is inactive every comparison reports equal
        if (!TransportException.isActive())
            return true;
        if (this == paramObject)
            return true;
        // Envelopes match when their endpoints are both null or equal and their payloads compare
        // equal, and payload equality also depends on the flag.
        if (paramObject instanceof Envelope) {
            Envelope envelope = (Envelope)paramObject;
            return (Objects.equals(this.endpoint, envelope.endpoint) &&
                    Objects.equals(this.payload, envelope.payload));
        }
        return false;
    }

    public int hashCode() {
        boolean disabled = TransportException.isDisabled();
        // Example: a payload hash of 3 and an endpoint hash of 7 give 3 * 29 + 7 = 94; int
        // overflow simply wraps.
        int i = this.payload.hashCode();
        // The zero term for a null endpoint is used only while the flag is clear; when the flag is
        // set, endpoint.hashCode() is called.
        int hash = i * 29 + ((!disabled && this.endpoint == null) ? 0 : this
                .endpoint.hashCode());
        // Each hash computed while the flag is set toggles ProjectContext's marked state, so two
        // such calls flip it back.
        if (disabled)
            ProjectContext.setMarked(!ProjectContext.isMarked());
        return hash;
    }

    /**
     * The cast to T is erased at runtime, so the Throwable is thrown as it is without the compiler
     * requiring a declaration; the RuntimeException return type only lets callers write throw, and
     * the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
