package app.layout.grouping;

import java.util.Comparator;

/**
 * Orders registered choices cheapest first.
 */
class ChoiceUsageComparator implements Comparator {

    ChoiceUsageComparator(Object context) {
    }

    public int compare(Object a, Object b) {
        return Double.compare(ChoiceUsage.choiceOf((ChoiceUsage) a).getCost(),
                ChoiceUsage.choiceOf((ChoiceUsage) b).getCost());
    }
}
