/*
 * Builds a two-row grid of buttons for choosing a duration symbol, a modifier and a tie for the
 * DurationPanel the caller passes in. Each button's handler writes one model object into a field
 * of that panel and repaints it, so this frame keeps no selection of its own. The title comes from
 * a project lookup. Tooltips come from the model's labels, and keyboard shortcuts are appended
 * when the launcher has a main window.
 */
package jniz.gui.translation;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import fonts.Fonts;
import jniz.i.a.duration.DurationPanel;
import app.ware.Model;
import app.util.LanguageField;

public class NoteSelectFrame extends JFrame {
	/**
	 * Starts as the built-in text; initButtons overwrites it with the project lookup result under
	 * the same key before using it as the window title.
	 */
	@LanguageField
	private String durationFrame_title = "Change the default duration value";
	/**
	 * Used as the tie button's tooltip as is, without a lookup.
	 */
	@LanguageField
	private String tie = "Tie";
	/**
	 * Odd note numbers hold a note and the next even number holds its matching rest, e.g. 11 is
	 * the quarter note and 12 the quarter rest. The modifiers pair the same way across the two
	 * rows: 1 sharp with 2 flat, 3 natural with 4 no accidental, 5 double sharp with 6 double
	 * flat.
	 */
	protected JButton noteButton1, noteButton2, noteButton3, noteButton4,
			noteButton5, noteButton6, noteButton7, noteButton8, noteButton9,
			noteButton10, noteButton11, noteButton12, noteButton13,
			noteButton14, noteButton15, noteButton16, noteButton17,
			noteButton18, noteButton19, noteButton20, modifierButton1,
			modifierButton2, modifierButton3, modifierButton4,
			modifierButton5, modifierButton6, tieButton;

	/**
	 * The panel this frame edits; every handler writes into its item, label or showExtra field.
	 */
	protected DurationPanel durationPanel;

	/**
	 * Source of the duration and accidental objects, the title lookup and the shortcut settings.
	 */
	protected Model model;

	public NoteSelectFrame(DurationPanel caller, Model model) {
		durationPanel = caller;
		this.model = model;
		// The buttons are added before pack so the frame is sized to the finished grid.
		initButtons();
		pack();
	}

