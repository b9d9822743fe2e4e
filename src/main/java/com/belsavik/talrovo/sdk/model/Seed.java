package com.belsavik.talrovo.sdk.model;

import java.util.List;

/**
 * One visual-validation key of a ticket: the key bytes and the packed date from which it applies.
 */
public class Seed {

    private Integer starts;
    private List<Integer> seed;

    public Integer getStarts() {
        return starts;
    }

    public void setStarts(Integer starts) {
        this.starts = starts;
    }

    public List<Integer> getSeed() {
        return seed;
    }

    public void setSeed(List<Integer> seed) {
        this.seed = seed;
    }
}
