/*
 * Supplies the application's fixed identity to the AppInfo base: titles, ids, edition, keys and
 * data locations. It also persists one string, savedData, as a single line: saveData writes it
 * behind a leading field, and loadData reads the line back, skips that field and restores the
 * string.
 */
package dralarel.wein;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;

import dralarel.basics.AppContext;
import dralarel.basics.Cursor;
import dralarel.basics.DataException;
import dralarel.basics.Formats;
import dralarel.basics.ReadException;
import dralarel.basics.TextFile;
import dralarel.general.AppInfo;
import dralarel.general.HelpRegistry;

// =======================================================
// THE APPLICATION SPECIFIC SUBCLASSES
// =======================================================

public class WineApplication extends AppInfo {
 String savedData = null;
 int count = 0;

 public WineApplication(boolean test ) {
  super( test, null );
  customised = true;
 }

 @Override
 public String getVersion() {
  return "2.0.3";
 }
 @Override
 public String getTitle() {
  return "IK-Wine Wine cellar manager (PC)";
 }
 @Override
 public String getShortName() {
  return "IK-Wine Wine cellar manager";
 }
 @Override
 public int getEdition() {
  return 2;
 }
 @Override
 public String getProductCode() {
  return "YOUR_APP_KEY";
 }
 @Override
 public String getProductSecret() {
  return "YOUR_APP_SECRET";
 }
 @Override
 public String getPublicKey() {
  // Which of the two embedded strings is returned depends on MenuHelp.usesFirstKey().
  return (MenuHelp.usesFirstKey()
      ? "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE7Sezk2HMeReod/qgs15m2gucDXKIqYQSJp7qYVQDufeOks3F68VWEsyWHTMby9Gozm/JEOUmOhQoa4ds/5JkYdKePgAvwKr3ZN4FLxjSoE14JOV/yRAV5ibH04Zae++uoiXeYFeXNDk/jYFXWoD8p0mb7eIpGs9tatTeWdxscwIDAQAB"
      : "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk/be8vwCeBmvRpCWp3Lzmpkzh0ckLEDJt5bPQ41SLCHTraJphDDIL7JKxJEortby6GV8h+2vOtoYtByddVOfIZjo9/3N+7Lj3KrTp4yl17k/XMwIOOd3+UVl9iytxXxXIcFA5IqUZrDUwn31LCm7UYU4ShLGe0Qniz8wwbbadywIDAQAB"
      );
 }
 @Override
 public String getAppId() {
   return "IKWein";
 }

 @Override
 protected HelpRegistry getHelpRegistry() {
	 return WineRuntime.menuHelp;
 }

 @Override
 protected void saveData( TextFile file ) {
  // The line is the number 2, the separator, then savedData passed through Cursor.encode with that
  // same separator.
  String separator = " § ";
  int len1 = 2;
  file.write( len1 + separator + Cursor.encode( separator, savedData ) + "\n" );
 }
 @Override
 protected void loadData( TextFile file, int extra ) throws ReadException, DataException {
  Cursor cur;
  NumberFormat numFormat = Formats.numberFormat();
  DateFormat dateFormat = Formats.dateFormat();
  String line = file.readLine();
  // Only the first line is parsed; skipField drops the leading number and readString(true) takes
  // the stored string.
  cur = new Cursor( line, 1, "§", numFormat, dateFormat );
  cur.skipField();
  savedData = cur.readString( true );
 }
 @Override
 protected void configure(AppContext container) {
  // Configuration consists solely of running command 0 on the given container.
  container.execute( 0 );
 }
 @Override
 public String getDataPath() {
  // Data live in a folder named IKWein_data inside the base directory.
  return baseDirectory + File.separator + "IKWein" + "_data";
 }
 @Override
 public String getArchiveName() {
	  return "IKWein_Archive";
	 }

}
