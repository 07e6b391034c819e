package com.telretro.telretro.Module.ClassCore.ClassEvolve;

import java.io.Serializable;
import java.util.List;

/*
* Holds a user's quotient percentages and the list of
* EvolutionQIndicatorScore
* */
public class EvolutionQuotient implements Serializable {
    /**
     * No serialVersionUID is declared. Adding or removing fields changes the computed one, so
     * copies serialized earlier stop deserializing.
     */
    String id, userId;
    List<EvolutionQIndicatorScore> evolutionQIndicatorScoreList;

    /**
     * Seven separate percentage fields, one per area. Nothing here ties them to the score list.
     */
    int percentagePsyche, percentageEvolution, percentageSkill,
            percentageFitness, percentageCreative, percentageVision,
            percentageHealth;

    public EvolutionQuotient() {
    }

}
