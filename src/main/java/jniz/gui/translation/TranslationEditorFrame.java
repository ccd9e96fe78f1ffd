/*
 * Builds a two-column translation table: column 0 lists every string of the language pack picked
 * in languageBox, and column 1 lists the same keys in the pack whose locale code matches the
 * country picked in countryBox, or empty cells when no pack matches. The controls are built first
 * because createTableModel reads languageBox and the locales array. Events from either box rebuild
 * the model, while the search field only repaints so that prepareRenderer can recolour matches.
 * Save walks the selected pack's keys in the same order as the rows, gathers column 1 into
 * translations, and writes them either to a fixed file name or to a file picked in a chooser.
 */
package jniz.gui.translation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import jniz.config.Loggable;
import jniz.lang.LanguagePack;
import jniz.gui.ViewManager;

/**
 * add here your custom translations . Export them to get a bundle file.
 * 
 */
public class TranslationEditorFrame extends JFrame implements ActionListener, ItemListener, TextListener, Loggable {

	protected ViewManager context;
	protected JTable table;

	protected JButton saveButton;

	protected JCheckBox localCheck;

	protected String columnNames[];
	/**
	 * Shared counter reused by createTableModel and by the save branch of actionPerformed; each
	 * resets it to 0 before walking a key set.
	 */
	protected int rowIndex = 0;
	/**
	 * Index into the full locales array, not into countryBox, whose list is filtered and sorted;
	 * it stays 0 until a country is picked.
	 */
	protected int localeIndex;
	/**
	 * Index in languages.packs of the pack whose locale code equals the chosen language_COUNTRY,
	 * or -1 when none matched; createTableModel sets it and updateHeaders reads it.
	 */
	protected int matchingLocaleRow;

	protected String tableData[][];
	/**
	 * One key per table row, parallel to tableData, so row r shows the text of key
	 * keyColumn[r][0]; the row tooltip reads it.
	 */
	protected String keyColumn[][];

	/**
	 * createTableModel replaces it with a new empty map each time, and only the save branch fills
	 * it.
	 */
	public HashMap<Object, Object> translations;

	JComboBox<String> languageBox;
	JComboBox<String> countryBox;
	protected JPanel topPanel;
	JScrollPane scrollPane;

	protected Locale[] locales;

	protected TextField searchField;

	public TranslationEditorFrame(Dimension size, String title, Font font, Color c, ViewManager context) {
		super(title);
		this.context = context;
		// Without a context or its settings the frame is packed empty, and the table, the boxes
		// and locales stay null.
		if (this.context != null && this.context.settings != null)
			buildLayout(size, font);
		pack();
	}