	private void initButtons() {
		// With a nonzero row count GridLayout ignores the 16 and uses ceil(27 / 2) = 14 columns,
		// filled row by row. So the first 14 buttons added form the top row and the last 13 the
		// bottom, and the order of the add calls below is what places each button.
		setLayout(new GridLayout(2, 16));
		// The key and the current field value are both passed in; the returned string replaces the
		// field, so later reads see the looked-up title.
		durationFrame_title = model.launcher.project.lookup("durationFrame_title",
				durationFrame_title);
		setTitle(durationFrame_title);
		// First row: thirty-second note, then a note and rest pair per value from whole down to sixteenth,
		// then three tuplet buttons and the tie.
		noteButton1 = new JButton(model.cards.durations.thirtySecondNote.symbol.text);
		// Tooltips start as the duration card's label; the shortcut text may be appended at the
		// end of initButtons.
		noteButton1.setToolTipText(model.cards.durations.thirtySecondNote.label);
		// Every note and modifier button shares font18; only the tie button uses font8.
		noteButton1.setFont(Fonts.font18);
		// Each listener forwards to the private select method with the same number; the event
		// argument is passed along but never read there.
		noteButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote1(arg0);
			}
		});
		add(noteButton1);
		// The whole note and whole rest take columns two and three of the top row, and each
		// following value takes the next pair of columns.
		noteButton3 = new JButton(model.cards.durations.wholeNote.symbol.text);
		noteButton3.setToolTipText(model.cards.durations.wholeNote.label);
		noteButton3.setFont(Fonts.font18);
		noteButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote3(arg0);
			}
		});
		add(noteButton3);
		noteButton4 = new JButton(model.cards.durations.wholeRest.symbol.text);
		noteButton4.setToolTipText(model.cards.durations.wholeRest.label);
		noteButton4.setFont(Fonts.font18);
		noteButton4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote4(arg0);
			}
		});
		add(noteButton4);
		noteButton7 = new JButton(model.cards.durations.halfNote.symbol.text);
		noteButton7.setToolTipText(model.cards.durations.halfNote.label);
		noteButton7.setFont(Fonts.font18);
		noteButton7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote7(arg0);
			}
		});
		add(noteButton7);
		noteButton8 = new JButton(model.cards.durations.halfRest.symbol.text);
		noteButton8.setToolTipText(model.cards.durations.halfRest.label);
		noteButton8.setFont(Fonts.font18);
		noteButton8.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote8(arg0);
			}
		});
		add(noteButton8);
		noteButton11 = new JButton(model.cards.durations.quarterNote.symbol.text);
		noteButton11.setToolTipText(model.cards.durations.quarterNote.label);
		noteButton11.setFont(Fonts.font18);
		noteButton11.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote11(arg0);
			}
		});
		add(noteButton11);
		noteButton12 = new JButton(model.cards.durations.quarterRest.symbol.text);
		noteButton12.setToolTipText(model.cards.durations.quarterRest.label);
		noteButton12.setFont(Fonts.font18);
		noteButton12.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote12(arg0);
			}
		});
		add(noteButton12);
		noteButton15 = new JButton(model.cards.durations.eighthNote.symbol.text);
		noteButton15.setToolTipText(model.cards.durations.eighthNote.label);
		noteButton15.setFont(Fonts.font18);
		noteButton15.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote15(arg0);
			}
		});
		add(noteButton15);
		noteButton16 = new JButton(model.cards.durations.eighthRest.symbol.text);
		noteButton16.setToolTipText(model.cards.durations.eighthRest.label);
		noteButton16.setFont(Fonts.font18);
		noteButton16.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote16(arg0);
			}
		});
		add(noteButton16);
		// The sixteenth rest is not added here; it goes in the bottom row as noteButton20.
		noteButton19 = new JButton(model.cards.durations.sixteenthNote.symbol.text);
		noteButton19.setToolTipText(model.cards.durations.sixteenthNote.label);
		noteButton19.setFont(Fonts.font18);
		noteButton19.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote19(arg0);
			}
		});
		add(noteButton19);
		// Modifier labels come from Fonts.chordAlterations by index, and tooltips come from the
		// accidental objects. Index 2 serves both modifierButton3 here and modifierButton4 in the
		// bottom row.
		modifierButton1 = new JButton(Fonts.chordAlterations[0]);
		modifierButton1.setToolTipText(model.summaries.accidentals.sharp.label);
		modifierButton1.setFont(Fonts.font18);
		modifierButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectModifier1(arg0);
			}
		});
		add(modifierButton1);
		modifierButton3 = new JButton(Fonts.chordAlterations[2]);
		modifierButton3.setToolTipText(model.summaries.accidentals.natural.label);
		modifierButton3.setFont(Fonts.font18);
		modifierButton3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectModifier3(arg0);
			}
		});
		add(modifierButton3);
		modifierButton5 = new JButton(Fonts.chordAlterations[3]);
		modifierButton5.setToolTipText(model.summaries.accidentals.doubleSharp.label);
		modifierButton5.setFont(Fonts.font18);
		modifierButton5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectModifier5(arg0);
			}
		});
		add(modifierButton5);
		// The tie button's glyph is Fonts.lowerL, and its tooltip is the tie field.
		tieButton = new JButton(Fonts.lowerL);
		tieButton.setToolTipText(tie);
		tieButton.setFont(Fonts.font8);
		tieButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				toggleTie(arg0);
			}
		});
		// The fourteenth component, which fills the last column of the top row.
		add(tieButton);
		// Second row: thirty-second rest, then the dotted note and rest pairs, sitting under their
		// undotted columns in the first row.
		noteButton2 = new JButton(model.cards.durations.thirtySecondRest.symbol.text);
		// The thirty-second rest opens the bottom row, under the thirty-second note.
		noteButton2.setToolTipText(model.cards.durations.thirtySecondRest.label);
		noteButton2.setFont(Fonts.font18);
		noteButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote2(arg0);
			}
		});
		add(noteButton2);
		// Dotted buttons append Fonts.dot to the card's symbol text, while undotted ones show the
		// symbol text alone.
		noteButton5 = new JButton(model.cards.durations.dotSixteenthNote.symbol.text + Fonts.dot);
		noteButton5.setToolTipText(model.cards.durations.dotSixteenthNote.label);
		noteButton5.setFont(Fonts.font18);
		noteButton5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote5(arg0);
			}
		});
		add(noteButton5);
		noteButton6 = new JButton(model.cards.durations.dotSixteenthRest.symbol.text + Fonts.dot);
		noteButton6.setToolTipText(model.cards.durations.dotSixteenthRest.label);
		noteButton6.setFont(Fonts.font18);
		noteButton6.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote6(arg0);
			}
		});
		add(noteButton6);
		noteButton9 = new JButton(model.cards.durations.dottedHalfNote.symbol.text + Fonts.dot);
		noteButton9.setToolTipText(model.cards.durations.dottedHalfNote.label);
		noteButton9.setFont(Fonts.font18);
		noteButton9.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote9(arg0);
			}
		});
		add(noteButton9);
		noteButton10 = new JButton(model.cards.durations.dottedHalfRest.symbol.text + Fonts.dot);
		noteButton10.setToolTipText(model.cards.durations.dottedHalfRest.label);
		noteButton10.setFont(Fonts.font18);
		noteButton10.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote10(arg0);
			}
		});
		add(noteButton10);
		noteButton13 = new JButton(model.cards.durations.dottedQuarterNote.symbol.text + Fonts.dot);
		noteButton13.setToolTipText(model.cards.durations.dottedQuarterNote.label);
		noteButton13.setFont(Fonts.font18);
		noteButton13.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote13(arg0);
			}
		});
		add(noteButton13);
		noteButton14 = new JButton(model.cards.durations.dottedQuarterRest.symbol.text + Fonts.dot);
		noteButton14.setToolTipText(model.cards.durations.dottedQuarterRest.label);
		noteButton14.setFont(Fonts.font18);
		noteButton14.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote14(arg0);
			}
		});
		add(noteButton14);
		noteButton17 = new JButton(model.cards.durations.dottedEighthNote.symbol.text + Fonts.dot);
		noteButton17.setToolTipText(model.cards.durations.dottedEighthNote.label);
		noteButton17.setFont(Fonts.font18);
		noteButton17.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote17(arg0);
			}
		});
		add(noteButton17);
		noteButton18 = new JButton(model.cards.durations.dottedEighthRest.symbol.text + Fonts.dot);
		noteButton18.setToolTipText(model.cards.durations.dottedEighthRest.label);
		noteButton18.setFont(Fonts.font18);
		noteButton18.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote18(arg0);
			}
		});
		add(noteButton18);
		// The sixteenth rest follows the dotted eighth rest and takes the tenth column of the
		// bottom row.
		noteButton20 = new JButton(model.cards.durations.sixteenthRest.symbol.text);
		noteButton20.setToolTipText(model.cards.durations.sixteenthRest.label);
		noteButton20.setFont(Fonts.font18);
		noteButton20.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectNote20(arg0);
			}
		});
		add(noteButton20);
		// The three bottom modifiers take columns eleven to thirteen, under the sharp, natural and
		// double sharp.
		modifierButton2 = new JButton(Fonts.chordAlterations[1]);
		modifierButton2.setToolTipText(model.summaries.accidentals.flat.label);
		modifierButton2.setFont(Fonts.font18);
		modifierButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectModifier2(arg0);
			}
		});
		add(modifierButton2);
		modifierButton4 = new JButton(Fonts.chordAlterations[2]);
		modifierButton4.setToolTipText(model.summaries.accidentals.noAccidental.label);
		modifierButton4.setFont(Fonts.font18);
		modifierButton4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectModifier4(arg0);
			}
		});
		add(modifierButton4);
		modifierButton6 = new JButton(Fonts.chordAlterations[4]);
		modifierButton6.setToolTipText(model.summaries.accidentals.doubleFlat.label);
		modifierButton6.setFont(Fonts.font18);
		modifierButton6.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				selectModifier6(arg0);
			}
		});
		// The thirteenth and last bottom component, so the fourteenth cell of the bottom row stays
		// empty.
		add(modifierButton6);
		// Append the keyboard shortcuts to the tooltips when the main window exists
		if (model.launcher.window != null) {
			noteButton3.setToolTipText(noteButton3.getToolTipText() + " "
					+ model.launcher.window.settings.wholeNoteShortcut());
			noteButton7.setToolTipText(noteButton7.getToolTipText() + " "
					+ model.launcher.window.settings.halfNoteShortcut());
			noteButton11.setToolTipText(noteButton11.getToolTipText() + " "
					+ model.launcher.window.settings.quarterNoteShortcut());
			noteButton15.setToolTipText(noteButton15.getToolTipText() + " "
					+ model.launcher.window.settings.eighthNoteShortcut());
			noteButton19.setToolTipText(noteButton19.getToolTipText() + " "
					+ model.launcher.window.settings.sixteenthNoteShortcut());
			noteButton4.setToolTipText(noteButton4.getToolTipText() + " "
					+ model.launcher.window.settings.wholeRestShortcut());
			noteButton8.setToolTipText(noteButton8.getToolTipText() + " "
					+ model.launcher.window.settings.halfRestShortcut());
			noteButton12.setToolTipText(noteButton12.getToolTipText() + " "
					+ model.launcher.window.settings.quarterRestShortcut());
			noteButton16.setToolTipText(noteButton16.getToolTipText() + " "
					+ model.launcher.window.settings.eighthRestShortcut());
			noteButton20.setToolTipText(noteButton20.getToolTipText() + " "
					+ model.launcher.window.settings.sixteenthRestShortcut());
			// Modifiers 2, 3, 4 and 5 receive the duplet, triplet, sextuplet and quadruplet
			// shortcuts in that order.
			modifierButton2.setToolTipText(modifierButton2.getToolTipText()
					+ " " + model.launcher.window.settings.dupletShortcut());
			modifierButton3.setToolTipText(modifierButton3.getToolTipText()
					+ " " + model.launcher.window.settings.tripletShortcut());
			modifierButton4.setToolTipText(modifierButton4.getToolTipText()
					+ " " + model.launcher.window.settings.sextupletShortcut());
			modifierButton5.setToolTipText(modifierButton5.getToolTipText()
					+ " " + model.launcher.window.settings.quadrupletShortcut());
			// Here the shortcut is joined directly to the tooltip with no space between them.
			tieButton.setToolTipText(tieButton.getToolTipText()
					+ model.launcher.window.settings.tieShortcut());
		}
	}

	/**
	 * Each selectNote method stores one duration object in durationPanel.item, replacing any
	 * earlier choice, then repaints the panel. No check is made on what was there before.
	 */
	private void selectNote1(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.thirtySecondNote;
		durationPanel.repaint();
	}

	private void selectNote2(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.thirtySecondRest;
		durationPanel.repaint();
	}

	private void selectNote3(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.wholeNote;
		durationPanel.repaint();
	}

	private void selectNote4(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.wholeRest;
		durationPanel.repaint();
	}

	/**
	 * Buttons 5 and 6 set the dotted sixteenth note and rest.
	 */
	private void selectNote5(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dotSixteenthNote;
		durationPanel.repaint();
	}

	private void selectNote6(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dotSixteenthRest;
		durationPanel.repaint();
	}

	private void selectNote7(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.halfNote;
		durationPanel.repaint();
	}

	private void selectNote8(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.halfRest;
		durationPanel.repaint();
	}

	private void selectNote9(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dottedHalfNote;
		durationPanel.repaint();
	}

	private void selectNote10(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dottedHalfRest;
		durationPanel.repaint();
	}

	private void selectNote11(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.quarterNote;
		durationPanel.repaint();
	}

	private void selectNote12(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.quarterRest;
		durationPanel.repaint();
	}

	private void selectNote13(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dottedQuarterNote;
		durationPanel.repaint();
	}

	private void selectNote14(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dottedQuarterRest;
		durationPanel.repaint();
	}

	private void selectNote15(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.eighthNote;
		durationPanel.repaint();
	}

	private void selectNote16(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.eighthRest;
		durationPanel.repaint();
	}

	private void selectNote17(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dottedEighthNote;
		durationPanel.repaint();
	}

	private void selectNote18(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.dottedEighthRest;
		durationPanel.repaint();
	}

	private void selectNote19(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.sixteenthNote;
		durationPanel.repaint();
	}

	/**
	 * Button 20 sits in the bottom row but still sets the undotted sixteenth rest.
	 */
	private void selectNote20(ActionEvent arg0) {
		durationPanel.item = model.cards.durations.sixteenthRest;
		durationPanel.repaint();
	}

	/**
	 * Each selectModifier method writes one accidental object into durationPanel.label rather than
	 * item, so a modifier choice leaves the chosen duration unchanged.
	 */
	private void selectModifier1(ActionEvent arg0) {
		durationPanel.label = model.summaries.accidentals.sharp;
		durationPanel.repaint();
	}

	private void selectModifier2(ActionEvent arg0) {
		durationPanel.label = model.summaries.accidentals.flat;
		durationPanel.repaint();
	}

	private void selectModifier3(ActionEvent arg0) {
		durationPanel.label = model.summaries.accidentals.natural;
		durationPanel.repaint();
	}

	/**
	 * Button 4 stores the no-accidental object.
	 */
	private void selectModifier4(ActionEvent arg0) {
		durationPanel.label = model.summaries.accidentals.noAccidental;
		durationPanel.repaint();
	}

	private void selectModifier5(ActionEvent arg0) {
		durationPanel.label = model.summaries.accidentals.doubleSharp;
		durationPanel.repaint();
	}

	private void selectModifier6(ActionEvent arg0) {
		durationPanel.label = model.summaries.accidentals.doubleFlat;
		durationPanel.repaint();
	}

	/**
	 * The tie toggles durationPanel.showExtra only while the chosen item is a note. For example,
	 * with quarterNote chosen false becomes true, and with quarterRest chosen the click changes
	 * nothing and skips the repaint.
	 */
	private void toggleTie(ActionEvent arg0) {
		// durationPanel.item must already be set before the tie is clicked, since isNote is read
		// from it directly.
		if (durationPanel.item.isNote) {
			if (durationPanel.showExtra)
				durationPanel.showExtra = false;
			else
				durationPanel.showExtra = true;
			durationPanel.repaint();
		}
	}
}
