// Stand-in for the Quametix game, which is not rebuilt: what the game calls on a being.
package quametix.bi;

public interface Being {
    Event makeTurn(BeingInterface bi);

    void processEvent(BeingInterface bi, Event ev);

    String getName();

    void reinit(UserGameInfo gi);

    BeingParams getParams();

    String getOwnerName();
}
