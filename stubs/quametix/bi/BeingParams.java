// Stand-in for the Quametix game, which is not rebuilt: the parameters a being is born with.
package quametix.bi;

public class BeingParams {
    public float M;
    public float S;
    public Object parameter;

    public BeingParams(float M, float S) {
        this.M = M;
        this.S = S;
    }
}
