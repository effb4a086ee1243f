/*
 * Declares an empty package-private class with no fields or methods.
 */
package dralarel.general;

class Placeholder {
}
