/*
 * Note ware whose constructor passes its collection, index, view and player to NoteWare along with
 * fixed G key settings; a language field holds a display name built from the class's simple name.
 */
package app.ware.gkey;

import app.util.FieldBinder;
import app.util.LanguageField;
import app.ware.WarePlayer;
import app.ware.WareView;
import app.ware.WaresCollection;
import music.ware.NoteWare;

public class GKeyWare extends NoteWare{
	@LanguageField
	private String gKey=FieldBinder.toDisplayName(getClass().getSimpleName());
	public  GKeyWare(
			WaresCollection waresCollection, int idx, WareView wareView, WarePlayer warePlayer
	){
		super(waresCollection, idx, wareView, warePlayer, "G Key", 37, "G", 2);
	}

}
