package dralarel.wein;

import dralarel.basics.DialogListener;
import dralarel.basics.OptionDialog;

class ProceedDialogListener implements DialogListener {
	WineSynchronizer owner;
	SyncStep         step;
	ProceedDialogListener(WineSynchronizer owner,SyncStep step)
	{this.owner=owner;
		this.step=step;
	}
	/* Cancel the synchronisation or continue with the current step */
	@Override
	public void dialogClosed(int dialogReturnCode, OptionDialog dialog) {
		// Choice 1 in row 1 cancels; any other choice resumes the paused step where it stopped.
		// A tick in row 2 lets the rest of this synchronisation go on without asking.
		owner.doNotAsk=dialog.isChecked(2);
		if(dialog.getInt(1)==1)
			{owner.callback.finished(-1);
			} 
		else step.runStep();
	}
}
