package app.layout.grouping;

import app.layout.PortChoice;
import app.layout.PortChoiceEntry;

/**
 * A registered choice and how many more edge ends may use it.
 */
class ChoiceUsage {

    final PortChoiceEntry entry;

    int remaining;

    ChoiceUsage(PortChoiceEntry entry, Object context) {
        this.entry = entry;
        this.remaining = entry.getCount();
    }

    static PortChoice choiceOf(ChoiceUsage usage) {
        return usage.entry.getChoice();
    }
}
