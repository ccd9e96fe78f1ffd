/*
 * Produces LilyPond source, MIDI and PDF files from the current score by chaining external tools.
 * Each export runs setupPaths and has MusicXmlExporter write a temporary MusicXML file in the
 * resources folder. Python then runs musicxml2ly.py to turn that file into a .ly file, and
 * writeLilyFile rewrites its score block. lilypond compiles the result, and the outputs are copied
 * to the chosen destination. Staff layout comes from voiceGroups, which computeVoiceGroups builds
 * from the model's voices; the four path fields are stored through the JAXB annotations.
 */
package jniz.lilypond;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Scanner;

import javax.swing.JOptionPane;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import jniz.Launcher;
import app.util.Nested;
import jniz.config.Loggable;

@XmlRootElement(name="li", namespace = "jniz.lilypond")
@XmlType(name = "li", namespace = "jniz.lilypond")
@Nested
public class LilypondExporter implements Loggable{

    @XmlElement(name="l")
    private String lilypondPath;
    @XmlElement(name="p")
    private String pythonPath;
    @XmlElement(name="e")
    private String embedPath;
    @XmlElement(name="c")
    private String convertPath;

    protected Launcher launcher;
    /**
     * Square matrix over the model's voices: row r marks the voices printed on the staff headed by
     * voice r, and the rows of voices that are not heads stay all false.
     */
    public boolean[][] voiceGroups;
    public boolean midiExport;

    /**
     * Caps a staff at two voices, which fits LilyPond's \partCombine taking exactly two music
     * arguments.
     */
    protected int maxVoicesPerStaff = 2;
    protected String lilypondCommand = "lilypond";

    public LilypondExporter(Launcher launcher){
        this.launcher = launcher;
        // The matrix is sized from the voice count at this moment, so it has to be recomputed
        // after voices are added or removed and before exporting.
        computeVoiceGroups();
        lilypondPath = "";
        pythonPath = "";
    }

