/*
 * Declares an empty package-private class with no state or behaviour.
 */
package dralarel.wein;

class SynchronizerStub {}
