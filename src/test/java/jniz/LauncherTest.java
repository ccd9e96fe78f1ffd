package jniz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LauncherTest {

	@Test
	void startShowsTheMainWindowWithNameAndVersion() throws Exception {
		Launcher launcher = TestApp.start();
		try {
			assertTrue(TestApp.edt(() -> launcher.window.mainFrame.isShowing()));
			assertEquals("Jniz V3.2.5", TestApp.edt(() -> launcher.window.mainFrame.getTitle()));
			assertTrue(TestApp.messages.isEmpty(), TestApp.messages.toString());
		} finally {
			TestApp.stop(launcher);
		}
	}
}
