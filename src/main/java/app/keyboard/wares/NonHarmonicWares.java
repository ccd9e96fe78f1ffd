/*
 * Builds the colored wares for the non-harmonic tone categories and keeps their color settings and
 * tip text. The constructor lets saved values from model.launcher.settings replace nine default
 * "r,g,b" strings. createWares then parses each into a Color, adds nine wares to the inherited
 * list at indices 0 to 8, and builds an appoggiature label ware outside the list. loadLabels then
 * translates labels and the tip through model.launcher.project, so it needs createWares to have
 * run. The setters only store strings, and wares already built keep their colors.
 */
package app.keyboard.wares;

import java.awt.Color;
import java.util.ArrayList;

import app.util.LanguageField;
import app.util.Nested;
import app.util.SettingsField;
import app.ware.Model;
import app.ware.Ware;
import app.ware.WaresCollection;

/**
 * The colored wares of the non-harmonic tones.<br>
 */
public class NonHarmonicWares extends WaresCollection {
    public @Nested AnticipationWare anticipation;
    public @Nested BroderieWare auxiliary;
    public @Nested CambiataWare cambiata;
    public @Nested EchappeeWare echappee;
    public @Nested PassingWare passing;
    public @Nested PedalWare pedal;
    /**
     * Never translated by loadLabels and, being outside wares, reached only through this field.
     */
    public @Nested LabelWare appoggiatures;
    public @Nested StrongAppoggiatureWare appoggiatura;
    public @Nested WeakAppoggiatureWare weakAppoggiatures;
    public @Nested SuspensionWare suspension;
    private Model model;

    /**
     * Each color is three comma-separated integers for java.awt.Color, each from 0 to 255. A
     * component out of range makes Color throw IllegalArgumentException, and a non-number makes
     * Integer.valueOf throw NumberFormatException. Fewer than three parts give
     * ArrayIndexOutOfBoundsException. All of these happen during construction.
     */
    @SettingsField private String anticipation_color = "153,204,255";
    @SettingsField private String broderie_color = "204,0,204";
    @SettingsField private String cambiata_color = "255,102,255";
    @SettingsField private String echappee_color = "204,204,0";
    @SettingsField private String passing_color = "0,153,0";
    @SettingsField private String pedal_color = "0,255,0";
    @SettingsField private String strongAppoggiature_color = "0,0,255";
    @SettingsField private String weakAppoggiature_color = "0,0,255";
    @SettingsField private String suspension_color = "153,153,153";
    @SettingsField private String harmonic_color = "0,0,0";
    @SettingsField private String minorMelodic_color = "0,204,204";

    /**
     * Default tip text; loadLabels replaces it with the project lookup for nht_tip, and getTip
     * returns whichever value is current.
     */
    @LanguageField private String nht_tip = ": Jniz recognizes a non-harmonic tone.<br>Click here to validate or unvalidate this non-harmonic tone.";

    /**
     * Scratch array reused by every parse in createWares; afterwards it holds the appoggiature
     * label's parts.
     */
    String[] colorParts;

    /**
     * model must already have launcher.settings, which is read before any ware exists. Only the
     * nine color keys below are looked up, and a saved value replaces its default only when get
     * returns non-null.
     */
    public NonHarmonicWares(Model model, ArrayList<Ware> wares) {
        super(wares);
        this.model = model;
        // the colors saved by the colors window replace the defaults
        if (model.launcher.settings.get("anticipation_color") != null) anticipation_color = model.launcher.settings.get("anticipation_color");
        if (model.launcher.settings.get("broderie_color") != null) broderie_color = model.launcher.settings.get("broderie_color");
        if (model.launcher.settings.get("cambiata_color") != null) cambiata_color = model.launcher.settings.get("cambiata_color");
        if (model.launcher.settings.get("echappee_color") != null) echappee_color = model.launcher.settings.get("echappee_color");
        if (model.launcher.settings.get("passing_color") != null) passing_color = model.launcher.settings.get("passing_color");
        if (model.launcher.settings.get("pedal_color") != null) pedal_color = model.launcher.settings.get("pedal_color");
        if (model.launcher.settings.get("strongAppoggiature_color") != null) strongAppoggiature_color = model.launcher.settings.get("strongAppoggiature_color");
        if (model.launcher.settings.get("weakAppoggiature_color") != null) weakAppoggiature_color = model.launcher.settings.get("weakAppoggiature_color");
        if (model.launcher.settings.get("suspension_color") != null) suspension_color = model.launcher.settings.get("suspension_color");
        // Runs after the overrides so the saved strings, not the defaults, are parsed; a malformed
        // saved string therefore fails the constructor.
        createWares();
    }

