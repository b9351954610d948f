package com.intellij.ide.reflection;

public class DefaultFailure extends BaseFailure {
    private static final String message;

    // Decodes the message text in place
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int seed = 41;
        int state;
        if (length == 1) { // the masked text was emptied: at length 0 the message reads ""
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                int xorSeed = seed;
                char[] target = buffer;
                int position = index;
                while (true) {
                    char[] out = target;
                    int outPosition = position;
                    int outSeed = xorSeed;
                    char ch = target[position];
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 36;
                            break;
                        case 1:
                            mask = 51;
                            break;
                        case 2:
                            mask = 95;
                            break;
                        case 3:
                            mask = 20;
                            break;
                        case 4:
                            mask = 117;
                            break;
                        case 5:
                            mask = 38;
                            break;
                        default:
                            mask = 120;
                            break;
                    }
                    out[outPosition] = (char) (ch ^ (outSeed ^ mask));
                    index++;
                    if (seed != 0) {
                        break;
                    }
                    xorSeed = seed;
                    target = buffer;
                    position = seed;
                }
                state = 1;
                continue;
            }
            int current = limit;
            char[] bufferCopy = buffer;
            int seedCopy = seed;
            limit = current;
            if (current <= index) {
                String decoded = new String(buffer).intern();
                int limitCopy = limit;
                message = decoded;
                break;
            }
            state = 0;
        }
    }

    public DefaultFailure() {
        super(DefaultFailure.message);
    }
}
