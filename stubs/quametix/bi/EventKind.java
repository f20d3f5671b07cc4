// Stand-in for the Quametix game, which is not rebuilt: the kinds of events.
package quametix.bi;

public enum EventKind {
    ACTION_EAT, ACTION_MOVE_TO, ACTION_BORN, ACTION_ATTACK,
    BEING_BORN, BEING_DEAD, BEING_ATTACKED, BEING_ENERGY_GIVEN
}
