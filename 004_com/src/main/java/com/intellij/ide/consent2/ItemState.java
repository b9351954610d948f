package com.intellij.ide.consent2;

import java.util.function.Consumer;

/** A callback that {@link FeatureFlags} registers: what takes the item, and what runs after. */
final class ItemState {
  final Consumer consumer;
  final Runnable after;

  ItemState(Consumer consumer, Runnable after) {
    this.consumer = consumer;
    this.after = after;
  }
}
