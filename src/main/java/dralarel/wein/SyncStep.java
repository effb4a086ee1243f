/*
 * A pausable synchronisation step: start begins it, runStep resumes it after each pause.
 */
package dralarel.wein;

interface SyncStep {
	public void start(dralarel.basics.Callback completion);
	public void runStep();
}
