package dralarel.wein;

import java.util.ListIterator;
import dralarel.basics.Cursor;

/**
 * Second step: for each entry in regions, removes attributes of deleted definitions, relinks a
 * missing parent region and clears missing merchant references.
 */
class RegionCleanupStep implements SyncStep {
	WineSynchronizer owner;
	private Region  attributeDefinition;                   
	private Wine    currentRegion;
	private Cursor  query;
	private ProceedDialogListener dialogListener;
	private dralarel.basics.Callback completion;
	
	RegionCleanupStep(WineSynchronizer owner) {this.owner=owner;}
	@Override
	public void start(dralarel.basics.Callback completion) {
		this.completion=completion;
		// Its region is the fallback parent used when a node's parent no longer exists.
		attributeDefinition=(Region) owner.dataStore.fetch(1,null);                   
		query=new Cursor();                       /* Start stepping */
		currentRegion=(Wine) owner.regions.find(0,query);

		dialogListener=new ProceedDialogListener(owner,this);
		this.runStep();
	}

	
	/* Check region attribute  references and merchants in all regions */
	@Override
	public void runStep() {
		while(currentRegion!=null)                                  /* If we have another node to check... */
			/* Check for related attributes */
		{int n=currentRegion.entries.removeDeleted(owner.session);         /* Remove all attributes related to deleted definitions */
			if(n>0)                                                 /* If we deleted something warn the user */
				{owner.removedCount+=n;
					owner.report(n+" attributes removed from "+currentRegion.toString()+" because attribute definition deleted");
					currentRegion.markChanged();
					String message=n+" attributes removed from "+currentRegion.toString()+" because attribute definition deleted";
					// The cursor is not advanced, so resuming rechecks this node; its attributes
					// now give 0, and the region and merchant checks run.
					owner.confirmProceed(message,dialogListener);
					return;	
				}
			/* Also re-link any region links in region descriptions that have been deleted */
			if(currentRegion.region!=null)                             /* If node has a parent region... */
				{Region region=                                /* Does parent exist in current file? */
					(Region) owner.dataStore.find(0,currentRegion.region);
					if(region==null)                                   /* If not re-link region to attribute definiton region */
						{currentRegion.region=attributeDefinition.id;
							currentRegion.markChanged();
							String message="Region reference in "+currentRegion.toString()+" changed to "+attributeDefinition.toString()+" because original region deleted";
							owner.report(message);
							owner.confirmProceed(message,dialogListener);
							return;
						}
				}
			/* Then do the same for any deleted wine merchants */
			if(!currentRegion.purchases.isEmpty())               /* If node has purchases... */
				{ListIterator iterator=currentRegion.purchases.listIterator();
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
							String message=removed+" wine merchant references removed from "+currentRegion.toString()+" because definition deleted";
							owner.report(message);
							currentRegion.markChanged();
							owner.confirmProceed(message,dialogListener);
							return;	
						}
				}               
			// Only reached when the node needed no change on this pass.
			currentRegion=(Wine) owner.regions.findNext(query);                /* Step to the next node */
		}
		completion.done(0);
	}
}
