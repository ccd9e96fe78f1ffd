/*
 * Loads one TrueType face at a set of point sizes and publishes the results, along with
 * glyph-string tables and scale factors, through static fields shared by the whole program. The
 * constructor first tries the local font file. If that read throws, it records a remote URL, and
 * every load method then checks that URL to decide whether to read the face from the file or from
 * the network. Each load method parses the face afresh and derives one size from it, so a failed
 * read leaves only that size unset and prints the stack trace.
 */
package fonts;

import java.awt.Font;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class Fonts {
	
	
	// FIELDS
	
	public File fontFile;
	/**
	 * Stays null while the local file is readable; once set, every later load reads from this URL
	 * instead of the file.
	 */
	public URL fontUrl;
	
	/**
	 * Static, so each new Fonts instance overwrites the faces every other class sees; a field
	 * whose load throws keeps null or whatever an earlier instance stored.
	 */
	public static Font font18, font8, font27, font25, font30, courierFont, plainFont9, defaultFont, plainFont5, plainFont7, plainFont8, plainFont15, plainFont18, plainFont28,
	font40;
	/**
	 * Slot 0 receives the 60-point face, while slot 1 is written by three loaders in turn, so
	 * after the constructor it holds the 25-point face from loadFont25Alt, the last call.
	 */
	public static Font[] fontsBySize = new Font[2]; 
	public static Font font45 = null; 
	public static Font font55 = null;
	public static Font font60 = null;
	public static Font font25Alt = null;
	/**
	 * The scale factors offered by the scale slider, and the one in use.
	 */
	public static double scale60 = 0.6, scale80 = 0.8, scale90 = 0.9, scale100 = 1.0, scale160 = 1.6, scale200 = 2.0, scale300 = 3.0;
	/**
	 * Starts at full size, the 1.0 entry of the factors above.
	 */
	public static double current = scale100;
	
	public static String[] clefSuffixes = {"&", ")"}; // t-clef, b-clef
	public static String[] chordAlterations = {"x", "-", "=", "+", "X"};
	public static String[] scaleDegreeMarks = {"bb", "b", "", "#", "x", ""}; // double-flat, flat, null, sharp, double-sharp
	public static String[] chordQualities = {"maj", "min"};
	public static String[] noteSpellings = {"e", "'", "E", "I", "8", "\"", "i", "0", "9"};
	public static String[] noteLetterNames = {"", "T", "D", "C", "N", "B", "r", "", "6", "5", "4", "3", "2", "1"};
	public static String[] noteValueNames = {"", " thirtySecond", "Sixteenth", "Eighth", "Quarter", "Half", "Whole", "",
											" Sixteenth", "Eighth", "Crotchet", "Quarter", "Half", "Whole"};
	public static String lowerL = "l", upperL = "L";
	public static String dot = ".";
	
	
	
	// CONSTRUCTORS
	
	public Fonts() {
		this.courierFont = new Font("Courier", Font.PLAIN, 12); 
		fontFile = new File("resources/rousseau.ttf");
		
		// uses the local font file, or the server copy if the file can't be read
		try {
			// Serves as a probe of the local file: success leaves fontUrl null, and loadFont18
			// below derives this size again.
			this.font18 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(18f);
		} catch (Exception ex) {
			try {
				// Only reached when the local file couldn't be read; from here on the load methods
				// fetch the face over the network.
				fontUrl = new URL("https://downloads.example/jwsV2/ressources/rousseau.ttf");
				
			} catch (MalformedURLException e) {
				// If the URL is rejected, fontUrl stays null and each load method retries the
				// local file, so every size is left unset with a trace printed.
				e.printStackTrace();
			}
		}
		
		// The order matters for fontsBySize[1], whose final value is decided by the last of these
		// calls.
		loadFont8();
		loadFont18();
		loadFont27();
		loadFont25();
		loadFont30();
		loadFont40();
		loadFont60();
		loadFont55();
		loadFont45();
		loadFont25Alt();
	}
	
	
	// METHODS
	
	public void loadFont8() {
		try {
			if(fontUrl == null){
				font8 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(8f);
			} else {
				font8 = createFontFromUrl().deriveFont(8f);
			}
       } catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont18() {
		try {
			if(fontUrl == null){
				font18 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(18f);
			} else {
				font18 = createFontFromUrl().deriveFont(18f);
			}
       } catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont27() {
		try {
			if(fontUrl == null){
				font27 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(27f);
			} else {
				font27 = createFontFromUrl().deriveFont(27f);
			}
       } catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont30() {
		try {
			if(fontUrl == null){
				font30 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(30f);
			} else {
				font30 = createFontFromUrl().deriveFont(30f);
			}
		} catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont25() {
		try {
			if(fontUrl == null){
				font25 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(25f);
			} else {
				font25 = createFontFromUrl().deriveFont(25f);
			}
		} catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont40() {
		try {
			if(fontUrl == null){
				this.font40 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(40f);
			} else {
				this.font40 = createFontFromUrl().deriveFont(40f);
			}
		} catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont60() {
		try {
			if(fontUrl == null){
				fontsBySize[0] = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(60f);
				this.font60 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(60f);
			} else {
				fontsBySize[0] = createFontFromUrl().deriveFont(60f);
				this.font60 = createFontFromUrl().deriveFont(60f);
			}
		} catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont55() {
		try {
			if(fontUrl == null){
				fontsBySize[1] = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(55f);
				this.font55 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(55f);
			} else {
				fontsBySize[1] = createFontFromUrl().deriveFont(55f);
				this.font55 = createFontFromUrl().deriveFont(55f);
			}
		} catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont45() {
		try {
			if(fontUrl == null){
				fontsBySize[1] = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(45f);
				this.font45 = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(45f);
			} else {
				fontsBySize[1] = createFontFromUrl().deriveFont(45f);
				this.font45 = createFontFromUrl().deriveFont(45f);
			}
		} catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	public void loadFont25Alt() {
		try {
			if(fontUrl == null){
				fontsBySize[1] = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(25f);
				this.font25Alt = Font.createFont(Font.TRUETYPE_FONT, fontFile).deriveFont(25f);
			} else {
				fontsBySize[1] = createFontFromUrl().deriveFont(25f);
				this.font25Alt = createFontFromUrl().deriveFont(25f);
			}
		} catch (Exception e) {
           e.printStackTrace();
       }
	}
	
	/**
	 * Opens a new stream per call and closes it once the face is parsed, so every derived size
	 * costs a separate network read, and loadFont60 and the loaders after it make two each.
	 */
	private Font createFontFromUrl() throws Exception {
		try (InputStream in = fontUrl.openStream()) {
			return Font.createFont(Font.TRUETYPE_FONT, in);
		}
	}
	

}
