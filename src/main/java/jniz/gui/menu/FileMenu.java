/*
 * Builds the localized File menu: new, open, save, save as, four export commands, exit, and up to
 * four recent-file entries at the bottom. Commands go through the controller's launcher:
 * unsaved-work prompts check launcher.isSaved(), project files go through settings.fileManager,
 * and exports go to the exporters under launcher.devices. The recent-file list lives in four
 * settings slots mirrored under the config keys lastOpenedFile1 to lastOpenedFile4.
 * loadRecentItems seeds the slots and their menu items from config at construction. rememberFile
 * rotates them whenever a project file is opened or saved through a dialog, then writes the
 * config.
 */
package jniz.gui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.util.LanguageField;
import app.util.Nested;
import control.MainController;
import jniz.Launcher;
import jniz.config.Loggable;

@SuppressWarnings("serial")
@Nested
public class FileMenu extends JMenu implements Loggable {

	@LanguageField private String file_menu = "File";
	@LanguageField private String file_menu_new = "New";
	@LanguageField private String file_menu_open = "Open";
	@LanguageField private String file_menu_save = "Save";
	@LanguageField private String file_menu_replace_file = "Replace existing file?";
	@LanguageField private String file_menu_saveas = "Save as";
	@LanguageField private String file_menu_exit = "Exit";
	@LanguageField private String file_menu_work_unsaved = "Work not saved, do you really want to quit?";
	@LanguageField private String file_menu_export_musicxml = "Export MusicXml";
	@LanguageField private String file_menu_export_lilypond = "Export LilyPond";
	@LanguageField private String file_menu_export_midi = "Export Midi";
	@LanguageField private String file_menu_export_pdf = "Export PDF";
	@LanguageField private String file_menu_adminrights = "<html>Please to run Jniz with Administrator rights to avoid export issues.<br>Windows: right click on Jniz icon and run as Administrator. Linux & OsX: install LilyPond before exporting.</html>";
	
	protected ImageIcon icon;
	protected MainController controller;
	/**
	 * Canonical path of the last file passed to rememberFile; this is separate from
	 * fileManager.currentFile, which is what saveFile consults.
	 */
	String currentFile;
	/**
	 * The four recent-file items are created by loadRecentItems and relabeled in place by
	 * rememberFile; item 1 is the newest.
	 */
	JMenuItem recentItem1;
	JMenuItem recentItem2;
	JMenuItem recentItem3;
	JMenuItem recentItem4;

