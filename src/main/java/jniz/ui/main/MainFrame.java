/*
 * Builds the main window. A score panel sits inside a centred, scrollable white container, six
 * overlay panels go in the frame's layered pane, and the frame also holds the menu bar, popup
 * menus and a set of auxiliary dialog frames. Other code reaches all of these through public
 * fields, so the constructor must finish before they are used. Closing the window goes through the
 * file menu's unsaved-changes check. resetViews disposes the dialogs and hides the overlays but
 * keeps the frame, while closeAll also disposes the frame itself.
 */
package jniz.ui.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.util.Nested;
import jniz.config.Loggable;
import control.MainController;
import jniz.gui.ViewSettings;
import jniz.gui.menu.MainMenu;
import jniz.ui.popup.PopupMenus;
import jniz.ui.layout.ScorePanel;
import app.ui.errors.ErrorLayer;
import app.ui.errors.ErrorPanel;
import app.ui.errors.ModeSelectionPanel;
import app.ui.errors.RuleErrorCommentPanel;
import app.ui.chord.ChordTooltipPanel;
import app.ui.chord.CommentEditor;
import jniz.i.a.grid.ItemGridPanel;
import jniz.ui.item.ItemPanel;
import jniz.gui.translation.ColorChooserFrame;
import jniz.gui.translation.ExportOptionsFrame;
import jniz.gui.translation.FifthsCycleFrame;
import jniz.gui.translation.NoteSelectFrame;
import jniz.gui.translation.RuleSettingsFrame;
import jniz.gui.translation.ScaleSliderFrame;
import jniz.gui.translation.ScoreFrame;
import jniz.gui.translation.SettingsFrame;
import jniz.gui.translation.StaveListFrame;
import jniz.gui.translation.ListSelectionFrame;
import jniz.gui.translation.TempoSliderFrame;
import jniz.gui.translation.TranslationEditorFrame;
import jniz.ui.translation.PercussionListFrame;
import app.pitch.ui.PitchDetectorFrame;
import jniz.solver.panel.SolverFrame;
import fonts.Fonts;

public class MainFrame extends JFrame implements Loggable {

	@Nested
	public ScorePanel 			mainPanel;
	/**
	 * Layer that holds mainPanel; it sits inside innerPanel and takes frameSize as its preferred
	 * size.
	 */
	ErrorLayer contentPanel;
	public ItemGridPanel 		intervalsPanel;
	public ChordTooltipPanel	chordInfoPanel;
	@Nested
	public CommentEditor			commentEditor;
	public ErrorPanel		errorsPanel;
	@Nested
	public RuleErrorCommentPanel ruleErrorCommentPanel;
	@Nested
	public ModeSelectionPanel			nhtPanel;
	
	@Nested
	public PopupMenus 	popupMenus;
	@Nested
	public StaveListFrame 		instrumentFrame;
	@Nested
	public ListSelectionFrame 	tempoDialog;
	/** the percussion chooser of a stave, made by the stave popup when asked */
	public PercussionListFrame percussionFrame;
	
	@Nested
	public MainMenu	menuBar;
	
	@Nested
	public NoteSelectFrame 	noteSelectFrame;
	@Nested
	public ExportOptionsFrame 	exportOptionsFrame;
	@Nested
	public SettingsFrame 		settingsFrame;
	@Nested
	public RuleSettingsFrame 	ruleSettingsFrame;
	@Nested
	public ScaleSliderFrame 			scaleFrame;
	@Nested
	public TranslationEditorFrame 			translationFrame;
	@Nested
	public ColorChooserFrame 		nhtColorsFrame;
	@Nested
	public SolverFrame 		solverFrame;
	@Nested
	public TempoSliderFrame 	tempoSliderFrame;
	@Nested
	public FifthsCycleFrame 		fifthsCycleFrame;
	@Nested
	public ScoreFrame 				scoreFrame;
	@Nested
	public PitchDetectorFrame 		pitchDetectorFrame;
	
	public JPanel scrollPanel;
	public JPanel innerPanel;
	/**
	 * Window size taken from the view settings at construction; it serves as the score's base size
	 * and as the layer's preferred size.
	 */
	protected Dimension frameSize;
	/** the colour of the harmonic notes, chosen in the colours window */
	public Color harmonyColor = Color.BLACK;
	
	protected MainController controller;
	
