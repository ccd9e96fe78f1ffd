/*
 * Writes the model's voices as a MusicXML partwise document built with JDOM. exportMusicXml resets
 * the view's start index, renumbers the model and adds an identification block. writePartList then
 * lists one score-part per voice and calls writePart for each voice. writePart creates one measure
 * holding the attributes and the tempo, and writeVoiceNotes appends every note and rest of that
 * voice to that same measure. writeFile serializes the tree; LilypondExporter uses this output as
 * its converter input.
 */
package jniz.midi.sequence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import jniz.Launcher;
import jniz.config.Loggable;
import app.ware.Item;
import error.ScoreItem;
import app.music.keysig.KeyWare;
import music.ware.NoteWare;
import jniz.timesignature.units.TimeSignatureUnit;

import org.jdom2.Attribute;
import org.jdom2.DocType;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class MusicXmlExporter implements Loggable{
    protected Launcher launcher;

    public MusicXmlExporter(Launcher launcher) {
        this.launcher = launcher;
    }    
 
    /////////////////////////////////////////////////////////////////////////////////////////////////
    /** Build the xml structure */
    /////////////////////////////////////////////////////////////////////////////////////////////////

    public void exportMusicXml(File fileToExport) {

        // build the tree structure
        
        launcher.window.settings.startIdx = 0; // OrchestraView is calculated from the beginning
        // Both the startIdx reset and renumbering have to run before the tree is built, since
        // writeVoiceNotes starts its tick loop at startIdx and reads items by tick index.
        launcher.model.renumberAll();

        //Defining the root
        Element racine = new Element("score-partwise");

        //Defining the document
        Document document = new Document(racine);

        //Assining the Doctype
        DocType xhtml = new DocType("score-partwise", "-//Recordare//DTD MusicXML 1.1 Partwise//EN", "http://www.musicxml.org/dtds/partwise.dtd");
        document.setDocType(xhtml);
        
        // ---------- Generic parts, no numbers needed, keep references ----------
        //Prolog & attributes
        Element identification = new Element("identification");
        racine.addContent(identification);
        Element creator = new Element("creator");
        identification.addContent(creator);
        Attribute type = new Attribute("type","software");
        creator.setAttribute(type);
        creator.setText("Jniz MusicXML");

        // part list, then one part per voice / layer
        writePartList(document, racine);

        //Creating the XML file
        writeFile(fileToExport.getPath(), document);
    }     

    private void writePartList(Document document, Element racine){
        Element partlist = new Element("part-list");
        racine.addContent(partlist);
        Element scorepart;
        for(int i=0; i<launcher.model.voices.size(); i++){
            scorepart = new Element("score-part");
            partlist.addContent(scorepart);
            // Ids "V0", "V1", ... match the ids writePart gives each part, which is how MusicXML
            // links a part to its score-part entry.
            Attribute type = new Attribute("id","V"+String.valueOf(i));
            scorepart.setAttribute(type);
            Element partname = new Element("part-name");
            scorepart.addContent(partname);
        }
        // Parts are written only after the whole part-list, which a partwise document requires to
        // come first.
        for(int i=0; i<launcher.model.voices.size(); i++){
            writePart(document, racine, i);
        }
    }
    
    private void writePart(Document document, Element racine, int vIdx){
        Element part = new Element("part");
        Attribute type = new Attribute("id","V"+String.valueOf(vIdx));      
        part.setAttribute(type);
        racine.addContent(part);
        // now a measure to fill the first part (or first voice in the table)
        
        Element measure = new Element("measure");
        // Only measure 1 is ever created, and every note of the voice is appended inside it.
        type = new Attribute("number","1");
        measure.setAttribute(type);
        part.addContent(measure);
        Element attributes = new Element("attributes");
        measure.addContent(attributes);
        Element divisions = new Element("divisions");
        // Note durations below count in these divisions per quarter note, so each item's
        // mxmlDivision must use the same scale.
        divisions.setText(String.valueOf(launcher.model.cards.durations.quarterNote.mxmlDivision));
        attributes.addContent(divisions);
        Element time = new Element("time");
        attributes.addContent(time);
        Element beats= new Element("beats");
        // The beat count comes from the current time signature, while beat-type comes from the
        // first duration's denominator.
        beats.setText(String.valueOf(((TimeSignatureUnit)launcher.model.timeSignatures.current().ware).noteCount));
        time.addContent(beats);
        Element beattype = new Element("beat-type");
        beattype.setText(String.valueOf(launcher.project.scoreQuery.getFirstDuration().denominator));
        time.addContent(beattype);
        Element clef = new Element("clef");
        attributes.addContent(clef);
        Element sign = new Element("sign");
        // Clef sign and line are read from the voice's track ware, which is cast to NoteWare.
        sign.setText(((NoteWare)launcher.model.voices.getTrack(vIdx).getWare()).symbol);
        clef.addContent(sign);
        Element line = new Element("line");
        line.setText(String.valueOf(((NoteWare)launcher.model.voices.getTrack(vIdx).getWare()).line));
        clef.addContent(line);
        Element key = new Element("key");
        attributes.addContent(key);
        Element fifths = new Element("fifths");
        // Key signature and mode are both taken from the first tonality.
        fifths.setText(String.valueOf(((KeyWare)launcher.model.tonalities.getFirstTonality().ware).fifths));
        key.addContent(fifths);
        Element mode = new Element("mode");
        mode.setText("minor");
        if(((KeyWare)launcher.model.tonalities.getFirstTonality().ware).major == true){
            mode.setText("major");
        }
        key.addContent(mode);
        Element direction = new Element("direction");
        type = new Attribute("placement","above");
        direction.setAttribute(type);
        measure.addContent(direction);
        Element directiontype = new Element("direction-type");
        direction.addContent(directiontype);
        Element metronome = new Element("metronome");
        directiontype.addContent(metronome);
        Element beatunit = new Element("beat-unit");
        beatunit.setText(launcher.project.scoreQuery.getFirstDuration().mxmlType);
        metronome.addContent(beatunit);
        Element perminute = new Element("per-minute");
        // The tempo setting is written as beats per minute for the first duration's note type.
        perminute.setText(String.valueOf(launcher.settings.getTempo()));
        metronome.addContent(perminute);
        
        // for each index in game, content<=VoiceItems
        
        // ---------- Game number / time stamps = columns ----------
        writeVoiceNotes(document, racine, vIdx, measure); // vIdx = voice index
    }
    
    private void writeVoiceNotes(Document document, Element racine, int voice, Element measure){
        
        // check all items in this game, only where a note starts
        
        ScoreItem item;
        // Each tick holds one item per voice, read by the voice index.
        for(int i=launcher.window.settings.startIdx; i<launcher.model.ticks.size(); i++){
            item = (ScoreItem)launcher.model.ticks.getTick(i).getNotes().get(voice);
            // An item whose startItem is another item continues an earlier note and is skipped, so
            // each note or rest is written once, at its first tick.
            if(item==item.startItem){
                if(item.getNote().isNote)
                    writePitchedNote(document, racine, voice, i, measure, item);
                else
                    writeRest(document, racine, voice, i, measure, item);
            }
        }
    }
    
    private void writeRest(Document document, Element racine, int voice, int tickIdx, Element measure, ScoreItem item){
        Element note = new Element("note");
        measure.addContent(note);
        Element rest = new Element("rest");
        note.addContent(rest);
        Element duration = new Element("duration");
        duration.setText(String.valueOf(item.getNote().mxmlDivision));
        note.addContent(duration);
        Element type = new Element("type");
        type.setText(item.getNote().mxmlType);
        note.addContent(type);
        
    }
        
    private void writePitchedNote(Document document, Element racine, int voice, int tickIdx, Element measure, ScoreItem item){
        Element note = new Element("note");
        measure.addContent(note);
        Element pitch = new Element("pitch");
        note.addContent(pitch);
        Element step = new Element("step");
        pitch.addContent(step);
        // The item's scale degree indexes the note-name table to give the step letter.
        step.setText(String.valueOf(launcher.model.scoreItems.noteData.noteNames[item.getKbNote().degree]));

        Element alter = new Element("alter");
        // The default alter is the key signature's value for this degree, taken from the tonality
        // at the item's tick; an explicit accidental replaces it with its own semitone count.
        alter.setText(String.valueOf(((KeyWare)((Item)launcher.model.tonalities.get(item.getTickIdx())).ware).flatNumbers[item.getKbNote().degree]));
        if(item.getAccidental()!=launcher.model.summaries.accidentals.noAccidental){
            alter.setText(String.valueOf(item.getAccidental().getSemitones()));
        }
        pitch.addContent(alter);
        Element octave = new Element("octave");
        // The model's octave number is one higher than the one written, e.g. model octave 5 is
        // written as 4.
        octave.setText(String.valueOf(item.getKbNote().octave-1));
        pitch.addContent(octave);
        Element duration = new Element("duration");
        duration.setText(String.valueOf(item.getNote().mxmlDivision));
        note.addContent(duration);
        
        Element type = new Element("type");
        type.setText(item.getNote().mxmlType);
        note.addContent(type);
        // An empty dot element marks a dotted note.
        if(item.getNote().isDotted){
            Element dot = new Element("dot");
            note.addContent(dot);
        }
    }
       
    /** Create the file */
    private void writeFile(String fichier, Document document){
        // try-with-resources closes the stream; a failure only shows a dialog and returns, so
        // callers carry on as if the file had been written.
        try(FileOutputStream out = new FileOutputStream(fichier))
        {
            XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
            sortie.output(document, out);
        }
        catch (IOException e){
            JOptionPane.showMessageDialog(null, e.getMessage(), "export MusicXML", JOptionPane.WARNING_MESSAGE);
        }

    }
    
}
