package jniz.f.sixfourtriad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import jniz.Launcher;
import jniz.TestApp;

class HarmonyRuleSetTest {

	/** The rule errors after entering the chords (MIDI numbers, soprano to bass) in C major. */
	static List<String> errors(int[]... chords) throws Exception {
		Launcher l = TestApp.start();
		try {
			return TestApp.edt(() -> {
				TestApp.notes(l, chords);
				return TestApp.ruleErrors(l);
			});
		} finally {
			TestApp.stop(l);
		}
	}

	static final int[] I = { 72, 67, 64, 48 }, V7 = { 71, 65, 62, 55 };

	/** I-V7-I, the seventh falls and the leading tone rises: no error; the seventh rising is flagged. */
	@Test
	void dominantSeventhResolution() throws Exception {
		assertEquals(Collections.emptyList(), errors(I, V7, new int[] { 72, 64, 60, 48 }));
		assertEquals(Arrays.asList("DissonanceResolutionRule t1v1"), errors(I, V7, new int[] { 72, 67, 60, 52 }));
	}

	/** A seventh that is not the dominant one must be prepared (and then resolved); the leading tone goes to the tonic. */
	@Test
	void preparationAndLeadingTone() throws Exception {
		// I - II6/5 (the C held in the soprano) - V
		assertEquals(Collections.emptyList(), errors(I, new int[] { 72, 69, 62, 53 }, new int[] { 71, 67, 62, 55 }));
		// the C of II6/5 reached by a leap
		assertEquals(Arrays.asList("DissonancePreparationRule t1v0"), errors(new int[] { 76, 72, 67, 48 }, new int[] { 72, 69, 62, 53 }));
		// V7 - II7: the seventh rises, the leading tone leaps away; the C of II7 unprepared and rising
		assertEquals(Arrays.asList("AllowedMelodicInterval t1v2 t0v2", "AllowedMelodicInterval t2v2 t1v2", "DissonancePreparationRule t1v0",
				"DissonanceResolutionRule t0v1", "DissonanceResolutionRule t1v0", "SeventhToTonicRule t0v2"),
				errors(new int[] { 74, 65, 59, 55 }, new int[] { 72, 69, 65, 62 }, new int[] { 74, 67, 59, 53 }));
	}

	/** Six-four chords: prepared by a held note and resolved by a held note. */
	@Test
	void sixFourChords() throws Exception {
		// I - IV - I6/4 - V - I, the cadential six-four
		assertEquals(Collections.emptyList(), errors(I, new int[] { 72, 69, 65, 53 }, new int[] { 72, 67, 64, 55 }, new int[] { 71, 67, 62, 55 },
				new int[] { 72, 64, 60, 48 }));
		// I6/4 left by every voice: its two fourths are unresolved
		assertEquals(Arrays.asList("SixFourTriadResolution t0v0 t0v1", "SixFourTriadResolution t0v0 t0v3"),
				errors(new int[] { 72, 67, 64, 55 }, new int[] { 74, 69, 65, 50 }));
		// V6 - I6/4, soprano and bass both rising into the fourth (and the leading tone in the bass not going to the tonic)
		assertEquals(Arrays.asList("SeventhToTonicRule t0v3", "SixFourTriadPreparation t1v0 t1v3"), errors(new int[] { 67, 62, 55, 47 }, new int[] { 72, 67, 64, 55 }));
	}
}
