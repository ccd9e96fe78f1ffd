/*
 * Offers actions for one stave, the voice at voiceIndex: playing it, toggling its mute flag,
 * adding a voice through voiceController's first, middle or last insert, removing it, advancing
 * its notes and opening an instrument or percussion list. Callers set the public voiceIndex before
 * showing the menu, and every action reads the track at that index. Labels start as English
 * defaults, are replaced from the language table by loadLabels during construction and are
 * re-resolved through project.lookup by refreshLabels. Each voice edit is followed by
 * refreshAfterEdit so the window redraws from the changed voices.
 */
package jniz.ui.popup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import fonts.Fonts;
import jniz.config.Loggable;
import app.ware.Model;
import music.track.Score;
import jniz.ui.label.LabelPanel;
import jniz.ui.translation.PercussionListFrame;
import jniz.gui.translation.StaveListFrame;
import app.util.LanguageField;

public class StavePopup
extends JPopupMenu
implements Loggable
{
	protected JMenuItem playItem, mutedItem, newGKeyItem, newCKeyItem, newFKeyItem, newPercussionItem, moveUpItem, moveDownItem, collapseUpItem, collapseDownItem, expandItem, removeVoiceItem, cleanVoiceItem;
	public JMenuItem instrumentItem;
	public LabelPanel scoreEditor;
	/**
	 * Must lie in 0 to voices.size()-1 for getTrackAt. The constructor checks it only once, so
	 * callers that set it later must keep it in range.
	 */
	public int voiceIndex;
	protected Model model;
	/**
	 * English defaults. Each is replaced in loadLabels when the language table holds its key, and
	 * serves as the fallback for project.lookup in refreshLabels.
	 */
	@LanguageField private String stavepopup_playstave = "Play stave", stavepopup_mutedstave = "Muted stave", stavepopup_new_gkey = "New G Key", stavepopup_new_ckey = "New C Key", stavepopup_new_fkey = "New F Key",
		stavepopup_new_percu = "New percussion Key", stavepopup_remove_voice = "Remove voice", stavepopup_clean_voice = "Clean voice";
	protected String label;
	public StavePopup(Model model)
	{
		this.model = model;
		// Must run before the items are built, because each JMenuItem takes its string field when
		// created; run later, the menu would show English until refreshLabels.
		loadLabels();
		// At this point voiceIndex still holds the int default 0, so either outcome leaves it 0
		// and the labels below read track 0.
		if (this.voiceIndex < 0 || this.voiceIndex >= this.model.voices.size()) this.voiceIndex = 0;
		// label is still null here, giving an empty item; updateInstrumentLabel fills it right
		// after, once instrumentItem exists to receive the text.
		instrumentItem = new JMenuItem(label);
		instrumentItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				showInstruments(e);
			}
		});
		this.add(instrumentItem);
		updateInstrumentLabel();
		playItem = new JMenuItem(stavepopup_playstave);
		playItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				playStave(e);
			}
		});
		this.add(playItem);
		// Starts with the bare label; the Yes/No suffix appears only after updateMutedLabel or
		// refreshLabels runs.
		mutedItem = new JMenuItem(stavepopup_mutedstave);
		mutedItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				toggleMuted(e);
			}
		});
		this.add(mutedItem);	
		newGKeyItem = new JMenuItem(stavepopup_new_gkey);
		newGKeyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				newGKey(e);
			}
		});
		this.add(newGKeyItem);
		// created but not shown in the menu
		newCKeyItem = new JMenuItem(stavepopup_new_ckey);
		newCKeyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				newCKey(e);
			}
		});
		newFKeyItem = new JMenuItem(stavepopup_new_fkey);
		newFKeyItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				newFKey(e);
			}
		});
		this.add(newFKeyItem);
		newPercussionItem = new JMenuItem(stavepopup_new_percu);
		newPercussionItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				newPercussion(e);
			}
		});
		this.add(newPercussionItem);
		// the voice move/collapse/expand items are created but not shown in the menu
		moveUpItem = new JMenuItem("Move up the Voice");
		moveUpItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				moveUpVoice(e);
			}
		});
		moveDownItem = new JMenuItem("Move down the Voice");
		moveDownItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				moveDownVoice(e);
			}
		});
		collapseUpItem = new JMenuItem("Collapse up");
		collapseUpItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				collapseUp(e);
			}
		});
		collapseDownItem = new JMenuItem("Collapse down");
		collapseDownItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				collapseDown(e);
			}
		});
		expandItem = new JMenuItem("Expand the Voice");
		expandItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				expandVoice(e);
			}
		});
		removeVoiceItem = new JMenuItem(stavepopup_remove_voice);
		removeVoiceItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				removeVoice(e);
			}
		});
		this.add(removeVoiceItem);
		cleanVoiceItem = new JMenuItem(stavepopup_clean_voice);
		cleanVoiceItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				cleanVoice(e);
			}
		});
		this.add(cleanVoiceItem);
	}
	/**
	 * selectedKey indexes the instrument names and selectedPitch the percussion names, with -1
	 * meaning unset. The pitch test runs second, so when both are set the percussion name wins,
	 * and when neither is the label is empty. Example: selectedKey 3 and selectedPitch -1 give
	 * getNames()[3].
	 */
	public void updateInstrumentLabel()
	{
		label = "";
		if (this.model.voices.getTrackAt(this.voiceIndex).selectedKey != -1) label = this.model.voices.instruments.getNames()[this.model.voices.getTrackAt(this.voiceIndex).selectedKey];
		if (this.model.voices.getTrackAt(this.voiceIndex).selectedPitch != -1) label = this.model.voices.percussionNames.getPercussionNames()[this.model.voices.getTrackAt(this.voiceIndex).selectedPitch];
		instrumentItem.setText(label);
	}
	public void updateMutedLabel()
	{
		// Builds the looked-up label plus ": " plus model.getYes() or getNo(), the same form
		// refreshLabels uses.
		String str = this.model.launcher.project.lookup("stavepopup_mutedstave", stavepopup_mutedstave)+": ";
		if (this.model.voices.getTrackAt(this.voiceIndex).muted) str += this.model.getYes();
		else str += this.model.getNo();
		mutedItem.setText(str);
	}
	public void playStave(ActionEvent e)
	{
		// Plays the column for this voice with the card divisions, drawing on the center panel at
		// the window's zoom offset, and hands over the song panel's play button and its disabled
		// icon.
		this.model.launcher.devices.midiPlayer.playColumn(this.voiceIndex, this.model.cards.getDivisions(), this.model.launcher.window.mainFrame.mainPanel.topPanel.centerPanel,
			this.model.launcher.window.settings.zoomOffset, this.model.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getButton(), this.model.launcher.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getDisabledIcon());
	}
	public void toggleMuted(ActionEvent e)
	{
		// Flips the muted flag; the relabel after it keeps the menu text in step with the new
		// state.
		if (this.model.voices.getTrackAt(this.voiceIndex).muted == true) this.model.voices.getTrackAt(this.voiceIndex).muted = false;
		else this.model.voices.getTrackAt(this.voiceIndex).muted = true;
		updateMutedLabel();
	}
	public void newGKey(ActionEvent e)
	{
		// New voices are refused silently once the voice count reaches Score.ticksPerBeat, so that
		// constant also caps the number of voices; refreshAfterEdit with true follows each
		// accepted insert.
		if (this.model.voices.size() < Score.ticksPerBeat)
		{
			this.model.launcher.project.voiceController.addFirstVoice(this.voiceIndex);
			this.model.launcher.settings.fileManager.model.refreshAfterEdit(model, true);
		}	
	}
	public void newCKey(ActionEvent e)
	{
	}
	public void newFKey(ActionEvent e)
	{
		// Same cap as newGKey, but inserts through addMiddleVoice with voiceIndex.
		if (this.model.voices.size() < Score.ticksPerBeat) 
		{
			this.model.launcher.project.voiceController.addMiddleVoice(this.voiceIndex);
			this.model.launcher.settings.fileManager.model.refreshAfterEdit(this.model, true);
		}	
	}
	public void newPercussion(ActionEvent e)
	{
		// Same cap again, inserting through addLastVoice with voiceIndex.
		if (this.model.voices.size() < Score.ticksPerBeat) 
		{
			this.model.launcher.project.voiceController.addLastVoice(this.voiceIndex);
			this.model.launcher.settings.fileManager.model.refreshAfterEdit(this.model, true);
		}	
	}
	public void removeVoice(ActionEvent e)
	{
		// A voice is removed only while at least two exist, so the last remaining voice can never
		// be removed.
		if (this.model.voices.size() > 1) 
		{
			this.model.launcher.project.voiceController.removeVoice(this.voiceIndex);
			this.model.launcher.settings.fileManager.model.refreshAfterEdit(this.model, true);
		}	
	}
	public void cleanVoice(ActionEvent e)
	{
		// There is no guard here: notes are advanced for any index. refreshAfterEdit gets false,
		// while the add and remove actions pass true.
		this.model.launcher.project.voiceController.advanceVoiceNotes(this.voiceIndex);
		this.model.launcher.settings.fileManager.model.refreshAfterEdit(this.model, false);
	}
	public void showInstruments(ActionEvent e)
	{
		// The list frame is 200 wide and the screen height minus 150 tall; on a 1080-pixel screen
		// that is 930.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// A set selectedKey opens the instrument list. Otherwise, including when only
		// selectedPitch is set, the percussion list opens.
		if (this.model.voices.getTrackAt(this.voiceIndex).selectedKey != -1)
		{
			// A visible frame is left as it is, even if it was opened for another voice. A hidden
			// one is disposed and rebuilt for the current voiceIndex, with this popup passed in.
			if (this.model.launcher.window.mainFrame.instrumentFrame == null || this.model.launcher.window.mainFrame.instrumentFrame.isVisible() == false)
			{
				if (this.model.launcher.window.mainFrame.instrumentFrame != null) this.model.launcher.window.mainFrame.instrumentFrame.dispose();
				this.model.launcher.window.mainFrame.instrumentFrame = new StaveListFrame(new Dimension(200, (int) screenSize.getHeight()-150), "Instruments", 
					Fonts.courierFont, Color.BLUE, this.voiceIndex, this, this.model.launcher);
				this.model.launcher.window.mainFrame.instrumentFrame.setBackground(Color.WHITE);
				// Passing null centres the frame on the screen.
				this.model.launcher.window.mainFrame.instrumentFrame.setLocationRelativeTo(null);
				this.model.launcher.window.mainFrame.instrumentFrame.setVisible(true);
			}
		}
		else
		{
			if (this.model.launcher.window.mainFrame.percussionFrame == null || this.model.launcher.window.mainFrame.percussionFrame.isVisible() == false)
			{
				if (this.model.launcher.window.mainFrame.percussionFrame != null) this.model.launcher.window.mainFrame.percussionFrame.dispose();
				this.model.launcher.window.mainFrame.percussionFrame = new PercussionListFrame(new Dimension(200, (int) screenSize.getHeight()-150), "Percussions", 
					Fonts.courierFont, Color.BLUE, this.voiceIndex, this, this.model.launcher);
				this.model.launcher.window.mainFrame.percussionFrame.setBackground(Color.WHITE);
				this.model.launcher.window.mainFrame.percussionFrame.setLocationRelativeTo(null);
				this.model.launcher.window.mainFrame.percussionFrame.setVisible(true);
			}
		}
	}
	public void moveUpVoice(ActionEvent e)
	{
	}
	public void moveDownVoice(ActionEvent e)
	{
	}
	public void collapseUp(ActionEvent e)
	{
		
	}
	public void collapseDown(ActionEvent e)
	{
		
	}
	public void expandVoice(ActionEvent e)
	{
		
	}
	private void loadLabels()
	{
		// Each key overrides its default only when the language table returns non-null. The cast
		// to String throws ClassCastException if the table holds another type.
		if (this.model.launcher.devices.languages.strings.get("stavepopup_playstave") != null) this.stavepopup_playstave = (String) this.model.launcher.devices.languages.strings.get("stavepopup_playstave"); 
		if (this.model.launcher.devices.languages.strings.get("stavepopup_mutedstave") != null) this.stavepopup_mutedstave = (String) this.model.launcher.devices.languages.strings.get("stavepopup_mutedstave"); 
		if (this.model.launcher.devices.languages.strings.get("stavepopup_new_gkey") != null) this.stavepopup_new_gkey = (String) this.model.launcher.devices.languages.strings.get("stavepopup_new_gkey");
		if (this.model.launcher.devices.languages.strings.get("stavepopup_new_ckey") != null) this.stavepopup_new_ckey = (String) this.model.launcher.devices.languages.strings.get("stavepopup_new_ckey");
		if (this.model.launcher.devices.languages.strings.get("stavepopup_new_fkey") != null) this.stavepopup_new_fkey = (String) this.model.launcher.devices.languages.strings.get("stavepopup_new_fkey");
		if (this.model.launcher.devices.languages.strings.get("stavepopup_new_percu") != null) this.stavepopup_new_percu = (String) this.model.launcher.devices.languages.strings.get("stavepopup_new_percu");
		if (this.model.launcher.devices.languages.strings.get("stavepopup_remove_voice") != null) this.stavepopup_remove_voice = (String) this.model.launcher.devices.languages.strings.get("stavepopup_remove_voice"); 
		if (this.model.launcher.devices.languages.strings.get("stavepopup_clean_voice") != null) this.stavepopup_clean_voice = (String) this.model.launcher.devices.languages.strings.get("stavepopup_clean_voice");
	}
	/**
	 * The string fields themselves stay unchanged here and serve only as lookup fallbacks.
	 * newCKeyItem is relabelled too, while instrumentItem is left to updateInstrumentLabel.
	 */
	public void refreshLabels()
	{
		this.playItem.setText(this.model.launcher.project.lookup("stavepopup_playstave", stavepopup_playstave));
		// Rebuilds the muted text the same way updateMutedLabel does.
		String str = this.model.launcher.project.lookup("stavepopup_mutedstave", stavepopup_mutedstave)+": ";
		if (this.model.voices.getTrackAt(this.voiceIndex).muted == true) str += this.model.getYes();
		else str += this.model.getNo();
		this.mutedItem.setText(str);
		this.newGKeyItem.setText(this.model.launcher.project.lookup("stavepopup_new_gkey", stavepopup_new_gkey));
		this.newCKeyItem.setText(this.model.launcher.project.lookup("stavepopup_new_ckey", stavepopup_new_ckey));
		this.newFKeyItem.setText(this.model.launcher.project.lookup("stavepopup_new_fkey", stavepopup_new_fkey));
		this.newPercussionItem.setText(this.model.launcher.project.lookup("stavepopup_new_percu", stavepopup_new_percu));
		this.removeVoiceItem.setText(this.model.launcher.project.lookup("stavepopup_remove_voice", stavepopup_remove_voice));
		this.cleanVoiceItem.setText(this.model.launcher.project.lookup("stavepopup_clean_voice", stavepopup_clean_voice));
	}
}
