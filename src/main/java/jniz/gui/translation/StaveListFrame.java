/*
 * Lists the model's instrument names so the user can pick one for a given stave. A selection
 * stores the chosen index as that track's selectedKey, writes the name into the popup's instrument
 * item and score editor tooltip, then closes the window.
 */
package jniz.gui.translation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jniz.Launcher;
import jniz.ui.popup.StavePopup;

public class StaveListFrame extends JFrame implements ListSelectionListener {
	protected JList<?> list;
	protected int staveIndex;
	protected StavePopup keyPanel;
	protected Launcher launcher;

	public StaveListFrame(Dimension size, String title, Font f,
			Color nameColor, int staveIndex, StavePopup keyPanel,
			Launcher launcher) {
		super(title);
		this.launcher = launcher;
		initList(size, f);
		// staveIndex and keyPanel are set after the listener is registered and are read only in
		// valueChanged.
		this.staveIndex = staveIndex;
		this.keyPanel = keyPanel;
		pack();
	}

	private void initList(Dimension size, Font f) {
		this.setLayout(new BorderLayout());
		list = new JList<Object>(
				this.launcher.model.voices.instruments.getNames());
		list.addListSelectionListener(this);
		this.add(new JScrollPane(list), BorderLayout.CENTER);
		// Keep the frame within the screen bounds
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// A size that is too large is cut to the screen size minus 100; e.g. 2000 wide on a 1920
		// screen becomes 1820. The caller's Dimension object is changed in place.
		if (size.width > screenSize.getWidth()) {
			size.width = (int) screenSize.getWidth() - 100;
		}
		if (size.height > screenSize.getHeight()) {
			size.height = (int) screenSize.getHeight() - 100;
		}
		this.setPreferredSize(size);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// The selected list index doubles as the instrument index into getNames for the label and
		// tooltip below.
		this.launcher.model.voices.getTrack(staveIndex)
				.selectedKey = list.getSelectedIndex();
		keyPanel.instrumentItem.setText(this.launcher.model.voices.instruments
				.getNames()[list.getSelectedIndex()]);
		keyPanel.scoreEditor.setToolTipText(this.launcher.model.voices.instruments
				.getNames()[list.getSelectedIndex()]
				+ " -> Click on me!");
		dispose();
	}
}
