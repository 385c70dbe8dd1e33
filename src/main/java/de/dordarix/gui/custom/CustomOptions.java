/*
 * Each constant fixes whether the first and second datasheet are shown: IQPDCT shows both, SENSOIO
 * only the first.
 */
package de.dordarix.gui.custom;

public enum CustomOptions {
    IQPDCT(true, true),
    SENSOIO(true, false);

    private final boolean isShowDatasheet1;
    private final boolean isShowDatasheet2;

    private CustomOptions(boolean isShowDatasheet1, boolean isShowDatasheet2) {
        this.isShowDatasheet1 = isShowDatasheet1;
        this.isShowDatasheet2 = isShowDatasheet2;
    }

    public boolean isShowDatasheet1() {
        return isShowDatasheet1;
    }

    public boolean isShowDatasheet2() {
        return isShowDatasheet2;
    }
}
