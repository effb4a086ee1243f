/*
 * Maps a preset number to a text resource path under dralarel/note/Presets by indexing a fixed
 * name table.
 */
package dralarel.wein;

public class PresetPaths {
	private static String[] presetNames  = new String[] {
		null,
		"pre_uk",
		"pre_de"
		};
	
	
	public static final String presetPath( int presetId ) {
		String result = null;
		
		if ( presetId < presetNames.length ){
			result = "dralarel/note/Presets/"+presetNames[ presetId ] + ".txt";
		}
		return result;
	}

}
