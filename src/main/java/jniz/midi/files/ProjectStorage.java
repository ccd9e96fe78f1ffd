package jniz.midi.files;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import jniz.Launcher;
import jniz.config.Loggable;
import jniz.score.xml.Score;
import jniz.score.xml.Serializer;
import app.util.Nested;

public class ProjectStorage implements Loggable {

	
	// FIELDS
	
	Launcher launcher;
	
	@Nested public TextMapWriter writer;
	@Nested public TextMapReader reader;
	protected Serializer jaxbContext;
	public Score model;
	public Project project;
	
	public File currentFile;
	
	
	
	// CONSTRUCTORS
	
	public ProjectStorage(Launcher l) {
		launcher = l;
		model = new Score();
		project = new Project();
		writer = new TextMapWriter();
		reader = new TextMapReader();
	}
	
	
	
	// METHODS
	
	/** Save project data into file */
	public void save(File file) {
		try {
			// A fresh Project is used so nothing from an earlier load or save carries over.
			project = new Project();
			project.captureState(launcher.model, launcher.settings);
			
			jaxbContext = new Serializer(project.getClass());
			jaxbContext.marshaller.marshal(project, file);
			currentFile = file;
			// The title changes only if it lacks the file name, so repeated saves don't stack
			// names.
			if(!launcher.window.mainFrame.getTitle().contains(file.getName())) {
				launcher.window.mainFrame.setTitle(launcher.appName + " - " +file.getName());
			}
			// Runs only after the XML was written. If marshalling throws, it is skipped, and
			// currentFile keeps the file it named before.
			launcher.saveModel();
		} catch (JAXBException | IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString(), "IO error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	/** Load project data from file */
	public void load(File file) {
		try {
			project = new Project();
			
			jaxbContext = new Serializer(project.getClass());
			// parse without DTDs or external entities
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			project = (Project) jaxbContext.unmarshaller.unmarshal(inputFactory.createXMLStreamReader(new FileReader(file)));
			// Set once the file has been read, so a failed load leaves the file that was open.
			currentFile = file;
			
			project.restoreState(launcher.model, launcher.settings, true);
			
			// This appends to the current title without checking for the name, so each load
			// lengthens it.
			launcher.window.mainFrame.setTitle(launcher.window.mainFrame.getTitle()+" Jniz - "+ file.getName());
			
			launcher.devices.undoHistory.push(true);
			// As after a save, the project just opened counts as saved.
			launcher.saveModel();
			
		} catch(IOException e) {
			// Any IOException, not only a missing file, ends here. State is not restored and the
			// controller stays as it was.
			JOptionPane.showMessageDialog(null, "File not found!", "IO error", JOptionPane.ERROR_MESSAGE);
		} catch (JAXBException | XMLStreamException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString(), "IO error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	

}
