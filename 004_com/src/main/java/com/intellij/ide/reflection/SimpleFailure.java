package com.intellij.ide.reflection;

public class SimpleFailure extends BaseFailure {
    public SimpleFailure(String message) {
        super(message);
    }
}
