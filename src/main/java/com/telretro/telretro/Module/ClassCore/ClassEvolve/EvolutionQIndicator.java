/*
 * Holds an indicator's id, title, quotient type, description and integer percentage weightage.
 */
package com.telretro.telretro.Module.ClassCore.ClassEvolve;

import java.io.Serializable;

public class EvolutionQIndicator implements Serializable {
    String id, title, quotientType, description;
    int percentageWeightage;

    public EvolutionQIndicator() {
    }
}
