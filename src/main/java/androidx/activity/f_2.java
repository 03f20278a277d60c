package androidx.activity;

/**
 * The app's own members of this merged holder of static methods: the string concatenation that
 * R8 outlined (h = a + b).
 */
public final class f_2 {
    private f_2() {
    }

    public static String h(String a, String b) {
        return a + b;
    }
}
