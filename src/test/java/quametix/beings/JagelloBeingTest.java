/*
 * Tests JagelloBeing inside small Worlds built from text by letting the test choose the genome's
 * winning output and then checking the returned event and the world's energy, food, cells and log
 * afterwards. force replaces the genome so that each turn's choice is fixed. reproduce repeats
 * turns until a birth happens. System.out is captured for every test so that the log lines can be
 * matched. The static maxCount is restored after each test because one test lowers it.
 */
package quametix.beings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quametix.bi.EventKind.ACTION_ATTACK;
import static quametix.bi.EventKind.ACTION_BORN;
import static quametix.bi.EventKind.ACTION_EAT;
import static quametix.bi.EventKind.ACTION_MOVE_TO;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Scanner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quametix.World;
import quametix.bi.Being;
import quametix.bi.Event;

/** The being as the stand-in world joins it: born, fed, moved and attacked. */
class JagelloBeingTest {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Keeps the real console so that restore can put it back after each test.
     */
    final PrintStream console = System.out;

    @BeforeEach
    void captureOutput() {
        // Autoflush makes each println reach out before the assertions read it.
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restore() {
        System.setOut(console);
        // maxCount is static and outlives a test, so it goes back to its default here, or later
        // tests would still be capped.
        JagelloBeing.maxCount = 1666;
    }

    static World world(String text) throws ReflectiveOperationException {
        // World loads the being class by name, creates every placed being, reinits it and sends it
        // BEING_BORN before the test acts.
        return new World(JagelloBeing.class.getName(), new Scanner(text));
    }

    /** Makes the genome of being id pick winner, whatever the being senses. */
    static Being force(World world, int id, int winner) {
        JagelloBeing being = (JagelloBeing) world.being(id);
        // The anonymous subclass ignores the sensed inputs and always returns the chosen output.
        being.genome = new GenomeNeurons() {
            @Override
            public int countWinner(float[] ent) {
                return winner;
            }
        };
        return being;
    }

    /** A birth also passes a 99% draw, so 20 turns miss it only by a 1e-40 chance. */
    static Event reproduce(World world, int id) throws ReflectiveOperationException {
        Event ev = world.act(1, id);
        // Each act costs the being 1 energy, so a being needs more than 20 energy to survive all
        // the tries.
        for (int turn = 2; turn <= 20 && ev.kind() != ACTION_BORN; turn++)
            ev = world.act(turn, id);
        return ev;
    }

    @Test
    void hungryBeingEatsTheFoodOfItsCell() throws Exception {
        World world = world("t 1 3 3  0 0 0  0 5 0  0 0 0  1 1 3");
        // Winner 3 cannot reproduce on energy 3, so the being eats whether or not the first draw
        // sends it to eat.
        Being being = force(world, 1, 3);
        Event ev = world.act(1, 1);
        assertEquals(ACTION_EAT, ev.kind());
        // The being asks for 11, but World eats min(11, 5) = 5, which is all of the cell's food.
        assertEquals(11f, ev.param());
        // Starting energy 3, plus the 5 eaten, minus the 1 every turn costs.
        assertEquals(3 + 5 - 1, world.getEnergy(being));
        assertEquals(0, world.getPointInfo(being).getCount(being));
    }

    @Test
    void beingOnAnEmptyCellMovesBesideFood() throws Exception {
        World world = world("t 1 3 3  0 0 0  0 0 9  0 0 0  1 1 5");
        Being being = force(world, 1, 5);
        // Food 9 lies at (2,1), right of the being at (1,1), which is one of its eight neighbours,
        // so World accepts the move.
        assertEquals(ACTION_MOVE_TO, world.act(1, 1).kind());
        assertEquals(9, world.getPointInfo(being).getCount(being));
    }

    @Test
    void birthsStopAtMaxCountUntilADeathOrANewGame() throws Exception {
        World world = world("t 20 3 1  0 0 0  0 0 100  1 0 1");
        Being parent = force(world, 1, 3);
        JagelloBeing.maxCount = 2;
        // Two beings already live, which is at the cap of 2, so the birth is refused and the being
        // eats on an empty cell.
        assertEquals(ACTION_EAT, world.act(1, 1).kind());
        // Being 2 starts with energy 1 and loses it at the end of its turn, so World removes it
        // and one place opens below the cap.
        world.act(1, 2); // being 2 starves
        assertEquals(ACTION_BORN, reproduce(world, 1).kind());
        Being child = world.being(3);
        // World places the child on its parent's cell with half of the parent's energy.
        assertSame(world.getPointInfo(parent), world.getPointInfo(child));
        // The child takes its own copy of the parent's genome.
        GenomeNeurons genome = ((JagelloBeing) parent).genome, inherited = ((JagelloBeing) child).genome;
        assertSame(genome.getClass(), inherited.getClass());
        assertNotSame(genome, inherited);
        // The child reports the energy it received in BEING_ENERGY_GIVEN, and World.log prefixes
        // that text with the child's id.
        assertTrue(out.toString().contains("being 3: got " + world.getEnergy(child) + " energy from 1"));
        // Parent and child make two beings again, so the cap blocks a second birth.
        assertEquals(ACTION_EAT, world.act(21, 1).kind());

        // The new game keeps maxCount at 2 but has only one being, so it can reproduce again.
        world = world("t 20 1 1  0  0 0 100");
        force(world, 1, 3);
        assertEquals(ACTION_BORN, reproduce(world, 1).kind());
    }

    @Test
    void beingAttacksTheOtherBeingInItsCell() throws Exception {
        // A single cell holds being 1 with energy 5 and being 2 with energy 2.
        World world = world("t 2 1 1  0  0 0 5  0 0 2");
        Being being = force(world, 1, 4);
        Event ev = world.act(1, 1);
        assertEquals(ACTION_ATTACK, ev.kind());
        // The attack's param is the target's id.
        assertEquals(2, ev.param());
        assertEquals(2 - 1, world.getEnergy(world.being(2)));
        // World sends BEING_ATTACKED with damage 1f, and being 2 logs it along with the attacker's
        // owner.
        assertTrue(out.toString().contains("being 2: attacked by 1 of " + being.getOwnerName() + " damage: 1.0"));

        // Once the other being is dead, the being no longer senses it and eats instead.
        world.act(1, 2);
        float[] sensed = new float[6];
        ((JagelloBeing) being).genome = new GenomeNeurons() {
            @Override
            public int countWinner(float[] ent) {
                // The inputs are copied so they can be checked after the turn.
                System.arraycopy(ent, 0, sensed, 0, 6);
                return 4;
            }
        };
        assertEquals(ACTION_EAT, world.act(2, 1).kind());
        // Input 2 is 0 once being 2 has been removed from the cell.
        assertEquals(0, sensed[2]);
    }
}
