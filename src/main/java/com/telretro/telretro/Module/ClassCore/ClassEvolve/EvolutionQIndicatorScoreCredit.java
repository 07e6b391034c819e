package com.telretro.telretro.Module.ClassCore.ClassEvolve;

import java.io.Serializable;

/*
* A credit given to an indicator score from a source
* */
public class EvolutionQIndicatorScoreCredit implements Serializable {
    String id, userId, sourceId, sourceType, sourceParentId;
    int creditValue;
    /**
     * Serializing a credit writes the nested score and, through it, that score's indicator.
     */
    EvolutionQIndicatorScore evolutionQIndicatorScore;

    public EvolutionQIndicatorScoreCredit() {
    }
}
