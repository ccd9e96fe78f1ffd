/*
 * Writes a map with TextMapWriter into a JUnit temporary directory and reads it back with
 * TextMapReader, checking that the read map equals the written one. A second test checks that
 * reading a missing file leaves the map passed in as it was.
 */
package jniz.midi.files;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The key=value file that jniz.Settings keeps as resources/jnz.conf.
class ConfigFileTest {

	@TempDir
	Path dir;

	@Test
	void writtenConfigReadsBackAsTheSameMap() {
		File conf = dir.resolve("jnz.conf").toFile();
		HashMap<Object, Object> config = new HashMap<>();
		config.put("tempo", "90");
		config.put("customDimension", "1200,800");
		// This value itself contains '=', and the round trip shows it comes back whole.
		config.put("lastOpenedFile1", "a=b.jnz");
		new TextMapWriter().write(conf.getPath(), config);

		HashMap<Object, Object> read = new HashMap<>();
		new TextMapReader().read(conf.getPath(), read, false);
		assertEquals(config, read);
	}

	@Test
	void missingFileLeavesTheMapAsItIs() {
		HashMap<Object, Object> config = new HashMap<>();
		config.put("tempo", "90");
		// A missing file raises nothing and keeps the entries already in the map, so values put in
		// first stay as they are.
		new TextMapReader().read(dir.resolve("absent.conf").toString(), config, false);
		assertEquals(1, config.size());
		assertEquals("90", config.get("tempo"));
	}
}
