package dralarel.general;

import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.HelpHost;
import dralarel.basics.OptionDialog;
import dralarel.basics.Platform;

/**
 * Auxiliary class that stores help texts for a tutorial. Implemented as a base class to factor
 * out the functionality
 * 
 *
 */
public abstract class HelpRegistry {
    /**
     * Each entry is null until setHelp registers it, then a two-element array with English at 0
     * and German at 1. Valid indexes run from 0 to the constructor's last.
     */
    private String[][] helpTexts;
    /**
     * Package-private because HintListener writes these flags directly when a hint dialog is
     * dismissed.
     */
    boolean[] enabled;
    /**
     * A one-shot flag: it stays set until the next hint dialog is dismissed, because HintListener
     * clears it then.
     */
    boolean suppressed=false;
    
    
    /**
     * The arrays hold last+1 entries, so registered indexes must lie in 0..last. registerDefaults
     * uses indexes up to 31, so a subclass must pass at least 31 or setHelp throws. populate runs
     * before the subclass's own field initializers, so it must not rely on subclass instance
     * fields.
     */
    protected HelpRegistry(int last) {
        helpTexts=new String[last+1][2];
        enabled=new boolean[last+1];
        // Replaces the rows that new String[last+1][2] allocated with null. A non-null row is what
        // marks an index as registered, and enableAll, isHelpShown and showHelp all test for that.
        for(int i=0; i<enabled.length; i++) {
            enabled[i]=false;
            helpTexts[i]=null;
        }
        // Defaults go in first so populate can replace any of them; setHelp overwrites the
        // existing entry.
        registerDefaults();
        populate();
    }
    
    /**
     * @return true where the licence is checked with the first of the application's public keys
     * (desktop), false for the second (mobile)
     */
    public static boolean usesFirstKey() {
        return !Platform.isMobile();
    }

    /**
     * Chooses the first parameter for desktop mode or the second one for mobile
     * @param desktop The string for desktop mode
     * @param mobile The string for mobile mode
     * @return desktop or mobile
     */
    protected String forPlatform(String desktop, String mobile) {
        // Evaluated on every call, so texts built in the constructor are fixed for the platform at
        // construction time.
        return (Platform.isMobile() ? mobile:desktop);
    }
    
    /**
     * @return "click" for desktop mode, "tap" for mobile
     */
    protected String clickWord() {
        return forPlatform("click","tap");
    }
    
    /**
     * @return "klicken" for desktop mode, "tippen" for mobile
     */
    protected String clickWordLocalized() {
        return forPlatform("klicken","tippen");
    }
    
    /**
     * Sets a help text for a message or function
     * @param index The integer key for the text
     * @param english The English text
     * @param german The German text
     */
    protected void setHelp(int index, String english, String german) {
        // Registering an index also re-enables it, even if it had been disabled. An index outside
        // 0..last throws.
        helpTexts[index]=new String[] {english, german};
        enabled[index]=true;
    }
    
    /**
     * Sets enabled/disabled status of help messages
     * @param index Message index
     * @param value Help message enabled if <c>true</c>
     */
    public void setEnabled(int index, boolean value) {
        // Indexes above the range are ignored, but a negative index is not checked and throws. An
        // unregistered index can be flagged, but isHelpShown does not look at the flag for it.
        if(index<enabled.length) enabled[index]=value;
    }
    
    /**
     * Enables all help texts (sets them to their default state)
     */
    public void enableAll() {
        // Touches registered entries only; unregistered indexes keep whatever flag they had.
        for(int i=0; i<enabled.length; i++)
            if(helpTexts[i]!=null) enabled[i]=true;
    }
    
    /**
     * Suppresses the display of hints next time a hint is requested (display of the dialog
     * is only bypassed once after this call
     */
    public void suppressHints() {
        suppressed=true;
    }
    
