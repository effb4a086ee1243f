/*
 * Repairs wine and region data whose attributes, regions or merchants point at deleted
 * definitions, running its steps one after another. prepare fills the session and store fields
 * that the steps read, so it has to run before synchronize. NextStepCallback advances stepIndex
 * after each step and reports to callback once the last step finishes. confirmProceed pauses a
 * step behind a dialog unless doNotAsk is set.
 */
package dralarel.wein;

import dralarel.basics.Callback;
import dralarel.basics.DataStore;
import dralarel.basics.HelpHost;
import dralarel.basics.Logger;
import dralarel.basics.OptionDialog;
import dralarel.general.Session;
import dralarel.general.SyncListener;
import dralarel.general.Synchronizer;
import dralarel.general.Texts;

/**@ingroup Wein */
public class WineSynchronizer extends Synchronizer {
	private Logger          log=new Logger("Synchronizer");
	Session                 session;
	WineList                wines;
	RegionList              regions;
	WineSupplierList        merchants;
	SyncListener            callback;
	int                     removedCount=0;
	int                     stepIndex=0;
	/**
	 * Set from the dialog's checkbox; when true, confirmProceed resumes the step at once.
	 */
	boolean                 doNotAsk=false;
	SyncStep[]              steps={new AttributeCleanupStep(this),new RegionCleanupStep(this)};

	WineSynchronizer(Callback completion,HelpHost help)
	{super(WineRuntime.app,completion,help);
	}
	
	@Override
	protected DataStore[] getSourceStores() { return WineRuntime.initialize(); }
	@Override
	protected DataStore[] getTargetStores() { return WineRuntime.getStores(); }
	@Override
	protected void prepare() {
		session=getSession();
		wines=WineRuntime.wineStore;
		regions=WineRuntime.regionStore;
		merchants=WineRuntime.lookupStore;
	}

	/* Run the steps one after another, starting with the first */
	@Override
	protected void synchronize(SyncListener callback)
	{this.callback=callback;
		steps[0].start(new NextStepCallback(this));
	}

	void confirmProceed(String message,ProceedDialogListener listener)
	{if(doNotAsk)
		{listener.step.runStep();
		 return;
		}
	 String text;
	 String[] buttons={Texts.get(Texts.PROCEED),null};
	 // Row 0 shows the message, row 1 the accept or cancel choice, and row 2 the do-not-ask
	 // checkbox.
	 String[] questions={null,null,"Do not ask again"};
		text=message+"\nHow do you want to proceed?";
		String[] choices={"Accept changes","Cancel synchronisation"};
		OptionDialog dialog=new OptionDialog(questions,buttons,null,"Synchronisation",null,listener,help);
		dialog.setText(0,text, 1);
		dialog.setChoices(1,choices, 0, null);
		dialog.setChecked(2,false);
		dialog.show();
	}
}
