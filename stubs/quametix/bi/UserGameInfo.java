// Stand-in for the Quametix game, which is not rebuilt: what a being is told of a new game.
package quametix.bi;

public class UserGameInfo {
    public String kind;
    public int maxTurns;

    public UserGameInfo(String kind, int maxTurns) {
        this.kind = kind;
        this.maxTurns = maxTurns;
    }
}
