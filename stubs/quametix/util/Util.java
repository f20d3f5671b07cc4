// Stand-in for the Quametix game's helpers, which are not rebuilt.
package quametix.util;

import java.util.Random;

public class Util {
    private static final Random random = new Random();

    /** A uniform float in [0,1). */
    public static float frnd() {
        return random.nextFloat();
    }

    /** A uniform int in [0,n). */
    public static int rnd(int n) {
        return random.nextInt(n);
    }
}
