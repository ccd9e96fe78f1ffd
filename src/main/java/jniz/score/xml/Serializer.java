/*
 * Builds one JAXBContext for the given root class and keeps a marshaller set to indented output
 * and an unmarshaller, both bound to that class and the types it references.
 */
package jniz.score.xml;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class Serializer {
	public Marshaller marshaller;
	public Unmarshaller unmarshaller;

	public Serializer(Class type) throws JAXBException, IOException {
		JAXBContext context = JAXBContext.newInstance(type);

		marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

		unmarshaller = context.createUnmarshaller();
	}
}