    private void createWares() {
        // each color setting: anything up to '=' is dropped, the rest is "r,g,b"
        colorParts = anticipation_color.substring(anticipation_color.indexOf("=") + 1, anticipation_color.length()).split(",");
        anticipation = new AnticipationWare(this, 0, null, null, new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        // Wares are added in the same order as their index arguments, 0 through 8.
        wares.add(anticipation);
        colorParts = broderie_color.substring(broderie_color.indexOf("=")+1, broderie_color.length()).split(",");
        auxiliary = new BroderieWare(this,1, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(auxiliary);
        colorParts = cambiata_color.substring(cambiata_color.indexOf("=")+1, cambiata_color.length()).split(",");
        cambiata = new CambiataWare(this, 2, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(cambiata);
        colorParts = echappee_color.substring(echappee_color.indexOf("=")+1, echappee_color.length()).split(",");
        echappee = new EchappeeWare(this, 3, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(echappee);
        colorParts = passing_color.substring(passing_color.indexOf("=")+1, passing_color.length()).split(",");
        passing = new PassingWare(this, 4, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(passing);
        colorParts = pedal_color.substring(pedal_color.indexOf("=")+1, pedal_color.length()).split(",");
        pedal = new PedalWare(this, 5, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(pedal);
        colorParts = strongAppoggiature_color.substring(strongAppoggiature_color.indexOf("=")+1, strongAppoggiature_color.length()).split(",");
        appoggiatura = new StrongAppoggiatureWare(this, 6, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(appoggiatura);
        colorParts = weakAppoggiature_color.substring(weakAppoggiature_color.indexOf("=")+1, weakAppoggiature_color.length()).split(",");
        weakAppoggiatures = new WeakAppoggiatureWare(this, 7, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(weakAppoggiatures);
        colorParts = suspension_color.substring(suspension_color.indexOf("=")+1, suspension_color.length()).split(",");
        suspension = new SuspensionWare(this, 8, null, null,new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
        wares.add(suspension);
        // this label takes the strong appoggiature color.
        colorParts = strongAppoggiature_color.substring(strongAppoggiature_color.indexOf("=")+1, strongAppoggiature_color.length()).split(",");
        // It is the only ware not added to wares.
        appoggiatures = new LabelWare(this, 9, null, null, "Appoggiature", new Color(Integer.valueOf(colorParts[0]).intValue(), Integer.valueOf(colorParts[1]).intValue(), Integer.valueOf(colorParts[2]).intValue()));
    }

    /**
     * Must run after construction, since it calls methods on every ware field. Each ware gets the
     * key matching its role, while the appoggiatures label ware is skipped. The tip becomes
     * whatever project.lookup returns for nht_tip, with the current text passed as the second
     * argument.
     */
    public void loadLabels() {
        anticipation.translate(model.launcher.project, "nht_anticipation");
        auxiliary.translate(model.launcher.project, "nht_auxiliary");
        cambiata.translate(model.launcher.project, "nht_cambiata");
        echappee.translate(model.launcher.project, "nht_echappee");
        passing.translate(model.launcher.project, "nht_passing");
        pedal.translate(model.launcher.project, "nht_pedal");
        appoggiatura.translate(model.launcher.project, "nht_strong_appoggiature");
        weakAppoggiatures.translate(model.launcher.project, "nht_weak_appoggiature");
        suspension.translate(model.launcher.project, "nht_suspension");
        nht_tip = model.launcher.project.lookup("nht_tip", nht_tip);
    }

    /**
     * Returns the default text until loadLabels runs, then the looked-up value.
     */
    public String getTip() {
        return nht_tip;
    }

    /**
     * Returns the setting string in effect: the default, the saved value read in the constructor,
     * or a value set since.
     */
    public String getAnticipationColor() {
        return this.anticipation_color;
    }

    /**
     * Stores the string only. createWares runs once from the constructor, so the anticipation
     * ware's Color keeps its old value, and no parsing or range check happens here.
     */
    public void setAnticipationColor(String anticipation_color) {
        this.anticipation_color = anticipation_color;
    }

    public String getBroderieColor() {
        return this.broderie_color;
    }

    public void setBroderieColor(String broderie_color) {
        this.broderie_color = broderie_color;
    }

    public String getCambiataColor() {
        return this.cambiata_color;
    }

    public void setCambiataColor(String cambiata_color) {
        this.cambiata_color = cambiata_color;
    }

    public String getEchappeeColor() {
        return this.echappee_color;
    }

    public void setEchappeeColor(String echappee_color) {
        this.echappee_color = echappee_color;
    }

    public String getPassingColor() {
        return this.passing_color;
    }

    public void setPassingColor(String passing_color) {
        this.passing_color = passing_color;
    }

    public String getPedalColor() {
        return this.pedal_color;
    }

    public void setPedalColor(String pedal_color) {
        this.pedal_color = pedal_color;
    }

    /**
     * The strong appoggiature string was parsed twice during construction, for the appoggiatura
     * ware and the appoggiatures label ware; setting it changes neither.
     */
    public String getStrongAppoggiaturesColor() {
        return this.strongAppoggiature_color;
    }

    public void setStrongAppoggiaturesColor(String strongAppoggiature_color) {
        this.strongAppoggiature_color = strongAppoggiature_color;
    }

    public String getSuspensionColor() {
        return this.suspension_color;
    }

    public void setSuspensionColor(String suspension_color) {
        this.suspension_color = suspension_color;
    }
}
