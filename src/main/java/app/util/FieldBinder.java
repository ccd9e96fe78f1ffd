package app.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;

import jniz.Launcher;
import jniz.config.Loggable;

/**
 * Copies annotated field values from an object graph into a map, adding only keys not already
 * present.
 */
public class FieldBinder implements Loggable {

	Launcher launcher;
	protected Boolean found;
	protected String currentKey;
	
	public FieldBinder(Launcher jnz) {
		this.launcher = jnz;
	}
	
	/**
	 * Puts the values of the annotated fields of the object that are missing from the hash map into it
	 * @param hmap
	 * @param obj
	 * @return true if at least one annotated field was missing from the hash map
	 */
	public boolean bindFields(HashMap<Object, Object> hmap, Object obj,
			boolean settingsMode, boolean languageMode) {
		// Reset on every call; applyAnnotation sets it whenever an annotated field's key was
		// absent.
		found = false;
		processFields(hmap, obj, settingsMode, languageMode);
		if (found) return true;
		return false;
	}
	
	/**
	 * Puts the values of the annotated fields of the object that are missing from the hash map into it,
	 * then does the same for the objects held by fields annotated with {@link Nested}
	 * @param hmap
	 * @param obj
	 * @param settingsMode 
	 * @param languageMode 
	 */
	private void processFields(HashMap<Object, Object> hmap, Object obj,
			boolean settingsMode, boolean languageMode) {
		// Bind the annotated properties
		for (Field f : obj.getClass().getDeclaredFields()) {
			// The match is on Field.toString, so fields declared as ArrayList are skipped in both
			// passes.
			if (f.toString().indexOf("java.util.ArrayList") != -1) continue; // Skip ArrayList fields
			f.setAccessible(true);
			// Looked up once per field and read by applyAnnotation; a non-null entry leaves the
			// map untouched for this field.
			currentKey = (String)hmap.get(f.getName());
			for (Annotation anno : f.getDeclaredAnnotations()) {
				if (settingsMode && anno instanceof SettingsField) {
					applyAnnotation(hmap, f, obj, anno, settingsMode, languageMode);
				}
				if (languageMode && anno instanceof LanguageField) {
					applyAnnotation(hmap, f, obj, anno, settingsMode, languageMode);
				}
				if (languageMode && anno instanceof TranslatedField) {
					applyAnnotation(hmap, f, obj, anno, settingsMode, languageMode);
				}
			}
			f.setAccessible(false);
		}
		
		// Then descend into the nested objects
		for (Field f : obj.getClass().getDeclaredFields()) {
			if (f.toString().indexOf("java.util.ArrayList") != -1) continue; // Skip ArrayList fields
			f.setAccessible(true);
			for (Annotation anno : f.getDeclaredAnnotations()) {
				if (anno instanceof Nested) {
					try {
						// The nested value must be non-null, since the recursive call invokes
						// getClass on it.
						processFields(hmap, f.get(obj), settingsMode, languageMode);
					} catch (IllegalArgumentException | IllegalAccessException e) {
						e.printStackTrace();
					}					
				}
			}
			f.setAccessible(false);
		}
	}
	
	/**
	 * Puts the field's entry into the hash map according to the annotation, if the key is missing
	 * @param hmap
	 * @param field
	 * @param obj
	 * @param annotation
	 * @param settingsMode 
	 * @param languageMode 
	 */
	private void applyAnnotation(HashMap<Object, Object> hmap, Field field, Object obj, Annotation annotation, boolean settingsMode, boolean languageMode) {
		try {
			// Keys are bare field names shared across every nested object, so the first field seen
			// with a given name wins.
			if (currentKey == null) {
				found = true;
				if (settingsMode && annotation instanceof SettingsField) hmap.put(field.getName(), field.get(obj));
				if (languageMode && annotation instanceof LanguageField) hmap.put(field.getName(), field.get(obj));
				// The value is derived from the name, e.g. field time_signature gives "time
				// signature".
				if (languageMode && annotation instanceof TranslatedField) hmap.put(field.getName(), toDisplayName(field.getName()));				
			}
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Only underscores change, e.g. "key_sig" becomes "key sig"; case is kept.
	 */
	public static String toDisplayName(String key) {
		key = key.replace('_', ' ');
		return key;
	}


}
