/*
 * Swing cell that shows one score item and turns mouse and keyboard input on it into editing,
 * selection, playback and window commands. The constructor looks up the item and builds a
 * TickPainter, DragHandler and ItemPainter, all of which read this panel's public fields. It also
 * adds one clickable label per non-harmonic tone type. paintComponent scales the graphics, paints
 * ticks, refetches the item and hands it to ItemPainter, then draws the marker. Mouse handlers
 * drive popups, the copy/paste tick selector and side panels, while keyPressed runs an ordered
 * chain of shortcut checks before a switch on the bare key code.
 */
package jniz.ui.item;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import jniz.Launcher;
import control.MainController;
import jniz.e.a.notation.note.NoteDuration;
import error.ScoreItem;
import app.accidental.Accidental;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import jniz.gui.translation.ScoreFrame;
import fonts.Fonts;

public class ItemPanel extends BasePanel implements KeyListener, MouseMotionListener {

    Color borderColor;
    /**
     * lineOffset moves a note's anchor in half-space steps inside ItemPainter.getAxisY.
     */
    public int lineOffset,offsetY;
    TickPainter grid;
    DragHandler slider;
    ItemPainter painter;
    /**
     * index feeds the tick selector and pasting. viewIndex is compared with the player's selected
     * index and passed to side panels. An itemIndex of -1 blocks the highlight path in
     * mouseClicked.
     */
    public int index, viewIndex, itemIndex;
    public NoteDuration itemDef;
    public Accidental label;
    /**
     * marked draws the double line in paintMarker. When enabled is false on a note with broken
     * rules, a red dot is drawn instead of a red symbol.
     */
    public boolean marked, enabled;
    /**
     * Can be null; paintComponent replaces it on every repaint, so handlers see the item from the
     * latest paint.
     */
    public ScoreItem item;
    public JLabel[] labels;

