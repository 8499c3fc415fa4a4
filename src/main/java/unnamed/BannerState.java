package unnamed;

/** shown: whether the banner is shown; false once it is hidden for the day. */
public class BannerState {
    /**
     * The field is static, so it is true again whenever the process starts.
     */
    public static boolean shown = true;
}
