package app.quaveno;

/**
 * Base of the static helper classes.
 */
public class SingletonBase {
}
