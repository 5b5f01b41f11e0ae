/*
 * Exposes one shared array of twelve integer attribute ids, in ascending order.
 */
package app.theme2;

public abstract class ThemeAttrs {

    public static final int[] attributeIds = {16842948, 16842987, 16842993, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968763, 2130968827, 2130968856, 2130968862};
}
