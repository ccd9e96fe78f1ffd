/*
 * Note ware for percussion whose constructor passes its collection, index, view and player to
 * NoteWare along with fixed settings; a language field holds a display name built from the class's
 * simple name.
 */
package app.ware.percussion;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import music.ware.NoteWare;

public class PercussionKeyWare extends NoteWare{
	@LanguageField
	private String percuKey=FieldBinder.toDisplayName(getClass().getSimpleName());
	public PercussionKeyWare(
			WaresCollection waresCollection, int idx, WareView wareView, WarePlayer warePlayer
	){
		// Unlike the F and G key wares, this passes the label "percussion" rather than a note
		// letter.
		super(waresCollection, idx, wareView, warePlayer, "Percu Key", 37, "percussion", 0);
	}

}
