/*
 * Holds the four links an interval reads: the start and end Tick markers and the start and end
 * ScoreItem notes.
 */
package app.music.intervals;

import app.ware.ItemLink;
import app.ware.Model;
import error.ScoreItem;
import game.Tick;

public class IntervalData extends ItemLink {
  public Tick startMarker;
  public Tick endMarker;
  public ScoreItem startNote;
  public ScoreItem endNote;

  public IntervalData(Model model) {
    super(model);
  }
}
