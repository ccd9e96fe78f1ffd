package jniz.midi2;

import java.awt.Color;

import javax.sound.midi.Sequencer;

import jniz.config.Loggable;
import jniz.gui.ViewSettings;
import app.ui.player.measure.MeasureGrid;
import app.ware.Model;
import game.Tick;

/**
 * plays the score music and highlights the tick being played.
 * A new SequencePlayer starts from the given tick in the viewport
 *
 */
public class SequencePlayer implements Runnable, Loggable {

	public Sequencer sequencer;
	public volatile boolean running;
	protected long nextTickPosition;
	protected long tickDuration;
	protected int tickIndex;
	protected MeasureGrid panel;
	protected Tick startTick;
	protected ViewSettings viewport;

	protected Model model;

	/**
	 * creates a new SequencePlayer
	 *
	 * @param sequencer - the sequencer to play
	 * @param tick      - the start tick
	 * @param p         - the central container
	 */
	public SequencePlayer (Sequencer sequencer, Tick tick,
						   MeasureGrid p)
	{
		this.sequencer = sequencer;
		running = true;
		startTick = tick;
		panel = p;
		viewport = panel.settings;
		model = tick.model;
		tickDuration = tick.offset;
		nextTickPosition = 0;
		// Page-relative index: the model index minus the first tick shown on the page.
		tickIndex = tick.index - viewport.zoomOffset;
	}

	@Override
	public void run () {
		// Polls the sequencer without sleeping until running is cleared, either here at the end of
		// the score or by any other code holding this instance.
		while (running) {
			// A tick position passed over between two polls is still highlighted on the
			// next poll.
			if (nextTickPosition <= sequencer.getTickPosition()) {

				panel.highlight(tickIndex, Color.WHITE, Color.BLUE);
				tickIndex ++;
				// The tempo is read again at every tick, so a tempo change in the settings applies
				// during playback.
				sequencer.setTempoInBPM(model.launcher.settings.getTempoValue());
				// The next slot on the page has no tick in the model, so the score has ended and
				// playback stops.
				if (tickIndex < panel.measurePanels.size() &&
						model.ticks.getTick(tickIndex + viewport.zoomOffset) == null)
				{
					running = false;
					continue;

				} else if (tickIndex == panel.measurePanels.size()) {
					// the last displayed tick was reached: show the next page
					tickIndex = 0;
					// The new page starts with the last tick of the old one, e.g. noteCount 8
					// moves zoomOffset from 0 to 7.
					viewport.zoomOffset += viewport.noteCount - 1;
					panel.controller.window.mainFrame.refresh ();
				}
				// The target is measured from the start tick, e.g. start offset 960 and next
				// offset 1440 give position 480.
				nextTickPosition = model.ticks.getTick(tickIndex + viewport.zoomOffset).offset - tickDuration;
			}
		}
	}

	/**
	 * starts playing in a new thread
	 */
	public void start () {
		Thread thread = new Thread (this);
		thread.start ();
	}

}
