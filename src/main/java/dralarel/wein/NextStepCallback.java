package dralarel.wein;

class NextStepCallback extends dralarel.basics.Callback {
	WineSynchronizer owner;
	NextStepCallback(WineSynchronizer owner)
	{this.owner=owner;}

	/* Start the next step, or report completion after the last one */
	@Override
	public void done(int result)
	{owner.stepIndex++;
		// With two steps, done after the second makes stepIndex 2 and reports success.
		if(owner.stepIndex<owner.steps.length)
			owner.steps[owner.stepIndex].start(this);
		else owner.callback.finished(0);
	}
}
