package jniz;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the whole program as Launcher.main does, on the Swing thread, and answers
 * the dialogs it opens. Tests run in target/work (see pom.xml), on a copy of resources/.
 */
public final class TestApp {

	/** The texts of the option dialogs the program showed, oldest first. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	/** The answer given to the next option dialogs (an option index or YES/NO/OK/CANCEL_OPTION). */
	public static volatile int answer = JOptionPane.YES_OPTION;
	/** The file the next file chooser selects; null cancels it. */
	public static volatile File chooserFile;

	private static Thread answerer;

	private TestApp() {
	}

	/** A new program, with the settings files reset to the ones in the repository. */
	public static Launcher start() throws Exception {
		for (String name : new String[] { "jnz.conf", "jnz_default.conf" })
			Files.copy(Paths.get("../../resources", name), Paths.get("resources", name),
					StandardCopyOption.REPLACE_EXISTING);
		startAnswerer();
		messages.clear();
		answer = JOptionPane.YES_OPTION;
		chooserFile = null;
		return edt(() -> {
			Launcher.instance = new Launcher(null);
			return Launcher.instance;
		});
	}

	public static void stop(Launcher launcher) throws Exception {
		edt(() -> launcher.window.mainFrame.dispose());
		// lets go of the MIDI keyboard, as the program does when it ends
		launcher.devices.midiPlayer.manager.disconnectInput();
	}

	public static void edt(ThrowingRunnable r) throws Exception {
		edt(() -> {
			r.run();
			return null;
		});
	}

	public static <T> T edt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/** Waits until every event queued so far has run. */
	public static void settle() throws Exception {
		edt(() -> {
		});
	}

	/** Sets one entry of resources/jnz.conf (the program reads it again on restart). */
	public static void conf(String key, String value) {
		java.util.HashMap<Object, Object> map = new java.util.HashMap<Object, Object>();
		new jniz.midi.files.TextMapReader().read("resources/jnz.conf", map, false);
		map.put(key, value);
		new jniz.midi.files.TextMapWriter().write("resources/jnz.conf", map);
	}

	/** Enters notes as MIDI input does: pitches[c][v] (MIDI numbers) at column c, voice v (EDT only). */
	public static void notes(Launcher launcher, int[][] pitches) {
		for (int c = 0; c < pitches.length; c++)
			for (int v = 0; v < pitches[c].length; v++) {
				launcher.devices.midiPlayer.manager.highlight = launcher.window.mainFrame.mainPanel.bodyPanel.tickPanels.get(c).itemPanels.get(v);
				if (!launcher.project.scoreController.selectPitch(pitches[c][v]))
					throw new IllegalStateException("pitch " + pitches[c][v] + " refused");
			}
		launcher.devices.midiPlayer.manager.highlight = null;
	}

	/** The n-th component of the given type under c, depth first (EDT only). */
	public static <T> T component(Container c, Class<T> type, int n) {
		List<T> found = new ArrayList<T>();
		collect(c, type, found);
		return found.get(n);
	}

	private static <T> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				collect(child, type, found);
	}

	/** A plain click (InputEvent.BUTTON1_MASK or BUTTON3_MASK) at x, y, through the component's listeners. */
	public static void click(Component c, int mask, int x, int y) {
		c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, mask, x, y, 1, false,
				mask == java.awt.event.InputEvent.BUTTON3_MASK ? 3 : 1));
	}

	/** The rule errors of the score, sorted, as "RuleClass t1v0 t1v3" (tick and voice of each note named) (EDT only). */
	public static List<String> ruleErrors(Launcher launcher) {
		List<String> errors = new ArrayList<String>();
		for (app.rules.WareNode node : launcher.devices.rules.tracker.getErrorsRules()) {
			StringBuilder s = new StringBuilder(node.parent.getClass().getSimpleName());
			for (error.ScoreItem item : node.items)
				s.append(" t" + item.getTickIdx() + "v" + item.getVoiceIdx());
			errors.add(s.toString());
		}
		Collections.sort(errors);
		return errors;
	}

	public static Path work() {
		return Paths.get("").toAbsolutePath();
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}

	private static synchronized void startAnswerer() {
		if (answerer != null)
			return;
		answerer = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(TestApp::answerDialogs);
				} catch (Exception e) {
					return;
				}
			}
		}, "dialog answerer");
		answerer.setDaemon(true);
		answerer.start();
	}

	private static void answerDialogs() {
		for (Window w : Window.getWindows()) {
			if (!(w instanceof Dialog) || !w.isShowing() || !((Dialog) w).isModal())
				continue;
			JOptionPane pane = find(w, JOptionPane.class);
			if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
				messages.add(String.valueOf(pane.getMessage()));
				Object[] options = pane.getOptions();
				if (options != null && answer >= 0 && answer < options.length)
					pane.setValue(options[answer]);
				else
					pane.setValue(Integer.valueOf(answer));
				continue;
			}
			JFileChooser chooser = find(w, JFileChooser.class);
			if (chooser != null) {
				if (chooserFile == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile(chooserFile);
					chooser.approveSelection();
				}
			}
		}
	}

	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
