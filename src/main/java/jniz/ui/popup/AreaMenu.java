/*
 * Pops up a menu of actions on the selected score area: erase, remove or insert a measure, and
 * play, plus copy and paste items that are built but not added to the menu. Each menu item's
 * listener calls a private handler, which then acts through the owner controller's note editor,
 * tick selector or MIDI player. The selection field must be set before the measure and paste
 * handlers run, because they read selection.index. Play maps the selector's top and bottom rows to
 * voice indices, and playRange checks them before playback. updateText refreshes the visible
 * labels from the controller's lookup.
 */
package jniz.ui.popup;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jniz.config.Loggable;
import control.MainController;
import jniz.ui.item.ItemPanel;
import app.util.LanguageField;

public class AreaMenu extends JPopupMenu implements Loggable {

    /**
     * Marked with LanguageField; the text is the default label, which updateText can replace with
     * a looked-up translation.
     */
    @LanguageField
    private String area_erase = "Erase the selected area";
    public JMenuItem eraseItem;
    @LanguageField
    private String area_copy = "Copy the selected area";
    @LanguageField
    private String area_paste = "Paste the selected area";
    @LanguageField
    private String measure_remove = "Remove the current measure";
    public JMenuItem removeMeasureItem;
    @LanguageField
    private String measure_insert = "Insert a measure before";
    public JMenuItem insertMeasureItem;
    /**
     * Starts empty, so the play item has no label until updateText copies the play-song text from
     * the player panel.
     */
    private String area_play = "";
    public JMenuItem playItem;

    public JMenuItem copyItem;
    public JMenuItem pasteItem;

    public int pendingFirst, pendingLast;

    /**
     * Item panel the menu was opened on; its index is the measure position used by remove, insert
     * and paste.
     */
    public ItemPanel selection;

    public MainController owner;

    public AreaMenu(final MainController owner) {
        this.owner = owner;
     
        // Four rows, one for each item added below: erase, remove measure, insert measure and
        // play.
        this.setLayout(new GridLayout(4, 1));

        copyItem = new JMenuItem(area_copy);
        copyItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                copyArea(e);

            }
        });
        pasteItem = new JMenuItem(area_paste);
        pasteItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                pasteArea(e);
            }
        });

        eraseItem = new JMenuItem(area_erase);
        eraseItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                eraseArea(e);
            }
        });
        this.add(eraseItem);

        removeMeasureItem = new JMenuItem(measure_remove);
        removeMeasureItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeMeasure(e);
            }
        });
        this.add(removeMeasureItem);

        insertMeasureItem = new JMenuItem(measure_insert);
        insertMeasureItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                insertMeasure(e);
            }
        });
        this.add(insertMeasureItem);

        playItem = new JMenuItem(area_play);
        playItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                playSelection(e);
            }
        });
        this.add(playItem);

    }

    private void eraseArea(ActionEvent e) {
        owner.noteEditor.removeTicks();
    }
 
    /**
     * Removes the measure at the selection's index, then clears the tick selector so it no longer
     * refers to ticks that were shifted or removed.
     */
    private void removeMeasure(ActionEvent e) {
        owner.noteEditor.removeMeasure(selection.index);
        owner.launcher.devices.tickSelector.clear();
    }

    /**
     * Inserts a measure before the selection's index, then clears the tick selector because tick
     * positions after the insert point have moved.
     */
    private void insertMeasure(ActionEvent e) {
        owner.noteEditor.insertMeasureAt(selection.index);
        owner.launcher.devices.tickSelector.clear();
    }

    private void copyArea(ActionEvent e) {

    }

    /**
     * Pastes at the selection's index only when the tick selector reports that a paste is ready;
     * otherwise the click does nothing.
     */
    private void pasteArea(ActionEvent e) {
        if (owner.launcher.devices.tickSelector.isPaste()) {
            owner.noteEditor.pasteItems(selection.index);
        }
    }

    /**
     * Selector row indices are reduced modulo the voice count to get voice indices, so with 4
     * voices a top row of 6 maps to voice 2. If the model has zero voices, the modulo throws
     * ArithmeticException.
     */
    public void playSelection(ActionEvent e1) {

        int fvIdx = owner.launcher.devices.tickSelector.getTopIdx() % owner.launcher.model.voices.size();
        int lvIdx = owner.launcher.devices.tickSelector.getBottomIdx() % owner.launcher.model.voices.size();

        playRange(fvIdx, lvIdx);
    }

    /**
     * Returns silently when either end of the tick selection is missing, or when any tick or voice
     * index is out of range for the model. Only a fully valid range is passed to the MIDI player.
     */
    public void playRange(int fvIdx, int lvIdx) {

        if (owner.launcher.devices.tickSelector.getFirstTick() == null || owner.launcher.devices.tickSelector.getLastTick() == null) {
            return;
        }

        int fTickIdx = owner.launcher.devices.tickSelector.getFirstTick().index;
        int lTickIdx = owner.launcher.devices.tickSelector.getLastTick().index;

        if (fTickIdx < 0 || fTickIdx >= owner.model.ticks.size() || lTickIdx < 0 || lTickIdx >= owner.model.ticks.size() || fvIdx < 0 || fvIdx >= owner.model.voices.size() || lvIdx < 0 || lvIdx >= owner.model.voices.size()) {
            return;
        }

        // The player also gets the center panel and the play-song button with its disabled icon,
        // so it can drive the display and the button state during playback.
        owner.launcher.devices.midiPlayer.play(owner.model.ticks, owner.model.cards.getDivisions(), owner.window.mainFrame.mainPanel.topPanel.centerPanel, fTickIdx, lTickIdx, fvIdx, lvIdx, owner.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getButton(), owner.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getDisabledIcon());

    }

    /**
     * Each label is stored back into its field before being shown, so a later call starts from the
     * last translated value.
     */
    public void updateText() {
        area_erase = owner.lookup("tick_erase", area_erase);
        
        eraseItem.setText(owner.lookup("area_erase", area_erase));
        
        measure_remove = owner.lookup("measure_remove", measure_remove);
        removeMeasureItem.setText(owner.lookup("measure_remove", measure_remove));

        measure_insert = owner.lookup("measure_insert", measure_insert);
        insertMeasureItem.setText(owner.lookup("measure_insert", measure_insert));

        area_play = owner.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getPlaySong();
        playItem.setText(area_play);

    }

    public String getPasteLabel() {
        return area_paste;
    }
    
}
