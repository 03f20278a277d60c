/*
 * Four size choices, each tied to a fixed int code kept in sizeValue.
 */
package app.garmerex;

public enum FabSize {
    MINI(1),
    NORMAL(0),
    AUTO(-1),
    CUSTOM(-1234);

    public final int sizeValue;

    private FabSize(int sizeValue) {
        this.sizeValue = sizeValue;
    }
}
