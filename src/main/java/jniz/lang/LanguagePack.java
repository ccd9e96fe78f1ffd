/*
 * Wraps one two-letter language and country pair and the "MessagesBundle" resource bundle for
 * exactly that locale. loaded is true only when the bundle found has the requested locale. For any
 * other locale that fails, bundle falls back to the default locale's bundle while loaded stays
 * false.
 */
package jniz.lang;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import jniz.config.Loggable;

public class LanguagePack implements Loggable{

    public Locale locale;
    public ResourceBundle bundle;
    public boolean loaded;

    public LanguagePack(String[] parts, String[] defaultLocale){
        loaded = false;
        if((parts.length!=2)||(parts[0].length()!=2)||(parts[1].length()!=2)){
            JOptionPane.showMessageDialog(null, "Language Pack not coherent: "
                                             +getLocaleCode(), "Language constructor", JOptionPane.ERROR_MESSAGE);
            return;
        } else{
            locale = new Locale(parts[0], parts[1]);
        }

        try{
            ResourceBundle found = ResourceBundle.getBundle("MessagesBundle", locale);
            // getBundle can return a fallback bundle instead of failing, so a locale mismatch is
            // sent down the same path as a missing pack.
            if(!locale.equals(found.getLocale())){
                throw new MissingResourceException(getLocaleCode()+": language pack not found", "MessagesBundle", "");
            }
            bundle = found;
            loaded = true;
        } catch(MissingResourceException e){
            JOptionPane.showMessageDialog(null, getLocaleCode()+": language pack not found!", "Language constructor", JOptionPane.ERROR_MESSAGE);
            if(!getLocaleCode().equals(defaultLocale[0]+"_"+defaultLocale[1])){
                // For the default locale itself bundle stays null, which is what LanguageManager
                // checks to detect a missing default bundle.
                bundle = ResourceBundle.getBundle("MessagesBundle", new Locale(defaultLocale[0], defaultLocale[1]));
            }
        }
    }

    public String getLocaleTag(){
        // Builds the "@ll_CC" form that LanguageManager reads from the default bundle's keys, e.g.
        // "@fr_FR".
        return "@"+locale.getLanguage()+"_"+locale.getCountry();
    }

    public String getLocaleCode(){
        return locale.getLanguage()+"_"+locale.getCountry();
    }

    public String getFullName(){
        return locale.getDisplayLanguage()+" "+locale.getLanguage()+" "+locale.getCountry();
    }

    public String getDisplayLanguage(){
        return locale.getDisplayLanguage();
    }

}
