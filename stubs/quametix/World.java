// Stand-in for the Quametix game, which is not rebuilt: one small world on a wrapping grid that
// loads a being class and plays a game with it. The program's start:
//     java -cp target/classes quametix.World <being class> <world file>
package quametix;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import quametix.bi.Being;
import quametix.bi.BeingInterface;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.PointInfo;
import quametix.bi.UserGameInfo;

public class World implements BeingInterface {
    final Class<?> kind;
    final int maxTurns, width, height;
    final Cell[] cells;
    /** The living beings by id, in id order. */
    final Map<Integer, Life> lives = new LinkedHashMap<>();
    int nextId = 1;

    class Cell implements PointInfo {
        final int x, y;
        float food;

        Cell(int x, int y, float food) {
            this.x = x;
            this.y = y;
            this.food = food;
        }

        public float getCount(Being being) { return food; }

        public Object getLocation() { return this; }

        public Integer[] getEntities(Being being, Integer[] ids) {
            Integer[] in = lives.values().stream().filter(l -> l.cell == this).map(l -> l.id).toArray(Integer[]::new);
            if (in.length >= ids.length)
                ids = new Integer[in.length + 1];
            System.arraycopy(in, 0, ids, 0, in.length);
            ids[in.length] = null;
            return ids;
        }

        public String toString() { return x + "," + y; }
    }

    static class Life {
        Being being;
        int id;
        Cell cell;
        float energy;
    }

    /**
     * Reads "kind maxTurns width height", height rows of width food counts, then "x y energy" for
     * each being placed at the start.
     */
    public World(String beingClass, Scanner in) throws ReflectiveOperationException {
        kind = Class.forName(beingClass);
        in.useLocale(Locale.ROOT);
        UserGameInfo gi = new UserGameInfo(in.next(), in.nextInt());
        maxTurns = gi.maxTurns;
        width = in.nextInt();
        height = in.nextInt();
        cells = new Cell[width * height];
        for (int i = 0; i < cells.length; i++)
            cells[i] = new Cell(i % width, i / width, in.nextFloat());
        while (in.hasNextInt()) {
            Life l = place(cell(in.nextInt(), in.nextInt()), in.nextFloat());
            if (l.id == 1)
                System.out.println("loaded " + l.being.getName() + " of " + l.being.getOwnerName());
        }
        for (Life l : lives.values())
            l.being.reinit(gi);
        for (Life l : lives.values())
            l.being.processEvent(this, new Event(EventKind.BEING_BORN, l.being.getParams()));
    }

    public static void main(String[] args) throws Exception {
        World world = new World(args[0], new Scanner(new File(args[1])));
        for (int turn = 1; turn <= world.maxTurns && !world.lives.isEmpty(); turn++)
            for (Integer id : new ArrayList<>(world.lives.keySet()))
                world.act(turn, id);
        System.out.println(world.lives.size() + " beings live");
    }

    Cell cell(int x, int y) {
        return cells[Math.floorMod(y, height) * width + Math.floorMod(x, width)];
    }

    Life place(Cell cell, float energy) throws ReflectiveOperationException {
        Life l = new Life();
        l.being = (Being) kind.getDeclaredConstructor().newInstance();
        l.id = nextId++;
        l.cell = cell;
        l.energy = energy;
        lives.put(l.id, l);
        return l;
    }

    Life life(Being being) {
        return lives.values().stream().filter(l -> l.being == being).findFirst().orElseThrow();
    }

    /** The living being with that id. */
    public Being being(int id) {
        return lives.get(id).being;
    }

    /** Plays the turn of the living being with that id and answers its event. */
    public Event act(int turn, int id) throws ReflectiveOperationException {
        Life l = lives.get(id);
        Event ev = l.being.makeTurn(this);
        System.out.println("turn " + turn + ": being " + id + " at " + l.cell + " energy " + l.energy
                + " -> " + ev.kind() + " " + ev.param());
        switch (ev.kind()) {
        case ACTION_EAT:
            float eaten = Math.min(((Number) ev.param()).floatValue(), l.cell.food);
            l.energy += eaten;
            l.cell.food -= eaten;
            break;
        case ACTION_MOVE_TO:
            if (ev.param() == l.cell || getNeighbourInfo(l.being).contains(ev.param()))
                l.cell = (Cell) ev.param();
            break;
        case ACTION_BORN:
            Life child = place(l.cell, l.energy / 2);
            l.energy -= child.energy;
            child.being.processEvent(this, new Event(EventKind.BEING_BORN, ev.param()));
            child.being.processEvent(this, new Event(EventKind.BEING_ENERGY_GIVEN, child.energy, l.id));
            break;
        case ACTION_ATTACK:
            Life target = lives.get(ev.param());
            if (target != null && target.cell == l.cell) {
                target.energy -= 1;
                target.being.processEvent(this, new Event(EventKind.BEING_ATTACKED, 1f, l.id));
            }
            break;
        default:
            break;
        }
        l.energy -= 1;
        if (l.energy <= 0) {
            l.being.processEvent(this, new Event(EventKind.BEING_DEAD, null));
            lives.remove(id);
        }
        return ev;
    }

    public PointInfo getPointInfo(Being being) { return life(being).cell; }

    public float getEnergy(Being being) { return life(being).energy; }

    public List<PointInfo> getNeighbourInfo(Being being) {
        Cell c = life(being).cell;
        List<PointInfo> around = new ArrayList<>();
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++)
                if (dx != 0 || dy != 0)
                    around.add(cell(c.x + dx, c.y + dy));
        return around;
    }

    public Integer getId(Being being) { return life(being).id; }

    public Object getOwner(Being being, Integer id) {
        Life l = lives.get(id);
        return l == null ? null : l.being.getOwnerName();
    }

    public void log(Being being, String text) { System.out.println("being " + life(being).id + ": " + text); }
}
