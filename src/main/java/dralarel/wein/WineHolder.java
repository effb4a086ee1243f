/*
 * Declares an empty package-private class with no fields or methods.
 */
package dralarel.wein;

class WineHolder {
}
