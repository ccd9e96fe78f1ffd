/*
 * Shows seven check-boxes, one per entry 0..6 of the tick context's noteFlags. Each is labelled
 * with a note name from the result's chords, a dash, and the key's semitone for that degree. The
 * boxes sit in two rows in the order A, B, C, D / E, F, G, with the invert button last; that means
 * indices 5, 6, 0, 1 on top and 2, 3, 4 below. Each box's item listener writes its state into
 * noteFlags. Invert flips every flag and then copies the flags back with updateBoxes. checkFlags
 * shows a warning dialog unless exactly one flag is set and it is the one found set at
 * construction.
 */
package jniz.i.c.b.settings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jniz.config.Loggable;
import jniz.solver.panel.SolutionPanel;
import app.music.keysig.KeyWare;
import app.util.Nested;

/**
 * The TickFlagsPanel shows one check-box per note of the tick's key, and a button that inverts all of them
 */
@Nested
public class TickFlagsPanel extends JPanel implements ActionListener, ItemListener, Loggable {

	/**
	 * The numeric suffix is the index into noteFlags and key.chords: flagBox5 is labelled with
	 * note A, flagBox0 with C, and so on up to flagBox4 with G.
	 */
	protected JCheckBox flagBox5, flagBox6, flagBox0, flagBox1, flagBox2, flagBox3, flagBox4;

	/**
	 * Sized by the number of note names, but only slots 0..6 are filled.
	 */
	protected JCheckBox[] flagBoxes;

	/**
	 * The last box found set during construction, checked in the order 5, 6, 0, 1, 2, 3, 4. If
	 * flags 5 and 2 are both set, box 2 wins. If none is set, this stays null.
	 */
	protected JCheckBox selectedBox;

	protected JButton inverseButton;

	protected boolean initializing;

	/**
	 * Index of selectedBox; it keeps its default 0 when no flag was set at construction.
	 */
	protected int selectedIndex;

	/**
	 * The key of the edited tick
	 */
	public KeyWare key;

	protected SolutionPanel navPanel;

	protected TickPanel solverPanel;