	/**
	 * Create the frame.
	 */
	public MainFrame(ViewSettings viewSettings, MainController ctrl) throws HeadlessException {
		controller = ctrl;
		frameSize = new Dimension(viewSettings.panelWidth,viewSettings.panelHeight);
		// main panel
		setLayout(new BorderLayout());
		// The score panel is built first, because the intervals panel below reads an item panel
		// from its body.
		mainPanel = new ScorePanel(Color.WHITE, true, "mainPanel", viewSettings, ctrl);
		mainPanel.setBaseSize(frameSize);
		mainPanel.setBounds(0, 0, viewSettings.panelWidth, viewSettings.panelHeight);
		innerPanel = new JPanel();
		innerPanel.setBackground(Color.WHITE);
		innerPanel.setOpaque(true);
		// A GridBagLayout with default constraints keeps innerPanel at its preferred size and
		// centres it when the scroll viewport is larger, instead of stretching it.
		scrollPanel = new JPanel(new GridBagLayout());
		scrollPanel.add(innerPanel, new GridBagConstraints());
		scrollPanel.setBackground(Color.WHITE);
		contentPanel = new ErrorLayer();
		innerPanel.setLayout(new BorderLayout());
		contentPanel.setPreferredSize(frameSize);
		contentPanel.add(mainPanel, 0, 0);
		innerPanel.add(contentPanel);
		// intervals panel
		intervalsPanel =
				new ItemGridPanel(Color.white,true,"Intervals", viewSettings, ctrl, (ItemPanel)mainPanel.bodyPanel.tickPanels.get(0).getItemPanels().get(0));
		// The middle argument is the layer: the six overlays get layers 0 to 5, so the comment
		// editor at 5 paints above the chord tooltip at 4, and so on down to this panel at 0. All
		// six lie above the content pane.
		this.getLayeredPane().add(intervalsPanel, 0, 0);
		errorsPanel =
				new ErrorPanel(Color.white,true,"Errors", viewSettings, ctrl);
		this.getLayeredPane().add(errorsPanel, 1, 0);
		ruleErrorCommentPanel =
				new RuleErrorCommentPanel(Color.white,true,"", viewSettings, ctrl);
		this.getLayeredPane().add(ruleErrorCommentPanel, 2, 0);
		nhtPanel =
				new ModeSelectionPanel(Color.white,true,"Nht", viewSettings, ctrl);
		this.getLayeredPane().add(nhtPanel, 3, 0);
		chordInfoPanel =
				new ChordTooltipPanel(Color.white,true,"ChordInfoPanel", viewSettings, ctrl);
		this.getLayeredPane().add(chordInfoPanel, 4, 0);
		commentEditor =
				new CommentEditor(Color.white,true,"", viewSettings, ctrl);
		this.getLayeredPane().add(commentEditor, 5, 0);
		// JFrame forwards add and setLayout to its content pane, so the scroll pane fills the
		// centre of that BorderLayout.
		add(new JScrollPane(scrollPanel));
		menuBar = new MainMenu(ctrl);
		// MainMenu is not itself installed; the JMenuBar it returns is.
		this.setJMenuBar(menuBar.getMenuBar());
		popupMenus = new PopupMenus(ctrl.model);
		setSize(viewSettings.panelWidth, viewSettings.panelHeight);
		// The window sits at the left edge and is centred vertically: on a 1080-pixel-high screen
		// with a panelHeight of 800, y is (1080-800)/2 = 140. A panel taller than the screen gives
		// a negative y.
		this.setLocation(new Point(0,(Toolkit.getDefaultToolkit().getScreenSize().height-viewSettings.panelHeight)/2));
		// Close requests do nothing by themselves; the listener below decides whether the
		// application exits.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// The process exits only when the unsaved-changes check returns true; otherwise
				// the window stays open.
				if (menuBar.fileMenu.confirmUnsaved())
					System.exit(0);
			}
		});
		setWindowIcon();
		// The dialogs are created last, because the note selection frame needs mainPanel's
		// duration panel.
		initDialogs(viewSettings);

	}

	/**
	 * Creates the auxiliary dialogs and stores them in the public fields; percussionFrame is not
	 * created here.
	 */
	public void initDialogs(ViewSettings viewSettings)
	{
		tempoSliderFrame = new TempoSliderFrame(new Dimension(200,20), "", viewSettings, Fonts.courierFont, Color.BLUE, 0, controller);
		noteSelectFrame = new NoteSelectFrame(mainPanel.topPanel.leftPanel.durationPanel, controller.model);
		exportOptionsFrame = new ExportOptionsFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, controller.launcher);
		settingsFrame = new SettingsFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, controller.launcher);
		ruleSettingsFrame = new RuleSettingsFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, controller.launcher);
		scaleFrame = new ScaleSliderFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, null);
		translationFrame = new TranslationEditorFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, null);
		nhtColorsFrame = new ColorChooserFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, controller.launcher);
		solverFrame = new SolverFrame(new Dimension(500,200), "", Color.BLUE, 0, false, controller.launcher, false);
		instrumentFrame = new StaveListFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, 0, null, controller.launcher);
		tempoDialog = new ListSelectionFrame(new Dimension(500,200), "", Fonts.courierFont, Color.BLUE, 0, null, controller.launcher);
		fifthsCycleFrame = new FifthsCycleFrame(controller, new Dimension(500,400), Fonts.courierFont, Color.BLUE);
		scoreFrame = new ScoreFrame(controller, null, "", new Dimension(500,400), Fonts.courierFont, Color.BLUE);
		pitchDetectorFrame = new PitchDetectorFrame(controller.launcher.devices.pitchSettings.pitchDetector, controller.launcher);
		
	}
	
	/**
	 * Sets the window's title-bar icon from a local image, or from the remote copy when the local
	 * one cannot be read.
	 */
	public void setWindowIcon()
	{
        ImageIcon img = new ImageIcon("resources/intervalspanel.png");
        // fall back to the online copy when the local icon is missing
        if( img.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jwsV2/ressources/intervalspanel.png");
				img = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
        }
        setIconImage(img.getImage());
	}
	
	/**
	 * Refreshes only the score panel; refreshAll also updates the popups, the tooltip and the mode
	 * labels.
	 */
	public void refresh()
	{
		mainPanel.refresh();
	}

	/**
	 * Refreshes the views, or rebuilds the whole window when the staves have changed.
	 */
	public void refresh(boolean rebuild)
	{
		// A rebuild is handed to the launcher; otherwise the existing views are refreshed in
		// place.
		if (rebuild)
			controller.launcher.rebuild();
		else
			refreshAll();
	}

	/**
	 * Disposes only the solver frame, when it exists; disposeViews calls this first.
	 */
	public void disposeCursor() {
			if (solverFrame != null)
				solverFrame.dispose();
		
	}
	
	/**
	 * Leaves the main frame open, with its dialogs disposed and its overlays hidden.
	 */
	public void resetViews()
	{
		disposeViews();
		hidePanels();
	}
	
	public void closeAll()
	{
		disposeViews();
		close();
	}

	/**
	 * Each dialog is checked for null because percussionFrame is created only on demand and the
	 * others exist only after initDialogs.
	 */
	public void disposeViews() {
		disposeCursor();
		
		if (settingsFrame != null)
			settingsFrame.dispose();
		if (noteSelectFrame != null)
			noteSelectFrame.dispose();
		if (ruleSettingsFrame != null)
			ruleSettingsFrame.dispose();
		if (instrumentFrame != null)
			instrumentFrame.dispose();
		if (exportOptionsFrame != null)
			exportOptionsFrame.dispose();
		if (tempoDialog != null)
			tempoDialog.dispose();
		if (scaleFrame != null)
			scaleFrame.dispose();
		if (translationFrame != null)
			translationFrame.dispose();
		if (nhtColorsFrame != null)
			nhtColorsFrame.dispose();
		if (tempoSliderFrame != null)
			tempoSliderFrame.dispose();
		if (percussionFrame != null)
			percussionFrame.dispose();
		if (fifthsCycleFrame != null)
			fifthsCycleFrame.dispose();
		if (scoreFrame != null)
			scoreFrame.dispose();
		if (pitchDetectorFrame != null)
			pitchDetectorFrame.dispose();
	}

	/**
	 * Releases the frame's native resources without ending the process, unlike the closing
	 * listener.
	 */
	public void close() {
		dispose();
	}
	
	/**
	 * None of these panels is checked for null, so this must run only after the constructor has
	 * created all six.
	 */
	public void hidePanels() {
		intervalsPanel.setVisible(false);
		errorsPanel.setVisible(false);
		chordInfoPanel.setVisible(false);
		nhtPanel.setVisible(false);
		ruleErrorCommentPanel.setVisible(false);
		commentEditor.setVisible(false);
	}

	/**
	 * Refreshes the popup menus, the duration tooltip, the score body and the mode-selection
	 * labels without rebuilding, so changes to the staves need refresh(true).
	 */
	public void refreshAll() {
		popupMenus.refreshAll();
		mainPanel.topPanel.leftPanel.durationPanel.refreshTooltip();
		mainPanel.bodyPanel.refresh();
		nhtPanel.refreshLabels();
	}

}
