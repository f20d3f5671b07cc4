// Stand-in for the Quametix game, which is not rebuilt: one cell as a being sees it.
package quametix.bi;

public interface PointInfo {
    /** The food in the cell. */
    float getCount(Being being);

    /** The cell's place, as ACTION_MOVE_TO hands it back. */
    Object getLocation();

    /**
     * The ids of the beings in the cell, written into ids and ended with a null when they fit,
     * else returned in a new array.
     */
    Integer[] getEntities(Being being, Integer[] ids);
}
