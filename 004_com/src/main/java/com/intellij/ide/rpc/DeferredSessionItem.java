package com.intellij.ide.rpc;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** An item of a project sharing session, with its title and description, whose action starts only when it runs. */
final class DeferredSessionItem implements SessionItem {
  final Supplier<CompletionStage<Void>> action;
  final String title;
  final String description;

  DeferredSessionItem(Supplier<CompletionStage<Void>> action, String title, String description) {
    this.action = action;
    this.title = title;
    this.description = description;
  }
}
