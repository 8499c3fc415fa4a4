// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Banner size in dp; i is the standard 320x50 banner. */
public class kn0 {
    public static final kn0 i = new kn0(320, 50);
    public final int width;
    public final int height;
    public boolean a_4;

    public kn0(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
