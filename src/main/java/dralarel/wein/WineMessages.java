/*
 * Holds the wine application's bilingual texts on top of the shared Texts class. Each constant is
 * a two-element array with the English text at index 0 and the German text at index 1. A %1 marks
 * where a value is inserted, as StatisticsWindow does through localiseWith for its year headings.
 */
package dralarel.wein;

import dralarel.general.Texts;

public class WineMessages extends Texts {
 // ======================================================
 // SPECIFIC STRINGS VARIABLES FOR COMBINED LABELLING

 static final String[] winesRemainingWarning = {
  "You can only add %1 more wine(s) to the database before acquiring a licence for IK-Wine.",
  "Ohne ein Lizenz für IK-Wine zu beschaffen, können Sie nur noch %1 Wein(e) in die Datenbank einfügen."
  };
 /**
  * Has no %1: it is worded for the case of exactly one remaining wine.
  */
 static final String[] lastWineWarning = {
  "This is the last wine you can add to the database database before acquiring a licence for IK-Wine.",
  "Diese ist der letzte Wein, den Sie in die Datenbank einfügen können, ohne ein Lizenz für IK-Note zu beschaffen."
  };
 /**
  * %1 is the number of wines that must be deleted to get back under the unlicensed limit.
  */
 static final String[] unlicensedLimitExceeded = {
     "The number of wine descriptions stored exceeds the number permitted for an unlicenced installation of IK-Wine. Before adding further wines you must obtain a licence for the product or delete %1 existing wine descriptions.",
     "Die Anzahl gespeicherte Weinbeschreibungen überschreitet die erlaubte Maximalzahl für nicht lizenzierte Installationen von IK-Wine. Um weitere Weinbeschreibungen abspeichern zu können, müssen Sie erstmal ein Lizenz beschaffen oder %1 vorhandenen Notizen löschen."
     };
 /**
  * Prompts like this carry no placeholder and can be localised directly.
  */
 static final String[] selectRegionPrompt = {
  "Select a region before using this function",
  "Um diese Funktion zu verwenden muss eine Weinregion ausgewä#hlt werden"
  };
 /**
  * The quoted word is escaped with backslashes, so the double quotes appear in the text itself.
  */
 static final String[] worldDeleteDenied = {
  "You are not allowed to delete the \"World\" element of the geography tree",
  "Das Element \"Welt\" des Regionbaums kann nicht gelöscht werden"
  };
 static final String[] rootMoveDenied = {
  "You cannot move the root element of the geography tree",
  "Das element \"Welt\" kann nicht bewegt werden"
  };
 static final String[] pasteNothingSelected = {
  "Nothing has been selected for the paste operation",
  "Kein Element wurde zum Einfügen ausgewählt"
  };
 static final String[] pasteIntoOwnBranch = {
  "You are trying to paste to an element of the branch you have selected",
  "Sie versuchen, das ausgewählte Element in sich selbst einzufügen"
  };
 static final String[] regionNoWinesSelected = {
  "Cannot set region - no wine records are selected",
  "Keine Weine sind selektiert - Region wird nicht gesetzt"
  };
 /**
  * %1 is the count of selected wines the region would be applied to.
  */
 static final String[] applyRegionConfirm = {
  "Are you sure you want to apply this region to %1 wine descriptions?",
  "Bitte bestätigen, die Region von %1 Weine soll geändert werden"
  };
 /**
  * %1 names the wine, not a count.
  */
 static final String[] deleteWineConfirm = {
  "Are you sure you want to delete the record for %1 and all associated purchase records?",
  "Sind Sie sicher, dass Sie den Wein %1 und seine gesamte Kaufinformation löschen wollen?"
  };
 static final String[] selectWinePrompt = {
  "Select a wine before using this function",
  "Um diese Funktion zu verwenden muss ein Wein ausgewä#hlt werden"
  };
/**
 * Window titles and single-line labels follow; several of those below are read by
 * StatisticsWindow.
 */
static final String[] regionManagementTitle = {
  "Region management", "Regionsverwaltung"
  };
static final String[] wineManagementTitle = {
  "Wine management", "Weinverwaltung"
  };
/**
 * Begins with a space because StatisticsWindow appends it directly to the application title.
 */
static final String[] databaseStatisticsTitle = {
  " Database Statistics", " Datenbank-Statistiken"
  };
static final String[] consumptionOverviewTitle = {
  "Purchase and Consumption Overview", "Übersicht: Kauf und Verbrauch"
  };
static final String[] totalValueLabel = {
  "Total Value", "Gesamtwert"
  };
static final String[] totalBottlesLabel = {
  "Total Bottles", "Gesamtflaschen"
  };
static final String[] totalWinesDefinedLabel = {
  "Total Wines defined", "Weine definiert"
  };
static final String[] totalWinesInStockLabel = {
  "Total Wines in stock", "Weine auf Lager"
  };
/**
 * StatisticsWindow fills %1 with the year of each per-year section.
 */
static final String[] dataForLabel = {
  "Data for %1", "Daten für %1"
  };
static final String[] bottlesPurchasedLabel = {
  "Total bottles purchased", "Gesamte Flaschen gekauft"
  };
static final String[] bottlesUsedLabel = {
  "Total bottles used", "Gesamte Flaschen verbraucht"
  };
static final String[] totalExpenditureLabel = {
  "Total expenditure", "Gesamte Ausgaben"
  };
static final String[] valueConsumedLabel = {
  "Value consumed ", "Wert verbraucht"
  };
static final String[] valuePurchasedLabel = {
  "Value of purchases", "Wert gekauft"
  };
/**
 * Caption of the button that StatisticsWindow adds last, with command 15.
 */
static final String[] closeWindowLabel = {
  "Close window", "Fenster schließen"
  };
static final String[] winesLabel = {
  "Wines", "Weine"
  };
 
 /**
  * Unlike the arrays above, these two are public, so code outside the package can read them; %1 is
  * a count of wines.
  */
 public static final String[] upgradeWinesRemainingWarning = {
  "You can add up to %1 more wines before acquiring the upgrade for unrestricted data.",
  "Ohne die Freischaltung für unbegrenzte Daten zu beschaffen, können Sie noch bis %1 weitere Weine einfügen."
  };
 /**
  * %1 is how many entries must be deleted before the blocked features return.
  */
 public static final String[] upgradeLimitExceeded = {
     "The number of wines defined exceeds the number allowed without the upgrade for unrestricted data. Some features will be blocked until you delete %1 notes or you acquire the upgrade.",
     "Die Anzahl Weine übersteigt den Limit für die lizenzfreie Software. Bis Sie %1 Weine löschen, oder ein Lizenz für unbegrenzte Nutzung beschaffen, werden einige Funktionen blockiert."
     };
 
 
 
}
