/*
 * Builds interval items that always use rule index 2. copyFor rebuilds one in another model with
 * the same ware and index, then copies its computed flags and counts.
 */
package app.music.intervals;

import app.ware.Model;
import app.ware.Ware;

public class IntervalInstance extends IntervalWare {

  public IntervalInstance(Model model, Ware ware, int index) {
    super(model, ware, index,2);
  }

  public IntervalInstance copyFor(Model m) {
    IntervalInstance iv = new IntervalInstance(m, ware, index);
    iv.copyFrom(this);
    return iv;
  }
}
