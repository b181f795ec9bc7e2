/*
 * Carries one self-exclusion flag; the no-argument constructor leaves it false, and the other
 * constructor sets it from its argument.
 */
package com.dalvodex.loterie.louisiana.core.model.game;

public class SelfExclusionLimits {

    private boolean selfExclusion;

    public SelfExclusionLimits() {
    }

    public SelfExclusionLimits(boolean selfExclusion) {
        super();
        this.selfExclusion = selfExclusion;
    }

    public boolean isSelfExclusion() {
        return this.selfExclusion;
    }

    public void setSelfExclusion(boolean selfExclusion) {
        this.selfExclusion = selfExclusion;
    }
}