	private void buildLayout(Dimension size, Font font) {

		setPreferredSize(size);

		// buildControls must run before buildTable because createTableModel reads languageBox's
		// selection and the locales array; localeIndex is still 0 here, so column 1 first
		// describes locales[0].
		buildControls();

		buildTable();
		// the box shows its first, sorted, entry: actionPerformed points localeIndex at it
		countryBox.setSelectedIndex(0);

		JSplitPane pane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, scrollPane);
		// Gives the controls a fixed 40-pixel top strip; disabling the pane stops the user from
		// dragging the divider.
		pane2.setDividerLocation(40);
		pane2.setEnabled(false);
		add(pane2);
	}

	private void buildControls() {
		topPanel = new JPanel();
		topPanel.setBackground(Color.white);

		Vector<String> languages = new Vector<String>();
		// Adds one entry per pack in packs order, so the box index doubles as the pack index used
		// everywhere; each label is the pack's locale tag passed through translate, with the tag
		// itself as the second argument.
		for (int i = 0; i < context.launcher.devices.languages.packs.size(); i++)
			languages.add(
					context.translate(context.launcher.devices.languages.packs.get(i).getLocaleTag(),
							context.launcher.devices.languages.packs.get(i).getLocaleTag()));

		languageBox = new JComboBox<String>(languages);

		languageBox.setSelectedIndex(context.launcher.devices.languages.getIndex());

		languageBox.addActionListener(this);
		languageBox.setToolTipText("Languages packs in Jniz");

		topPanel.add(languageBox);

		// countryBox
		locales = Locale.getAvailableLocales();
		languages = new Vector<String>();
		for (int i = 0; i < locales.length; i++) {

			// Only locales that have a country are offered, labelled as display country, language
			// and country, for example "France fr FR"; actionPerformed rebuilds the same string to
			// find the locale again, so both formats must stay identical.
			if (!locales[i].getDisplayCountry().equals("") && !locales[i].getCountry().equals(""))
				languages.add(locales[i].getDisplayCountry() + " " + locales[i].getLanguage() + " " + locales[i].getCountry());

		}
		// After the alphabetical sort, box positions no longer match locales indices.
		Collections.sort(languages);
		countryBox = new JComboBox<String>(languages);
		countryBox.addActionListener(this);
		countryBox.setToolTipText("Select your country in this list");
		topPanel.add(countryBox);

		// filter field
		topPanel.add(new JLabel("Search: "));

		searchField = new TextField();
		searchField.addTextListener(this);
		topPanel.add(searchField);
		searchField.setPreferredSize(new Dimension(200, 20));

		// local check
		localCheck = new JCheckBox("Local");
		localCheck.setToolTipText("local saving");
		localCheck.setSelected(false);
		localCheck.addItemListener(this);
		localCheck.setBackground(Color.WHITE);
		topPanel.add(localCheck);

		saveButton = new JButton("Save");
		saveButton.setBackground(Color.WHITE);
		saveButton.addActionListener(this);
		saveButton.setToolTipText("Save");
		topPanel.add(saveButton);

	}

	private void buildTable() {
		table = new JTable(createTableModel()) {

			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();

				// createTableModel fills keyColumn in row order, so the tooltip names the bundle
				// key behind the hovered row.
				if (rowAtPoint(p) < keyColumn.length)
					tip = "Jniz field: " + keyColumn[rowAtPoint(p)][0];
				else
					tip = null;

				return tip;

			}

			// highlights rows whose original or translated text contains the search text
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);

				// The renderer component is shared between cells, so its colour is reset to black
				// on every call; otherwise a red cell would carry its colour into later ones.
				if (searchField.getText().isEmpty()) {
					c.setForeground(Color.black);
					return c;
				}

				c.setForeground(Color.black);
				// The match is a case-sensitive substring test on the model values of column 0,
				// then column 1, and null cells are skipped; searching "Save" marks "Save as" but
				// not "save".
				if (table.getModel().getValueAt(row, 0) != null && ((String) table.getModel().getValueAt(row, 0)).indexOf(searchField.getText(), 0) != -1)
					c.setForeground(Color.red);
				else if (table.getModel().getValueAt(row, 1) != null && ((String) table.getModel().getValueAt(row, 1)).indexOf(searchField.getText(), 0) != -1)
					c.setForeground(Color.red);

				return c;
			}
		};
		table.setSelectionBackground(Color.LIGHT_GRAY);

		updateHeaders();

		scrollPane = new JScrollPane(table);

	}

	private void refreshTable() {
		// A new model resets the column headers, so updateHeaders must run again afterwards.
		table.setModel(createTableModel());
		updateHeaders();
	}

	private void updateHeaders() {

		table.getTableHeader().setFont(new Font("Arial", Font.BOLD, 13));

		// check your translations
		LanguagePack lg;
		lg = context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex());

		// Column 0 is checked against the selected pack, and column 1 only when createTableModel
		// found a matching pack.
		markMissingKeys(lg, 0);

		// if matching locale is found, apply it also to the second column
		if (matchingLocaleRow != -1) {
			lg = context.launcher.devices.languages.packs.get(matchingLocaleRow);
			markMissingKeys(lg, 1);

		}

	}

	// check for missing keys
	private void markMissingKeys(LanguagePack lg, int col) {

		// Only key counts are compared with the current pack: 118 keys against 120, for example,
		// turns the header red and appends the note to its text.
		if (lg.bundle.keySet().size() != context.launcher.devices.languages.getCurrentPack().bundle.keySet().size()) {

			DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
			headerRenderer.setBackground(Color.red);
			table.getTableHeader().getColumnModel().getColumn(col).setHeaderRenderer(headerRenderer);

			String str = (String) table.getTableHeader().getColumnModel().getColumn(col).getHeaderValue();
			str += " : missing keys! To complete from en_EN pack.";

			table.getTableHeader().getColumnModel().getColumn(col).setHeaderValue(str);
		}

	}

	private DefaultTableModel createTableModel() {

		// column names

		columnNames = new String[2];
		// The column 0 header is the pack's full name followed by its key count, for example "
		// (120 keys)".
		columnNames[0] = context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).getFullName() + " ("
				+ context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.keySet().size() + " keys)";
		columnNames[1] = locales[localeIndex].getDisplayCountry() + " " + locales[localeIndex].getLanguage() + " " + locales[localeIndex].getCountry();

		// Both arrays get one row per key of the selected pack; column 1 of tableData stays null
		// unless a matching pack is found below.
		tableData = new String[context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.keySet().size()][2];
		keyColumn = new String[context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.keySet().size()][1];

		rowIndex = 0;

		// Rows follow keySet iteration order, and the save branch of actionPerformed walks the
		// same keySet again to pair each row with its key.
		for (String key : context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.keySet()) {
			tableData[rowIndex][0] = context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.getString(key);
			keyColumn[rowIndex][0] = key;
			rowIndex++;
		}

		rowIndex = 0;
		matchingLocaleRow = -1;
		translations = new HashMap<>();

		// first we search the selected locale in the list of packs
		for (int i = 0; i < context.launcher.devices.languages.packs.size(); i++) {
			// A pack matches when its locale code equals language_COUNTRY of the chosen locale,
			// for example "fr_FR"; the break makes the first match win.
			if (context.launcher.devices.languages.packs.get(i).getLocaleCode()
					.equals(locales[localeIndex].getLanguage() + "_" + locales[localeIndex].getCountry())) {

				matchingLocaleRow = i;

				// headers
				String s = columnNames[1];
				columnNames[1] = s + " (" + context.launcher.devices.languages.packs.get(i).bundle.keySet().size() + " keys)";

				for (String key : context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.keySet()) {

					tableData[rowIndex][1] = "";
					// Keys the matching pack lacks get "" instead of null, and save writes that ""
					// as it is, even for keys starting with @.
					if (context.launcher.devices.languages.lookup(i, key, false) != null) {
						tableData[rowIndex][1] = context.launcher.devices.languages.packs.get(i).bundle.getString(key);

					}
					rowIndex++;
				}

				// break if a locale is found
				break;
			}

		}

		// Every cell is editable, including the source column, but save reads only column 1.
		DefaultTableModel model = new DefaultTableModel(tableData, columnNames) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return true;
			}
		};

		return model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		if (o == saveButton) {
			// Commits a cell still being edited into the model; without this the last typed value
			// would be missing when column 1 is read below.
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
			rowIndex = 0;
			for (String key : context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.keySet()) {
				// Null cells occur when no pack matched the chosen locale: keys starting with @
				// then keep the source pack's text, and all other keys become empty strings.
				if (table.getModel().getValueAt(rowIndex, 1) == null) {
					if (key.startsWith("@"))
						translations.put(key, context.launcher.devices.languages.packs.get(languageBox.getSelectedIndex()).bundle.getString(key));
					else
						translations.put(key, "");
				} else
					translations.put(key, (String) table.getModel().getValueAt(rowIndex, 1));
				rowIndex++;

			}

			// put key which is the code of locale to detect
			translations.put("@" + locales[localeIndex].getLanguage() + "_" + locales[localeIndex].getCountry(),
					locales[localeIndex].getLanguage() + "_" + locales[localeIndex].getCountry());

			saveTranslations();

			return;
		}

		if (o == languageBox) {
			refreshTable();
			scrollPane.repaint();

			return;
		}

		if (o == countryBox) {
			// The selected label is matched against the full locales array to recover localeIndex;
			// if no label matches, nothing is rebuilt.
			for (int i = 0; i < locales.length; i++) {
				if (((String) countryBox.getSelectedItem())
						.equals(locales[i].getDisplayCountry() + " " + locales[i].getLanguage() + " " + locales[i].getCountry())) {

					localeIndex = i;
					refreshTable();
					scrollPane.repaint();

					return;
				}
			}

			return;
		}

	}

	private void saveTranslations() {
		if (localCheck.isSelected()) {

			// Local saving writes, for example, MessagesBundle_fr_FR.properties relative to the
			// working directory, with no chooser and no overwrite prompt.
			File newPropertiesFile = new File("MessagesBundle_" + locales[localeIndex].getLanguage() + "_" + locales[localeIndex].getCountry() + ".properties");
			context.launcher.settings.fileManager.writer.save(newPropertiesFile, translations);

			return;
		}

		// otherwise we choose the file
		JFileChooser fc = new JFileChooser();

		// file filters text language files
		FileNameExtensionFilter filter = new FileNameExtensionFilter("txt language files", "txt");
		fc.addChoosableFileFilter(filter);
		fc.setFileFilter(filter);

		fc.setSelectedFile(new File("MessagesBundle_" + locales[localeIndex].getLanguage() + "_" + locales[localeIndex].getCountry() + ".txt"));
		// Only the .txt filter is offered, and MessagesBundle_<language>_<COUNTRY>.txt is proposed
		// as the file name.
		fc.setAcceptAllFileFilterUsed(false);

		int returnVal = fc.showSaveDialog(context.mainFrame);

		if (returnVal == JFileChooser.APPROVE_OPTION) {

			File file = fc.getSelectedFile();
			// we append txt extension
			if (!file.getPath().toLowerCase().endsWith(".txt")) {
				file = new java.io.File(file.getPath() + ".txt");
			}

			if (file != null) {
				if (file.exists()) {

					// An existing file is overwritten only when the confirmation returns
					// OK_OPTION; any other answer skips saving.
					if (JOptionPane.showConfirmDialog(null, context.mainFrame.menuBar.fileMenu.getReplaceFileMessage()) == JOptionPane.OK_OPTION) {
						// save the file
						context.launcher.settings.fileManager.writer.save(file, translations);

					}

				}

				else {
					// save the file
					context.launcher.settings.fileManager.writer.save(file, translations);

				}

			}

		}

	}

	@Override
	public void itemStateChanged(ItemEvent e1) {
		Object o = e1.getItemSelectable();

	}

	@Override
	public void textValueChanged(TextEvent e) {
		Object source = e.getSource();
		// Repainting re-runs prepareRenderer on the visible cells, which recolours the matches for
		// the new search text.
		if (source == searchField) {
			table.repaint();
		}

	}

}
