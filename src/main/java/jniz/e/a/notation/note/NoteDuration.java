/*
 * Stores a duration as an integer fraction plus note, dotted, division and type data, and hands
 * the list, index, name, view and player to Ware.
 */
package jniz.e.a.notation.note;

import app.util.Nested;
import app.ware.Ware;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;

@Nested
public class NoteDuration extends Ware {

  public int numerator;

  public int denominator;

  public boolean isNote, isDotted;

  public int mxmlDivision;

  public String mxmlType;

  public NoteDuration(WaresCollection wares, WareView wview, WarePlayer wplayer, int i, String n, int nume, int deno,
      boolean note, boolean dot, int div, String type) {
    super(wares, i, n, wview, wplayer);

    this.numerator = nume;

    this.denominator = deno;

    this.isNote = note;

    this.isDotted = dot;

    this.mxmlDivision = div;

    this.mxmlType = type;

  }

  /**
   * Divides as floats, so 3 over 8 gives 0.375, not integer 0; a zero denominator gives infinity
   * or NaN, not an exception.
   */
  public float getDuration() {
    float nume = numerator;
    float deno = denominator;

    return nume / deno;
  }

}
