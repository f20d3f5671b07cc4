package quametix.beings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class GenomeNeuronsTest {
    /** Of 200 fresh genomes after the change, how many pick output 3, reproduce, on energy alone. */
    static int reproduceWins(Consumer<GenomeNeurons> change) {
        int wins = 0;
        // 150 of 200 is a 75% pass mark, far under the roughly 98% the instincts win, so chance
        // seldom fails the test.
        for (int n = 0; n < 200; n++) {
            GenomeNeurons genome = new GenomeNeurons();
            change.accept(genome);
            if (genome.countWinner(new float[] {0, 0, 0, 1, 0, 0}) == 3)
                wins++;
        }
        return wins;
    }

    @Test
    void instinctsPickTheLargestSumAndTiesGoToTheLowest() {
        // With all inputs zero every output sums the same, so the lowest index, 0, must win.
        assertEquals(0, new GenomeNeurons().countWinner(new float[6]));
        // The instinct 0.9 loses only where a random weight of row 3 draws above it (about 2%).
        assertTrue(reproduceWins(genome -> {}) > 150);
    }

    @Test
    void smallChangeKeepsTheInstincts() {
        assertTrue(reproduceWins(genome -> {
            genome.setInstincts();
            genome.notMeanfulChange();
        }) > 150);
    }
}
