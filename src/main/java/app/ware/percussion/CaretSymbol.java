/*
 * Key signature drawn with the "^" glyph; spacing, accidental positions and font go unchanged to
 * KeySignature.
 */
package app.ware.percussion;

import java.awt.Font;

import music.ware.KeySignature;

public class CaretSymbol extends KeySignature{
	public CaretSymbol(int verticalGap, int[] sharpsYaxis, int[] flatsYaxis,
		Font font){
		super("^", verticalGap, sharpsYaxis, flatsYaxis, font);
	}
}