	public FileMenu(final MainController ctrl) {

		// Lookups run first because each menu item copies its label when it is constructed. The
		// built-in text is passed to lookup along with each key.
		file_menu = ctrl.lookup("file_menu", file_menu);
		file_menu_new  = ctrl.lookup("file_menu_new", file_menu_new);
		file_menu_open = ctrl.lookup("file_menu_open", file_menu_open);
		file_menu_save = ctrl.lookup("file_menu_save", file_menu_save);
		file_menu_replace_file = ctrl.lookup("file_menu_replace_file", file_menu_replace_file);
		file_menu_saveas = ctrl.lookup("file_menu_saveas", file_menu_saveas);
		file_menu_exit = ctrl.lookup("file_menu_exit", file_menu_exit);
		file_menu_work_unsaved = ctrl.lookup("file_menu_work_unsaved", file_menu_work_unsaved);
		file_menu_export_musicxml = ctrl.lookup("file_menu_export_musicxml", file_menu_export_musicxml);
		file_menu_export_lilypond = ctrl.lookup("file_menu_export_lilypond", file_menu_export_lilypond);
		file_menu_export_midi = ctrl.lookup("file_menu_export_midi", file_menu_export_midi);
		file_menu_export_pdf = ctrl.lookup("file_menu_export_pdf", file_menu_export_pdf);
		file_menu_adminrights = ctrl.lookup("file_menu_adminrights", file_menu_adminrights);
		
		
		this.controller = ctrl;

		this.setText(file_menu);
		this.setMnemonic(KeyEvent.VK_F);
		this.getAccessibleContext().setAccessibleDescription("File");

		/* NEW */
		JMenuItem menuItem = new JMenuItem(file_menu_new);
		// The icon is read from a path relative to the working directory. ImageIcon reports width
		// -1 when the image could not be loaded, which triggers a fallback load of the same file
		// name from a fixed web address. The same pattern repeats for every icon below.
		icon = new ImageIcon("resources/new.gif");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/new.gif");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				// A malformed address only prints the trace, and the item keeps the unloaded local
				// icon.
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				newProject();
			}
		});

		/* OPEN */
		menuItem = new JMenuItem(file_menu_open);
		icon = new ImageIcon("resources/ico-open.gif");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/ico-open.gif");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Only an explicit Yes in the Yes/No/Cancel dialog continues past unsaved work;
				// No, Cancel or closing the dialog leaves the current project open.
				if(!ctrl.launcher.isSaved()) {
					if(JOptionPane.showConfirmDialog(null, file_menu_work_unsaved)==JOptionPane.YES_OPTION) {
						openFileDialog();
					}
				}
				else {
					openFileDialog();
				}
			}
		});

		/* SAVE */
		menuItem = new JMenuItem(file_menu_save);
		this.add(menuItem);
		icon = new ImageIcon("resources/save.png");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/save.png");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);

		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// saveFile chooses between an in-place save and a chooser dialog.
				saveFile();
			}
		});

		/* SAVE AS */
		menuItem = new JMenuItem(file_menu_saveas);
		this.add(menuItem);
		icon = new ImageIcon("resources/saveas.gif");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/saveas.gif");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);

		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JFileChooser fc = new JFileChooser();
				// The chooser lists only .jnz files, and the all-files filter is removed.
				FileNameExtensionFilter filter = new FileNameExtensionFilter("jnz files","jnz");
				fc.addChoosableFileFilter(filter);
				fc.setFileFilter(filter);
				fc.setAcceptAllFileFilterUsed(false);
				int returnVal = fc.showSaveDialog(ctrl.window.mainFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					// The extension is appended unless the path already ends with .jnz in any
					// letter case: "song" becomes "song.jnz", while "Song.JNZ" stays as is.
					if (!file.getPath().toLowerCase().endsWith(".jnz")){
						file = new File(file.getPath() + ".jnz");
					}
					if(file!=null){
						// File writing code is here
						if(file.exists()) {
							// Overwriting an existing file needs an explicit Yes. Any other answer
							// saves nothing and leaves the recent list unchanged.
							if(JOptionPane.showConfirmDialog(null, getReplaceFileMessage())==JOptionPane.YES_OPTION) {
								// The recent list and config are updated before the project is
								// written, so they change even if the save call fails.
								rememberFile(file);
								ctrl.launcher.settings.fileManager.save(file);
								
							}
						}
						else{
							/* 
							 * NEW FILE
							 * */
							rememberFile(file);
							ctrl.launcher.settings.fileManager.save(file);
						}
					}

				} 
			}
		});

		menuItem = new JMenuItem(file_menu_export_musicxml);
		icon = new ImageIcon("resources/icon_xml.jpg");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/icon_xml.jpg");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JFileChooser fc = new JFileChooser();
				// Exports follow the Save as pattern (filter, appended extension, replace prompt)
				// but never call rememberFile, so exported files stay out of the recent list. This
				// one has no run-after-save checkbox.
				FileNameExtensionFilter filter = new FileNameExtensionFilter("MusicXml files","xml");
				fc.addChoosableFileFilter(filter);
				fc.setFileFilter(filter);
				fc.setAcceptAllFileFilterUsed(false);
				int returnVal = fc.showSaveDialog(ctrl.window.mainFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					if (!file.getPath().toLowerCase().endsWith(".xml")){
						file = new File(file.getPath() + ".xml");
					}
					if(file!=null){
						// File writing code is here
						if(file.exists()) {
							if(JOptionPane.showConfirmDialog(null, getReplaceFileMessage())==JOptionPane.YES_OPTION) {

								ctrl.launcher.devices.musicXmlExporter.exportMusicXml(file);

							}
						}
						else{
							ctrl.launcher.devices.musicXmlExporter.exportMusicXml(file);
							/* 
							 * NEW FILE
							 * */
						}
					}

				} 
			}
		});
		
		
		menuItem = new JMenuItem(file_menu_export_lilypond);
		// The LilyPond, PDF and MIDI items share the same administrator-rights tooltip.
		menuItem.setToolTipText(file_menu_adminrights);
		icon = new ImageIcon("resources/lilypond-icon.png");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/lilypond-icon.png");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JFileChooser fc = new JFileChooser();
				
				
				
				// The checkbox accessory writes settings.runAfterSave as soon as it is toggled,
				// before the user approves or cancels the dialog.
				RunAfterSaveBox check = new RunAfterSaveBox(ctrl.launcher);
				fc.setAccessory(check);
				
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Lilypond files","ly");
				fc.addChoosableFileFilter(filter);
				fc.setFileFilter(filter);
				fc.setAcceptAllFileFilterUsed(false);
				int returnVal = fc.showSaveDialog(ctrl.window.mainFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					if (!file.getPath().toLowerCase().endsWith(".ly")){
						file = new File(file.getPath() + ".ly");
					}
					if(file!=null){
						// File writing code is here
						if(file.exists()) {
							if(JOptionPane.showConfirmDialog(null, getReplaceFileMessage())==JOptionPane.YES_OPTION) {

								ctrl.launcher.devices.lilypondExporter.exportLilypond(file);

							}
						}
						else{
							ctrl.launcher.devices.lilypondExporter.exportLilypond(file);
							/* 
							 * NEW FILE
							 * */
						}
					}

				} 
			}
		});
		
		
		
		menuItem = new JMenuItem(file_menu_export_pdf);
		menuItem.setToolTipText(file_menu_adminrights);
		icon = new ImageIcon("resources/pdf_ico.gif");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/pdf_ico.gif");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JFileChooser fc = new JFileChooser();
				
				RunAfterSaveBox check = new RunAfterSaveBox(ctrl.launcher);
				fc.setAccessory(check);
				
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Pdf files","pdf");
				fc.addChoosableFileFilter(filter);
				fc.setFileFilter(filter);
				fc.setAcceptAllFileFilterUsed(false);
				int returnVal = fc.showSaveDialog(ctrl.window.mainFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					if (!file.getPath().toLowerCase().endsWith(".pdf")){
						file = new File(file.getPath() + ".pdf");
					}
					if(file!=null){
						// File writing code is here
						if(file.exists()) {
							if(JOptionPane.showConfirmDialog(null, getReplaceFileMessage())==JOptionPane.YES_OPTION) {

								// PDF output goes through the LilyPond exporter, not a separate
								// one.
								ctrl.launcher.devices.lilypondExporter.exportPdf(file);

							}
						}
						else{
							ctrl.launcher.devices.lilypondExporter.exportPdf(file);
							/* 
							 * NEW FILE
							 * */
						}
					}

				} 
			}
		});
		
		menuItem = new JMenuItem(file_menu_export_midi);
		menuItem.setToolTipText(file_menu_adminrights);
		icon = new ImageIcon("resources/midi_icon.gif");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/midi_icon.gif");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				JFileChooser fc = new JFileChooser();
				RunAfterSaveBox check = new RunAfterSaveBox(ctrl.launcher);
				fc.setAccessory(check);
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Midi files","mid");
				fc.addChoosableFileFilter(filter);
				fc.setFileFilter(filter);
				fc.setAcceptAllFileFilterUsed(false);
				int returnVal = fc.showSaveDialog(ctrl.window.mainFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					if (!file.getPath().toLowerCase().endsWith(".mid")){
						file = new File(file.getPath() + ".mid");
					}
					if(file!=null){
						// File writing code is here
						if(file.exists()) {
							if(JOptionPane.showConfirmDialog(null, getReplaceFileMessage())==JOptionPane.YES_OPTION) {

								// MIDI export is reached through the MIDI player's exporter.
								ctrl.launcher.devices.midiPlayer.exporter.exportMidi(file);

							}
						}
						else{
							ctrl.launcher.devices.midiPlayer.exporter.exportMidi(file);
							/* 
							 * NEW FILE
							 * */
						}
					}

				} 
			}
		});
		
		
		/* EXIT */
		menuItem = new JMenuItem(file_menu_exit);
		icon = new ImageIcon("resources/exit_icon.png");
		if (icon.getIconWidth() == -1) { //icon doesn't exist
			try {
				URL buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/exit_icon.png");
				icon = new ImageIcon(buttonUrl);
			} 
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}


		}
		menuItem.setIcon(icon);
		this.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if(!ctrl.launcher.isSaved()) {
					if(JOptionPane.showConfirmDialog(null, file_menu_work_unsaved)==JOptionPane.YES_OPTION) {
						// System.exit ends the JVM at once with status 0; the unsaved-work prompt
						// above is the only step before it.
						System.exit(0);
					}
				}
				else {
					System.exit(0);
				}
			}
		});
		
		/*
		 * RECENT ITEMS
		 */
		if(controller.launcher.config!=null) {
			// Recent items are added after Exit, so they sit at the bottom of the menu. Without a
			// config they are not created at all.
			loadRecentItems();
		}
	}



	/**
	 * Restarts the launcher when work is saved or the user answers Yes; any other answer keeps the
	 * current project.
	 */
	public void newProject() {

		if(!controller.launcher.isSaved()) {
			if(JOptionPane.showConfirmDialog(null, file_menu_work_unsaved)==JOptionPane.YES_OPTION) {
				controller.launcher.restart();		
			}
		}
		else {
			controller.launcher.restart();		
		}

	}





	public void saveFile() {

		// A project that already has a file in the file manager is saved in place with no dialog
		// and no recent-list update. The check reads the file manager's currentFile, not this
		// class's field.
		if(controller.launcher.settings.fileManager.currentFile!=null){
			controller.launcher.settings.fileManager.save(controller.launcher.settings.fileManager.currentFile);

		}
		else{
			/* SAVE */
			JFileChooser fc = new JFileChooser();
			FileNameExtensionFilter filter = new FileNameExtensionFilter("jnz files","jnz");
			fc.addChoosableFileFilter(filter);
			fc.setFileFilter(filter);
			fc.setAcceptAllFileFilterUsed(false);

			// Otherwise this behaves like Save as: .jnz filter, extension appended, replace
			// prompt, and rememberFile before the save.
			int returnVal = fc.showSaveDialog(controller.window.mainFrame );
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				if (!file.getPath().toLowerCase().endsWith(".jnz")){
					file = new File(file.getPath() + ".jnz");
				}
				if(file!=null){
					// File writing code is here
					if(file.exists()) {
						if(JOptionPane.showConfirmDialog(null, getReplaceFileMessage())==JOptionPane.YES_OPTION) {
							rememberFile(file);
							controller.launcher.settings.fileManager.save(file);
						}
					}
					else{
						/* 
						 * NEW FILE
						 * */
						rememberFile(file);
						controller.launcher.settings.fileManager.save(file);
					}
				}

			} 
		}

	}

	/**
	 * For each of the four slots, copies the config value under lastOpenedFileN into the matching
	 * settings slot, then offers it to addRecentItem. The settings slots must be seeded here
	 * because rememberFile reads them to build the next list. All four items are created, but only
	 * slots holding a path are added to the menu.
	 */
	public void loadRecentItems(){

		

		//recent 1
		recentItem1 = new JMenuItem();
		// The value is cast to String and stored as is, so a null entry stays null in the settings
		// slot and is skipped by addRecentItem.
		controller.launcher.settings.setRecentFile1( (String)controller.launcher.config.get("lastOpenedFile1") );
		addRecentItem((String)controller.launcher.config.get("lastOpenedFile1"), recentItem1);
		// recent 2
		recentItem2 = new JMenuItem();
		controller.launcher.settings.setRecentFile2( (String)controller.launcher.config.get("lastOpenedFile2") );
		addRecentItem((String)controller.launcher.config.get("lastOpenedFile2"), recentItem2);
		//recent 3
		recentItem3 = new JMenuItem();
		controller.launcher.settings.setRecentFile3( (String)controller.launcher.config.get("lastOpenedFile3") );
		addRecentItem((String)controller.launcher.config.get("lastOpenedFile3"), recentItem3);
		//recent 4
		recentItem4 = new JMenuItem();
		controller.launcher.settings.setRecentFile4( (String)controller.launcher.config.get("lastOpenedFile4") );
		
		addRecentItem((String)controller.launcher.config.get("lastOpenedFile4"), recentItem4);
		
		
	}
	
	private void addRecentItem(final String file, JMenuItem menuItem) {
		// Null, an empty string and the literal text "null" all count as no file, so such a slot
		// gets no visible item.
		if(file!=null && !file.equals("null") && !file.isEmpty()) {
			// Quoting the separator stops the Windows backslash from being read as a regex escape.
			// The label is the last path segment: "/music/song.jnz" shows as "song.jnz", and the
			// full path is kept as the action command.
			String[] parts = file.split(Pattern.quote(File.separator));
			menuItem.setText(parts[parts.length-1]);
			menuItem.setActionCommand(file);
			this.add(menuItem);
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					if(!controller.launcher.isSaved()) {
						if(JOptionPane.showConfirmDialog(null, file_menu_work_unsaved)!=JOptionPane.YES_OPTION) {
							return;
						}
					}
					// The path is the item's current action command. Declining the
					// unsaved-work prompt returns before the recent list changes.
					String path = event.getActionCommand();
					File file2 = new File( path );
				    // Moving this path to the top before loading relabels all four items, which
				    // can include this one.
				    rememberFile(file2);
				    controller.launcher.settings.fileManager.load(new File( path ));
				}
			});
		}
	}
	
	/**
	 * Only relabels the item and updates the path it opens. It does not add it to the menu or
	 * attach a listener. For "", split yields one empty part, so the label becomes empty.
	 */
	private void refreshRecentItem(final String file, JMenuItem menuItem) {
	    String[] parts = file.split(Pattern.quote(File.separator));
	    menuItem.setText(parts[parts.length-1]);
	    menuItem.setActionCommand(file);
		menuItem.repaint();
	}


	/**
	 * Unlike saving, no .jnz extension is appended: the chosen file is recorded in the recent list
	 * and loaded exactly as picked. Cancelling the chooser does nothing.
	 */
	private void openFileDialog() {

		JFileChooser fc = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("jnz files","jnz");
		fc.addChoosableFileFilter(filter);
		fc.setFileFilter(filter);
		fc.setAcceptAllFileFilterUsed(false);
		int returnVal = fc.showOpenDialog(controller.window.mainFrame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			rememberFile(file);
			controller.launcher.settings.fileManager.load(file);
		} 
	}








	// Puts the file at the top of the recent-files list, updates the menu items and stores the list in the config
	private void rememberFile(File file)  {
		try {
			// The canonical path makes different spellings of the same file, such as a relative
			// path or one with "..", compare equal to the stored entries.
			currentFile = file.getCanonicalPath() ;
			// If the file is already the newest entry, nothing is rotated and the config is not
			// rewritten.
			if (currentFile.equals(controller.launcher.settings.getRecentFile1()))return;
			// Collects the previous entries in order, dropping nulls and the new file. At most
			// three are kept, because slot 4 is considered only while fewer than three were
			// collected. Empty strings are not filtered out and are carried along.
			ArrayList<String> files = new ArrayList<String>();
			if (controller.launcher.settings.getRecentFile1() != null && !currentFile.equals(controller.launcher.settings.getRecentFile1() )) {
				files.add(controller.launcher.settings.getRecentFile1() );
			}  
			if (controller.launcher.settings.getRecentFile2() != null  && !currentFile.equals(controller.launcher.settings.getRecentFile2() ))  {
				files.add(controller.launcher.settings.getRecentFile2() );
			} 
			if (controller.launcher.settings.getRecentFile3() != null && !currentFile.equals(controller.launcher.settings.getRecentFile3()))  {
				files.add(controller.launcher.settings.getRecentFile3());
			} 

			if (files.size() < 3 && controller.launcher.settings.getRecentFile4() != null  && !currentFile.equals(controller.launcher.settings.getRecentFile4()))  {
				files.add(controller.launcher.settings.getRecentFile4());
			} 
			// Example: with slots A, B, C, D, opening C collects [A, B, D] and gives C, A, B, D.
			// Opening a new file E collects [A, B, C], D drops off, and the result is E, A, B, C.
			controller.launcher.settings.setRecentFile1(currentFile);
			controller.launcher.config.put("lastOpenedFile1", controller.launcher.settings.getRecentFile1());
			refreshRecentItem(controller.launcher.settings.getRecentFile1(), recentItem1);

			// A slot with no surviving entry is set to an empty string. addRecentItem treats that
			// as no file, and refreshRecentItem gives it an empty label.
			if (files.size() > 0) {
				controller.launcher.settings.setRecentFile2(files.get(0));
			} else {
				controller.launcher.settings.setRecentFile2("");
			}
			controller.launcher.config.put("lastOpenedFile2", controller.launcher.settings.getRecentFile2());
			refreshRecentItem(controller.launcher.settings.getRecentFile2(), recentItem2);
			if (files.size() > 1) {
				controller.launcher.settings.setRecentFile3(files.get(1));
			} else {
				controller.launcher.settings.setRecentFile3("");
			}
			controller.launcher.config.put("lastOpenedFile3",  controller.launcher.settings.getRecentFile3());
			refreshRecentItem(controller.launcher.settings.getRecentFile3(), recentItem3);
			if (files.size() > 2) {
				controller.launcher.settings.setRecentFile4(files.get(2));
			} else {
				controller.launcher.settings.setRecentFile4("");
			}
			controller.launcher.config.put("lastOpenedFile4",  controller.launcher.settings.getRecentFile4());
			refreshRecentItem(controller.launcher.settings.getRecentFile4(), recentItem4);

			// The whole config is written to settings.confPath. An IOException, which
			// getCanonicalPath can raise before anything has changed, is only printed.
			controller.launcher.settings.fileManager.writer.write(controller.launcher.settings.confPath,controller.launcher.config);

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true when work is saved or the user answers Yes, and false for No, Cancel or a
	 * closed dialog. It only asks and changes nothing.
	 */
	public Boolean confirmUnsaved() {

		if(!controller.launcher.isSaved()) {
			if(JOptionPane.showConfirmDialog(null, file_menu_work_unsaved)==JOptionPane.YES_OPTION) {
				return true;		
			}
			else {
				return false;
			}
		}
		else {
			return true;		
		}
		
	}
	
	/**
	 * Localized overwrite prompt, shared by the save and export dialogs.
	 */
	public String getReplaceFileMessage() {
		return file_menu_replace_file;
	}


	/**
	 * Localized "New" label; NewWindowMenu reads it for its own item.
	 */
	public String getNewFileLabel() {
		return file_menu_new;
	}
	
	/**
	 * Checkbox shown inside the LilyPond, PDF and MIDI export choosers. It starts from
	 * settings.runAfterSave and writes each toggle straight back, so the choice carries over to
	 * later export dialogs.
	 */
	class RunAfterSaveBox extends JCheckBox implements ItemListener {
	    Launcher app;

	    public RunAfterSaveBox(Launcher app) {
	      this.app = app;
	      setVerticalAlignment(JCheckBox.BOTTOM);
	      setHorizontalAlignment(JCheckBox.CENTER);
	      addItemListener(this);
	      setToolTipText("Run the application after saving the file.");
	      // Selecting after the listener is attached can fire an item event, which only writes the
	      // same value back.
	      setSelected(app.settings.runAfterSave);
	      
	    }
	   
	    @Override
	    public void itemStateChanged(ItemEvent event) {
	      if (event.getStateChange() == ItemEvent.DESELECTED) {
	        app.settings.runAfterSave=false;
	      } else {
	    	  app.settings.runAfterSave=true;
	      }
	    }
	  }
	
}
