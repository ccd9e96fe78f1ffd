/*
 * Holds a hidden, borderless image button that stops pitch detection when pressed. The constructor
 * loads the icon, replaces the default tooltip texts through controller lookups, and adds the
 * button invisible; showButton and hideButton toggle it later. showButton first rebuilds the
 * tooltip from the current audio mixer name and MidiIn device name, both read through controller3
 * at that moment, so the tooltip names whichever devices are open when the button is shown.
 */
package jniz.gui.main.board.footer.record;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.sound.sampled.Mixer;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import app.util.LanguageField;
import control.MainController;
import jniz.gui.BasePanel;
import jniz.gui.ViewSettings;

/**
 * RecordButtonPanel in a BasePanel
 */
public class RecordButtonPanel extends BasePanel {
  
	private JButton button;
	protected ImageIcon icon;
	protected MainController controller3;
	
	/**
	 * Scratch fields that mixerName and deviceName overwrite on each tooltip rebuild.
	 */
	private String tip1, tip2;
	
	//Language
	@LanguageField private String stop_record = "Stop record";	
	/**
	 * These defaults are used when no controller is given; otherwise lookup replaces each one,
	 * keyed by its own field name.
	 */
	@LanguageField private String record_reopen_audio = "Left Click: reopen the last opened audio device.";
	@LanguageField private String record_reopen_midiIn = "Right click: reopen the last opened MidiIn device";
	
	
	public RecordButtonPanel(
			Color bgColor, Boolean opaque, String name, 
			ViewSettings viewSettings, MainController ctrl) 
	{
		super(bgColor, opaque, name, viewSettings, ctrl);
		
		this.setBaseSize(new Dimension(
			settings.sideMargin, 
			settings.footerHeight
		));
		
		controller3 = ctrl;
	
		// Load the image, falling back to the remote copy
        this.icon = new ImageIcon("resources/record.png");
        // ImageIcon reports width -1 when the image file cannot be loaded, which triggers the
        // URL-based icon instead; a malformed URL leaves the failed local icon in place.
        if (icon.getIconWidth()==-1) {
			try {   
				URL buttonUrl = new URL("http://www.app-resources.example/jwsV2/ressources/record.png");
				this.icon = new ImageIcon(buttonUrl);
			}
			catch (MalformedURLException ex) {
				ex.printStackTrace();
			}
        }
        setButton(new JButton(icon)); 
		
		//Language
		if (controller3 != null) {
			this.stop_record = controller3.lookup("stop_record", stop_record);
			this.record_reopen_audio = controller3.lookup("record_reopen_audio", record_reopen_audio);
			this.record_reopen_midiIn = controller3.lookup("record_reopen_midiIn", record_reopen_midiIn);
		}
		getButton().setToolTipText(stop_record);
        getButton().setOpaque(false);
        getButton().setContentAreaFilled(false);
        getButton().setBorderPainted(false);
		getButton().setVisible(false);
		add(getButton());
		// Pressing the button stops the pitch detector from listening, reached through the ctrl
		// passed to the constructor.
		getButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed (ActionEvent event) {
				ctrl.launcher.devices.pitchSettings.pitchDetector.stopListening(); 			
			}
		});
		 
	}//end constructor

	
	/**
	 * MouseListener implementation
	 * No click action on this panel
	 */
	@Override public void mouseClicked(MouseEvent event) {
	
		// There is only a default branch, so every click on the panel itself does nothing.
		switch (event.getModifiers()) {

			default:
			break;
		
		}//end switch
	  
	}//end method
	  
	  
	/**
	 * Hide this button
	 */	
	public void hideButton() {
		this.setToolTipText("");
		button.setVisible(false);
	}//end method


	/**
	 * Show this button
	 */	
	public void showButton() {
		this.updateTooltip();
		button.setVisible(true);
	}//end method


	/**
	 * Update tooltip with mixer and deviceName
	 */
	public void updateTooltip () {
		// Joins three parts with single spaces. With no mixer and no MidiIn device both names are
		// empty, and the text is the stop label followed by two spaces.
		button.setToolTipText(new StringBuilder()
			.append(stop_record)
			.append(" ")
			.append(mixerName(controller3.launcher.devices.pitchSettings.pitchDetector.mixer))
			.append(" ")
			.append(deviceName())
			.toString()
		);
	}//end method
	
	
	/**
	 * Name of the given mixer, empty if none
	 */
	private String mixerName(Mixer mixer) {
		tip1 = "";
		if (mixer != null) {
			tip1 = mixer.getMixerInfo().getName();
		}
		return tip1;
	}//end method
	  
	  
	/**
	 * Name of the MidiIn device, empty if none
	 */
	private String deviceName() {
		tip2 = "";
		if (controller3.launcher.devices.midiPlayer.manager.midiIn != null) {
			tip2 = controller3.launcher.devices.midiPlayer.manager.midiIn.getDeviceInfo().getName();
		}
		return tip2;
	}//end method


	@Override public void layoutContent() {}


	public JButton getButton() { return button; }
	public void setButton(JButton button) { this.button = button; }


}//end class