    public ItemPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController controller, int index, int viewIndex, int itemIndex) {
        super(bgColor, opaque,name,viewSettings,controller);
        this.index = index; this.viewIndex = viewIndex; this.itemIndex= itemIndex;
        item= controller.scoreController.itemFor(this);
        this.borderColor= Color.white;
        this.addKeyListener(this);
        this.addMouseMotionListener(this);
        this.enabled= true;

        this.grid = new TickPainter(this);
        this.slider = new DragHandler(this);
        this.painter = new ItemPainter(this);
        // The base size is one note width by one stave height; paintComponent scales the drawing
        // by the current scale setting.
        this.setBaseSize(new Dimension(viewSettings.noteWidth, viewSettings.staveHeight));

        /** add a bunch of labels **/
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // One label per non-harmonic tone type, stacked vertically by the BoxLayout. ItemPainter
        // sets text and colour for as many of them as the item has melody intervals.
        this.labels = new JLabel[controller.model.scoreItems.noteData.nonHarmonicWares.wares.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new JLabel();
            this.add(labels[i]);
            labels[i].addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // Only a plain left click matches, because getModifiers must equal
                    // BUTTON1_MASK exactly. The clicked label's position is its melody interval
                    // index. Clicking the current nht clears it, clicking any other makes it the
                    // nht, and then the item's own tick is refreshed.
                    switch (e.getModifiers()) {
                        case MouseEvent.BUTTON1_MASK:
                            for (int i = 0; i < labels.length; i++) {
                                if (labels[i] == e.getSource()) {
                                    item.confirm = false;
                                    if (item.nht == item.melodyIvs.get(i)) item.nht = null;
                                    else item.nht = item.melodyIvs.get(i);
                                    controller.scoreController.refreshTicks(item.getTickIdx(), item.getTickIdx());
                                    break;
                                }
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawing works on a copy, so the scale and colour changes do not reach the caller's
        // Graphics, and the copy is disposed at the end. Ticks are painted first, the item over
        // them, and the marker on top.
        Graphics2D g2D = (Graphics2D) g.create();
        g2D.scale(controller.launcher.settings.getScale(), controller.launcher.settings.getScale());
        grid.paintTicks(g2D);
        // The item field is refreshed here. With no item, only the ticks and the marker appear.
        if ((item = controller.scoreController.itemFor(this)) != null)
            painter.paintItem(g2D, item);
        paintMarker(g2D);
        g2D.dispose();
    }

    private void paintMarker(Graphics2D g2D) {
        g2D.setColor(Color.BLACK);
        if (marked){
            g2D.drawLine(settings.noteWidth - 1, (controller.launcher.settings.getCurrentLine() + 1) * settings.lineSpacing
                    , settings.noteWidth - 1, (controller.launcher.settings.getCurrentLine() + 5) * settings.lineSpacing);
            g2D.drawLine(settings.noteWidth - 2, (controller.launcher.settings.getCurrentLine() + 1) * settings.lineSpacing
                    , settings.noteWidth - 2, (controller.launcher.settings.getCurrentLine() + 5) * settings.lineSpacing);
        };
    }

    @Override
    public void layoutContent() {
    }

    @Override
    public void mouseClicked(MouseEvent e1) {

        // A click while copying clears the tick selector before anything else.
        if (controller.launcher.devices.tickSelector.isCopy())
            controller.launcher.devices.tickSelector.clear();

        // This switch needs an exact match, so a click with a modifier key held or with another
        // button does nothing beyond the copy reset above.
        switch (e1.getModifiers()) {
            case MouseEvent.BUTTON3_MASK:
                hideDetailPanel();
                // In paste mode, a right click on a selected tick before the last tick opens the
                // marker popup and records on it this panel, the controller and the click's x and
                // y. On an unselected tick, it asks whether to paste at this index. Outside paste
                // mode, the note popup opens at the click, anchored to the duration panel.
                if (controller.launcher.devices.tickSelector.isPaste()) {
                    if (controller.launcher.devices.tickSelector.isSelected(index)) {
                        if (item != null && item.getTickIdx() < controller.noteEditor.getLastTick()) {
                            controller.window.mainFrame.popupMenus.markerPopup.show(e1.getComponent(), e1.getX(), e1.getY());
                            controller.window.mainFrame.popupMenus.markerPopup.pendingFirst = e1.getX();
                            controller.window.mainFrame.popupMenus.markerPopup.pendingLast = e1.getY();
                            controller.window.mainFrame.popupMenus.markerPopup.selection = this;
                            controller.window.mainFrame.popupMenus.markerPopup.owner = controller;
                        }
                    } else if (JOptionPane.showConfirmDialog(null, controller.window.mainFrame.popupMenus.markerPopup.getPasteLabel()) == JOptionPane.YES_OPTION) {
                        controller.noteEditor.pasteItems(index);
                    }
                } else {
                    controller.window.mainFrame.popupMenus.notePopup.setAnchor(e1.getX(), e1.getY(), controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel);
                    controller.window.mainFrame.popupMenus.notePopup.show(e1.getComponent(), e1.getX(), e1.getY());
                }
                break;
            case MouseEvent.BUTTON1_MASK:
                hideDetailPanel();
                // The highlight path needs a real itemIndex, the player's selected view to be this
                // one, and itemIndex plus zoomOffset to be no later than the last tick. Otherwise,
                // a click on the left part of a note opens the non-harmonic panel; with noteWidth
                // 40 that is x < 20 - 5 = 15. Any other click hides the side panels and drags to
                // the click's y.
                if (itemIndex != -1 && controller.launcher.devices.midiPlayer.manager.selectedIndex == viewIndex && itemIndex + controller.window.settings.zoomOffset <= controller.noteEditor.getLastTick()) {
                    controller.window.mainFrame.mainPanel.bodyPanel.resetBackgrounds();
                    this.setBackground(Color.LIGHT_GRAY);
                    controller.window.mainFrame.mainPanel.bodyPanel.repaint();
                    // Resets the body panel's backgrounds before greying this one, then records
                    // this panel as the player's highlight.
                    controller.launcher.devices.midiPlayer.manager.highlight = this;
                } else if (item != null && item.getNote().isNote && e1.getX() < settings.noteWidth / 2 - settings.noteWidth / 8) {
                    showInfoPanel();
                } else {
                    hideTooltip();
                    hideDetailPanel();
                    hideInfoPanel();
                    slider.dragTo(e1.getY());
                }
                break;
        }
    }

    @Override
    public void mouseEntered(MouseEvent e1) {
        // Focus is taken on hover, so keyPressed receives keys without a click.
        this.setFocusable(true);
        this.requestFocusInWindow();
        this.borderColor = Color.black;
        controller.window.mainFrame.mainPanel.topPanel.centerPanel.clearHighlight();
        // While copying, passing over a panel extends the selection to its index.
        if (controller.launcher.devices.tickSelector.isCopy())
            controller.launcher.devices.tickSelector.extendSelection(index);

        // An open score frame follows the hovered item, and the centre panel highlights this
        // itemIndex.
        if (controller.window.mainFrame.scoreFrame != null && controller.window.mainFrame.scoreFrame.isVisible() && item != null) {
            controller.window.mainFrame.scoreFrame.setItem(this.item);
            controller.window.mainFrame.scoreFrame.scorePanel.refresh();
            controller.window.mainFrame.scoreFrame.setVisible(true);
            controller.window.mainFrame.mainPanel.topPanel.centerPanel.highlight(itemIndex, Color.GRAY
                    , Color.WHITE);
        }

        // showTooltip fills the intervals panel and shows it only if filling returns true;
        // fillItem then runs a second time.
        if (controller.controllerPart.intervalsPanelShown) {
            showTooltip();
            controller.window.mainFrame.intervalsPanel.fillItem(this, controller.scoreController.itemFor(this));
        }
        // The chord info flyout is hidden on every entry.
        hideFlyout();
        this.repaint();
    }

    @Override
    public void mouseExited(MouseEvent e1) {
        this.borderColor = Color.white;
        if (controller.controllerPart.intervalsPanelShown) hideTooltip();
        // Swing also fires an exit when the pointer moves onto a child label, with coordinates
        // still inside the panel. Only an exit at or past an edge hides the detail and info
        // panels.
        if(e1.getX()<=0 || e1.getX()>=this.getWidth() ||
                e1.getY()<=0 || e1.getY()>=this.getHeight()) {
            hideDetailPanel();
            hideInfoPanel();
        }
        this.repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Dragging extends the selection when not copying, and releasing during a copy finishes it
        // at this index.
        if (!controller.launcher.devices.tickSelector.isCopy())
            controller.launcher.devices.tickSelector.extendSelection(index);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (controller.launcher.devices.tickSelector.isCopy())
            controller.launcher.devices.tickSelector.finishCopy(index);
    }

    /**
     * show tooltip
     */
    private void showTooltip() {
        if (controller.window.mainFrame.intervalsPanel.fillItem(this, controller.scoreController.itemFor(this)))
            controller.window.mainFrame.intervalsPanel.setVisible(true);
    }
    /**
     * hide flyout window
     */
    private void hideFlyout() { controller.window.mainFrame.chordInfoPanel.setVisible(false); }

    /**
     * hide tooltip window
     */
    private void hideTooltip() { controller.window.mainFrame.intervalsPanel.setVisible(false); }

    /**
     * show details
     */
    private void showDetailPanel() {
        // Called on every mouse move. Nothing happens when the item is missing, when the score
        // controller is disabled, or once the errors panel is already visible. The panel is shown
        // only if showErrors returns true.
        if (controller.scoreController.itemFor(this) != null && controller.scoreController.enabled)
            if (!controller.window.mainFrame.errorsPanel.isVisible())
                if (controller.window.mainFrame.errorsPanel.showErrors(this, painter.getAxisY(),viewIndex))
                    controller.window.mainFrame.errorsPanel.setVisible(true);
    }

    /**
     * hide details
     */
    private void hideDetailPanel() {
        controller.window.mainFrame.errorsPanel.setVisible(false);
    }

    /**
     * hide info panel
     */
    private void hideInfoPanel() {
        controller.window.mainFrame.nhtPanel.setVisible(false);
    }

    /**
     * show info panel
     */
    private void showInfoPanel() {
        // Binds the nht panel to this cell, positions it from the getAxisY anchor and viewIndex,
        // then shows it.
        controller.window.mainFrame.nhtPanel.bindItem(this);
        controller.window.mainFrame.nhtPanel.setPosition(this, painter.getAxisY(),viewIndex);
        controller.window.mainFrame.nhtPanel.setVisible(true);
    }

    @Override
    public void keyPressed(KeyEvent e1) {
        int keyCode = e1.getKeyCode();

        // The checks run in order and each match returns, so more specific combinations must come
        // first. Shift+Ctrl+Z (redo) is checked before Ctrl+Z (undo), Shift+Alt+P before
        // Shift-or-Alt+P, and Shift+Alt+Escape (exit at once) before Shift-or-Alt+Escape (exit
        // only after confirmUnsaved).
        if((e1.isAltDown() || e1.isShiftDown()) && e1.getKeyCode()==KeyEvent.VK_S) {
            controller.window.mainFrame.menuBar.exportMenu.showShortcuts();
            return;
        }

        if((e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_N) {
            controller.window.mainFrame.menuBar.fileMenu.newProject();
            return;
        }

        if((e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_S) {
            controller.window.mainFrame.menuBar.fileMenu.saveFile();
            return;
        }

        if((e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_J) {
            // Opens a second launcher window, placed 10 pixels to the right of and 10 pixels above
            // this one.
            Launcher launcher = new Launcher(null);
            launcher.window.mainFrame.setLocation(controller.window.mainFrame.getLocation().x+10,
                    controller.window.mainFrame.getLocation().y-10);
            return;
        }

        // Transposition moves in steps of 12 within -36 to 36. At a limit, the key matches no
        // branch and does nothing. Ctrl with Left or Right resets it to 0.
        if((e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_UP && controller.launcher.settings.transposition < 36) {
            controller.launcher.settings.transposition += 12;
            return;
        }

        if((e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_DOWN && controller.launcher.settings.transposition > -36) {
            controller.launcher.settings.transposition -= 12;
            return;
        }

        if((e1.isControlDown() || e1.isMetaDown()) && (e1.getKeyCode()==KeyEvent.VK_LEFT || e1.getKeyCode()==KeyEvent.VK_RIGHT)) {
            controller.launcher.settings.transposition = 0;
            return;
        }

        // Ctrl+P plays only this item's tick, across all voices. With no item it does not return:
        // it falls past the Shift and Alt checks and reaches plain P, which plays the whole song.
        if((e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_P)
            if (item != null) {
                controller.launcher.devices.midiPlayer.play(controller.model.ticks, controller.model.cards.getDivisions(), controller.window.mainFrame.mainPanel.topPanel.centerPanel,
                        item.getTickIdx(), item.getTickIdx(),
                        0, controller.model.voices.size() - 1,
                        controller.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getButton(), controller.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.getDisabledIcon());
                return;
            }

        if(e1.isShiftDown() && e1.isAltDown() && e1.getKeyCode()==KeyEvent.VK_P)
            if (item != null) {
                controller.window.mainFrame.popupMenus.markerPopup.playSelection((ActionEvent) null);
                return;
            }

        if((e1.isShiftDown() || e1.isAltDown()) && e1.getKeyCode()==KeyEvent.VK_P && item != null) {
            controller.window.mainFrame.popupMenus.markerPopup.playRange(0, controller.model.voices.size() - 1);
            return;
        }

        if(e1.getKeyCode()==KeyEvent.VK_P) {
            controller.window.mainFrame.mainPanel.topPanel.leftPanel.playerPanel.playSongPanel.playSong();
            return;
        }


        if (e1.isShiftDown() && e1.getKeyCode() == KeyEvent.VK_DOWN) {
            controller.window.mainFrame.menuBar.toolsMenu.selectAdjacent(true);
            return;
        }

        if (e1.isShiftDown() && e1.getKeyCode() == KeyEvent.VK_UP) {
            controller.window.mainFrame.menuBar.toolsMenu.selectAdjacent(false);
            return;
        }

        // Shift with Up or Down steps the tools menu's selection, and Alt with Up or Down steps
        // the insert menu's. True is passed for Down and false for Up.
        if (e1.isAltDown() && e1.getKeyCode() == KeyEvent.VK_DOWN) {
            controller.window.mainFrame.menuBar.insertMenu.selectAdjacent(true);
            return;
        }

        if (e1.isAltDown() && e1.getKeyCode() == KeyEvent.VK_UP) {
            controller.window.mainFrame.menuBar.insertMenu.selectAdjacent(false);
            return;
        }

        if((e1.isShiftDown() || e1.isAltDown()) && e1.getKeyCode()==KeyEvent.VK_D && item != null) {
            controller.noteEditor.selectTick(item.getTickIdx());
            return;
        }

        if((e1.isShiftDown() || e1.isAltDown()) && e1.getKeyCode()==KeyEvent.VK_S) {
            controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label = controller.model.summaries.accidentals.doubleSharp;
            controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
            return;
        }

        // Shift or Alt with F picks the double flat, while the bare F in the switch picks a single
        // flat.
        if((e1.isShiftDown() || e1.isAltDown()) && e1.getKeyCode()==KeyEvent.VK_F) {
            controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label = controller.model.summaries.accidentals.doubleFlat;
            controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
            return;
        }

        if(e1.isShiftDown() && (e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_Z) {
            controller.launcher.devices.undoHistory.redo();
            return;
        }

        if((e1.isControlDown() || e1.isMetaDown()) && e1.getKeyCode()==KeyEvent.VK_Z) {
            controller.launcher.devices.undoHistory.undo();
            return;
        }

        if(e1.isShiftDown() && e1.isAltDown() && e1.getKeyCode()==KeyEvent.VK_ESCAPE) {
            System.exit(0);
            return;
        }

        if((e1.isShiftDown() || e1.isAltDown()) && e1.getKeyCode()==KeyEvent.VK_ESCAPE) {
            if (controller.window.mainFrame.menuBar.fileMenu.confirmUnsaved())
                System.exit(0);
            return;
        }
        // The switch ignores modifiers, so a combination not caught above, such as Ctrl+F, acts
        // like the bare key.
        switch(keyCode) {
            case KeyEvent.VK_D:
                // Toggles the dot by stepping two places in durations.wares: a dotted entry at
                // index 7 moves to 5, and an undotted one at 5 moves to 7. An item not in the list
                // (idx -1) stays as it is.
                int idx = controller.model.cards.durations.wares.indexOf(controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item);
                if(controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item.isDotted) {
                    if (idx != -1)  controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = (NoteDuration) controller.model.cards.durations.wares.get(idx - 2 );
                } else {
                    if (idx != -1)  controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = (NoteDuration) controller.model.cards.durations.wares.get(idx + 2 );
                }
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
            case KeyEvent.VK_T:
                // T turns on the duration panel's extra display; Space turns it off and sets the
                // accidental to noAccidental.
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.showExtra = true;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
            case KeyEvent.VK_N:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label = controller.model.summaries.accidentals.natural;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
            case KeyEvent.VK_F:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label = controller.model.summaries.accidentals.flat;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
            case KeyEvent.VK_S:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label = controller.model.summaries.accidentals.sharp;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
            case KeyEvent.VK_SPACE:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.showExtra = false;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.label = controller.model.summaries.accidentals.noAccidental;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
            case KeyEvent.VK_LEFT:
                // zoomOffset stays within 0 to tonalities.size() - 1, and each change refreshes
                // the main frame.
                if (settings.zoomOffset > 0) {
                    settings.zoomOffset--;
                    controller.window.mainFrame.refresh();
                }
                break;
            case KeyEvent.VK_RIGHT:
                if (settings.zoomOffset + 1 < controller.model.tonalities.size()) {
                    settings.zoomOffset++;
                    controller.window.mainFrame.refresh();
                }
                break;
            case KeyEvent.VK_ENTER:
                // Replaces any open score frame with a new one for this item, placed at the top of
                // the screen 250 pixels from its right edge.
                if(controller.window.mainFrame.scoreFrame!=null) controller.window.mainFrame.scoreFrame.dispose();
                controller.window.mainFrame.scoreFrame = new ScoreFrame(controller,item,controller.window.mainFrame.menuBar.insertMenu.getChordAnalysisTitle(),
                        new Dimension(150, 400), Fonts.courierFont,Color.BLUE);
                controller.window.mainFrame.scoreFrame.setBackground(Color.WHITE);
                controller.window.mainFrame.scoreFrame.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width-250,0);
                controller.window.mainFrame.scoreFrame.setVisible(true);
                break;
            case KeyEvent.VK_ESCAPE:
                // Plain Escape resets the views and hides the side panels; the Shift and Alt
                // variants above exit the program instead.
                controller.window.mainFrame.resetViews();
                controller.window.mainFrame.hidePanels();
                break;
            case KeyEvent.VK_1:
            // Top-row and numpad digits set the same duration. 0 to 4 pick sixteenth through
            // whole, and 5 to 9 the rests in the same order, as HelpMenu.shortcuts lists them.
            case KeyEvent.VK_NUMPAD1:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.eighthNote;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_0:
            case KeyEvent.VK_NUMPAD0:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.sixteenthNote;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
            case KeyEvent.VK_2:
            case KeyEvent.VK_NUMPAD2:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.quarterNote;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_3:
            case KeyEvent.VK_NUMPAD3:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.halfNote;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_4:
            case KeyEvent.VK_NUMPAD4:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.wholeNote;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_5:
            case KeyEvent.VK_NUMPAD5:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.sixteenthRest;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_6:
            case KeyEvent.VK_NUMPAD6:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.eighthRest;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_7:
            case KeyEvent.VK_NUMPAD7:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.quarterRest;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_8:
            case KeyEvent.VK_NUMPAD8:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.halfRest;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;

            case KeyEvent.VK_9:
            case KeyEvent.VK_NUMPAD9:
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.item = controller.model.cards.durations.wholeRest;
                controller.window.mainFrame.mainPanel.topPanel.leftPanel.durationPanel.repaint();
                break;
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent arg0) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Every move tries to show the detail panel, subject to the checks in showDetailPanel.
        showDetailPanel();
    }

}
