/*
 * Stacks the tempo display over the undo and redo buttons in a one-column GridBag layout. Both
 * children are registered in the inherited children list and given base sizes from the view
 * settings. updateState passes history changes on to the undo/redo buttons.
 */
package jniz.ui.tempo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import app.util.Nested;

/**
 * Panel showing the current tempo, and such.
 * 
 */
public class TempoPanel extends BasePanel {

    protected GridBagLayout layout = new GridBagLayout();
    /**
     * A single constraints object is shared by both add methods; values set for the first child
     * carry over to the second unless they are overwritten.
     */
    protected GridBagConstraints constraints;
    @Nested
    public TempoBar tempoBar;
    @Nested
    public UndoRedoPanel undoRedoBar;

    public TempoPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        
        super(bgColor, opaque, name, viewSettings, ctrl);
        setLayout(layout);
        constraints = new GridBagConstraints();

        this.addTempoBar(Color.WHITE, true, "tempoBarPanel", settings, ctrl);
        this.addUndoRedoBar(Color.WHITE, true, "undoRedoPanel", settings, ctrl);
    }

    /**
     * Puts the tempo bar in row 0, column 0, with a base size of the side margin by the title
     * height.
     */
    private void addTempoBar(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        tempoBar = new TempoBar(bgColor, true, name, viewSettings, ctrl);
        this.add(tempoBar, constraints);
        children.add(tempoBar);
        tempoBar.setBaseSize(new Dimension(viewSettings.sideMargin, viewSettings.titleHeight));
    }

    /**
     * Only gridy changes here, so gridx stays 0 from addTempoBar and the buttons sit directly
     * under the tempo bar. The base height is the gap height.
     */
    private void addUndoRedoBar(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        constraints.gridy = 1;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        undoRedoBar = new UndoRedoPanel(bgColor, true, name, viewSettings, ctrl);
        this.add(undoRedoBar, constraints);
        children.add(undoRedoBar);
        undoRedoBar.setBaseSize(new Dimension(viewSettings.sideMargin, viewSettings.gapHeight));
    }

    /**
     * Call this after the undo history changes, so the buttons' enabled state and tooltips match
     * it.
     */
    public void updateState() {
        undoRedoBar.updateButtons();
    }

    @Override
    public void layoutContent() {

    }

    public UndoRedoPanel getUndoRedoBar() {
        return undoRedoBar;
    }
}
