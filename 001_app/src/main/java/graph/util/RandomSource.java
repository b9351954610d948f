package graph.util;

import graphlib.util.SeededRandom;

/**
 * A generator of random numbers that starts from a given seed; the other name of
 * {@link SeededRandom}.
 */
public class RandomSource extends SeededRandom {

    public RandomSource(long seed) {
        super(seed);
    }
}