	public TickFlagsPanel(SolutionPanel mgr, TickPanel solverRef, int tickIndex) {
		super();
		this.navPanel = mgr;
		this.solverPanel = solverRef;
		initializing = true;
		int nb = solverRef.solverState.processor.getResult().scoreItems.noteData.noteNames.length;
		flagBoxes = new JCheckBox[nb];
		setBackground(Color.WHITE);
		setBorder(BorderFactory.createTitledBorder(null, mgr.getFrame().getFlagsTitle(),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
		setLayout(new GridBagLayout());
		GridBagConstraints cst = new GridBagConstraints();

		// The key is resolved once, from the tonality at this tick index, and updateLabels reuses
		// it later.
		key = (KeyWare) solverRef.solverState.processor.getResult().tonalities.getTonality(Integer.valueOf(tickIndex))
				.ware;

		// The label is the note name, "-", and the semitone of the key's chord at the same index.
		flagBox5 = new JCheckBox(solverRef.solverState.processor.getResult().chords.getNoteA() + "-"
				+ key.chords[5].semiTone);

		flagBox5.setMnemonic(KeyEvent.VK_A);

		flagBox5.addItemListener(this);
		flagBox5.setHorizontalTextPosition(SwingConstants.LEFT);
		flagBox5.setBackground(Color.WHITE);

		// Box state is set before the box is added and before initializing is cleared, so the
		// listener ignores it.
		if (solverRef.solverState != null && solverRef.solverState.noteFlags[5]) {
			flagBox5.setSelected(true);
			selectedIndex = 5;
			selectedBox = flagBox5;
		} else {
			flagBox5.setSelected(false);
		}

		cst.gridx = 0;
		cst.gridy = 0;
		add(flagBox5, cst);
		flagBoxes[5] = flagBox5;

		flagBox6 = new JCheckBox(solverRef.solverState.processor.getResult().chords.getNoteB() 
				+ "-" + key.chords[6].semiTone);

		flagBox6.setMnemonic(KeyEvent.VK_B);

		flagBox6.addItemListener(this);
		flagBox6.setHorizontalTextPosition(SwingConstants.LEFT);
		flagBox6.setBackground(Color.WHITE);

		if (solverRef.solverState != null && solverRef.solverState.noteFlags[6]) {
			flagBox6.setSelected(true);
			selectedIndex = 6;
			selectedBox = flagBox6;
		} else {
			flagBox6.setSelected(false);
		}

		cst.gridx = 1;
		cst.gridy = 0;
		add(flagBox6, cst);
		flagBoxes[6] = flagBox6;

		flagBox0 = new JCheckBox(solverRef.solverState.processor.getResult().chords.getNoteC() 
				+ "-" + key.chords[0].semiTone);

		flagBox0.setMnemonic(KeyEvent.VK_C);

		flagBox0.addItemListener(this);

		flagBox0.setHorizontalTextPosition(SwingConstants.LEFT);
		flagBox0.setBackground(Color.WHITE);

		if (solverRef.solverState != null && solverRef.solverState.noteFlags[0]) {
			flagBox0.setSelected(true);
			selectedIndex = 0;
			selectedBox = flagBox0;
		} else {
			flagBox0.setSelected(false);
		}

		cst.gridx = 2;
		cst.gridy = 0;
		add(flagBox0, cst);
		flagBoxes[0] = flagBox0;

		flagBox1 = new JCheckBox(solverRef.solverState.processor.getResult().chords.getNoteD() + "-"
				+ key.chords[1].semiTone);
		flagBox1.setMnemonic(KeyEvent.VK_D);

		flagBox1.addItemListener(this);
		flagBox1.setHorizontalTextPosition(SwingConstants.LEFT);
		flagBox1.setBackground(Color.WHITE);

		if (solverRef.solverState != null && solverRef.solverState.noteFlags[1]) {
			flagBox1.setSelected(true);
			selectedIndex = 1;
			selectedBox = flagBox1;
		} else {
			flagBox1.setSelected(false);
		}

		cst.gridx = 3;
		cst.gridy = 0;
		add(flagBox1, cst);
		flagBoxes[1] = flagBox1;

		flagBox2 = new JCheckBox(solverRef.solverState.processor.getResult().chords.getNoteE() + "-"
				+ key.chords[2].semiTone);

		flagBox2.setMnemonic(KeyEvent.VK_E);

		flagBox2.addItemListener(this);
		flagBox2.setHorizontalTextPosition(SwingConstants.LEFT);
		flagBox2.setBackground(Color.WHITE);

		if (solverRef.solverState != null && solverRef.solverState.noteFlags[2]) {
			flagBox2.setSelected(true);
			selectedIndex = 2;
			selectedBox = flagBox2;
		} else {
			flagBox2.setSelected(false);
		}

		cst.gridx = 0;
		cst.gridy = 1;
		add(flagBox2, cst);
		flagBoxes[2] = flagBox2;

		flagBox3 = new JCheckBox(solverRef.solverState.processor.getResult().chords.getNoteF() + "-"
				+ key.chords[3].semiTone);

		flagBox3.setMnemonic(KeyEvent.VK_F);

		flagBox3.addItemListener(this);
		flagBox3.setHorizontalTextPosition(SwingConstants.LEFT);
		flagBox3.setBackground(Color.WHITE);

		if (solverRef.solverState != null && solverRef.solverState.noteFlags[3]) {
			flagBox3.setSelected(true);
			selectedIndex = 3;
			selectedBox = flagBox3;
		} else {
			flagBox3.setSelected(false);
		}

		cst.gridx = 1;
		cst.gridy = 1;
		add(flagBox3, cst);
		flagBoxes[3] = flagBox3;

		flagBox4 = new JCheckBox(solverRef.solverState.processor.getResult().chords.getNoteG() + "-"
				+ key.chords[4].semiTone);

		flagBox4.setMnemonic(KeyEvent.VK_G);

		flagBox4.addItemListener(this);
		flagBox4.setHorizontalTextPosition(SwingConstants.LEFT);
		flagBox4.setBackground(Color.WHITE);

		if (solverRef.solverState != null && solverRef.solverState.noteFlags[4]) {
			flagBox4.setSelected(true);
			selectedIndex = 4;
			selectedBox = flagBox4;
		} else {
			flagBox4.setSelected(false);
		}

		cst.gridx = 2;
		cst.gridy = 1;
		add(flagBox4, cst);
		flagBoxes[4] = flagBox4;

		// The invert button fills the last cell of the second row, (3,1).
		inverseButton = new JButton(navPanel.getFrame().getInverseText());
		inverseButton.setMnemonic(KeyEvent.VK_R);
		inverseButton.addActionListener(this);
		inverseButton.setHorizontalTextPosition(SwingConstants.LEFT);
		inverseButton.setBackground(Color.WHITE);
		cst.gridx = 3;
		cst.gridy = 1;
		add(inverseButton, cst);

		// From here on, item events on the boxes update noteFlags.
		initializing = false;
	}

	/**
	 * Updates the check-boxes states
	 */
	public void updateBoxes() {
		if (solverPanel.solverState.noteFlags[5])
			flagBox5.setSelected(true);
		else
			flagBox5.setSelected(false);

		if (solverPanel.solverState.noteFlags[6])
			flagBox6.setSelected(true);
		else
			flagBox6.setSelected(false);

		if (solverPanel.solverState.noteFlags[0])
			flagBox0.setSelected(true);
		else
			flagBox0.setSelected(false);

		if (solverPanel.solverState.noteFlags[1])
			flagBox1.setSelected(true);
		else
			flagBox1.setSelected(false);

		if (solverPanel.solverState.noteFlags[2])
			flagBox2.setSelected(true);
		else
			flagBox2.setSelected(false);

		if (solverPanel.solverState.noteFlags[3])
			flagBox3.setSelected(true);
		else
			flagBox3.setSelected(false);

		if (solverPanel.solverState.noteFlags[4])
			flagBox4.setSelected(true);
		else
			flagBox4.setSelected(false);
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		if (initializing)
			return;
		Object cb = evt.getItemSelectable();

		// One branch per box; each writes only its own index and returns.
		if (cb == flagBox5) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.noteFlags[5] = false;
			} else {
				solverPanel.solverState.noteFlags[5] = true;
			}
			return;
		}

		if (cb == flagBox6) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.noteFlags[6] = false;
			} else {
				solverPanel.solverState.noteFlags[6] = true;
			}
			return;
		}

		if (cb == flagBox0) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.noteFlags[0] = false;
			} else {
				solverPanel.solverState.noteFlags[0] = true;
			}
			return;
		}

		if (cb == flagBox1) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.noteFlags[1] = false;
			} else {
				solverPanel.solverState.noteFlags[1] = true;
			}
			return;
		}

		if (cb == flagBox2) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.noteFlags[2] = false;
			} else {
				solverPanel.solverState.noteFlags[2] = true;
			}
			return;
		}

		if (cb == flagBox3) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.noteFlags[3] = false;
			} else {
				solverPanel.solverState.noteFlags[3] = true;
			}
			return;
		}

		if (cb == flagBox4) {
			if (evt.getStateChange() == ItemEvent.DESELECTED) {
				solverPanel.solverState.noteFlags[4] = false;
			} else {
				solverPanel.solverState.noteFlags[4] = true;
			}
			return;
		}

	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (initializing)
			return;
		Object cb = evt.getSource();
		if (cb == inverseButton) {
			// Every entry of noteFlags is flipped, for example true,false,… becomes false,true,….
			// The boxes are then refreshed from the flipped array.
			for (int i = 0; i < solverPanel.solverState.noteFlags.length; i++) {
				if (solverPanel.solverState.noteFlags[i]) {
					solverPanel.solverState.noteFlags[i] = false;
				} else {
					solverPanel.solverState.noteFlags[i] = true;
				}
			}
			updateBoxes();
		}

	}

	/**
	 * Recomputes the labels with the stored key and the current note names. The key itself is not
	 * looked up again.
	 */
	public void updateLabels() {
		flagBox5.setText(solverPanel.solverState.processor.getResult().chords.getNoteA() + "-"
				+ key.chords[5].semiTone);
		flagBox6.setText(solverPanel.solverState.processor.getResult().chords.getNoteB() + "-"
				+ key.chords[6].semiTone);
		flagBox0.setText(solverPanel.solverState.processor.getResult().chords.getNoteC() + "-" 
				+ key.chords[0].semiTone);
		flagBox1.setText(solverPanel.solverState.processor.getResult().chords.getNoteD() + "-"
				+ key.chords[1].semiTone);
		flagBox2.setText(solverPanel.solverState.processor.getResult().chords.getNoteE() + "-" 
				+ key.chords[2].semiTone);
		flagBox3.setText(solverPanel.solverState.processor.getResult().chords.getNoteF() + "-"
				+ key.chords[3].semiTone);
		flagBox4.setText(solverPanel.solverState.processor.getResult().chords.getNoteG() + "-"
				+ key.chords[4].semiTone);

	}

	/**
	 * Warns when the flags are not exactly the one selected at construction
	 */
	public void checkFlags() {
		int counter = 0;
		boolean isOK = false;
		for (int i = 0; i < solverPanel.solverState.noteFlags.length; i++) {
			if (solverPanel.solverState.noteFlags[i]) {
				counter++;
				if (i == selectedIndex) {
					isOK = true;
				}
			}

		}
		if (counter != 1 || isOK == false) {
			// The warning is a modal dialog with no parent component. Its title is the chooser's
			// current item, and its text names the tick, the flags title and selectedBox's label.
			JOptionPane.showMessageDialog(null,
					"Tick " + solverPanel.tickIndex + ": " + navPanel.getFrame().getFlagsTitle() + ": "
							+ selectedBox.getText() + " maxi!", 
					(String) navPanel.getChooser().getSelectedItem(),
					JOptionPane.WARNING_MESSAGE);
		}

	}

}
