package jniz.midi.files;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Properties;

import jniz.config.Loggable;

/*
 * 
 * Options Key/Values are separated by a '=' and stored in a line separated
 * 
 */
public class TextMapWriter implements Loggable {
	
	
	// METHODS
	
	// creates the file or overwrites existing file

	/*
	 * stores the content of the HashMap line separated as Key=Value<br>
	 */
	public void write(String fileName, HashMap<Object, Object> hmap) {
		File file = new File(fileName);
		try {
			// FileWriter truncates an existing file and uses the platform default encoding.
			PrintWriter outFile = new PrintWriter(new BufferedWriter(new FileWriter(file))); 
			writeEntries(outFile, hmap);
			outFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	private void writeEntries(PrintWriter outFile,
			HashMap<Object, Object> hmap) {
		// Lines follow HashMap iteration order, not insertion order.
		for (Object mapKey : hmap.keySet()) {
			// Values must be Strings or the cast throws. A null value is written as the text
			// "null".
			String value = (String) hmap.get(mapKey);
			outFile.println(mapKey + "=" + value);
		}
	}
	
	
	// create or override a properties file
	public void save(File file, HashMap<Object, Object> hmap) {
		Properties prop = new Properties();
		OutputStream output = null;

		try {
			output = new FileOutputStream(file);
			for (Object mapKey : hmap.keySet()) {
				// Keys must be Strings. Properties cannot hold null values, hence the empty
				// string.
				if(hmap.get(mapKey) == null) {
					// null values are stored as empty strings
					prop.setProperty((String) mapKey, "");
				} else {
					prop.setProperty((String) mapKey, (String) hmap.get(mapKey));
				}
			}
			// store writes a date comment line and escapes keys and values in ISO 8859-1.
			prop.store(output, null);
		} catch (IOException io) {
			io.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	
	
}
