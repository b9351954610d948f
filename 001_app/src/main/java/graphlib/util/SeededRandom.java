package graphlib.util;

import java.util.Random;

/**
 * A generator of random numbers that starts from a given seed, so that equal seeds give equal
 * sequences.
 */
public class SeededRandom extends Random {

    public SeededRandom(long seed) {
        super(seed);
    }
}
