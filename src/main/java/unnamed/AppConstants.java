/*
 * Holds one shared string constant, defaultValue, for other classes.
 */
package unnamed;

public class AppConstants {
    public static final String defaultValue = "default";
}
