package com.intellij.ide.consent2;

/** An action of a parsed notification: its title and the id of the action it runs. */
final class NamedAction {
  final String title;
  final String actionId;

  NamedAction(String title, String actionId) {
    this.title = title;
    this.actionId = actionId;
  }
}
