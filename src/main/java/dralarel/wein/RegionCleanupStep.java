package dralarel.wein;

import java.util.ListIterator;
import dralarel.basics.Cursor;

/**
 * Second step: for each wine, removes attributes of deleted definitions, relinks a
 * missing parent region and clears missing merchant references.
 */
class RegionCleanupStep implements SyncStep {
	WineSynchronizer owner;
	private Region  topRegion;                   
	private Wine    currentWine;
	private Cursor  query;
	private ProceedDialogListener dialogListener;
	private dralarel.basics.Callback completion;
	
	RegionCleanupStep(WineSynchronizer owner) {this.owner=owner;}
	@Override
	public void start(dralarel.basics.Callback completion) {
		this.completion=completion;
		// The top region is the fallback for a wine whose region no longer exists.
		topRegion=(Region) owner.regions.fetch(1,null);                   
		query=new Cursor();                       /* Start stepping */
		currentWine=(Wine) owner.wines.find(0,query);

		dialogListener=new ProceedDialogListener(owner,this);
		this.runStep();
	}

	
	/* Check attribute references, regions and merchants in all wines */
	@Override
	public void runStep() {
		while(currentWine!=null)                                  /* If we have another node to check... */
			/* Check for related attributes */
		{int n=currentWine.entries.removeDeleted(owner.session);         /* Remove all attributes related to deleted definitions */
			if(n>0)                                                 /* If we deleted something warn the user */
				{owner.removedCount+=n;
					owner.report(n+" attributes removed from "+currentWine.toString()+" because attribute definition deleted");
					currentWine.markChanged();
					String message=n+" attributes removed from "+currentWine.toString()+" because attribute definition deleted";
					// The cursor is not advanced, so resuming rechecks this node; its attributes
					// now give 0, and the region and merchant checks run.
					owner.confirmProceed(message,dialogListener);
					return;	
				}
			/* Also re-link any region links in region descriptions that have been deleted */
			if(currentWine.region!=null)                             /* If the wine has a region... */
				{Region region=                                /* Does it exist in current file? */
					(Region) owner.regions.find(0,currentWine.region);
					if(region==null)                                   /* If not re-link the wine to the top region */
						{currentWine.region=topRegion.id;
							currentWine.markChanged();
							String message="Region reference in "+currentWine.toString()+" changed to "+topRegion.toString()+" because original region deleted";
							owner.report(message);
							owner.confirmProceed(message,dialogListener);
							return;
						}
				}
			/* Then do the same for any deleted wine merchants */
			if(!currentWine.purchases.isEmpty())               /* If node has purchases... */
				{ListIterator iterator=currentWine.purchases.listIterator();
					int removed=0;
					while(iterator.hasNext())
					{Purchase p=(Purchase) iterator.next();
						// Purchases are kept and only their supplier id is cleared; null ids are
						// skipped, so a recheck counts 0.
						if(p.supplierId!=null)
							{WineSupplier sup= (WineSupplier) owner.merchants.find(0,p.supplierId);
								if(sup==null)
									{removed++;
										p.supplierId=null;
									}
							}
					}
					if(removed!=0)
						{owner.removedCount+=removed;
							String message=removed+" wine merchant references removed from "+currentWine.toString()+" because definition deleted";
							owner.report(message);
							currentWine.markChanged();
							owner.confirmProceed(message,dialogListener);
							return;	
						}
				}               
			// Only reached when the node needed no change on this pass.
			currentWine=(Wine) owner.wines.findNext(query);                /* Step to the next node */
		}
		completion.done(0);
	}
}
