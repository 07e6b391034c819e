/*
 * Pairs a user's id and integer percentage score with the indicator it scores.
 */
package com.telretro.telretro.Module.ClassCore.ClassEvolve;

import java.io.Serializable;

public class EvolutionQIndicatorScore implements Serializable {
    String id, userId;
    int percentageScore;
    EvolutionQIndicator evolutionQIndicator;

    public EvolutionQIndicatorScore() {
    }
}
