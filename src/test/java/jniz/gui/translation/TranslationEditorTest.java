/*
 * Opens the translation editor from the last item of the language menu and checks where and how
 * edited translations are saved. With localCheck on, Save writes MessagesBundle_fr_FR.properties
 * in the working directory; with it off, Save writes to the file the chooser returns, with ".txt"
 * added, and asks before replacing it. Saved files are read back with java.util.Properties, and
 * each test deletes its files in finally.
 */
package jniz.gui.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;
import jniz.gui.menu.LanguageMenu;

class TranslationEditorTest {

	/**
	 * Properties.load(InputStream) reads key=value lines as ISO 8859-1, the format of properties
	 * bundles.
	 */
	private static Properties load(File f) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	@Test
	void translationsAreSavedLocallyOrToAChosenFile() throws Exception {
		Launcher launcher = TestApp.start();
		File local = new File("MessagesBundle_fr_FR.properties");
		// The chooser returns this path without an extension; the save adds ".txt", which is the
		// file checked afterwards.
		File chosen = TestApp.work().resolve("mine").toFile();
		File txt = new File(chosen.getPath() + ".txt");
		try {
			LanguageMenu menu = launcher.window.mainFrame.menuBar.scoreMenu;
			TestApp.edt(() -> menu.getItem(menu.getItemCount() - 1).doClick());
			TranslationEditorFrame frame = launcher.window.mainFrame.translationFrame;
			assertTrue(frame.isShowing());
			// The table has one row per key of the current language bundle.
			int keys = launcher.devices.languages.getCurrentPack().bundle.keySet().size();
			assertEquals(keys, frame.table.getRowCount());
			// the second column, and the locale saved, are the country the box shows
			assertEquals(frame.countryBox.getSelectedItem(), frame.table.getColumnName(1));
			TestApp.edt(() -> frame.countryBox.setSelectedItem("France fr FR"));
			assertEquals("France fr FR", frame.table.getColumnName(1));
			// The row is found by its English text in column 0 rather than by a fixed index; the
			// loop expects an "Exit" row to exist.
			int row = 0;
			while (!"Exit".equals(frame.table.getValueAt(row, 0)))
				row++;
			// Copied into an effectively final variable so that the lambdas below can use it.
			int exitRow = row;
			TestApp.edt(() -> frame.table.setValueAt("Quitter", exitRow, 1));

			TestApp.edt(() -> frame.localCheck.setSelected(true));
			TestApp.edt(() -> frame.saveButton.doClick());
			Properties saved = load(local);
			// The one entry beyond the bundle keys is "@fr_FR", which holds the locale; keys left
			// untranslated, such as use_license, are saved with an empty value.
			assertEquals(keys + 1, saved.size());
			assertEquals("Quitter", saved.get("file_menu_exit"));
			assertEquals("", saved.get("use_license"));
			assertEquals("fr_FR", saved.get("@fr_FR"));

			TestApp.edt(() -> frame.localCheck.setSelected(false));
			TestApp.chooserFile = chosen;
			TestApp.edt(() -> frame.saveButton.doClick());
			assertEquals("Quitter", load(txt).get("file_menu_exit"));
			// No message comes from the first save, because the .txt file does not exist yet and
			// no question is asked.
			assertTrue(TestApp.messages.isEmpty());
			// an existing file is replaced only when the user agrees
			TestApp.edt(() -> frame.table.setValueAt("Sortir", exitRow, 1));
			// The answer NO keeps "Quitter" in the existing file; only after YES does "Sortir"
			// replace it.
			TestApp.answer = JOptionPane.NO_OPTION;
			TestApp.edt(() -> frame.saveButton.doClick());
			assertEquals("Quitter", load(txt).get("file_menu_exit"));
			TestApp.answer = JOptionPane.YES_OPTION;
			TestApp.edt(() -> frame.saveButton.doClick());
			assertEquals("Sortir", load(txt).get("file_menu_exit"));
			assertEquals(2, TestApp.messages.size());
		} finally {
			local.delete();
			txt.delete();
			TestApp.stop(launcher);
		}
	}

	@Test
	void aTranslationStillBeingTypedIsSaved() throws Exception {
		Launcher launcher = TestApp.start();
		File local = new File("MessagesBundle_fr_FR.properties");
		try {
			LanguageMenu menu = launcher.window.mainFrame.menuBar.scoreMenu;
			TestApp.edt(() -> menu.getItem(menu.getItemCount() - 1).doClick());
			TranslationEditorFrame frame = launcher.window.mainFrame.translationFrame;
			TestApp.edt(() -> frame.countryBox.setSelectedItem("France fr FR"));
			int row = 0;
			while (!"Exit".equals(frame.table.getValueAt(row, 0)))
				row++;
			int exitRow = row;
			// typed into the cell, then Save is clicked without pressing Enter
			TestApp.edt(() -> {
				frame.table.editCellAt(exitRow, 1);
				((javax.swing.text.JTextComponent) frame.table.getEditorComponent()).setText("Quitter");
				frame.localCheck.setSelected(true);
				frame.saveButton.doClick();
			});
			assertEquals("Quitter", load(local).get("file_menu_exit"));
		} finally {
			local.delete();
			TestApp.stop(launcher);
		}
	}
}
