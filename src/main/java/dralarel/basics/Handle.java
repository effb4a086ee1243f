package dralarel.basics;

/**
 * An opaque reference held for a model.
 */
public class Handle {
}
