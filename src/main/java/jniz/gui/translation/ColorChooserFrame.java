/*
 * Shows a window for picking the display color of each kind of non-harmonic note, plus a harmony
 * color. Each radio button carries an action command; actionPerformed stores the clicked one in
 * currentCommand, and every color change in the embedded JColorChooser reaches stateChanged, which
 * branches on that command. For a note kind, the branch writes the Color into its model entry,
 * recolors the button text, hands an "r,g,b" string to the matching nonHarmonicWares setter,
 * copies that setter's stored value into the launcher config map under a fixed key, saves the
 * settings and refreshes the main frame. The harmony branch only updates mainFrame.harmonyColor
 * and its button, without saving anything.
 */
package jniz.gui.translation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jniz.Launcher;
import jniz.config.Loggable;

/**
 * Acts as its own listener for radio-button actions, item events and color-selection changes, so
 * all event handling for the window lives in this one object.
 */
public class ColorChooserFrame extends JFrame implements
        ActionListener, ItemListener, ChangeListener, Loggable {

    JColorChooser colorChooser;

    /**
     * Action command of the most recently clicked radio button (app, pass, aux, susp, ant, ech,
     * cam, harm or ped); stateChanged compares it with equals to decide which color a chooser
     * change applies to, and a value outside this set makes a change do nothing.
     */
    String currentCommand;

    JRadioButton appButton;

    JRadioButton suspensionButton;

    JRadioButton passingButton;

    JRadioButton auxiliaryButton;

    JRadioButton anticipationButton;

    JRadioButton escapeButton;

    JRadioButton cambiataButton;

    JRadioButton harmonyButton;

    JRadioButton pedalButton;

    /**
     * Root object through which the frame reaches the rule texts used as button labels, the
     * note-color model, the settings store and the main window.
     */
    protected Launcher app;

    public ColorChooserFrame(Dimension screenSize, String title, Font font,
                             Color color, Launcher app) {
        // The title given here is read back by getTitle in buildLayout as the caption of the
        // button panel's border, so it must be set before buildLayout runs.
        super(title);
        // Assigned before buildLayout because building the buttons reads labels and colors through
        // app; calling buildLayout first would fail on a null app.
        this.app = app;
        setPreferredSize(screenSize);
        buildLayout();
        pack();
    }

    /**
     * Stacks three white panels top to bottom with a BoxLayout on the page axis: an empty spacer,
     * the titled radio-button panel and the panel holding the color chooser.
     */
    public void buildLayout() {
        JPanel contentPanel = new JPanel();
        add(contentPanel);
        contentPanel.setBackground(Color.WHITE);

        contentPanel.setLayout(new BoxLayout(contentPanel,
                BoxLayout.PAGE_AXIS));

        JPanel deadPanel = new JPanel();
        deadPanel.setBackground(Color.WHITE);
        contentPanel.add(deadPanel);

        JPanel buttonPanel = new JPanel();
        // The border caption repeats the frame title in blue, drawn in the frame's current font.
        buttonPanel.setBorder(BorderFactory.createTitledBorder(null, getTitle(),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, getFont(), Color.blue));
        buttonPanel.setBackground(Color.WHITE);
        contentPanel.add(buttonPanel);

        JPanel colorPanel = new JPanel();
        colorPanel.setBackground(Color.WHITE);
        contentPanel.add(colorPanel);

        // Each button's label comes from the rules object and its text starts in the color
        // currently stored for that note kind, so the button itself shows the present setting; the
        // mnemonic gives it a keyboard shortcut letter.
        appButton = new JRadioButton(app.devices.rules.getNhtAppoggiature());
        appButton.setMnemonic(KeyEvent.VK_A);
        // The action command is the exact string actionPerformed stores and stateChanged matches,
        // so it must stay identical to the literal tested in the corresponding branch.
        appButton.setActionCommand("app");
        appButton.addActionListener(this);
        appButton.setBackground(Color.WHITE);
        appButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.appoggiatura.color);
        buttonPanel.add(appButton);

        passingButton = new JRadioButton(app.devices.rules.getNhtPassing());
        passingButton.setMnemonic(KeyEvent.VK_P);
        passingButton.setActionCommand("pass");
        passingButton.addActionListener(this);
        passingButton.setBackground(Color.WHITE);
        passingButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.passing.color);
        buttonPanel.add(passingButton);

        auxiliaryButton = new JRadioButton(app.devices.rules.getNhtAuxiliary());
        auxiliaryButton.setMnemonic(KeyEvent.VK_U);
        auxiliaryButton.setActionCommand("aux");
        auxiliaryButton.addActionListener(this);
        auxiliaryButton.setBackground(Color.WHITE);
        auxiliaryButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.auxiliary.color);
        buttonPanel.add(auxiliaryButton);

        suspensionButton = new JRadioButton(app.devices.rules.getNhtSuspension());
        suspensionButton.setMnemonic(KeyEvent.VK_S);
        suspensionButton.setActionCommand("susp");
        suspensionButton.addActionListener(this);
        suspensionButton.setBackground(Color.WHITE);
        suspensionButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.suspension.color);
        buttonPanel.add(suspensionButton);

        anticipationButton = new JRadioButton(app.devices.rules.getNhtAnticipation());
        anticipationButton.setMnemonic(KeyEvent.VK_N);
        anticipationButton.setActionCommand("ant");
        anticipationButton.addActionListener(this);
        anticipationButton.setBackground(Color.WHITE);
        anticipationButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.anticipation.color);
        buttonPanel.add(anticipationButton);

        escapeButton = new JRadioButton(app.devices.rules.getNhtEchappee());
        escapeButton.setMnemonic(KeyEvent.VK_E);
        escapeButton.setActionCommand("ech");
        escapeButton.addActionListener(this);
        escapeButton.setBackground(Color.WHITE);
        escapeButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.echappee.color);
        buttonPanel.add(escapeButton);

        cambiataButton = new JRadioButton(app.devices.rules.getNhtCambiata());
        cambiataButton.setMnemonic(KeyEvent.VK_C);
        cambiataButton.setActionCommand("cam");
        cambiataButton.addActionListener(this);
        cambiataButton.setBackground(Color.WHITE);
        cambiataButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.cambiata.color);
        buttonPanel.add(cambiataButton);

        harmonyButton = new JRadioButton(app.devices.rules.getNhtHarmonic());
        harmonyButton.setMnemonic(KeyEvent.VK_H);
        harmonyButton.setActionCommand("harm");
        harmonyButton.setSelected(true);
        harmonyButton.addActionListener(this);
        harmonyButton.setBackground(Color.WHITE);
        harmonyButton.setSelected(true);
        currentCommand = harmonyButton.getActionCommand();

        pedalButton = new JRadioButton(app.devices.rules.getNhtPedal());
        pedalButton.setMnemonic(KeyEvent.VK_D);
        pedalButton.setActionCommand("ped");
        pedalButton.addActionListener(this);
        pedalButton.setBackground(Color.WHITE);
        pedalButton.setForeground(app.model.scoreItems.noteData.nonHarmonicWares.pedal.color);
        buttonPanel.add(pedalButton);
        currentCommand = pedalButton.getActionCommand();

        // Group the radio buttons.
        ButtonGroup group = new ButtonGroup();
        // Sharing one ButtonGroup means selecting a button deselects the previous one, so at most
        // one of these note kinds is chosen at a time.
        group.add(appButton);
        group.add(suspensionButton);
        group.add(passingButton);
        group.add(auxiliaryButton);
        group.add(anticipationButton);
        group.add(escapeButton);
        group.add(cambiataButton);
        group.add(pedalButton);

        // The chooser starts at black, and the listener is attached to its selection model, so
        // stateChanged runs whenever the selected color changes rather than on a confirm button.
        colorChooser = new JColorChooser(Color.black);
        colorChooser.getSelectionModel().addChangeListener(this);
        colorChooser.setBackground(Color.WHITE);
        colorPanel.add(colorChooser);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

    }

    /**
     * Every color change takes effect and, for a note kind, is written to the settings
     * immediately; there is no separate apply or cancel step in this frame.
     */
    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        // Applies the chosen color to the selected note type and stores it in the settings
        String colorString = colorChooser.getColor().getRed() + ","
                + colorChooser.getColor().getGreen() + ","
                + colorChooser.getColor().getBlue();

        // colorString joins the red, green and blue components with commas and no spaces, e.g. red
        // 255, green 128, blue 0 gives 255,128,0; the setter receives this text while the Color
        // object itself is assigned to the model entry directly.
        if (currentCommand.equals("app")) {
            app.model.scoreItems.noteData.nonHarmonicWares.appoggiatura.color = colorChooser.getColor();
            appButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setStrongAppoggiaturesColor(colorString);

            // changeSettings refers to the launcher's own config map, not a copy, so the put edits
            // the live settings before saveSettings is called with that same map.
            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings
                    .put(
                            "strongAppoggiature_color",
                            String.valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getStrongAppoggiaturesColor()));
            app.settings.saveSettings(changeSettings);
            // Refreshing the main frame after the model entry changes lets already drawn notes of
            // this kind pick up the new color.
            app.window.mainFrame.refresh();
        } else if (currentCommand.equals("pass")) {
            app.model.scoreItems.noteData.nonHarmonicWares.passing.color = colorChooser.getColor();
            passingButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setPassingColor(colorString);

            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings.put("passing_color", String
                    .valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getPassingColor()));
            app.settings.saveSettings(changeSettings);
            app.window.mainFrame.refresh();
        } else if (currentCommand.equals("susp")) {
            app.model.scoreItems.noteData.nonHarmonicWares.suspension.color = colorChooser.getColor();
            suspensionButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setSuspensionColor(colorString);

            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings.put("suspension_color", String
                    .valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getSuspensionColor()));
            app.settings.saveSettings(changeSettings);
            app.window.mainFrame.refresh();
        } else if (currentCommand.equals("aux")) {
            // The auxiliary button is backed by the broderie setter, getter and the config key
            // broderie_color, so its saved value is found under that name rather than under
            // auxiliary.
            app.model.scoreItems.noteData.nonHarmonicWares.auxiliary.color = colorChooser.getColor();
            auxiliaryButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setBroderieColor(colorString);

            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings.put("broderie_color", String
                    .valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getBroderieColor()));
            app.settings.saveSettings(changeSettings);
            app.window.mainFrame.refresh();
        } else if (currentCommand.equals("ech")) {
            app.model.scoreItems.noteData.nonHarmonicWares.echappee.color = colorChooser.getColor();
            escapeButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setEchappeeColor(colorString);

            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings.put("echappee_color", String
                    .valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getEchappeeColor()));
            app.settings.saveSettings(changeSettings);
            app.window.mainFrame.refresh();
        } else if (currentCommand.equals("ant")) {
            app.model.scoreItems.noteData.nonHarmonicWares.anticipation.color = colorChooser.getColor();
            anticipationButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setAnticipationColor(colorString);

            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings.put("anticipation_color", String
                    .valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getAnticipationColor()));
            app.settings.saveSettings(changeSettings);
            app.window.mainFrame.refresh();
        } else if (currentCommand.equals("cam")) {
            app.model.scoreItems.noteData.nonHarmonicWares.cambiata.color = colorChooser.getColor();
            cambiataButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setCambiataColor(colorString);

            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings.put("cambiata_color", String
                    .valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getCambiataColor()));
            app.settings.saveSettings(changeSettings);
            app.window.mainFrame.refresh();
        } else if (currentCommand.equals("harm")) {
            app.window.mainFrame.harmonyColor = colorChooser.getColor();
            harmonyButton.setForeground(colorChooser.getColor());
        } else if (currentCommand.equals("ped")) {
            app.model.scoreItems.noteData.nonHarmonicWares.pedal.color = colorChooser.getColor();
            pedalButton.setForeground(colorChooser.getColor());
            app.model.scoreItems.noteData.nonHarmonicWares.setPedalColor(colorString);

            HashMap<Object, Object> changeSettings = app.settings
                    .launcher.config;
            changeSettings.put("pedal_color", String
                    .valueOf(app.model.scoreItems.noteData.nonHarmonicWares.getPedalColor()));
            app.settings.saveSettings(changeSettings);
            app.window.mainFrame.refresh();
        }
    }

    /**
     * Only records which button was clicked; the chooser's current color is not applied until the
     * next color change, so switching buttons alone alters no setting.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The selected radio button decides which color the chooser edits
        currentCommand = e.getActionCommand();
    }
}
