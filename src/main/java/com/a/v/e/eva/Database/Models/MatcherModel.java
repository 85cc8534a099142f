package com.a.v.e.eva.Database.Models;

/**
 * The result of Matcher.isTextDualEquals: whether each pair is equal and whether both results
 * are the same.
 */
public class MatcherModel {
    private boolean aBoolean;
    private boolean bBoolean;
    private boolean abCombined;

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public boolean isbBoolean() {
        return bBoolean;
    }

    public void setbBoolean(boolean bBoolean) {
        this.bBoolean = bBoolean;
    }

    public void setAbCombined(boolean abCombined) {
        this.abCombined = abCombined;
    }
}
