package com.jetbrains.bigcodec;

/** An item of the consent panel's configuration, with its name and icons; read only by numeric key. */
public interface ConfigItem {
}
