package quametix.beings;

import java.util.Random;

public class GenomeNeurons implements Cloneable {
    private float[] enters = new float[6];
    private float[] outs = new float[6];
    private float[][] weights = new float[6][6];
    
    // Random direction of movement
    int basicDirection;
    
    /**
     * basicDirection is in 0..7 and is later used as an index into the neighbour list.
     */
    public GenomeNeurons() {
        // строим геном
        setInstincts();
        // basicDirection
        Random r = new Random();
        basicDirection = r.nextInt(8);
    }
    
    /**
     * Returns the index of the output neuron with the highest activation.
     * @param ent input signals
     * @return index of the winning output
     */
    public int countWinner(float[] ent) {
        // The caller's array is kept by reference, so later writes by the caller are seen here; it
        // must hold at least 6 values.
        enters = ent;
        // используя ent считаем все out
        for (int j = 0; j < 6; j++) {
            outs[j] = (float) 0.0;
            for (int i = 0; i < 6; i ++) {
                outs[j] += ent[i] * weights[i][j];
            }
        }
        // Ties go to the lowest index, since only a strictly larger output replaces the current
        // winner.
        int max1 = 0;
        float maxOut1 = outs[0];
        for (int i = 1; i < 6; i++) {
            if (maxOut1 < outs[i]) {
                max1 = i;
                maxOut1 = outs[i];
            }
        }
        return max1;
    }
    
    
    /**
     * Установить веса способствующие выживанию в начале игры
     */
    public void setInstincts() {
        Random r = new Random();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                // Each weight is a difference of two floats in [0,1), so it lies in (-1,1) before
                // the fixed overrides below.
                weights[i][j] = r.nextFloat() - r.nextFloat(); //random
        } }
        // These fixed weights are set after the random fill so they are not overwritten; e.g.
        // input 3 feeds output 3 with 0.9.
        weights[0][0] = (float) 0.9;
        weights[1][2] = (float) 0.8; 
        weights[2][0] = (float) 0.6;
        weights[2][4] = (float) 0.2;
        weights[3][4] = (float) 0.7;
        weights[3][3] = (float) 0.9; //если высокая энергия то размножаться всегда
        weights[5][5] = (float) 0.9;
    }


    /** 
     * Внести случайные изменения весов
     */
    public void notMeanfulChange() {
        Random r = new Random();
        // Each nudge lies in (-0.1,0.1).
        weights[0][0] += r.nextFloat() * 0.1 - r.nextFloat()* 0.1;
        weights[1][2] += r.nextFloat() * 0.1 - r.nextFloat()* 0.1; 
        weights[2][0] += r.nextFloat() * 0.1 - r.nextFloat()* 0.1;
        weights[2][4] += r.nextFloat() * 0.1 - r.nextFloat()* 0.1;
        weights[3][4] += r.nextFloat() * 0.1 - r.nextFloat()* 0.1;
        weights[3][3] += r.nextFloat() * 0.1 - r.nextFloat()* 0.1; //если высокая энергия то размножаться всегда
        weights[5][5] += r.nextFloat() * 0.1 - r.nextFloat()* 0.1;
    }

    /**
     * Внести больше градиент изменений 
     */
    public void cardinalChange() {
        Random r = new Random();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                weights[i][j] = r.nextFloat() - r.nextFloat(); // new random
        } }
    }

    @Override
    public Object clone() {
        // a copy with its own weights, so the two genomes change apart
        try {
            GenomeNeurons copy = (GenomeNeurons) super.clone();
            copy.outs = new float[6];
            copy.weights = new float[6][];
            for (int i = 0; i < 6; i++)
                copy.weights[i] = weights[i].clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

}
