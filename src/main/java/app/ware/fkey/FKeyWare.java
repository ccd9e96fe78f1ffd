/*
 * Note ware whose constructor passes its collection, index, view and player to NoteWare along with
 * fixed F key settings; a language field holds a display name built from the class's simple name.
 */
package app.ware.fkey;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import music.ware.NoteWare;

public class FKeyWare extends NoteWare{
	@LanguageField
	private String fKey=FieldBinder.toDisplayName(getClass().getSimpleName());
	public  FKeyWare(
			WaresCollection waresCollection, int idx, WareView wareView, WarePlayer warePlayer
	){
		super(waresCollection, idx, wareView, warePlayer, "F Key", 25, "F", 4);
	}

}
