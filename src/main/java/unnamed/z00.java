package unnamed;

/** b_3: whether the banner is shown; false once it is hidden for the day. */
public class z00 {
    public static boolean b_3 = true;
}
