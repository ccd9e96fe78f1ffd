/*
 * Key signature drawn with the "&" glyph; spacing, accidental positions and font go unchanged to
 * KeySignature.
 */
package app.ware.gkey;

import java.awt.Font;

import music.ware.KeySignature;

public class AmpersandSymbol extends KeySignature{
	public AmpersandSymbol(int verticalGap, int[] sharpsYaxis, int[] flatsYaxis,
		Font font){
		super("&", verticalGap, sharpsYaxis, flatsYaxis, font);
	}
}