    /** Exports a Lilypond file through MusicXML and musicxml2ly */
    public void exportLilypond(File fileToExport){
        setupPaths();
        // Both tools run with embedPath as working directory, so every intermediate file lives
        // there under the fixed base name tolily.
        launcher.devices.musicXmlExporter.exportMusicXml(new File(embedPath+"tolily.xml"));

        // Path prefixes are joined straight onto the program and script names; an empty prefix
        // leaves the name to be found on the system path.
        ProcessBuilder pb = new ProcessBuilder(pythonPath+"python", convertPath+"musicxml2ly.py", embedPath+"tolily.xml");
        pb.directory(new File(embedPath));
        pb.inheritIO();
        try{
            Process p = pb.start();
            // waitFor blocks until the tool exits, so the next step reads a finished file; exit
            // codes are not checked.
            p.waitFor();

            // Runs between the two tools so that lilypond compiles the patched score block, not
            // the converter's own.
            writeLilyFile(embedPath, "tolily.ly", fileToExport.getName(), midiExport);

            pb = new ProcessBuilder(lilypondPath+lilypondCommand, embedPath+"tolily.ly");
            pb.directory(new File(embedPath));
            pb.inheritIO();
            p = pb.start();
            p.waitFor();

            if(midiExport){
                String lyPath = fileToExport.getPath();
                // A name ending in "ly" (any case) gets that ending replaced, so "song.ly" becomes
                // "song.mid". Otherwise the first "ly" in the file name is replaced.
                File newMidiFile = new File(lyPath.toLowerCase().endsWith("ly")
                        ? lyPath.substring(0, lyPath.length()-2)+"mid"
                        : new File(fileToExport.getParentFile(), fileToExport.getName().replaceFirst("ly", "mid")).getPath());
                // A .midi output is renamed to .mid so that the copy below reads one fixed name.
                File midiFile = new File(embedPath+"tolily.midi");
                if(midiFile.exists()){
                    File destFile = new File(embedPath+"tolily.mid");
                    midiFile.renameTo(destFile);
                }
                Files.copy(new File(embedPath+"tolily.mid").toPath(), newMidiFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }

            Files.copy(new File(embedPath+"tolily.ly").toPath(), fileToExport.toPath(), StandardCopyOption.REPLACE_EXISTING);

            new File(embedPath+"tolily.xml").delete();
            new File(embedPath+"tolily.ly").delete();
            new File(embedPath+"tolily.pdf").delete();

            if(launcher.settings.runAfterSave){
                Desktop d = Desktop.getDesktop();
                d.open(fileToExport);
            }

        }catch(IOException e1){
            JOptionPane.showMessageDialog(null, e1.getMessage()+"\nMaybe You need to install Lilypond and to configure it path before exporting a Lilypond file (http://www.lilypond.org/download.html).",
                                         "export Lilypond", JOptionPane.WARNING_MESSAGE);
        }  catch (InterruptedException e1){
            JOptionPane.showMessageDialog(null, e1.getMessage(), "export Lilypond", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Exports a PDF file through MusicXML, musicxml2ly and Lilypond */
    public void exportPdf(File fileToExport){
        setupPaths();
        launcher.devices.musicXmlExporter.exportMusicXml(new File(embedPath+"topdf.xml"));

        ProcessBuilder pb = new ProcessBuilder(pythonPath+"python", convertPath+"musicxml2ly.py", embedPath+"topdf.xml");
        pb.directory(new File(embedPath));
        pb.inheritIO();
        try{
            Process p = pb.start();
            p.waitFor();

            writeLilyFile(embedPath, "topdf.ly", fileToExport.getName(), midiExport);

            pb = new ProcessBuilder(lilypondPath+lilypondCommand, embedPath+"topdf.ly");
            pb.directory(new File(embedPath));
            pb.inheritIO();
            p = pb.start();
            p.waitFor();

            // Throws an IOException when lilypond produced no topdf.pdf, which ends in the warning
            // below.
            Files.copy(new File(embedPath+"topdf.pdf").toPath(), fileToExport.toPath(), StandardCopyOption.REPLACE_EXISTING);

            new File(embedPath+"topdf.xml").delete();
            new File(embedPath+"topdf.ly").delete();
            new File(embedPath+"topdf.pdf").delete();

            if(launcher.settings.runAfterSave){
                Desktop d = Desktop.getDesktop();
                d.open(fileToExport);
            }

        }catch(IOException e1){
            JOptionPane.showMessageDialog(null, e1.getMessage()+"\nContact Jniz support (help@support.example) if you have any issue in exporting a PDF file.",
                                         "export PDF", JOptionPane.WARNING_MESSAGE);
        }  catch (InterruptedException e1){
            JOptionPane.showMessageDialog(null, e1.getMessage(), "export PDF", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void setupPaths(){

        // Recomputed on every export, so embedPath and convertPath always point to the resources
        // folder under the current working directory, whatever value was stored.
        String localPath = System.getProperty("user.dir")+File.separator+"resources"+File.separator;
        embedPath = localPath;
        convertPath = localPath;

        // Lilypond --> external
        if(System.getProperty("os.name").toLowerCase().startsWith("mac")){
            String lilyPath = File.separator+"Applications"+File.separator+"LilyPond.app"+File.separator+
                              "Contents"+File.separator+"Resources"+File.separator+"bin"+File.separator;
            // The macOS application bundle is used only when lilypond exists there; otherwise the
            // configured lilypondPath stays.
            if(new File(lilyPath+lilypondCommand).exists())
                lilypondPath = lilyPath;
        }
    }

    private void writeLilyFile(String path, String lyfile, String finalFile, boolean midiExport){
        String filePath = path+lyfile;
        String lilyVoices[] = new String[launcher.model.voices.size()];
        ArrayList<String> savedLines = new ArrayList<String>();
        int idx = 0;
        try {
            Scanner scanner = new Scanner(new File(filePath));
            // The header, with the destination file name as its tagline, goes first, ahead of
            // every line copied from the converter's output.
            String line = "\\header {\r\n\ttagline = \""+finalFile+"\" \r\n"+
                          "    }";
            savedLines.add(line);
            // The test sees the line read on the previous pass, so the first "\score" line is
            // still copied, while everything after it is dropped and rebuilt below.
            while(scanner.hasNextLine()&&!line.startsWith("\\score")){
                line = scanner.nextLine();
                if(line.startsWith("Part")){
                    // Each line starting with "Part" defines a music variable; its first word is
                    // kept in order, so lilyVoices[k] names the kth voice for the staff rows
                    // below.
                    lilyVoices[idx] = line.substring(0, line.indexOf(" "));
                    idx++;
                }
                savedLines.add(line);
                if(line.startsWith("\\layout")){
                    savedLines.add("\\autoBeamOn");
                }
            }
            // Example: with rows {true,true} and {false,false}, row 0 counts 2 and gives one staff
            // holding { \partCombine \A \B }, where A and B are lilyVoices[0] and lilyVoices[1];
            // row 1 is skipped.
            savedLines.add("    <<");
            for(int i=0; i<voiceGroups.length; i++){
                int count = 0;
                for(int j=0; j<voiceGroups[i].length; j++){
                    if(voiceGroups[i][j]) count++;
                }
                if(count>0){
                    // Each staff opens two "<<" here, which the two ">>" lines after its voice
                    // close.
                    savedLines.add("        \\new Staff <<");
                    savedLines.add("\\context Staff <<");
                    savedLines.add("\\set Staff.printPartCombineTexts = ##f");
                    String str = "                \\context Voice = \""+lilyVoices[i]+"\" { ";
                    // Two or more voices share the staff through \partCombine. The setting above
                    // hides the solo and a2 texts that part combining prints.
                    if(count>1)
                        str += "\\partCombine ";
                    for(int j=0; j<voiceGroups[i].length; j++){
                        if(voiceGroups[i][j]){
                            str += "\\"+lilyVoices[j]+" ";
                        }
                    }
                    str += "}";
                    savedLines.add(str);
                    savedLines.add("                >>");
                    savedLines.add("            >>");
                }
            }
            savedLines.add("        >>");
            savedLines.add("    \\layout {}");
            savedLines.add("    % To create MIDI output, uncomment the following line:");
            if(midiExport){
                savedLines.add("      \\midi {}");
            }
            savedLines.add("    }");

            try{
                // Overwrites the converted file in place with the header, the copied lines and the
                // rebuilt score block.
                PrintWriter outFile = new PrintWriter(new BufferedWriter(new FileWriter(path+lyfile)));
                for(int i=0; i<savedLines.size(); i++)
                {
                    outFile.println(savedLines.get(i));
                }
                outFile.close();
            } catch (IOException e1){
                // Read and write failures are only printed, and the caller still runs lilypond on
                // whatever file exists.
                e1.printStackTrace();
            }
            scanner.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    public void computeVoiceGroups(){
        voiceGroups = new boolean[launcher.model.voices.size()][launcher.model.voices.size()];
        int idx = 0;
        int partsMax = 0;
        for(int i=0; i<launcher.model.voices.size(); i++){
            // ware is compared by reference, so only consecutive voices holding the same ware
            // object can share a staff.
            if((i>0)&&(partsMax<maxVoicesPerStaff)
                    &&(launcher.model.voices.get(i).ware==launcher.model.voices.get(i-1).ware)){
                voiceGroups[idx][i] = true;
                partsMax++;
            } else{
                // Example: wares A, A, A, B give row 0 = {0,1}, row 2 = {2} and row 3 = {3}; the
                // third A starts a new staff because partsMax has already reached 2.
                voiceGroups[i][i] = true;
                idx = i;
                partsMax = 1;
            }
        }

    }

    /**
     * @return the lilypondPath
     */
    public String lilypondPath(){
        return lilypondPath;
    }

    /**
     * @param lilypondPath the lilypondPath to set
     */
    public void setLilypondPath(String lilypondPath){
        // The value is prefixed directly to "lilypond", so it must be empty or end with a file
        // separator; on macOS setupPaths may replace it at export time.
        this.lilypondPath = lilypondPath;
    }

    /**
     * @return the pythonPath
     */
    public String pythonPath(){
        return pythonPath;
    }

    /**
     * @param pythonPath the pythonPath to set
     */
    public void setPythonPath(String pythonPath){
        // Prefixed directly to "python", so it must be empty or end with a file separator.
        this.pythonPath = pythonPath;
    }

    /**
     * @return the maxVoicesPerStaff
     */
    public int maxLayers(){
        return maxVoicesPerStaff;
    }

}
