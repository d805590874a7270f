/*
 * Holds one before/after pair that Replacement.replace applies.
 */
package com.lge.ia.conciergescript.replacement;

class ReplacementCorpus {
    String before;

    String after;

    public ReplacementCorpus(String before, String after) {
        this.before = before;
        this.after = after;
    }

    public ReplacementCorpus(String corpusString) {
        // Splits on the literal "||": "colour||color" gives colour and color; any other piece
        // count, including "abc||" whose trailing empty piece split drops, yields two empty
        // strings.
        String[] corpusArray = corpusString.split("\\|\\|");
        if (corpusArray.length == 2) {
            this.before = corpusArray[0];
            this.after = corpusArray[1];
        } else {
            this.before = "";
            this.after = "";
        }
    }
}
