// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Banner ad request, made from its builder a. */
public class jn0 {
    public jn0(a builder) {
    }

    public static class a {
    }
}
