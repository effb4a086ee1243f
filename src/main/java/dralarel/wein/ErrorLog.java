package dralarel.wein;

import dralarel.basics.Logger;

/**
 * Reports errors of the wine module to the log.
 */
class ErrorLog {
	private static Logger log = new Logger("Wein");

	static void report(String message) {
		log.error(message);
	}
}
