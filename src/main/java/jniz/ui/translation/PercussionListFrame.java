package jniz.ui.translation;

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

/**
 * Percussion chooser for one stave. The first selection stores the percussion and updates the
 * popup, then closes the window.
 */
public class PercussionListFrame extends JFrame implements ListSelectionListener {
	protected JList<?> list;
	protected int staveIndex;
	protected StavePopup keyPanel;
	protected Launcher launcher;

	public PercussionListFrame(Dimension size, String title, Font f,
			Color nameColor, int staveIndex, StavePopup keyPanel,
			Launcher launcher) {
		super(title);
		this.launcher = launcher;
		initList(size, f);
		this.staveIndex = staveIndex;
		this.keyPanel = keyPanel;
		pack();
	}

	private void initList(Dimension size, Font f) {
		this.setLayout(new BorderLayout());
		list = new JList<Object>(
				this.launcher.model.voices.percussionNames.getPercussionNames());
		list.addListSelectionListener(this);
		this.add(new JScrollPane(list), BorderLayout.CENTER);
		// Keep the frame within the screen bounds; the clamp writes into the caller's Dimension.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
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
		// List positions match getPercussionNames() indexes; the MIDI drum key is the index plus
		// 35.
		this.launcher.model.voices.getTrackAt(staveIndex)
				.selectedPitch = list.getSelectedIndex();
		keyPanel.instrumentItem.setText(this.launcher.model.voices.percussionNames
				.getPercussionNames()[list.getSelectedIndex()]);
		keyPanel.scoreEditor.setToolTipText(this.launcher.model.voices.percussionNames
				.getPercussionNames()[list.getSelectedIndex()]
				+ " -> Click on me!");
		// Disposing here means one selection per opened window.
		dispose();
	}
}
