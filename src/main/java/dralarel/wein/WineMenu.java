/*
 * Handles the menu actions of the wine list application and supplies the framework hooks of
 * AppModel: the databases, synchroniser, list view, help system and window manager. performAction
 * works as a state machine. Each action starts in state 0, and where a dialog is needed it passes
 * an ActionEvent carrying the same action, the next state and the object being worked on, so the
 * dialog's answer re-enters performAction in that state. Most follow-up states skip their work
 * when the result is -1. Changes go to the WineRuntime stores, and open windows are told about
 * them through the controller's numbered notifications. Without a licence the list is limited to
 * 10 wines, checked by blockIfListFull and action 603, whose state 2 starts the licence purchase.
 */
package dralarel.wein;

import java.util.Arrays;
import java.util.ListIterator;

import dralarel.basics.Cursor;
import dralarel.basics.MessageBox;
import dralarel.basics.OptionDialog;
import dralarel.basics.TreeIterator;
import dralarel.basics.TreeNode;
import dralarel.general.ActionEvent;
import dralarel.general.AppInfo;
import dralarel.general.AppModel;
import dralarel.general.CustomField;
import dralarel.general.HelpSystem;
import dralarel.general.ListView;
import dralarel.general.Synchronizer;
import dralarel.general.WindowManager;

public class WineMenu extends AppModel {
	/**
	 * Window factory passed in at construction; it opens windows, broadcasts notifications and is
	 * also returned as the window manager.
	 */
	private WineWindowFactory controller;
	
	/**
	 * Region picked by action 702 and kept until action 703 moves it under another region; null
	 * means nothing is waiting to be moved.
	 */
	Region selectedRegion = null;

	public WineMenu( WineWindowFactory controller ) {
		// Clears the inherited app field when the model is created.
		app = null ;
		this.controller = controller ;
		
	}
	
	@Override
	protected AppInfo getAppInfo() { return WineRuntime.app ; }
	@Override
	protected WindowManager getWindowManager() { return controller ; }
	@Override
	protected HelpSystem getHelpSystem() { return WineRuntime.helpSystem ; }
	@Override
	protected dralarel.general.Database[] getDatabases() { return new dralarel.general.Database[] { Wine.database } ; }
	@Override
	protected Synchronizer createSynchronizer(dralarel.basics.SyncTarget m) { return new WineSynchronizer( m, app); }
	@Override
	protected ListView createListView() { return new WineListView( WineRuntime.app, app) ; }

	
	/**
	 * Only the colour definition counts as required, which matches the colour field being
	 * protected from removal in actions 608 and 609.
	 */
	@Override
	protected boolean isRequired( dralarel.general.Definition item ) { return item.key.equals(Wine.colourKey) ; }

	@Override
	protected void removeFieldReferences( dralarel.general.FieldDefinition item ) {
		// delete all references to this field in wines and regions.

		// wines
		Cursor wineIterator = new Cursor() ;
		// Walks every wine through the store's index 0 with its own cursor, and updates only the
		// wines whose entries actually held the removed field.
		Wine b = (Wine)WineRuntime.wineStore.first(0, wineIterator) ;
		while ( b != null ) {
			if ( b.entries.removeReferencesTo(item.key) ) b.update();
			b = (Wine)WineRuntime.wineStore.next(wineIterator) ;
		}

		// regions
		Cursor regionIterator = new Cursor() ;
		// Regions are cleaned the same way with a separate cursor, so each store's traversal is
		// independent of the other.
		Region r = (Region)WineRuntime.regionStore.first(0, regionIterator) ;
		while ( r != null ) {
			if ( r.attributes.removeReferencesTo(item.key) ) r.update();
			r = (Region)WineRuntime.regionStore.next(regionIterator) ;
		}
	}
		
	@Override
	protected void processObjects(Object[] x) {
 
		ErrorLog.report("TEMPORARY - to be developed");
	
	}
	
