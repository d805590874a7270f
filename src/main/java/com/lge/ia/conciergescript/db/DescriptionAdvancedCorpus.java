/*
 * Holds one corpus text with its conditions string; the no-argument constructor leaves both null,
 * and toString prints conditions before corpus.
 */
package com.lge.ia.conciergescript.db;

public class DescriptionAdvancedCorpus {
    String corpus;
    String conditions;

    public DescriptionAdvancedCorpus() {
        // Intended to be left blank
    }

    public DescriptionAdvancedCorpus(String corpus, String conditions) {
        this.corpus = corpus;
        this.conditions = conditions;
    }

    @Override
    public String toString() {
        return "[conditions=" + conditions + ", corpus=" + corpus + "]";
    }

    public String getCorpus() {
        return corpus;
    }

    public String getConditions() {
        return conditions;
    }
}
