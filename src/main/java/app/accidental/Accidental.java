package app.accidental;

import app.ware.Ware;
import app.ware.WaresCollection;

/**
 * One accidental: the semitones it adds to a note, the glyph drawn for it in the music font and
 * the pixel offsets that put that glyph to the left of the note head.
 */
public class Accidental extends Ware {

    /**
     * Semitones added to the note, from -2 for a double flat to 2 for a double sharp.
     */
    public int value;
    private String charToDraw;
    private int gapX;
    private int gapY;

    /**
     * caption is the text mark used in key names, such as "b" or "#".
     */
    public Accidental(WaresCollection collection, int idx, String label, int value, String caption,
                      String charToDraw, int gapX, int gapY) {
        super(collection, idx, label, null, null);
        this.value = value;
        this.caption = caption;
        this.charToDraw = charToDraw;
        this.gapX = gapX;
        this.gapY = gapY;
    }

    public int getDiff() {
        return value;
    }

    /**
     * The same shift, as the alter of a MusicXML pitch.
     */
    public int getSemitones() {
        return value;
    }

    /**
     * Empty for noAccidental, so nothing is drawn.
     */
    public String getCharToDraw() {
        return charToDraw;
    }

    /**
     * Pixels the glyph is drawn to the left of the note.
     */
    public int getGapX() {
        return gapX;
    }

    /**
     * Pixels the glyph is raised above the note's line.
     */
    public int getGapY() {
        return gapY;
    }
}
