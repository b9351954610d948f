package com.jetbrains.crypt;

/**
 * The callback that {@link StringDecryptor} hands to the member it reaches by numeric key; nothing else reads it.
 */
final class Callback {
}
