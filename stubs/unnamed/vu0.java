// Stand-in for Google Mobile Ads (an ad service, not served here): lets the app's ad code run.
package unnamed;

/** Native ad options, made by its builder a. */
public class vu0 {
    public boolean a;
    public int b;
    public boolean b_3;
    public Object a_5;
    public int c = 1;
    public boolean a_4;

    public static class a {
        public vu0 a() {
            return new vu0();
        }
    }
}
