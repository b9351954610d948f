package com.intellij.ide.reflection;

import com.jetbrains.codeWithMe.model.ModelReflection;
import org.jetbrains.annotations.Nullable;

public class DetailedFailure extends BaseFailure {
    @Nullable
    private final String detail;

    public DetailedFailure(String message) {
        this(message, null);
    }

    public DetailedFailure(String message, @Nullable String detail) {
        super(message);
        this.detail = detail;
    }

    @Nullable
    public String getDetail(short keyHigh, char keyMid, int keyLow) {
        try {
            return (String) ModelReflection.field(-8531307793719680232L,
                    (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
