// Stand-in for the Quametix game, which is not rebuilt: an action of a being or an event of the game.
package quametix.bi;

public record Event(EventKind kind, Object param, Integer sender) {
    public Event(EventKind kind, Object param) {
        this(kind, param, null);
    }
}
