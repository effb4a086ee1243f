package dralarel.wein;

import dralarel.basics.Cursor;

/**
 * First step: removes attributes of deleted definitions from every region, pausing for
 * a dialog after each changed node.
 */
class AttributeCleanupStep implements SyncStep {
	WineSynchronizer owner;
	private Region currentItem;
	private Cursor query;
	private ProceedDialogListener dialogListener;
	private dralarel.basics.Callback completion;
	
	AttributeCleanupStep(WineSynchronizer owner) {this.owner=owner;}
	@Override
	public void start(dralarel.basics.Callback completion) {
		this.completion=completion;
		query=new Cursor();
		currentItem=(Region) owner.regions.find(0,query);

		dialogListener=new ProceedDialogListener(owner,this);
		this.runStep();

	}
	/* Check all nodes for attributes related to deleted attribute definitions */
	@Override
	public void runStep() {
		while(currentItem!=null)                             /* If we have another node to check... */
			/* Check for related attributes */
		{int n=currentItem.attributes.removeDeleted(owner.session);    /* Remove all attributes related to deleted definitions */
			if(n>0)                                            /* If we deleted something warn the user */
				{owner.removedCount+=n;
					owner.report(n+" attributes removed from "+currentItem.toString()+" because attribute definition deleted");
					currentItem.markChanged();		
					String message=n+" attributes removed from "+currentItem.toString()+" because attribute definition deleted";
					// Advance before the dialog, so that resuming runStep continues with the next
					// node.
					currentItem=(Region) owner.regions.findNext(query);             /* Step to the next node */
					owner.confirmProceed(message,dialogListener);
					return;
				}
			currentItem=(Region) owner.regions.findNext(query);             /* Step to the next node */
		}
		// Reached only once every node has been checked; after a pause this runs from the resumed
		// call.
		completion.done(0);
	}
}
