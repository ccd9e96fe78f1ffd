/*
 * Keeps each user setting as a String field that starts at a built-in default and is overwritten
 * from the map the constructor loads from confPath into launcher.config. Typed getters parse the
 * text on every call, so a bad stored value only fails when it is read, while setters store text
 * unchecked. After construction the launcher calls validateConfig and then checkLanguagePack; the
 * second reads launcher.devices, so it only works once DeviceManager has been built. All file
 * reading and writing goes through the reader and writer of the ProjectStorage held in
 * fileManager.
 */
package jniz;

import java.io.File;
import java.util.HashMap;

import javax.swing.JOptionPane;

import jniz.config.Loggable;
import jniz.midi.files.ProjectStorage;
import jniz.lang.LanguagePack;
import app.util.FieldBinder;
import app.util.SettingsField;

/**
 * Manages configuration settings of the application : in particular settings
 * changed since the last opening of the application.
 * 
 */

public class Settings implements Loggable
{
	/**
	 * Back-reference through which the shared config map and the language manager are reached;
	 * launcher.config is both read and replaced from this class.
	 */
	public Launcher launcher;
	/**
	 * Working config file: getConfig reads it, and validateConfig, restoreDefaults and
	 * saveSettings write it. Being relative, it resolves against the process working directory.
	 */
	public String confPath = "resources/jnz.conf"; //$NON-NLS-1$

	/**
	 * Source that restoreDefaults copies from; validateConfig also overwrites it with the current
	 * map when binding reports a problem.
	 */
	public String defaultConfPath = "resources/jnz_default.conf"; //$NON-NLS-1$

	/* local pack file used for locale localization. */
	public String langPackFile = "MessagesBundle_en_US.properties"; //$NON-NLS-1$

	private @SettingsField String tempo = "100"; //$NON-NLS-1$
	private @SettingsField String fKeyNumber = "2"; //$NON-NLS-1$
	private @SettingsField String gKeyNumber = "2"; //$NON-NLS-1$
	private @SettingsField String percuKeyNumber = "0"; //$NON-NLS-1$
	private @SettingsField String extraLines = "3"; //$NON-NLS-1$
	private @SettingsField String defaultTsIdx = "6"; //$NON-NLS-1$
	private @SettingsField String firstTonIdx = "0"; //$NON-NLS-1$
	private @SettingsField String freeStyle = "false"; //$NON-NLS-1$
	private @SettingsField String kbdEnabled = "true"; //$NON-NLS-1$
	private @SettingsField String appLanguage = "en_US"; //$NON-NLS-1$

	/**
	 * readSettings does not fill these four slots, so they keep the empty default unless set
	 * through their setters.
	 */
	private @SettingsField String lastOpenedFile1 = ""; //$NON-NLS-1$
	private @SettingsField String lastOpenedFile2 = ""; //$NON-NLS-1$
	private @SettingsField String lastOpenedFile3 = ""; //$NON-NLS-1$
	private @SettingsField String lastOpenedFile4 = ""; //$NON-NLS-1$

	private @SettingsField String lookAndFeelUI = ""; //$NON-NLS-1$
	private @SettingsField String minorTonsControl = "false"; //$NON-NLS-1$
	private @SettingsField String scale = "1.0"; //$NON-NLS-1$
	private @SettingsField String solo = "true"; //$NON-NLS-1$
	private @SettingsField String nht_display = "true"; //$NON-NLS-1$
	private @SettingsField String chord_roman = "true"; //$NON-NLS-1$

	private @SettingsField String dimensionSelector = "0"; //$NON-NLS-1$
	/**
	 * Kept as one comma-separated string that getCustomResolution returns without parsing.
	 */
	private @SettingsField String customDimension = "900,700"; //$NON-NLS-1$

	public boolean isWindows;

	private @SettingsField String soundEnabled = "true"; //$NON-NLS-1$
	private @SettingsField String kbdSound = "true"; //$NON-NLS-1$

	public FieldBinder binder;
	public ProjectStorage fileManager;

	/**
	 * Plain fields like this one are not loaded by readSettings and start at their literal for
	 * each new Settings.
	 */
	public int transposition = 0;

	public boolean runAfterSave = false;

	/* In marking mode the voices are marked for the solver and the score is not edited. */
	public boolean markingMode = false;

