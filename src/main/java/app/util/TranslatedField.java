package app.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets FieldBinder find it; the field's value is not read.
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
/**
 * Fields annotated with this are collected in language mode with their name, underscores replaced by spaces, as value
 */
public @interface TranslatedField {

}
