/*
 * Loads the default en_US message bundle, finds the language packs it lists, and tracks the pack
 * in use. The default bundle has two roles: keys shaped "@ll_CC" name the packs to try, and every
 * other key is copied into strings as a default text. The current pack is an index into packs.
 * init and setIndex keep it in step with the launcher's locale setting. getString and lookup read
 * from the current pack or from a chosen one, and fall back when a key or an index is missing.
 */
package jniz.lang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.MissingResourceException;

import javax.swing.JOptionPane;

import jniz.Launcher;
import jniz.config.Loggable;
import app.rules.RuleBase;
import app.ware.Model;

public class LanguageManager extends RuleBase implements Loggable{

    protected Launcher launcher;
    public ArrayList<LanguagePack> packs;
    public HashMap<Object, Object> strings; // default ones
    protected String[] localeParts;
    protected LanguagePack defaultPack;
    private String[] defaultLocale = {"en", "US"};
    /**
     * Index into packs of the pack in use, or -1 when no loaded pack matches the saved locale.
     */
    private int currLgIdx;

    public LanguageManager(Model model, Launcher launcher){
        super(model);
        this.launcher = launcher;
        init();
    }

    private void init(){
        packs = new ArrayList<LanguagePack>();
        strings = new HashMap<Object, Object>();

        defaultPack = new LanguagePack(defaultLocale, defaultLocale);
        currLgIdx = -1; // none yet...

        if(defaultPack.bundle==null){
            JOptionPane.showMessageDialog(null, defaultPack.getLocaleCode()+
                                                     ": default language pack not found!"
                                                   + "\nThe file MessagesBundle_en_US.properties will be recreated later by Jniz.",
                                        "Languages Builder", JOptionPane.ERROR_MESSAGE);
            // packs and strings stay empty and currLgIdx stays -1, so every later getString call
            // returns its defaultVal.
            return;
        }
        // all keys should be in the bundle with the default loc

        if(!defaultPack.loaded){
            launcher.settings.setLocale(defaultLocale[0]+"_"+defaultLocale[1]);
        }

        localeParts = new String[2];
        // "@ll_CC" keys name the available packs, the others are default strings
        for(String key: defaultPack.bundle.keySet()){
            // Only the two-letter slices at positions 1-2 and 4-5 are read and the middle
            // character is not checked, so "@fr_FR" gives fr and FR.
            if(key.startsWith("@")&&(key.length()==6)){
                localeParts[0] = key.substring(1, 3);
                localeParts[1] = key.substring(4, 6);
                LanguagePack lg = new LanguagePack(localeParts, defaultLocale);
                if(lg.loaded){
                    // Packs whose own bundle was not found are dropped, so indices count only
                    // loaded packs, in the bundle's key iteration order, which ResourceBundle does
                    // not define.
                    packs.add(lg);
                    if(launcher.settings.getLocale().equals(localeParts[0]+"_"+localeParts[1]))
                        currLgIdx = packs.size()-1;
                }
            } else{
                strings.put(key, defaultPack.bundle.getString(key));
            }
        }
        // Also reached when packs did load but none of them matches the saved locale setting.
        if(currLgIdx==-1){
            JOptionPane.showMessageDialog(null, defaultPack.getLocaleCode()+": no language pack found!", "Languages Builder", JOptionPane.ERROR_MESSAGE);
        }
    }

    public String getString(String key, String defaultVal, boolean warningMsg){
        // Any index outside packs, including the initial -1, skips the lookup and returns
        // defaultVal.
        if((currLgIdx>=0)&&(currLgIdx<packs.size()))
            try{
                return packs.get(currLgIdx).bundle.getString(key);
            } catch(MissingResourceException e){
                if(warningMsg)
                    JOptionPane.showMessageDialog(null, "Key: "+key+" not found in language "+packs.get(currLgIdx).getLocaleCode(),
                                                          "Key in language "+packs.get(currLgIdx).locale.getDisplayLanguage(),
                                                          JOptionPane.ERROR_MESSAGE);
                return defaultVal;
            }
        return defaultVal;
    }

    public String lookup(int lgIdx, String key, boolean warningMsg){
        if((lgIdx>=0)&&(lgIdx<packs.size()))
                try{
                    return packs.get(lgIdx).bundle.getString(key);
                } catch(MissingResourceException e){
                    if(warningMsg)
                        JOptionPane.showMessageDialog(null, "Key: "+key+" not found in language "+packs.get(lgIdx).getLocaleCode(),
                                                              "Key in language "+packs.get(lgIdx).locale.getDisplayLanguage(),
                                                              JOptionPane.ERROR_MESSAGE);
                }
        // Unlike getString, both a missing key and an out-of-range index give null here.
        return null;
    }

    public void setIndex(int lgIdx){
        if((lgIdx>=0)&&(lgIdx<packs.size())){ 
            currLgIdx = lgIdx;
            // Saves the choice as "ll_CC", the same form that init compares against on the next
            // start; out-of-range indices change nothing.
            launcher.settings.setLocale(packs.get(currLgIdx).getLocaleCode());
        }
    }

    public int getIndex(){
        return currLgIdx;
    }

    public LanguagePack getDefaultPack(){
        return defaultPack;
    }

    public LanguagePack getCurrentPack(){
        return packs.get(currLgIdx);
    }

}
