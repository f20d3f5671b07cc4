// Stand-in for the Quametix game, which is not rebuilt: what a being asks the game.
package quametix.bi;

import java.util.List;

public interface BeingInterface {
    PointInfo getPointInfo(Being being);

    float getEnergy(Being being);

    /** The 8 cells around the being, always in the same order. */
    List<PointInfo> getNeighbourInfo(Being being);

    Integer getId(Being being);

    Object getOwner(Being being, Integer id);

    void log(Being being, String text);
}