    /**
     * Checks if help is set for a specific icon. If an option suppressing all hints is active
     * this will always return true, otherwise it will only return true if enabled, or if the
     * parameter specifies that a test for enabling should not be made
     * @param index The index of the hint
     * @param testEnabled If <c>true</c>, test for enabling help
     * @return <c>true</c> if help should be shown
     */
    public boolean isHelpShown(int index, boolean testEnabled) {
        // While suppressed, or without testEnabled, this returns true for any index. Otherwise it
        // returns the enabled flag when the index is in range and registered, else false. The
        // suppressed flag is not cleared here.
        boolean shown=suppressed || !testEnabled;
        if(!shown && index<enabled.length && helpTexts[index]!=null) shown=enabled[index];   
        return shown;
    }
    
    /**
     * Displays a dialog with help for a given icon. The top line of the text always
     * specifies the hint ID. A standard text is used if no help is registered for the hint.
     * When the dialog is not cancelled, the caller is resumed.
     * @param index The hint button ID
     * @param target Data passed back to the caller when the hint is dismissed
     * @param key Key passed back to the caller when the hint is dismissed
     * @param caller The model that is resumed after the hint
     * @param owner The parent window
     */
    public void showHelp(final int index, final Object target, 
            final String key, final AppModel caller, HelpHost owner) {
        // Choice 1 is the "do not show again" checkbox that HintListener reads with isChecked(1).
        // rowsWithoutCheckbox offers no such box and is used while hints are suppressed.
        String[] buttons=Texts.selectSet(Texts.OK_BUTTON);
        final String[] rowsWithCheckbox={null,Texts.select("Do not show this again","Nicht wieder anzeigen")};
        final String[] rowsWithoutCheckbox={null};
        // The first line always names the hint number, for example "Hint No. 7" followed by a
        // newline.
        String text=Texts.select("Hint No. ","Hinweis Nr. ")+index+"\n";
        // An out-of-range or unregistered index falls back to the standard text. A negative index
        // fails on helpTexts.
        if(index<enabled.length && helpTexts[index]!=null) 
            text+=Texts.selectPair(helpTexts[index]);
        else 
            text+=Texts.select("No help is available for this function","Für diese Funktion ist keine Hilfe verfugbar");
        String[] rows=(suppressed ? rowsWithoutCheckbox : rowsWithCheckbox);
        OptionDialog dia=new OptionDialog(rows,buttons,null,Texts.select("Hint","Hinweis"),null,
                new HintListener(this,index,caller,target,key),owner);
        dia.setText(0,text,1);
        // The checkbox is only offered when not suppressed, which matches HintListener updating
        // enabled only in that case.
        if(!suppressed) dia.enableChoice(1, true);
        // The suppressed flag is reset when HintListener receives the result, not here.
        dia.display();
    }
    
    /**
     * Returns a list of the indexes of the disabled help topics, to be saved with the
     * preferences
     * @param separator The separator string to be used when constructing the list
     * @return A list of the disabled topics in string (comma ...) format
     */
    public String listDisabled(String separator) {
        // The list includes index 0 and every unregistered index, since their flags default to
        // false. For example, with separator "," and enabled {false,true,false,false} the result
        // is "0,2,3,-1,".
        String list="";
        for(int i=0; i<enabled.length; i++)
            if(!enabled[i]) list+=i+separator;
        // The trailing -1 is the terminator that stops the loop in disableFrom.
        list+="-1"+separator;
        return list;
    }
    
    /**
     * Disables all hints listed in the cursor
     * @param list The index list of the hints to be disabled
     * @throws DataException If the cursor is not of the desired form (content not an integer)
     */
    public void disableFrom(Cursor list) throws DataException {
        // Reads until the first negative value, such as the -1 written by listDisabled. Values
        // above the range are ignored by setEnabled.
        for(int index=list.nextInt(); index>=0; index=list.nextInt())
            setEnabled(index, false);
    }
    
    /**
     * Populates the table with further texts. Called from the constructor after
     * registerDefaults(). Must be implemented in any sub-class.
     */
    protected abstract void populate();
    
