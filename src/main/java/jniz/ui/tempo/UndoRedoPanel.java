/*
 * Shows an undo button and a redo button side by side, both wired to the shared undo history from
 * the controller's devices. Icons load from a local resource path, with a remote copy used when
 * the local one fails. updateButtons must be called after history changes, because both buttons
 * start disabled and are only enabled there. layoutContent rescales the icons to the view scale.
 */
package jniz.ui.tempo;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import control.MainController;
import history.UndoHistory;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;
import app.util.LanguageField;

public class UndoRedoPanel extends BasePanel {

    protected JButton undoButton;

    protected ImageIcon undoIcon;
    protected JButton redoButton;

    protected ImageIcon redoIcon;
    @LanguageField
    private String redo_tip = "Redo";
    @LanguageField
    private String undo_tip = "Undo";
    
    /**
     * Shared history object; the buttons call undo and redo on it, and updateButtons reads its
     * state counters.
     */
    UndoHistory history;

    public UndoRedoPanel(Color bgColor, Boolean opaque, String name, ViewSettings viewSettings, MainController ctrl) {
        super(bgColor, opaque, name, viewSettings, ctrl);
        history = ctrl.launcher.devices.undoHistory;

        // Tooltip prefixes are translated once, at construction.
        undo_tip = ctrl.lookup("undo_tip",undo_tip);
        redo_tip = ctrl.lookup("redo_tip", redo_tip);
        
        this.setLayout(new GridLayout(1, 2));
        
        undoIcon = new ImageIcon("resources/Undo.png");
        // ImageIcon reports a width of -1 when the image could not be loaded, which triggers the
        // remote fallback. A malformed address only prints a stack trace and keeps the failed
        // icon.
        if (undoIcon.getIconWidth() == -1) {
            URL buttonUrl;
            try {
                buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/Undo.png");
                undoIcon = new ImageIcon(buttonUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
                
        this.undoButton = new JButton(undoIcon);
        undoButton.setOpaque(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setBorderPainted(false);
        // Disabled until updateButtons finds a state to undo.
        undoButton.setEnabled(false);
        this.add(undoButton);
        undoButton.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent arg0) {
                history.undo();              
            }
        });
        
        redoIcon = new ImageIcon("resources/Redo.png");
        if (redoIcon.getIconWidth() == -1) {
            URL buttonUrl;
            try {
                buttonUrl = new URL("http://www.scoreapp.example/jwsV2/ressources/Redo.png");
                redoIcon = new ImageIcon(buttonUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        
        this.redoButton = new JButton(redoIcon);
        redoButton.setOpaque(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setBorderPainted(false);
        redoButton.setEnabled(false);
        this.add(redoButton);
        redoButton.addActionListener(new ActionListener(){
            
            public void actionPerformed(ActionEvent arg0) {
                history.redo();               
            }
        });  
        
    }

    /**
     * Undo is enabled only when the current state number is above 1. Redo is enabled only when the
     * current state is below the number of stored states. For example, with 5 states at state 3,
     * both are enabled and the tooltip reads "Undo 3/" followed by the maximum.
     */
    public void updateButtons() {
            undoButton.setEnabled(false);
            if(history.getCurrentState()>1){
                undoButton.setEnabled(true);
            }
            undoButton.setToolTipText(undo_tip+" "+history.getCurrentState()+"/"+history.getMaxStates());
            redoButton.setEnabled(false);
            if(history.getCurrentState()<history.states.size()){
                redoButton.setEnabled(true);
            }
            redoButton.setToolTipText(redo_tip+" "+history.getCurrentState()+"/"+history.getMaxStates());
        
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
            
    }
    
    @Override
    public void layoutContent() {

        // Scales from the originally loaded icons every time, so repeated layouts do not compound
        // the scale. At a scale of 1.5, a 24-pixel icon becomes 36 pixels.
        Image newimg = undoIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*undoIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*undoIcon.getIconHeight()),   java.awt.Image.SCALE_FAST) ;  
        ImageIcon  newIcon = new ImageIcon(newimg);
        undoButton.setIcon(newIcon);

        newimg = redoIcon.getImage().getScaledInstance((int)(controller.launcher.settings.getScale()*redoIcon.getIconWidth()), (int)(controller.launcher.settings.getScale()*redoIcon.getIconHeight()),   java.awt.Image.SCALE_FAST) ;  
        newIcon = new ImageIcon(newimg);
        redoButton.setIcon(newIcon);
       
    }

    /**
     * Clicks on the panel itself are ignored for every button; only the JButtons act.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        switch (e.getModifiers()) {
            case InputEvent.BUTTON3_MASK: {
                
                break;
            }

            case InputEvent.BUTTON2_MASK: {
              
                break;
            }
            default: {

                break;
            }
        }
    }
    
    /**
     * Moving the pointer over this panel hides the tempo slider window opened from the tempo bar.
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        hideTempoDialog();
    }

    /**
     * Reads the slider frame from the main frame, so it expects that frame to have been created
     * already.
     */
    private void hideTempoDialog() {
        controller.window.mainFrame.tempoSliderFrame.setVisible(false);
    }

    public String getRedoTip() {
        return redo_tip;
    }

    public String getUndoTip() {
        return undo_tip;
    }

}