	/*
	 * Returns the reminder about the size limit of the unlicensed wine list, or null if no reminder is due.
	 */
	@Override
	public String getLicenceMessage(boolean force) {
		// Counts down from the unlicensed limit of 10. With 3 wines avail is 7, with 10 it is 0,
		// and with 12 it is -2.
		int avail = 10 - WineRuntime.wineStore.size() ; 
		String wob = "" ;
		if ( avail > 0  ) {
			 wob = WineMessages.format(WineMessages.winesRemainingWarning, Integer.toString(avail)) ;
		} else if ( avail == 0  && !force ) {
			wob = WineMessages.text(WineMessages.lastWineWarning) ;
		} else {
			// -avail + 1 turns the shortfall into the number shown. For example, 12 wines give
			// avail -2, so 3 is passed to the message.
			wob = WineMessages.format(WineMessages.unlicensedLimitExceeded,Integer.toString(-avail + 1)) ;
		}
		
		// With at least 5 places left and no force, no reminder is due. For example, 3 wines give
		// avail 7 and the result is null, while a forced call would return the remaining-wines
		// warning for 7.
		if ( (avail >= 5) && !force  ) wob = null ;
		return wob ; 
	}
		
		
		@Override
		protected void performAction( int action , int state , Object p1 , String p2 , ActionEvent e ) {
		
		switch ( action ) {

		case 28: /* Options */
			switch ( state ) {
			// Builds a seven-row dialog whose rows are fixed by index. Rows 0, 3 and 5 are
			// headings, rows 1, 4 and 6 are choices, and row 2 is the auto-sync checkbox. That is
			// why the labels array has nulls at the other positions.
			case 0: {
				String[] labels = { null, null,
						WineMessages.localize("Automatic synchronise when required", "Automatisches Synchronisieren wenn n\u00f6tig"),
						null, null, null, null } ;
				String[] orders = { WineMessages.localize("Geographical order", "Reihenfolge entspricht Gebiete"),
						WineMessages.localize("Other order", "Reihenfolge anders") } ;
				String[] helpModes = { WineMessages.localize("Tutorial mode with hints as selected", "Tutorial-Modus mit Hinweise nach Wahl"),
						WineMessages.localize("Tutorial mode with all hints", "Tutorial-Modus mit allen Hinweisen"),
						WineMessages.localize("Tutorial mode off", "Tutorial-Modus abgeschaltet") } ;
				String[] syncModes = { WineMessages.localize("Northvale internal", "Northvale Intern"),
						WineMessages.localize("Use Dropbox", "Dropbox verwenden") } ;
				OptionDialog od = new OptionDialog(labels, WineMessages.buttons(WineMessages.okLabel, WineMessages.cancelLabel), null,
						WineMessages.localize("Options", "Einstellungen"), null, new ActionEvent( 28, 1, null, app, this ), app) ;
				od.setHeading(0, WineMessages.localize("Synchronisation options", "Synchronisierung"), 1) ;
				od.setChoices(1, syncModes, WineRuntime.app.syncMode, null) ;
				od.setBoolean(2, WineRuntime.app.autoSync) ;
				od.setHeading(3, WineMessages.localize("Wine display order", "Reihenfolge der angezeigten Weine"), 1) ;
				od.setChoices(4, orders, WineRuntime.app.wineOrder, null) ;
				od.setHeading(5, WineMessages.localize("Help display", "Hilfe-Anzeige"), 1) ;
				// Only two help choices can be preselected. Tutorial on shows choice 0 and off
				// shows choice 2, while choice 1 exists only to request that all hints be shown
				// again.
				od.setChoices(6, helpModes, WineRuntime.app.tutorialMode ? 0 : 2, null) ;
				od.display() ;
				break ;
			}
			case 1:
				// Reads the rows back by the same indices used in state 0, so the two states must
				// change together.
				if ( e.result != -1 ) {
					OptionDialog od = e.getDialog() ;
					WineRuntime.app.syncMode = od.getInt(1) ;
					WineRuntime.app.autoSync = od.getBoolean(2) ;
					int oldOrder = WineRuntime.app.wineOrder ;
					WineRuntime.app.wineOrder = od.getInt(4) ;
					// Windows are told only when the display order really changed, using the same
					// notification 26 that the filter actions use to redraw the list.
					if ( WineRuntime.app.wineOrder != oldOrder ) controller.notifyWindows(26) ;
					int help = od.getInt(6) ;
					if ( help == 2 ) {
						WineRuntime.app.tutorialMode = false ;
					} else {
						WineRuntime.app.tutorialMode = true ;
						if ( help == 1 ) { /* show all hints again */
							// Both the hint tracker and every stored hint flag are reset, so hints
							// the user dismissed earlier reappear.
							WineRuntime.menuHelp.enableAll() ;
							Arrays.fill(WineRuntime.app.hintFlags, true) ;
						}
					}
					// Options are persisted only on confirmation; a cancelled dialog leaves the
					// settings and the saved options untouched.
					WineRuntime.app.saveOptions() ;
				}
				break ;
			default:
				invalidState(action, state) ;
				break ;
			}
			break ;
				
		case 203: /* Edit a supplier */

			switch ( state) { 
			case 0:
				/*
				 * Select the supplier to edit.
				 */
				String[]objects = {"Supplier"} ;
				String[]buttons = {"Update", "Cancel"} ;
				int[] cols = {0,5,40} ;
				// The chosen supplier is read back in state 1 from the dialog's choice list, which
				// is filled from the lookup store.
				OptionDialog d2 = new OptionDialog(objects, buttons, cols, "Edit supplier", null, new ActionEvent( 203, 1 , p1 , app, this ) , app);
				d2.setChoiceList(0, new WineEntryList( WineRuntime.lookupStore)) ;
				d2.display() ;
				break ;
				
			case 1:
				/*
				 * Supplier selected: edit its name.
				 */
				if ( e.result == -1 ) break ;
				WineSupplier b = (WineSupplier)e.getDialog().getObject(0) ;
				
				String[]objects2 = {"Supplier"} ;
				String[]buttons2 = {"Update", "Cancel"} ;
				int[] cols2 = {0,5,40} ;
				// The selected supplier travels in the event object, so state 2 knows which record
				// to rename.
				OptionDialog d3 = new OptionDialog(objects2, buttons2, cols2, "Edit supplier", null, new ActionEvent( 203, 2 , b , app, this ) , app);
				d3.setText(0, b.name) ;
                d3.display() ;
				
				break ;

			case 2:
				/*
				 * New name entered: store it.
				 */
				if ( e.result == -1 ) break ;
				
				String nam = e.getDialog().getText(0) ;
				if ( nam != null) {
					 ((WineSupplier)e.getObject()).name = nam ;
					// The lookup store is saved before the supplier's own update, and then the
					// wine shown in window 4 is refreshed with notification 23. The cast assumes
					// window 4 is the wine detail panel.
					WineRuntime.lookupStore.save() ;
					((WineSupplier)e.getObject()).update() ;
				
					controller.notifyWindowsWith(23, ((WineDetailPanel)controller.getWindow(4)).selectedWine);
				} 
				break ;

			default:
				ErrorLog.report("Invalid state " + state + " on new supplier") ;
				break ;
			}
			break ;
				
		// Reloads the content manager passed in p1, drops its filter and redraws the windows, in
		// that order, so the redraw shows unfiltered fresh data.
		case 400: /* refresh. */
			( (WineContentManager)p1 ).reload() ;
			( (WineContentManager)p1).resetFilter() ;
			controller.notifyWindows(26);
		
			break ;

		case 401:
			switch ( state) {

			// The content manager runs its own filter dialog and calls back with state 1, which
			// redraws the windows.
			case 0: /* Set a filter */
				((WineContentManager)p1).setFilter(new ActionEvent(401, 1, null, app, this));
				break;
							
			case 1: /* Filter set */
				controller.notifyWindows(26);
				break;
			
			default:
				invalidState(action, state) ;
			}
			break;


		case 404: 
			switch ( state) {

			case 0: /* Edit a filter */
				( (WineContentManager)p1 ).editFilter(new ActionEvent(404, 1, null, app, this)) ;
				break ;
				
			case 1: /* Filter edited */
				controller.notifyWindows(26);
				break ;
			
			default:
				invalidState(action, state) ;
			}
			break ;
			

			case 405: 
				switch ( state) {

				case 0: /* Remove a filter */
					(( WineContentManager)p1 ).removeFilter(new ActionEvent(405, 1, null, app, this)) ;
					break ;
					
				case 1: /* Filter removed */
					controller.notifyWindows(26);
					break ;
				
				default:
					invalidState(action, state) ;
				}
				break ;
				
			// Windows are notified of the region before window 1 is opened for it.
			case 406 : { /* display a region */
				Region reg = (Region)p1 ;
				controller.notifyWindowsWith(27, reg);
				controller.openWindow(1,reg);
	
				break ;
			}
				
			case 602: /* Display a wine list item */ 
				// p2 is a key looked up in the wine store's index 0. Window 4 is opened first and
				// then told which wine to show.
				Wine wi = (Wine)WineRuntime.wineStore.get(0, p2) ;
				controller.openWindow( 4,wi) ;
				controller.notifyWindowsWith(21,wi) ;  /* Show this wine */

				break ;
				
			case 603: 
				/* New  - define a new wine list object */
				switch ( state ) {
				
				case 0:
					/*
					 * Without a licence, block the operation if the wine list is already full
					 * and offer to purchase a licence.
					 */
					if ( !WineRuntime.app.licensed ) {
						int currentSize = WineRuntime.wineStore.size() ;
						// With 10 or more wines an unlicensed user cannot create another. For
						// example, 12 wines produce a message asking to delete 2, and choosing
						// Purchase re-enters this action in state 2.
						if ( currentSize >= 10 ) {
							String msg = "You already have " + currentSize + " wines in your wine list. "
									+ "To define more wines, you must purchase a licence for the full version of IK-Wine or "
									+ "delete " + (currentSize-10) + " wine(s) from your list." ;
							MessageBox ad = new MessageBox (  "Purchase" ,   "Cancel" , "List full",
									msg, new ActionEvent( 603 , 2 , null , app , this )
									, app); 
							break ;
						}
					}
					
					Wine wi1 = new Wine() ;
					/*
					 * The new wine refers to the region selected in the region tree and takes
					 * over that region's default value of the colour field.
					 */
					Region r = (Region)((WineTreePanel)controller.getWindow(2)).getSelectedItem() ;
					if (r == null) {
					    new MessageBox            ( WineMessages.text(WineMessages.okLabel), null ,
						WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.selectRegionPrompt), null, app) ;
					    break ;
					}
					wi1.region = r.id ;
					// Only the colour value is copied now, so the edit dialog shows it as a
					// default. The region's other fields are added in state 1 after the dialog is
					// confirmed.
					CustomField f = r.attributes.findField(Wine.colourKey) ;
					if (f != null) {wi1.entries.obtainField(Wine.colourKey).value = f.value ; }
					wi1.showEditDialog(new ActionEvent(603, 1, wi1, app, this), WineRuntime.wineStore) ;
					break ;

				case 1:
					if ( e.result != -1 ) {
						wi1 = (Wine)e.getObject() ;
						/*
						 * Copy the other fields of the wine's region to the wine.
						 */
						Region r1 = (Region)WineRuntime.regionStore.get(0, wi1.region) ;
						if ( r1.attributes.isEmpty() ) {
							/* do nothing */
						} else {
							ListIterator iter1 = r1.attributes.listIterator() ;
							while ( iter1.hasNext() ) {
								CustomField f1 = (CustomField)iter1.next() ;
						 			if ( ! f1.getName().equals(Wine.colourKey) ) {
							 			CustomField f2 = f1.getDefinition().createField ( f1.value) ;
							 			wi1.entries.add(f2);
						 			}
								 }
						}
						
						// The wine enters the store only after confirmation, so cancelling the
						// dialog leaves no partial wine behind.
						WineRuntime.wineStore.add(wi1) ;
						controller.notifyWindowsWith(20,wi1) ;
					}
					// This check runs whether or not the dialog was confirmed. It warns once the
					// list holds 5 or more wines: 7 wines give "only add 3 more", and 10 give the
					// last-wine text.
					if ( !WineRuntime.app.licensed ) { /* popup warning when number of wines approaches 10 */
						int currentSize = WineRuntime.wineStore.size() ;
						if ( (currentSize + 5) >= 10 ) {
							int rem = 10 - currentSize ;
							String msg = null ;
							if (rem > 0) {
								 msg = "Warning: you can only add " + rem + " more wine(s) to your wine list before " ;
							} else {
								 msg = "Warning: this is the last wine you can add to your list without " ;
							}
							msg = msg + "purchasing a licence for IK-Wine. Do you want to purchase now?" ;
							MessageBox e4 = new MessageBox (  "Purchase now" ,   "Later" , "Licence Warning",
									msg, new ActionEvent( 603 , 2 , null , app , this )
									, app); 
						}
						
					}

					break ;
					
				case 2:
					if ( e.result != -1 ) {
						// Reached from the purchase boxes of state 0, state 1 and blockIfListFull,
						// which all name action 603 in state 2.
						controller.buyLicence() ;
					}
					break ;
				
				default:
					ErrorLog.report("Invalid code " + state + " on NEW_BASIC") ;
				}
				break ;
				
			case 604 : /* Edit basic */ 
				switch ( state ) {
				case 0: 
					Wine wi4 = (Wine)p1 ;
					if (wi4 == null) {
						new MessageBox (   WineMessages.text(WineMessages.okLabel) , 
									 null  ,   WineMessages.text(WineMessages.wineManagementTitle) , 
									 WineMessages.text(WineMessages.selectWinePrompt), null , app);
					} else {
						// The edit dialog returns the same wine in its event; state 1 then
						// persists it and notifies windows with code 22.
						wi4.showEditDialog( new ActionEvent( 604, 1, wi4, app, this), WineRuntime.wineStore);
					}
					break ;
				case 1:
					if ( e.result != -1 ) {
						wi4 = (Wine)e.getObject() ;
						wi4.update() ;
						controller.notifyWindowsWith(22,wi4) ;
					}
					break ;
				default:
					ErrorLog.report("Invalid code " + state + " on EDIT_BASIC") ;
				}
				break ;

			case 605 : /* Delete basic */ 
				switch ( state ) {
				case 0: {
					Wine wi8 = (Wine)p1 ;
					if (wi8 == null) {
						new MessageBox (   WineMessages.text(WineMessages.okLabel) , 
									 null  ,   WineMessages.text(WineMessages.wineManagementTitle) , 
									 WineMessages.text(WineMessages.selectWinePrompt), null , app);
						break ;
					}
					// The confirmation names the wine, and its event carries the wine so state 1
					// can remove exactly that object.
					new MessageBox (   WineMessages.text(WineMessages.okLabel) , 
								 WineMessages.text(WineMessages.cancelLabel) ,   WineMessages.text(WineMessages.wineManagementTitle) , 
								 WineMessages.format(WineMessages.deleteWineConfirm, wi8.name),
								 new ActionEvent( 605, 1, wi8, app, this) , app);
					break ;
				}
				case 1:
					if ( e.result != -1 ) {
						Wine wi8 = (Wine)e.getObject() ;
						WineRuntime.wineStore.remove(wi8) ;
						// The wine no longer exists, so windows are notified with null instead of
						// a wine.
						controller.notifyWindowsWith(22, null) ;
					}
					break ;
				default:
					ErrorLog.report("Invalid code " + state + " on DELETE_BASIC") ;
				}
				break ;

			case 607: /* New custom field of a wine */
				Wine wi5 ;
				switch (state ) {
				case 0: 
					wi5 = (Wine)p1 ;
					// Adds a field chosen from the wine database's definitions, and state 1
					// persists the wine once the field dialog is confirmed.
					wi5.entries.addField(Wine.database, new ActionEvent( 607, 1, wi5, app, this), app) ;
					
					break; 
					
				case 1:
					if (e.result != -1 ) {
						wi5 = (Wine)e.getObject() ;
						wi5.update() ;						
						controller.notifyWindowsWith(22,wi5) ;
					}
					break; 
					
				default:
					ErrorLog.report("Action NEW_CFIELD: Invalid state code " + state) ;
				}
				break ;
			
			case 608: /* Edit a custom field of a wine; result 1 removes the field */
				Wine wi6 ;
			
				switch (state ) {
				case 0: 

					// p1 is a two-element array holding the wine and the field. The same array is
					// passed on so state 1 can find both again.
					wi6 = (Wine)((Object[])p1)[0] ;
					CustomField fi6 = (CustomField)((Object[])p1)[1] ;

					fi6.edit( new ActionEvent(608, 1, p1, app, this), app) ;
				
					break; 
					
				case 1:
					// State 1 always updates and notifies, even on cancel. Only result 1 removes
					// the field, and never the colour field, which isRequired marks as required.
					wi6 = (Wine)((Object[])e.getObject())[0] ;
					if (e.result == 1 && !((CustomField)((Object[])e.getObject())[1]).getName().equals(Wine.colourKey)) {
						wi6.entries.remove((CustomField)((Object[])e.getObject())[1]) ;
					}
						
					wi6.update() ;						
					controller.notifyWindowsWith(22,wi6) ;
						break; 
					
				default:
					ErrorLog.report("Action EDIT_CFIELD: Invalid state code " + state) ;
				}
				break ;
				

			case 609: /* Delete a custom field of a wine */

				// Deletes at once without a dialog, using the same wine-and-field pair as action
				// 608. wi6 is the local declared under case 608, which is still in scope within
				// this switch block.
				Object[] vv = (Object[])p1 ;
				
				 wi6 = (Wine)(vv[0]) ;	
				if (!((CustomField)(vv[1])).getName().equals(Wine.colourKey)) wi6.entries.remove((CustomField)(vv[1])) ;
				wi6.update() ;
				controller.notifyWindowsWith(22 ,wi6) ;
				
				break;
				
			case 610 : /* Note */ 
				switch ( state ) {
				case 0: 
					String[] na3 = {null} ;
					String[] aa3 = {WineMessages.text(WineMessages.okLabel), WineMessages.text(WineMessages.cancelLabel)} ;
					Wine wi4 = (Wine)p1 ;
					OptionDialog d3 = new OptionDialog ( na3 , aa3, null, WineMessages.text(WineMessages.wineManagementTitle), null
							, new ActionEvent(610, 1, wi4, app, this), app) ;
					// The note dialog has one text-area row, which starts with the wine's current
					// notes.
					d3.setTextArea(0, wi4.notes) ;
					d3.display() ;
					break ;
					
				case 1:
					if (e.result == -1 ) break ;
					wi4 = (Wine)e.getObject() ;
					wi4.notes = e.getDialog().getText(0) ;
					// An empty note is stored as null, so a wine with no text and a wine whose
					// note was cleared look the same.
					if ( (wi4.notes != null ) && (wi4.notes.length() == 0)) wi4.notes = null ;
					wi4.update() ;
					controller.notifyWindowsWith(23,wi4) ;
					
					break ;
				default:
					ErrorLog.report("Invalid state " + state + " on note");
					break ;
				}
				break ;
		
		case 620: /* New purchase */

		switch ( state) {
		case 0:
			// An unlicensed list over the limit blocks recording a purchase; blockIfListFull has
			// already shown the message.
			if ( this.blockIfListFull() ) break ;
			Wine w3 = (Wine)p1  ;
			/*
			 * Now show the dialog.
			 */
			w3.showNewPurchaseDialog( new ActionEvent( 620, 1, w3, app, this) );
			break ;
			
		
		case 1 :
			if ( e.result != -1 ) {
				Wine w5 = (Wine)e.getObject() ;
				w5.update() ;
				controller.notifyWindowsWith(22,w5) ;
			}

			break ;
			default:
				ErrorLog.report("Invalid state " + state + " on new purchase");
				break;

		}
		break ;
		
		case 621: /* Update purchase */
			switch (state ) {
				case 0 : 
					// p1 holds the wine and the boxed index of the purchase to edit. The follow-up
					// event is routed to state 1 of action 620, which updates the wine and
					// notifies windows.
					Wine w3 = (Wine)((Object[])p1)[0] ;
					w3.showEditPurchaseDialog( ((Integer)((Object[])p1)[1]).intValue(), 
						new ActionEvent( 620, 1, w3, app, this));
					break ;
			
				case 1 :
					if ( e.result != -1 ) {
						Wine w5 = (Wine)e.getObject() ;
						w5.update() ;
					controller.notifyWindowsWith(22,w5) ;
					}
					break ;
				default:
					ErrorLog.report("Invalid state " + state + " on update purchase");
					break ;
			}
			break ; 

		case 622: /* Re-purchase */			
			switch ( state) {
			case 0: 
				if ( this.blockIfListFull() ) break ;
				// Unlike action 620, the wine is found by the key in p2 instead of being passed as
				// an object.
				Wine w2 = (Wine)WineRuntime.wineStore.get(0,p2) ;
				w2.showConsumptionDialog( new ActionEvent( 622, 1, w2, app, this) );
				break ;
				
			case 1 :
				if (e.result != -1 ) {
					Wine w4 = (Wine)e.getObject() ;
					w4.update() ;
					controller.notifyWindowsWith(22,w4) ;		
				}
				break ;
				default:
					ErrorLog.report("Invalid state " + state + " on new purchase");
			        break ;
			}
			break ;
			
		case 700 : /* New region */

			switch ( state ) {
			case 0:/* Create a new region below the selected one. */

				// p1 is the parent region; the new region is attached under it through
				// hierarchyKey.
				Region r2 =  (Region)p1  ;
				if (r2 == null) { 
					new MessageBox("OK", null, "No position",
							"Select the position at which you want to add a new region",
							null, app) ;
					break ; 
				}
				
				Region r3 = new Region() ;
				// Copy the parent's fields to the new region
					r3.hierarchyKey  = r2.id ;
					if ( !r2.attributes.isEmpty() ) {
						ListIterator iter1 = r2.attributes.listIterator() ;
						while ( iter1.hasNext() ) {
							CustomField f1 = (CustomField)iter1.next() ;
							// Every parent field is copied, colour included, so the child starts
							// with the parent's defaults. This differs from action 603, which
							// rebuilds wine fields from their definitions.
							CustomField f2 = f1.copy() ;
							r3.attributes.add( f2);
						}
					}
				
				r3.showEditDialog(new ActionEvent( 700, 1, r3, app, this), WineRuntime.regionStore) ;
				break ;

			case 1:
				if ( e.result != -1 ) {
					Region r1 = (Region)e.getObject() ;
					// The region is stored only after the dialog is confirmed. Notification 25
					// with the new region lets the windows show it.
					WineRuntime.regionStore.add(r1) ;
					controller.notifyWindowsWith(25, r1) ;
				}
				break ;
				default:
					ErrorLog.report("Illegal state " + state + " on create region");
			}
			break ;
			
			case 701: /* Delete region */
				/* A region that is referenced by a wine cannot be deleted.
				 */
				if (p1 == null ) { // No region selected
				    new MessageBox            ( WineMessages.text(WineMessages.okLabel), null ,
					WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.selectRegionPrompt), null, app) ;
				    break ;
				}
				// A region without a parent is the root of the tree, and deleting it is refused.
				if (((Region)p1).hierarchyKey == null  ) { /* Region without a parent */
					new MessageBox  ( WineMessages.text(WineMessages.okLabel), null ,
							WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.worldDeleteDenied), null, app) ;
					break ;		
				} else {
					Region target = (Region)p1 ;

					/*
					 * Search for references to this region in the wine list.
					 * If none is found, do the delete.
					 */
					boolean ref = false ;
					// Walks the subtree starting at the target and queries the wine store's index
					// 2 with each region id. It stops at the first region that a wine refers to.
					TreeIterator e9 = WineRuntime.regionStore.subtree((TreeNode)target) ;
					Region p3 = (Region)e9.nextNode() ;
					while ( p3 != null) {
						Wine wi9 = (Wine)WineRuntime.wineStore.find(2, p3.id) ;
						if ( wi9 != null) { ref = true ; break; }
						p3 = (Region)e9.nextNode() ;
					}
					if (ref) { // This region is referred to by a wine
						new MessageBox ( "OK", null ,
								
								"Illegal delete",
								"The region \"" + target.toString() + "\" is referenced by at least one wine in the wine list. Change these references and repeat the delete " +
										"operation"
								, null
								, app) ;
						break ;
					} else { // not referenced by a wine
						
						WineRuntime.regionStore.remove(target) ;
						// After removal, the parent is looked up through the deleted region's
						// hierarchyKey and sent with notification 25, so the tree refreshes at the
						// place where the region was.
						Region p4 = (Region)WineRuntime.regionStore.get(0,target.hierarchyKey) ;
						controller.notifyWindowsWith(25, p4) ;
					}
					
				}
				break ;
			
			case 702: /* Move region, part 1: select the region to move. */
				
				if (p1 == null ) { // No region selected
				    new MessageBox            ( WineMessages.text(WineMessages.okLabel), null ,
					WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.selectRegionPrompt), null, app) ;
				    break ;
				} 
				
				// Only remembers the region; nothing changes until action 703 supplies a target.
				// Root regions are refused and the selection is cleared again.
				this.selectedRegion = (Region)p1;
				if (this.selectedRegion.hierarchyKey == null) {
					new MessageBox ("OK" , null,
							 WineMessages.text(WineMessages.regionManagementTitle),
							 WineMessages.text(WineMessages.rootMoveDenied),
							 null , 
							 app ) ;
					this.selectedRegion = null;
				}
				break ;
				
			case 703: { /* Move region, part 2: the previously selected region becomes a subregion of
			   the region selected now. */
				
				if (this.selectedRegion == null) {
					new MessageBox ( "OK" , null,
							 WineMessages.text(WineMessages.regionManagementTitle) ,
							 WineMessages.text(WineMessages.pasteNothingSelected),
							 null , 
							 app ) ;
					break;
				}
				if (p1 == null ) { // No target region selected
				    new MessageBox            ( WineMessages.text(WineMessages.okLabel), null ,
					WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.selectRegionPrompt), null, app) ;
				    break ;
				}
				// The target must not be the moved region or one of its subregions
				Region p6 = (Region)p1 ;
				boolean match = false;
				while ( p6.hierarchyKey != null ) {
					if (p6.id.equals(this.selectedRegion.id)) { match = true; break; }
					p6 = (Region)WineRuntime.regionStore.get(0, p6.hierarchyKey) ;
				}
			    // On a refused target the selection is kept, so the user can try another target
			    // without selecting the region again.
			    if (match) {
			    	new MessageBox            ( WineMessages.text(WineMessages.okLabel), null ,
			    			WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.pasteIntoOwnBranch), null, app) ;
				    break ;
			    }
				// Reparents the region, then updates and saves the region store before notifying
				// windows, and finally clears the selection so a second paste does nothing.
				this.selectedRegion.hierarchyKey = ((Region)p1).id ;
				this.selectedRegion.update() ;
				WineRuntime.regionStore.save() ;
				controller.notifyWindowsWith(25, this.selectedRegion) ;
				this.selectedRegion = null;
				break ;
			}
			
			case 704: /* Edit geography */

				switch ( state ) {
				case 0: /* select element to edit */
					Region m5 = (Region) p1 ;
					if (m5 == null ) {
					    new MessageBox ( "OK" , null,
								"Illegal edit",
								"Select an element before specifying edit",
								null , app)  ; 
						break ;
					}
					m5.showEditDialog( new ActionEvent( 704, 1, m5, app, this), WineRuntime.regionStore);
					break ;

				case 1: 
					if ( e.result != -1 ) {
						// No update or save happens here; windows are only told with code 25 that
						// the edited region changed.
						Region r4 = (Region)e.getObject() ;
					    controller.notifyWindowsWith(25, r4) ;
					  }
						break ;

				default:
					ErrorLog.report("Invalid state " + state + " on edit geography");
					break ;

				}
				break ;

			case 705: /* Apply a region to all selected wines. */
				switch ( state) {
				case 0:
					if ( this.blockIfListFull() ) break ;
					if (p1 == null ) { // No region selected
					    new MessageBox            ( WineMessages.text(WineMessages.okLabel), null ,
						WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.selectRegionPrompt), null, app) ;
					    break ;
					} else {
						// Takes the ids selected in the wine list of window 1. One wine is changed
						// at once, none gives a message, and several first need a confirmation
						// that carries the region and the ids.
						String[] idList = ((WineListPanel)controller.getWindow(1)).getSelectedIds() ;
						if (idList.length == 1) {
							Wine wi3 =(Wine)WineRuntime.wineStore.get(0, idList[0]) ;
							wi3.region = ((Region)p1).id ;
							WineRuntime.wineStore.save();
							wi3.update();
							controller.notifyWindowsWith(22,wi3) ;
						} else if (idList.length == 0){
							new MessageBox            ( WineMessages.text( WineMessages.okLabel ), null ,
									WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.regionNoWinesSelected),
								null, this.app) ;
								
						} else {
							String boxf = WineMessages.text(WineMessages.regionManagementTitle) ;
							String boxte = WineMessages.format(WineMessages.applyRegionConfirm, Integer.toString(idList.length)) ;
							new MessageBox            ( WineMessages.text( WineMessages.okLabel ), WineMessages.text(WineMessages.cancelLabel)  ,
								boxf, boxte, new ActionEvent( 705, 1, new Object[] {p1, idList}
							 	, app, this )	
								, this.app) ;
							}
				    // This break ends state 0 for every branch, so state 0 never falls through
				    // into state 1.
				    break ; 
					}

				case 1: 
					if ( e.result != -1 ) {
						String[] idList = (String[])((Object[])e.getObject())[1] ;
						Region r6 = (Region)((Object[])e.getObject())[0] ;
						// Each selected wine gets the region and its own update; the store is
						// saved once after the loop. Windows then get null because several wines
						// changed.
						for (int i3 = 0; i3 < idList.length; i3++) {
							Wine w = (Wine)WineRuntime.wineStore.get(0, idList[i3]) ;
						w.region = r6.id ;
						w.update() ;
					}
						WineRuntime.wineStore.save() ;
						controller.notifyWindowsWith(22, null ) ;
					}
					break ;
				default:
					ErrorLog.report("Invalid code " + state + " on APPLY_GEO");
					break ;
			    
				}
				break ; 

			case 706: /* Wines associated with selected region*/
				
				this.controller.notifyWindowsWith(24, p1) ;
				break ;

			case 707: // Apply the region selected in the region tree to a wine
				{	if ( this.blockIfListFull() ) break ;
				// The region comes from the region tree in window 2, while the wine to change
				// comes in p1.
				Region reg = (Region)((WineTreePanel)controller.getWindow(2)).getSelectedItem() ;
				
				if (reg == null) { 
				    new MessageBox            ( WineMessages.text(WineMessages.okLabel), null ,
					WineMessages.text(WineMessages.regionManagementTitle), WineMessages.text(WineMessages.selectRegionPrompt), null, app) ;
				    break ;
				} else {
					Wine wi7 = (Wine)p1 ;
					wi7.region = reg.id ;
					wi7.update() ;
					WineRuntime.wineStore.save() ;
					controller.notifyWindowsWith(22,wi7) ;
				}
				}
				break;

				case 708: /* Add a custom field to a region */
					switch (state ) {
					case 0: 
						Region m9 = (Region)p1 ;
						// Region fields are picked from the region definitions, and state 1
						// persists the region once the field dialog is confirmed.
						m9.attributes.addField(Region.definitions, new ActionEvent( 708, 1, m9, app, this), app)
							;
						break; 
						
					case 1:
						if (e.result != -1) {
							Region m8 =  (Region)e.getObject();
							
							m8.update() ;
																			
							controller.notifyWindowsWith(25,m8) ;
						}
						break; 
						
					default:
						ErrorLog.report("Action NEW_CFIELD: Invalid state code " + state) ;
					}
					break ;
									
				case 709: /* Edit a custom field of a region */
					Region m7 ;
					switch (state ) {
					case 0: 
						m7 = (Region)((Object[])p1)[0] ;
						CustomField f = (CustomField)((Object[])p1)[1] ;

						// As in case 608, the follow-up event carries the pair {region, field}, and
						// state 1 updates the region whatever the result.
						f.edit( new ActionEvent(709, 1, p1, app, this), app) ;
						break; 
						
					case 1:
						m7 = (Region)((Object[])e.getObject())[0] ;
						// Unlike action 608, result 1 removes any field here, colour included.
						if (e.result == 1) m7.attributes.remove((CustomField)((Object[])e.getObject())[1]) ;
						
						m7.update() ;
																		
						controller.notifyWindowsWith(25, m7);
						break; 
						
					default:
						ErrorLog.report("Action EDIT_CFIELD: Invalid state code " + state) ;
					}
					break ;
										
				case 710: /* Delete a custom field of a region */

					Object[] v = (Object[])p1 ;
					// m7 is the local declared under case 709, reused here with the
					// region-and-field pair from p1.
					m7 = (Region)(v[0]) ;	
					
					m7.attributes.remove((CustomField)(v[1])) ;
					m7.update() ;
					controller.notifyWindowsWith(25,m7) ;
					
					break; 
					
				case 715:
					// Window 3 is opened for the object in p1 and then notified with code 24, the
					// same code action 706 sends alone.
					controller.openWindow(3, p1);
					controller.notifyWindowsWith(24,p1) ;	
					
					break ;
					
				case 720 :
					 getWindowManager().openWindow(6, null) ;
				
					break ;
					
			// p2 is handed to the controller as a URL to open.
			case 800 : /* Display continent*/
				controller.openUrl(p2);
				break ;
		
			default:
				ErrorLog.report("Impossible menu selection: action no. " + action) ;
			}		
		}
		
		/**
		 * Returns true and shows a purchase offer only when the list is unlicensed and holds more
		 * than 10 wines. With 13 wines the message asks to delete 3. The offer's event re-enters
		 * action 603 in state 2, which calls buyLicence when not cancelled.
		 */
		boolean blockIfListFull() {
			if (  WineRuntime.app.licensed ) return false ;
			int currentSize = WineRuntime.wineStore.size() ;
			if ( currentSize <= 10 ) return false ;
			String msg = "You have exceeded the maximum number of wines in the wine list. "
				+ "This operation will be blocked until you purchase a licence or delete " + (currentSize-10) +
						"wines from your list." ;
			MessageBox cd = new MessageBox (  "Purchase" ,   "Cancel" , "List full",
					msg, new ActionEvent( 603 , 2 , null , app , this )
					, app); 
	return true ;
    }

	}
