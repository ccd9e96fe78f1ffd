/*
 * Context menu for one tick, the column at tickIndex that callers set before showing it. Its
 * actions play that tick on every voice, hand the tick to noteEditor.selectTick, copy one tick's
 * contents onto another in two steps, and link a tick to the next one. The copy step stores
 * copiedTick and the copying flag, which last across openings of the menu. refreshTexts
 * re-resolves labels through MainController.lookup.
 */
package jniz.ui.popup;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import jniz.config.Loggable;
import control.MainController;
import jniz.ui.cell.CellPanel;
import app.util.LanguageField;

public class TickPopup extends JPopupMenu implements Loggable
{
	/**
	 * refreshTexts overwrites the error title, copy and paste fields with their lookups, so later
	 * dialogs and label switches use the translated text. The play, erase and extend fields keep
	 * their defaults.
	 */
	@LanguageField private String timer_duration_error_title = "Durations are not identical", tick_play = "Play the tick", tick_erase = "Erase the tick",
		tick_copy = "Copy the tick", tick_paste = "Paste the tick", tick_extend = "Extend the tick";
	public JMenuItem playItem, eraseItem, copyItem, extendItem;
	public int spareIndex, tickStart;
	public CellPanel tickOwner;
	public int tickIndex, copiedTick;
	public boolean copying;
	public MainController model;
	public TickPopup(MainController model)
	{
		this.model = model;
		// Four rows, one per item, so the items stack in a single column.
		this.setLayout(new GridLayout(4, 1));
		playItem = new JMenuItem(this.tick_play);
		playItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				playTick(e);
			}
		});
		this.add(playItem);
		eraseItem = new JMenuItem(this.tick_erase);
		eraseItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				eraseTick(e);
			}
		});
		this.add(eraseItem);
		this.copyItem = new JMenuItem(this.tick_copy);
		this.copyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				copyTick(e);
			}
		});
		this.add(this.copyItem);
		extendItem = new JMenuItem(this.tick_extend);
		extendItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				extendTick(e);
			}
		});
		this.add(extendItem);
	}
	public void playTick(ActionEvent e)
	{
		// Start and end tick are both tickIndex and the voice range is 0 to size()-1, so a single
		// tick sounds on all voices. With tickIndex 5 and three voices it plays tick 5 on voices
		// 0, 1 and 2.
		this.model.launcher.devices.midiPlayer.play(this.model.model.ticks, this.model.model.cards.getDivisions(), this.model.window.mainFrame.mainPanel.topPanel.centerPanel, this.tickIndex,
			this.tickIndex, 0, this.model.model.voices.size()-1, this.model.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getButton(), this.model.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getDisabledIcon());
	}
	private void eraseTick(ActionEvent e)
	{
		this.model.noteEditor.selectTick(this.tickIndex);
	}
	// first use remembers the tick, second use pastes it onto the current tick
	private void copyTick(ActionEvent e)
	{
		if (this.copying == true)
		{
			// Paste happens only when both ticks share a pattern; otherwise an information dialog
			// shows the error title as both message and title. Either way the mode resets to copy.
			if (this.model.noteEditor.isSameTickPattern(this.tickIndex, this.copiedTick) == true)
			{
				this.model.noteEditor.copyTicks(this.tickIndex, this.copiedTick);
			}
			else
			{
				JOptionPane.showMessageDialog(null, this.timer_duration_error_title, this.timer_duration_error_title, JOptionPane.INFORMATION_MESSAGE);
			}
			this.copyItem.setText(this.tick_copy);
			this.copying = false;
		}
		else
		{
			this.copiedTick = this.tickIndex;
			this.copyItem.setText(this.tick_paste);
			this.copying = true;
		}
	}
	private void extendTick(ActionEvent e)
	{
		// Linking needs the next tick to match in both pattern and staff; if either test fails
		// nothing happens and no message is shown.
		if (this.model.noteEditor.isSameTickPattern(this.tickIndex, this.tickIndex+1) == true 
		&& this.model.noteEditor.hasSameStaff(this.tickIndex, this.tickIndex+1) == true)
		{
			this.model.noteEditor.linkItemsAt(this.tickIndex);
		}
	}
	public void refreshTexts()
	{
		this.timer_duration_error_title = this.model.lookup("timer_duration_error_title", this.timer_duration_error_title);
		this.playItem.setText(this.model.lookup("tick_play", this.tick_play));
		this.eraseItem.setText(this.model.lookup("tick_erase", this.tick_erase));
		this.tick_copy = this.model.lookup("tick_copy", this.tick_copy);
		this.tick_paste = this.model.lookup("tick_paste", this.tick_paste);
		// Keeps the paste label while a copy is pending, so a language refresh does not hide the
		// mode.
		this.copyItem.setText(this.copying ? this.tick_paste : this.tick_copy);
		this.extendItem.setText(this.model.lookup("tick_extend", this.tick_extend));
	}
}