    /**
     * Registers default texts for any tutorial - called from the constructor before populate()
     */
    protected void registerDefaults() {
        // The indexes used here are 1, 2, 4–8, 11–13, 17, 18, 21–23, 29 and 31; populate may
        // overwrite any of them.
        setHelp(1,"This operation saves the current state of the database to permanent storage and terminates the program. " +
            "If the option is set, it also automatically synchronises the data with the dropbox master file. " +
            "If you do not want to save changes you have made to the database, " +
            "use the function \"Cancel/Exit\" in the \"File\" menu to terminate.",
            "Diese Funktion sichert die aktuellen Werte der Datenbank und beendet das Programm. " +
            "Wenn Sie die entspechenden Optionen gesetzt haben, bewirkt sie auch ein " +
            "automatisches Synchronisieren mit einer Dropbox-Masterdatei. " +
            "Wenn Sie die Änderungen, die Sie gemacht haben, nicht speichern wollen, verwenden " +
            "Sie stattdessen die Funktion \"Rückgängig/Beenden\" im Menü \"Datei\"");
        // On mobile, forPlatform returns the empty string, so the checkpoint sentence appears only on
        // desktop, in both languages.
        setHelp(2,"This operation saves the current state of the database and terminates the app. If the option " +
            "is set, it also automatically synchronises the data with the dropbox master file. " +
            forPlatform("If you do not want to save changes you have made to the database, "+
            "use the function \"Restore from checkpoint\" before terminating.","") ,
            "Diese Funktion sichert die aktuelle Werte der Datenbank und beendet die App. "+
            "Sie bewirkt eine automatische Synchronisation mit einer Dropbox-Masterdatei nur wenn Sie " +
            "die entspechenden Optionen gesetzt haben. " + forPlatform(
            "Wenn Sie die Änderungen, die Sie gemacht haben, nicht speichern wollen, verwen" +
            "den Sie die Funktion \"Wiederherstellen\" bevor Sie die App beenden.",""));
        setHelp(4,"This function allows you to set a checkpoint from which you can restore data during the current session, " +
            "thus recovering from any changes made after the checkpoint was set. " +
            "Use \"Restore from checkpoint\" to recover.",
            "Diese Funktion ermöglicht, dass Sie den aktuellen Zustand der Daten festhalten. " +
            "Sie können später während der selben Sitzung die Daten auf diesem Zustand mit \"Wiederherstellen\"" +
            "zurücksetzen.");
        setHelp(5,"This function restores the data to the state it was in when you last set a checkpoint " +
            "with function \"Set checkpoint\", or, if you did not set a checkpoint, to the state at the " +
            "beginning of the session or after the last synchronisation (whichever happened last).",
            "Diese Funktion macht alle Änderungen seit der letzten \"Checkpoint setzen\", der letzten Synchronisierung, " +
            "oder der App Start rückgängig, je nachdem welche am letzten vorkamm.");
        setHelp(6,"This allows you to save the current state of the database in a named file which can " +
            "be restored at any time in the future and can be copied to external storage if required. " +
            "The file is written by default in the directory (folder) for external files which you " +
            "specified on installation (see \"About\" in Menu). The directory used for the backup can " +
            "be changed in the selection dialogue. " +
            "The file name contains the date of the backup and the sequence number for that day, and cannot be changed.",
            "Hiermit können Sie die aktuellen Zustand der Datenbank in einer Datei abspeichern, die zu " +
            "einer beliebig späteren Zeit wiederhergestellt werden kann. " +
            "Die Datei kann bei Bedarf auf externen Speicher übertragen werden. " +
            "Die Datei wird per Voreinstellung in den Verzeichnis (Folder) für externen Dateien abgespeichert, " +
            "die bei Installation spezifiziert wurde (siehe \"Über\" im Menü). Der Verzeichnis kann bei Bedarf " +
            "in dem Dialog geändert werden. Der Name der Datei enthält das Tagesdatum und die laufende Nummer innerhalb des " +
            "Tages. Dieser Name kann vom Anwender nicht geändert werden.");
        setHelp(7,"This allows you to select a backup and restore it. The existing data will be overwritten. " +
            "Backups can be restored from any source. The default directory (folder) is that set on installation " +
            "(see \"About\" in Menu). See the documentation for the effect this may have on synchronised master data.",
            "Hiermit können Sie eine Sicherungsdatei wieder einspielen. Vorhanden Daten werden überschrieben. " +
            "Sicherungsdateien können von jeden möglichen Quellverzeichnis eingelesen werden," +
            " Vorstellung ist die Verzeichnis für externe Dateien, die bei Installation festgelegt wurde (siehe \"Über\" im Menü)." +
            " Die Dokumentation beschreibt mögliche Auswirkungen dieses Vorgangs auf einer Dropbox Master-Datei.");
        // The word "program" or "app" is chosen per platform when the text is built, not when it
        // is shown.
        setHelp(8,"This function is only relevant if you are using this "+forPlatform("program","app")+
            " on more than one device. The function allows you to synchronise "+
            "the local data with the master data in your Dropbox account or on the Acmesoft server (accorning to the secected option). " +
            "You can also specify an explicit overwrite of your local data by the master data or an overwrite " +
            "of the master data by local data. In general, you only need to do this after restoring a backup. Note " +
            "that you can set automatic synchronisation as an option in the options menu, which makes the use " +
            "of this function unnecessary.",
            "Diese Funktion setzt voraus, dass Sie dieses "+forPlatform("Programm","App")+
                " auf mehreren Geräten verwenden. Die Funktion "+
            "ermöglicht das Synchronisieren der Gerätdaten mit den Master" +
            "daten in Ihrem Dropbox-Konto bzw. auf dem Acmesoft-Server (je nach gewählter Option). Sie " +
            "können bei Bedarf (normalerweise nur nach Wiederherstellen einer Sicherung) explizit angeben, " +
            "dass die Gerätdaten die Masterdaten überschreiben sollen, oder umgekehrt. Wenn Sie " +
            "die Option \"Automatisches Synchronisieren wenn nötig\" in der" +
            " Option-Menu setzen, brauchen Sie diese Funktion nicht zu nutzen.");
        setHelp(12,"This allows you to define a new attribute, which can be attached to any records or " +
            "the type selected and used for filtering. The use of attributes is described in the user manual. " +
            "This is an advanced feature that you do not need to use.",
            "Diese Funktion erlaubt das Erstellen anwenderdefinierter Eigenschaften (\"Attributes\"), die dann einem " +
            "Informationssatz des ausgewählten Typs zugewiesen und als Filter eingesetzt werden können. " +
            "Die Verwendung von solchen Eigenschaften wird im Anwenderhandbuch beschrieben. Es handelt sich um " +
            "eine fortgeschrittene Function, die Sie möglicherweise nicht benötigen.");
        setHelp(13,"This allows you to edit an attribute. The use of attributes is described in " +
            "the user manual. Note that you can also delete an attribute, in which case it will be automatically removed from " +
            "any record to which it is attached. This is an advanced feature that you do not need to use.",
            "Diese Funktion erlaubt das Editieren anwenderdefinierter Eigenschaften (\"Attributes\"). Die Verwendung von solchen " +
            "Eigenschaften wird im Anwenderhandbuch beschrieben. Eigenschaften können auch gelöscht werden. In diesem Fall werden sie " +
            "automatisch von allen Informationssätzen entfernt, an denen die angehangt wurden. " +
            "Es handelt sich um eine fortgeschrittene Function, die Sie möglicherweise nicht benötigen.");
        // clickWord and clickWordLocalized insert "click"/"tap" or "klicken"/"tippen" according to
        // the platform at construction.
        setHelp(17,"This function allows you to specify a web address and a corresponding name. The name will generally appear in dialogues. " +
            "The specified address is passed unmodified to the system web browser on a "+
            clickWord()+" on the name. The interpretation of the address depends on the browser. " +
            "If a name is not specified, the web address will appear in place of the name in all displays.",
            "Diese Funktion ermöglich die Angabe eines Namen und einer zugehörigen Web-Adresse. Der Name wird in Dialogen erscheinen. Ein " +
            clickWordLocalized()+" auf dem Namen verursacht, dass die Adresse unverändert an das im System voreingestellte Web-Browser übergeben " +
            "wird. Die Aktion hängt vom Browser ab - normalerweise wird die Web-Seite angezeigt. Wird keinen Namen angegeben, wird die" +
            "angegebene Adresse als Name erscheinen.");
        setHelp(18,"The specified web address will be passed to the device's standard browser for display. " +
            "Note that the operation may fail if a standard browser is not available or if there is no " +
            "internet access.",
            "Die angegebenen Web-Adresse wird an den Startdard Web-Browser des Gerätes weitergegben, so dass die Seite " +
            "angezeigt werden kann. Diese Operation kann scheitern, wenn kein Browser gefunden wird oder wenn kein " +
            "Internetzugriff möglich ist.");
        setHelp(11,"This function allows you to change the location of the database after installation " +
            "of the product. The new location is specified as a directory (folder) - the name of the database cannot be " +
            "changed. If a database for the product already exists at the location specified, you can either opt to " +
            "use this database or to overwrite it with the database you were previously using.",
            "Mit dieser Funktion kann der Datenbank auf einen neuen Speicherplatz (Plattenverzeichnis) bewegt werden. " +
            "Der neue Speicherort wird als Verzeichnis angegeben - der Namen der Datenbank kann nicht geändert werden. " +
            "Wird am angegebenen Speicherort eine schon vorhandene Datenbank für die App gefunden, wird " +
            "die Option angeboten, entweder diese zu nutzen (dabei werden die Daten der App geändert) oder sie " +
            "mit den aktuellen Daten der App zu überschreiben.");
        setHelp(21,"The database password will be displayed. The procedure is protected and requires input of " +
            "the local app PIN. If password protection is not activated, the user is notified.",
            "Das Datenbank-Password wird angezeigt. Dieser Vorgang wird durch Angebe der lokalen PIN der " +
            "App geschutzt. Ist Passwortschutz nicht aktiviert, wird eine entsprechende Meldung ausgegeben.");
        setHelp(22,"The local app PIN can be changed. The procedure is protected and requires input of " +
            "the current local PIN. If password protection is not activated, the user is notified. " +
            "To activte password protection, set the database password first.",
            "Die PIN des Apps für das aktuelle Gerät kann geändert werden. Der Vorgang wird durch Eingabe der aktuellen PIN geschutzt. " +
            "Ist Passwortschutz nicht aktiviert, kann die PIN nicht gesetzt werden. Um Passwortschutz zu aktivieren, erstmal ein Datenbank-Passwort setzen.");
        setHelp(23,"This function allows the database password to be changed, or a password to be set for the first time. " +
            "Setting the password in the case where a password was not previously set activates the data security module " +
            "and will require the definition of a local PIN for the app as well. If data security is already activated, " +
            "you can change the password without changing the PIN. Note that the password must be changed (or set) identically " +
            "on ALL devices between which the app synchronises data. See the Acmesoft Common Functions Manual for details.",
            "Hiermit kann das Passwort der Datenbank geändert werden oder ein Passwort erstmallig gesetzt und damit die " +
            "Datensicherheitsfunktion aktiviert werden. Wird das Passwort erstmallig gesetzt, muss auch eine lokale App-PIN definiert werden. " +
            "Ist Datensicherheit schon aktiviert, kann das Passwort geändert werden, ohne die lokalen App-PIN zu ändern. " +
            "WICHTIG: Das Passwort muss auf ALLEN Geräten, auf denen der App Daten snchronisiert, identisch geändet bzw. gesetzt wenden. " +
            "Weitere Information dazu steht im Acmesoft COmmon Functions Manual");
        setHelp(31,"This function provides information about the licence status and allows the acquisition " +
            "or upgrade of a licence if this is possible and the user wishes to do this. In the case that the current " +
            "licence status imposes restrictions on functionality, these restrictions are displayed.",
            "Hiermit wird der Status der Produktlizenz einschließlich irgendwelche Einschänkungen, die sich daraus ergeben, " +
            "angezeigt. Für den Fall, dass das Beschaffen oder Aktuallisieren der Lizenz möglich ist, erhält der Anwender ein Dialog, in " +
            "dem er dieses anfordern kann.");
        setHelp(29,"This activates the help function for the next function selected from a window menu " +
            "or from buttons / dropdown menus in the window body. It is intended to provide help for a " +
            "specific function in the case that tutorial mode is not active.",
            "Hiermeit wird die Hilfe für die nächste aufgerufene Funktion (vom Fenstermenü, Schaltfläche, oder Drop-Down-Manü) " +
            "angezeigt. Es erlaubt die Anzeige eine sprzifische Hilfe, auch wenn Tutorial-Modus nicht eingeschaltet ist.");
    }
}
