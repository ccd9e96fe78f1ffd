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

	private static <T> T find(Component c, Class<T> type) {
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
