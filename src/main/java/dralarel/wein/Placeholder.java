/*
 * Declares an empty class with no fields or methods.
 */
package dralarel.wein;

class Placeholder  {
}
