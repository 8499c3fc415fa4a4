// Stand-in for Firebase app and Dynamic Links (not served here): a small working short-link maker.
package unnamed;

public class DynamicLinks {
    private static final DynamicLinks instance = new DynamicLinks();

    public static DynamicLinks getInstance() {
        return instance;
    }

    public LinkBuilder createLink() {
        return new LinkBuilder();
    }
}
