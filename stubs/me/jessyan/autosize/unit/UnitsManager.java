/*
 * Stand-in for AndroidAutoSize's unit.UnitsManager: whether dp and sp are adapted, and the design
 * size for the sub-units (pt, in, mm), which AutoSize adapts through xdpi.
 */
package me.jessyan.autosize.unit;

public class UnitsManager {
    private float designWidth;
    private float designHeight;
    private boolean supportDP = true;
    private boolean supportSP = true;

    public UnitsManager setDesignSize(float designWidth, float designHeight) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        return this;
    }

    public UnitsManager setDesignWidth(float designWidth) {
        this.designWidth = designWidth;
        return this;
    }

    public UnitsManager setDesignHeight(float designHeight) {
        this.designHeight = designHeight;
        return this;
    }

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public float getDesignWidth() {
        return designWidth;
    }

    public float getDesignHeight() {
        return designHeight;
    }

    public boolean isSupportDP() {
        return supportDP;
    }

    public boolean isSupportSP() {
        return supportSP;
    }
}
