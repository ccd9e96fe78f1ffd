package jniz.midi.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Scanner;

import javax.swing.JOptionPane;

import jniz.config.Loggable;

/*
 *  Options Key/Values are separated by a '=' and stored in a line separated
 */
public class TextMapReader implements Loggable {

	
	// FIELDS
	
	protected String currentKey;
	protected String currentValue;

	
	
	// METHODS

	// reads every line of the file; with warningMsg set, lines are only checked against the map
	public void read(String fileName, HashMap<Object, Object> hmap, boolean warningMsg) {
		// A missing file is silent unless warningMsg is set.
		File file = findFile(fileName);
		if(file != null){
			try {
				String line = "";
				Scanner scanner = new Scanner(file);
				try {
				while(scanner.hasNextLine()){
					line = scanner.nextLine();
					if(warningMsg){
						// Check mode never changes the map; it only warns about keys the map
						// lacks.
						checkLine(fileName, line, hmap);
					}else{
						storeLine(fileName, line, hmap);
					}
				}
				} finally {
					scanner.close();
				}
			
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			if(warningMsg) JOptionPane.showMessageDialog(null, "File: "+fileName+" not found", "JnzIORead.read(): file not found", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	// returns the file if it exists, else null
	public File findFile(String fileName) {
		File file = new File(fileName);
		
		if(file.exists()){
			return file;
		}
		return null;
	}
	
	
	private void storeLine(String fileName, String line,
			HashMap<Object, Object> hmap) {
		// Each line must contain '='; otherwise indexOf gives -1, substring throws, and the read
		// stops. The split is at the first '=', so "a=b=c" gives key "a" and value "b=c".
		this.currentKey = line.substring(0,line.indexOf('='));
		hmap.put(currentKey, line.substring(line.indexOf('=')+1)); // overwrites an existing value in the HashMap
	}
	
	
	private void checkLine(String fileName, String line,
			HashMap<Object, Object> hmap) {
		this.currentKey = line.substring(0,line.indexOf('='));
		// The cast requires every map value to be a String.
		this.currentValue = (String) hmap.get(currentKey);
		if(currentValue != null){
			currentValue = line.substring(line.indexOf('=')+1);
		}else{
			JOptionPane.showMessageDialog(null, "Key: "+currentKey+" not found in:"+hmap.getClass().getName()+" (File: "+fileName+")", "JnzIORead.lineAnalysis(): key not found", JOptionPane.WARNING_MESSAGE);
		}
	}
	
	
	
	
}
