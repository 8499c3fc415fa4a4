package app.common;

/** Implemented by the home screen's fragment. */
public interface HomeCallbacks {
}
