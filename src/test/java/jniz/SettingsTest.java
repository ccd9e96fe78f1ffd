/*
 * Checks that the program repairs a working config that lacks keys, and writes the language pack
 * again when it lacks strings. The helper read loads a key=value file into a map through
 * TextMapReader.
 */
package jniz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import jniz.midi.files.TextMapReader;

class SettingsTest {

	private static HashMap<Object, Object> read(String path) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		new TextMapReader().read(path, map, false);
		return map;
	}

	@Test
	void anIncompleteConfigIsRepairedAtStart() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			// TestApp.start copied this file from the repository, so removing the tempo and
			// kbdSound lines makes a config that is known to be incomplete.
			List<String> lines = Files.readAllLines(Paths.get("resources/jnz.conf")).stream()
					.filter(l -> !l.startsWith("tempo=") && !l.startsWith("kbdSound=")).collect(Collectors.toList());
			Files.write(Paths.get("resources/jnz.conf"), lines);
			TestApp.edt(() -> launcher.restart());
			// Exactly one dialog, reporting the incomplete config, is expected from the restart.
			assertEquals(1, TestApp.messages.size());
			assertTrue(TestApp.messages.get(0).contains("not complete"), TestApp.messages.get(0));
			for (String path : new String[] { "resources/jnz.conf", "resources/jnz_default.conf" }) {
				assertEquals("100", read(path).get("tempo"), path);
				assertEquals("true", read(path).get("kbdSound"), path);
			}
			// The repaired config must have the same key set as the repository default, so that no
			// key stays missing.
			assertEquals(read("../../resources/jnz_default.conf").keySet(), read("resources/jnz.conf").keySet());
		} finally {
			TestApp.stop(launcher);
		}
	}

	@Test
	void anIncompleteLanguagePackIsWrittenAgain() throws Exception {
		Launcher launcher = TestApp.start();
		File pack = new File("MessagesBundle_en_US.properties");
		// Deleting the file first means it can only exist later if checkLanguagePack wrote it.
		pack.delete();
		try {
			TestApp.edt(() -> launcher.settings.checkLanguagePack());
			assertTrue(!pack.exists() && TestApp.messages.isEmpty());

			// Removing two strings makes the loaded pack incomplete.
			launcher.devices.languages.strings.remove("file_menu_exit");
			launcher.devices.languages.strings.remove("use_license");
			TestApp.edt(() -> launcher.settings.checkLanguagePack());
			assertEquals(1, TestApp.messages.size());
			HashMap<Object, Object> written = new HashMap<Object, Object>();
			// The pack is read back as a Java properties file.
			try (java.io.FileInputStream in = new java.io.FileInputStream(pack)) {
				java.util.Properties p = new java.util.Properties();
				p.load(in);
				written.putAll(p);
			}
			assertEquals("Exit", written.get("file_menu_exit"));
			assertEquals("Use License", written.get("use_license"));
			assertEquals("en_US", written.get("@en_US"));
			assertEquals("Help", written.get("doc"));
		} finally {
			// Deleted in finally so that later tests start with no pack on disk.
			pack.delete();
			TestApp.stop(launcher);
		}
	}
}