	/* Settings controller object is created in Launcher class. */
	public Settings(Launcher launcher) {
		// Stored first because getConfig and readSettings below reach the config map through the
		// launcher.
		this.launcher = launcher;
		// Must exist before getConfig runs, since getConfig reads through fileManager.reader.
		this.fileManager = new ProjectStorage(launcher);

		// Assigning launcher.config here lets objects built after Settings, such as DeviceManager,
		// read it; readSettings relies on it being set.
		this.launcher.config = getConfig();
		readSettings();
	}

	public void validateConfig() {
		// A new binder replaces any earlier one on each call; checkLanguagePack does the same.
		binder = new FieldBinder(launcher);
		// A true result from bindFields is treated as an incomplete config: the user is told, then
		// both conf files are rewritten from the current map.
		if (binder.bindFields(launcher.config, launcher, true, false)) {
			/* If entries are corrupted an appropriate file is recreated. */
			JOptionPane.showMessageDialog(null, " The default conf file jniz.conf is not complete.\n" + //$NON-NLS-1$
					"The file jniz.conf will be recreated now by Jniz.", "Settings", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			// Both files receive the same map, so a later restoreDefaults brings back exactly this
			// content.
			fileManager.writer.write(confPath, launcher.config);
			/* The file jnz_default.conf is also recreated in case. */
			fileManager.writer.write(defaultConfPath, launcher.config);
		}
	}

	public HashMap<Object, Object> getConfig() {
		// A new map is returned on each call; keys the reader does not supply stay absent, and
		// readSettings then keeps those defaults.
		HashMap<Object, Object> hmap = new HashMap<Object, Object>();
		fileManager.reader.read(confPath, hmap, false);
		return hmap;
	}

	private void loadDefaults() {

		// A fresh map replaces launcher.config instead of clearing it, so any code still holding
		// the old map keeps the old entries.
		launcher.config = new HashMap<Object, Object>();
		fileManager.reader.read(defaultConfPath, launcher.config, false);
	}

	public void restoreDefaults() {
		// Only launcher.config and the file at confPath change; the String fields keep their
		// values, because readSettings runs only from the constructor.
		loadDefaults();
		fileManager.writer.write(confPath, launcher.config);
	}

	public void saveSettings(HashMap<Object, Object> hmap) {
		// Writes whichever map is passed, which need not be launcher.config; neither the fields
		// nor launcher.config are changed.
		fileManager.writer.write(confPath, hmap);
	}

	/**
	 * Reads one entry of launcher.config, for the settings that have no field here. A missing key
	 * gives null.
	 */
	public String get(String key) {
		// A stored value that is not a String fails this cast with ClassCastException.
		return (String) launcher.config.get(key);
	}

	public void checkLanguagePack() {
		// Needs launcher.devices, so it can only run after DeviceManager has been constructed, as
		// in Launcher.init.
		binder = new FieldBinder(launcher);
		// Here the language strings, not the config, are bound; a true result triggers the rebuild
		// below.
		if (binder.bindFields(launcher.devices.languages.strings, launcher, false, true)) {
			/*
			 * If entries are corrupted an appropriate file is recreated.
			 * Expected pack file is recreated and must be replaced by the user.
			 */
			for (LanguagePack lg : launcher.devices.languages.packs)
				launcher.devices.languages.strings.put(lg.getLocaleTag(), lg.getLocaleCode());

			// By this point each pack's locale tag maps to its locale code in strings, so the
			// saved file carries those entries too.
			JOptionPane.showMessageDialog(null,
					" The default language pack file MessagesBundle_en_US.properties is not complete.\n"
							+ "The file MessagesBundle_en_US.properties will be recreated now by Jniz.\n"
							+ "Do not forget to copy this new file in the Jniz src folder", //$NON-NLS-1$
					"Settings", JOptionPane.ERROR_MESSAGE);
			// Written to langPackFile relative to the working directory, using save rather than
			// the write used for conf files.
			fileManager.writer.save(new File(langPackFile), launcher.devices.languages.strings);
		}
	}

	private void readSettings() {
		// Each key replaces the default only when present. For example, a config holding only
		// tempo=120 gives tempo "120" while fKeyNumber stays "2".
		if (launcher.config.get("tempo") != null) //$NON-NLS-1$
			tempo = (String) launcher.config.get("tempo"); //$NON-NLS-1$
		if (launcher.config.get("fKeyNumber") != null) //$NON-NLS-1$
			fKeyNumber = (String) launcher.config.get("fKeyNumber"); //$NON-NLS-1$
		if (launcher.config.get("gKeyNumber") != null) //$NON-NLS-1$
			gKeyNumber = (String) launcher.config.get("gKeyNumber"); //$NON-NLS-1$
		if (launcher.config.get("percuKeyNumber") != null) //$NON-NLS-1$
			percuKeyNumber = (String) launcher.config.get("percuKeyNumber"); //$NON-NLS-1$
		if (launcher.config.get("extraLines") != null) //$NON-NLS-1$
			extraLines = (String) launcher.config.get("extraLines"); //$NON-NLS-1$
		if (launcher.config.get("defaultTsIdx") != null) //$NON-NLS-1$
			defaultTsIdx = (String) launcher.config.get("defaultTsIdx"); //$NON-NLS-1$
		if (launcher.config.get("firstTonIdx") != null) //$NON-NLS-1$
			firstTonIdx = (String) launcher.config.get("firstTonIdx"); //$NON-NLS-1$
		if (launcher.config.get("freeStyle") != null) //$NON-NLS-1$
			freeStyle = (String) launcher.config.get("freeStyle"); //$NON-NLS-1$
		if (launcher.config.get("kbdEnabled") != null) //$NON-NLS-1$
			kbdEnabled = (String) launcher.config.get("kbdEnabled"); //$NON-NLS-1$
		if (launcher.config.get("appLanguage") != null) //$NON-NLS-1$
			appLanguage = (String) launcher.config.get("appLanguage"); //$NON-NLS-1$
		if (launcher.config.get("lookAndFeelUI") != null) //$NON-NLS-1$
			lookAndFeelUI = (String) launcher.config.get("lookAndFeelUI"); //$NON-NLS-1$
		if (launcher.config.get("minorTonsControl") != null) //$NON-NLS-1$
			minorTonsControl = (String) launcher.config.get("minorTonsControl");
		if (launcher.config.get("scale") != null)
			scale = (String) launcher.config.get("scale");
		if (launcher.config.get("solo") != null)
			solo = (String) launcher.config.get("solo");
		if (launcher.config.get("nht_display") != null)
			nht_display = (String) launcher.config.get("nht_display");
		if (launcher.config.get("chord_roman") != null)
			chord_roman = (String) launcher.config.get("chord_roman");
		if (launcher.config.get("dimensionSelector") != null)
			dimensionSelector = (String) launcher.config.get("dimensionSelector");
		if (launcher.config.get("customDimension") != null)
			customDimension = (String) launcher.config.get("customDimension");

		if (launcher.config.get("soundEnabled") != null)
			soundEnabled = (String) launcher.config.get("soundEnabled");
		if (launcher.config.get("kbdSound") != null)
			kbdSound = (String) launcher.config.get("kbdSound");

		// Reset before the test so the field reflects only the current os.name.
		isWindows = false;
		// For "Windows 10" the lowercased name starts with "windows" but not "windows xp", giving
		// true; "Windows XP" matches the second prefix and stays false; any non-Windows name stays
		// false.
		if (System.getProperty("os.name").toLowerCase().startsWith("windows") && //$NON-NLS-1$ //$NON-NLS-2$
				!System.getProperty("os.name").toLowerCase().startsWith("windows xp")) //$NON-NLS-1$ //$NON-NLS-2$
			isWindows = true;
	}

	public int getTempoValue() {
		// Integer.valueOf throws NumberFormatException for text such as "" or "12.5", so a
		// malformed tempo surfaces here rather than when it is set.
		return Integer.valueOf(tempo);
	}

	public String getTempo() {
		return tempo;
	}

	public void setTempo(String value) {
		tempo = value;
	}

	public int getTotalKeyNumber() {
		// Sum of the three track counts: with the defaults "2", "2" and "0" the result is 4. If
		// any of the three fails to parse, this throws.
		return Integer.valueOf(gKeyNumber) + Integer.valueOf(fKeyNumber) + Integer.valueOf(percuKeyNumber);
	}

	public int getGKeyTrackCount() {
		return Integer.valueOf(gKeyNumber);
	}

	public String getGKeyNumber() {
		return gKeyNumber;
	}

	public void setGKeyNumber(String value) {
		gKeyNumber = value;
	}

	public int getFKeyTrackCount() {
		return Integer.valueOf(fKeyNumber);
	}

	public String getFKeyNumber() {
		return fKeyNumber;
	}

	public void setFKeyNumber(String value) {
		fKeyNumber = value;
	}

	public int getPercussionTrackCount() {
		return Integer.valueOf(percuKeyNumber);
	}

	public String getPercuKeyNumber() {
		return percuKeyNumber;
	}

	public void setPercuKeyNumber(String value) {
		percuKeyNumber = value;
	}

	public int getCurrentLine() {
		// Parses extraLines; the default "3" gives 3.
		return Integer.valueOf(extraLines);
	}

	public String getExtraLines() {
		return extraLines;
	}

	public void setExtraLines(String extraLines) {
		this.extraLines = extraLines;
	}

	public boolean isDurationActive() {
		// Boolean.valueOf is true only for "true" in any letter case; any other text, including
		// "", gives false, so this never throws.
		return Boolean.valueOf(freeStyle);
	}

	public String getFreeStyle() {
		return freeStyle;
	}

	public void setFreeStyle(String freeStyle) {
		this.freeStyle = freeStyle;
	}

	public int getRenderer() {
		// Parses defaultTsIdx; the default "6" gives 6.
		return Integer.valueOf(defaultTsIdx);
	}

	public String getDefaultTsIdx() {
		return defaultTsIdx;
	}

	public void setDefaultTsIdx(String defaultTsIdx) {
		this.defaultTsIdx = defaultTsIdx;
	}

	public int getFirstTonIdx() {
		return Integer.valueOf(firstTonIdx);
	}

	public void setFirstTonIdx(String firstTonIdx) {
		this.firstTonIdx = firstTonIdx;
	}

	public String getKbdEnabled() {
		return kbdEnabled;
	}

	public void setKbdEnabled(String kbdEnabled) {
		this.kbdEnabled = kbdEnabled;
	}

	/**
	 * With kbdEnabled set, a note played in is taken even when it is not in the scale of the
	 * current key.
	 */
	public boolean acceptsAnyNote() {
		// True only when kbdEnabled reads "true" ignoring case.
		return Boolean.valueOf(kbdEnabled);
	}

	public boolean isMarkingEnabled() {
		// markingMode is not read from config, so this is false for each new Settings until the
		// field is set.
		return markingMode;
	}

	public String getLocale() {
		return appLanguage;
	}

	public void setLocale(String appLanguage) {
		this.appLanguage = appLanguage;
	}

	public String getRecentFile1() {
		return lastOpenedFile1;
	}

	public void setRecentFile1(String value) {
		lastOpenedFile1 = value;
	}

	public String getRecentFile2() {
		return lastOpenedFile2;
	}

	public void setRecentFile2(String value) {
		lastOpenedFile2 = value;
	}

	public String getRecentFile3() {
		return lastOpenedFile3;
	}

	public void setRecentFile3(String value) {
		lastOpenedFile3 = value;
	}

	public String getRecentFile4() {
		return lastOpenedFile4;
	}

	public void setRecentFile4(String value) {
		lastOpenedFile4 = value;
	}

	public String getLookAndFeel() {
		return lookAndFeelUI;
	}

	public void setLookAndFeelName(String lookAndFeelUI) {
		this.lookAndFeelUI = lookAndFeelUI;
	}

	public Boolean getMinorTonsControl() {
		// Returns a boxed Boolean that is never null, because Boolean.valueOf on a String always
		// yields TRUE or FALSE.
		return Boolean.valueOf(minorTonsControl);
	}

	public void setMinorTonsControl(String minorTonsControl) {
		this.minorTonsControl = minorTonsControl;
	}

	public double getScale() {
		// Double.valueOf turns "1.0" into 1.0 and throws NumberFormatException for text that is
		// not a number.
		return Double.valueOf(scale);
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public boolean isSoundEnabled() {
		// isSoundEnabled and getSoundEnabled parse the same field and always agree.
		return Boolean.valueOf(soundEnabled);
	}

	public void setSoundEnabled(String soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public boolean getKbdSound() {
		return Boolean.valueOf(kbdSound);
	}

	public void setKbdSound(String kbdSound) {
		this.kbdSound = kbdSound;
	}

	public boolean getSolo() {
		return Boolean.valueOf(solo);
	}

	public void setSolo(String solo) {
		this.solo = solo;
	}

	public void setNhtDisplay(String nht_display) {
		this.nht_display = nht_display;
	}

	public boolean getNhtDisplay() {
		return Boolean.valueOf(nht_display);
	}

	public void setChordRoman(String chord_roman) {
		this.chord_roman = chord_roman;
	}

	public boolean getChordRoman() {
		return Boolean.valueOf(chord_roman);
	}

	public boolean getSoundEnabled() {
		return Boolean.valueOf(soundEnabled);
	}

	public String getScreenMode() {
		// Returned as raw text; the default is "0".
		return dimensionSelector;
	}

	public String getCustomResolution() {
		return customDimension;
	}
}
