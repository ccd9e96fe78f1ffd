/*
 * Drives the File menu, through its items and its Ctrl shortcuts, on an application started by
 * TestApp, then checks the model, the window title, files in the work folder and the messages
 * TestApp collected. song enters one fixed four-voice, five-tick score that every test builds on.
 * score turns the model into a single string, so a save followed by an open is checked with one
 * assertEquals. TestApp.chooserFile and TestApp.answer preset what the file chooser and the
 * confirm dialog return, so each must be set before the click that reads it. Every test starts its
 * own Launcher and stops it in finally.
 */
package jniz.gui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.InputSource;
import org.junit.jupiter.api.Test;

import app.rules.WareNode;
import error.ScoreItem;
import game.Tick;
import jniz.Launcher;
import jniz.TestApp;
import jniz.ui.cell.CellPanel;
import jniz.ui.item.ItemPanel;

class FileMenuTest {

	/**
	 * Each row is one chord, voice 0 first. The MIDI export test reads these numbers back as the
	 * note numbers of channels 0 to 3, for example 76, 72, 55 and 48 at tick 0.
	 */
	static final int[][] SONG = { { 76, 72, 55, 48 }, { 77, 72, 57, 53 }, { 74, 71, 55, 43 } };

	/**
	 * Matches on the visible text. getItem returns null for entries that are not menu items, which
	 * is why null is checked. A missing item fails the test at once, with the text it looked for.
	 */
	static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
				return menu.getItem(i);
		throw new AssertionError("no item " + text);
	}

	static void click(Launcher l, String text) throws Exception {
		// doClick fires the item's action listeners before it returns, and it runs on the event
		// thread here, as Swing requires.
		TestApp.edt(() -> item(l.window.mainFrame.menuBar.fileMenu, text).doClick());
	}

	/** Ctrl + the key on the first cell of the staves, as the keyboard shortcuts are typed. */
	static void ctrl(Launcher l, int key) throws Exception {
		TestApp.edt(() -> {
			// The key event goes to the first item panel of the first tick panel and calls
			// keyPressed directly, so no focus is needed. It carries CTRL_DOWN_MASK, so VK_N or
			// VK_S arrives as Ctrl+N or Ctrl+S.
			ItemPanel cell = l.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(0).itemPanels.get(0);
			cell.keyPressed(new KeyEvent(cell, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED));
		});
	}

	static File file(String name) {
		// Names resolve under TestApp.work(), so "no such folder/song.jnz" points to a subfolder
		// there that does not exist.
		return TestApp.work().resolve(name).toFile();
	}

	/** An output file, removed first so that an earlier run's file can't pass for it. */
	static File out(String name) throws Exception {
		// Without this delete, an assertion such as song.isFile() could pass on a file left by an
		// earlier run.
		Files.deleteIfExists(file(name).toPath());
		return file(name);
	}

	/** Enters a short song: three chords (the last one in half notes), a key change to G major and its F sharp. */
	static void song(Launcher l) throws Exception {
		TestApp.edt(() -> {
			// The second call leads with empty rows so that its chord comes after the two already
			// entered. The MIDI test then finds the half-note chord at tick 16 and the next chord
			// at 32.
			TestApp.notes(l, new int[][] { SONG[0], SONG[1] });
			l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = l.model.cards.durations.halfNote;
			TestApp.notes(l, new int[][] { {}, {}, SONG[2] });
			l.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = l.model.cards.durations.quarterNote;
			TestApp.notes(l, new int[][] { {}, {}, {}, { 79, 74, 59, 55 } });
			// Clicks the fourth CellPanel of the top centre panel with the left button at (5, 5),
			// then clicks the item at index 2 of the voice popup. score's output for the saved
			// song is expected to contain "key G".
			TestApp.click(TestApp.component(l.window.mainFrame.mainPanel.topPanel.centerPanel, CellPanel.class, 3),
					InputEvent.BUTTON1_MASK, 5, 5);
			((JMenuItem) ((JPopupMenu) l.window.mainFrame.popupMenus.voicePopup).getComponent(2)).doClick();
			// The 78 of this chord comes out in the exports as F sharp: F15 in MusicXML and fis4
			// in LilyPond.
			TestApp.notes(l, new int[][] { {}, {}, {}, {}, { 78, 74, 57, 50 } });
		});
	}

	/** What a saved song must give back: voices, time signature, ticks, keys, notes, chords and rule errors. */
	static String score(Launcher l) throws Exception {
		return TestApp.edt(() -> {
			// The order and separators of the sections matter, because the save/open test compares
			// two of these strings exactly.
			StringBuilder sb = new StringBuilder("voices");
			for (int v = 0; v < l.model.voices.size(); v++)
				sb.append(" " + l.model.voices.getTrack(v).getNoteWare().symbol);
			sb.append("\ntime " + l.model.timeSignatures.current().ware.label);
			for (int i = 0; i < l.model.ticks.size(); i++) {
				Tick t = l.model.ticks.getTick(i);
				// One line per tick: its index, its duration label, and the label of the key in
				// force at that tick. Then, for each note, its semitones, note label, accidental
				// label and nextTie flag, and last the chord labels joined with no separator.
				sb.append("\ntick " + i + " " + t.getWareDuration().label + " key " + l.model.tonalities.getTonality(i).ware.label + ":");
				for (ScoreItem it : t.getNotes())
					sb.append(" " + it.getKbNote().semitones + "/" + it.getNote().label + "/" + it.getAccidental().label + "/" + it.nextTie);
				sb.append(" chord " + String.join("", l.model.chords.getChord(i).labels));
			}
			// Each rule error adds its message, description, selected flag and item count. An
			// edited description or selection therefore has to survive a save and an open.
			for (WareNode n : l.devices.rules.tracker.getErrorsRules())
				sb.append("\nerror " + n.message + " [" + n.description + "] " + n.selected + " " + n.items.size());
			return sb.toString();
		});
	}

	@Test
	void newProjectAsksBeforeDroppingUnsavedWork() throws Exception {
		Launcher l = TestApp.start();
		try {
			TestApp.edt(() -> TestApp.notes(l, new int[][] { SONG[0] }));
			// NO_OPTION declines the confirm dialog. There is one message and the single tick
			// stays.
			TestApp.answer = JOptionPane.NO_OPTION;
			click(l, "New");
			assertEquals(1, TestApp.messages.size());
			assertEquals(1, (int) TestApp.edt(() -> l.model.ticks.size()));
			TestApp.answer = JOptionPane.YES_OPTION;
			// Ctrl+N with YES_OPTION asks again, which is the second message, and then empties the
			// score while the main frame stays visible.
			ctrl(l, KeyEvent.VK_N);
			assertEquals(2, TestApp.messages.size());
			assertEquals(0, (int) TestApp.edt(() -> l.model.ticks.size()));
			assertTrue(TestApp.edt(() -> l.window.mainFrame.isShowing()));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void saveAsThenOpenGivesBackTheSameScore() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			TestApp.edt(() -> {
				// Editing the first error makes the saved state differ from what a fresh rule
				// check would produce. The later equality therefore shows that the description and
				// the selection come from the file.
				WareNode error = l.devices.rules.tracker.getErrorsRules().get(0);
				error.description = "look at this";
				error.selected = true;
			});
			String saved = score(l);
			assertTrue(saved.contains("key G"), saved);
			assertTrue(saved.contains("error"), saved);
			File song = out("song.jnz");
			// The chosen name has no extension. The assertions expect song.jnz, so Save as adds
			// ".jnz" and the title ends with it.
			TestApp.chooserFile = file("song");
			click(l, "Save as");
			assertTrue(song.isFile());
			assertTrue(TestApp.edt(() -> l.window.mainFrame.getTitle()).endsWith("song.jnz"));
			assertTrue(TestApp.edt(() -> l.isSaved()));

			// the new project has three G staves: the song brings back its own four voices
			TestApp.conf("gKeyNumber", "3");
			// After New, the project has five voices, against the four in saved. The equality
			// after Open therefore shows that the voices come back from the file.
			click(l, "New");
			assertEquals(0, (int) TestApp.edt(() -> l.model.ticks.size()));
			assertEquals(5, (int) TestApp.edt(() -> l.model.voices.size()));
			TestApp.chooserFile = song;
			click(l, "Open");
			assertEquals(saved, score(l));
			assertTrue(TestApp.edt(() -> l.isSaved()));

			// Save writes the opened file again, without a chooser
			TestApp.chooserFile = null;
			song.delete();
			ctrl(l, KeyEvent.VK_S);
			assertTrue(song.isFile());

			TestApp.messages.clear();
			TestApp.chooserFile = file("missing.jnz");
			click(l, "Open");
			assertEquals(List.of("File not found!"), TestApp.messages);

			// a file that isn't a song and a folder that isn't there are reported, and Save still
			// writes the song that is open
			File bad = file("bad.jnz");
			// Open is given a plain text file and Save as a path in a missing folder. Each failure
			// adds one message.
			Files.write(bad.toPath(), List.of("not a song"));
			TestApp.messages.clear();
			TestApp.chooserFile = bad;
			click(l, "Open");
			TestApp.chooserFile = file("no such folder/song.jnz");
			click(l, "Save as");
			assertEquals(2, TestApp.messages.size(), TestApp.messages.toString());
			song.delete();
			// Save after both failures writes song.jnz again, and bad.jnz keeps its text. Neither
			// failed call changed the file that Save targets.
			ctrl(l, KeyEvent.VK_S);
			assertTrue(song.isFile());
			assertEquals(List.of("not a song"), Files.readAllLines(bad.toPath()));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void recentFilesKeepTheLastFourAndOpenTheChosenOne() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			// Saving a, b, c, d, b, e leaves e, b, d, c. The second save of b moves it up instead
			// of adding it twice, and a falls off because only four are kept.
			for (String name : new String[] { "a", "b", "c", "d", "b", "e" }) {
				TestApp.chooserFile = file(name + ".jnz");
				click(l, "Save as");
			}
			List<String> conf = Files.readAllLines(TestApp.work().resolve("resources/jnz.conf"));
			for (String entry : new String[] { "lastOpenedFile1=e", "lastOpenedFile2=b", "lastOpenedFile3=d", "lastOpenedFile4=c" })
				assertTrue(conf.contains(entry.replace("=", "=" + TestApp.work().toRealPath() + File.separator) + ".jnz"), entry + " in " + conf);

			click(l, "New");
			assertEquals(0, (int) TestApp.edt(() -> l.model.ticks.size()));
			// A recent item is labelled with the file name only. Opening c.jnz brings back the
			// five ticks and moves c to the top of the list.
			click(l, "c.jnz");
			assertEquals(5, (int) TestApp.edt(() -> l.model.ticks.size()));
			assertTrue(Files.readAllLines(TestApp.work().resolve("resources/jnz.conf"))
					.contains("lastOpenedFile1=" + TestApp.work().toRealPath().resolve("c.jnz")));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void aRecentItemOpensTheFileItShowsAfterASaveReordersTheList() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			for (String name : new String[] { "a", "b" }) {
				TestApp.chooserFile = out(name + ".jnz");
				click(l, "Save as");
			}
			click(l, "New");
			// the list becomes c, b, a without the menu being built again
			TestApp.chooserFile = out("c.jnz");
			click(l, "Save as");
			// After the save of c, the item labelled b.jnz has to open b.jnz, which the title
			// shows, even though b now sits at another position in the list.
			click(l, "b.jnz");
			assertTrue(TestApp.edt(() -> l.window.mainFrame.getTitle()).endsWith("b.jnz"));
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void exportMusicXmlWritesEveryVoiceWithPitchesAndDurations() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			TestApp.chooserFile = out("song.xml");
			click(l, "Export MusicXml");
			SAXBuilder builder = new SAXBuilder();
			// Returns empty input for any external entity, so a DOCTYPE's DTD is not fetched when
			// the file is parsed.
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Element root = builder.build(file("song.xml")).getRootElement();
			assertEquals("score-partwise", root.getName());
			List<Element> parts = root.getChildren("part");
			// One part per voice: four voices give four parts.
			assertEquals(4, parts.size());
			Element measure = parts.get(0).getChild("measure");
			// 16 divisions per quarter, so a quarter note lasts 16 and the half note 32 in the
			// strings below.
			assertEquals("16", measure.getChild("attributes").getChildText("divisions"));
			assertEquals("4/4", measure.getChild("attributes").getChild("time").getChildText("beats") + "/"
					+ measure.getChild("attributes").getChild("time").getChildText("beat-type"));
			// Alter is written even when it is 0. E5 as a quarter therefore reads E05/16quarter,
			// and the F sharp reads F15/16quarter.
			assertEquals(" E05/16quarter F05/16quarter D05/32half G05/16quarter F15/16quarter", notes(measure));
			measure = parts.get(3).getChild("measure");
			assertEquals("F4", measure.getChild("attributes").getChild("clef").getChildText("sign")
					+ measure.getChild("attributes").getChild("clef").getChildText("line"));
			assertEquals(" C03/16quarter F03/16quarter G02/32half G03/16quarter D03/16quarter", notes(measure));
		} finally {
			TestApp.stop(l);
		}
	}

	/** Each note of a MusicXML measure as step, alter, octave / duration, type. */
	static String notes(Element measure) {
		StringBuilder notes = new StringBuilder();
		// A missing child text becomes the word "null" in the string, so any missing field shows
		// up in the comparison.
		for (Element note : measure.getChildren("note"))
			notes.append(" " + note.getChild("pitch").getChildText("step") + note.getChild("pitch").getChildText("alter")
					+ note.getChild("pitch").getChildText("octave") + "/" + note.getChildText("duration") + note.getChildText("type"));
		return notes.toString();
	}

	@Test
	void exportMidiWritesTheNotesOfEveryVoice() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			TestApp.chooserFile = out("song.mid");
			click(l, "Export Midi");
			Sequence sequence = MidiSystem.getSequence(file("song.mid"));
			// Resolution 8 means 8 ticks per quarter. The half note at 16 lasts until 32, where
			// the fourth chord starts, and the fifth starts at 40.
			assertEquals(8, sequence.getResolution());
			StringBuilder voices = new StringBuilder();
			// All voices are in track 0, one channel each. The track is scanned once per channel
			// so that the string is grouped by voice. A NOTE_ON with velocity 0 acts as a note
			// off, so only velocities above 0 count.
			for (int channel = 0; channel < 4; channel++) {
				for (int i = 0; i < sequence.getTracks()[0].size(); i++) {
					MidiEvent e = sequence.getTracks()[0].get(i);
					if (e.getMessage() instanceof ShortMessage && ((ShortMessage) e.getMessage()).getCommand() == ShortMessage.NOTE_ON
							&& ((ShortMessage) e.getMessage()).getChannel() == channel && ((ShortMessage) e.getMessage()).getData2() > 0)
						voices.append(" " + ((ShortMessage) e.getMessage()).getData1() + "@" + e.getTick());
				}
				voices.append(" |");
			}
			assertEquals(" 76@0 77@8 74@16 79@32 78@40 | 72@0 72@8 71@16 74@32 74@40 | 55@0 57@8 55@16 59@32 57@40 |"
					+ " 48@0 53@8 43@16 55@32 50@40 |", voices.toString());
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void exportLilyPondWritesTheLyFileAndItsMidi() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			TestApp.edt(() -> l.devices.lilypondExporter.midiExport = true);
			out("lily.mid");
			TestApp.chooserFile = out("lily.ly");
			click(l, "Export LilyPond");
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());
			String ly = new String(Files.readAllBytes(file("lily.ly").toPath()));
			assertTrue(ly.contains("tagline = \"lily.ly\""), ly);
			// The soprano line in LilyPond names. The half-note chord becomes d2 and the F sharp
			// fis4.
			assertTrue(ly.contains("e4 f4 d2 g4 fis4"), ly);
			// Voices 0 and 1 share a staff through \partCombine.
			assertTrue(ly.contains("\\partCombine \\PartVZeroVoiceOne \\PartVOneVoiceOne"), ly);
			assertTrue(ly.contains("\\midi {}"), ly);
			assertTrue(MidiSystem.getSequence(file("lily.mid")).getTracks().length > 0);
			// The working files under resources must not be left behind after the export.
			assertFalse(TestApp.work().resolve("resources/tolily.ly").toFile().exists());
			assertFalse(TestApp.work().resolve("resources/tolily.xml").toFile().exists());
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void exportLilyPondPutsTheMidiBesideTheLyFileInAFolderWithLyInItsName() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			TestApp.edt(() -> l.devices.lilypondExporter.midiExport = true);
			File dir = file("holly");
			// Both the folder name "holly" and the upper-case ".LY" contain "ly". The MIDI is
			// expected as Song.mid in the same folder, which shows that only the file's own
			// extension is replaced.
			dir.mkdirs();
			Files.deleteIfExists(new File(dir, "Song.mid").toPath());
			Files.deleteIfExists(new File(dir, "Song.LY").toPath());
			TestApp.chooserFile = new File(dir, "Song.LY");
			click(l, "Export LilyPond");
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());
			assertTrue(new String(Files.readAllBytes(new File(dir, "Song.LY").toPath())).contains("\\midi {}"));
			assertTrue(MidiSystem.getSequence(new File(dir, "Song.mid")).getTracks().length > 0);
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void exportMusicXmlThatCannotBeWrittenSaysSo() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			// A folder that does not exist: the export adds exactly one message.
			TestApp.chooserFile = file("no such folder/song.xml");
			click(l, "Export MusicXml");
			assertEquals(1, TestApp.messages.size(), TestApp.messages.toString());
		} finally {
			TestApp.stop(l);
		}
	}

	@Test
	void exportPdfPrintsTheScoreThroughLilyPond() throws Exception {
		Launcher l = TestApp.start();
		try {
			song(l);
			TestApp.chooserFile = out("song.pdf");
			click(l, "Export PDF");
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());
			byte[] pdf = Files.readAllBytes(file("song.pdf").toPath());
			// A PDF file starts with the bytes "%PDF".
			assertEquals("%PDF", new String(pdf, 0, 4));
			assertFalse(TestApp.work().resolve("resources/topdf.pdf").toFile().exists());
		} finally {
			TestApp.stop(l);
		}
	}
}
