/*
 * Supplies a fixed table of 128 instrument names for display or selection. Each entry starts with
 * its own zero-based position in the array, followed by a name, so the number shown in an entry
 * always matches the index used to pick it. The table is built once for each instance, and
 * getNames hands out that same array.
 */
package music.ware;

public class InstrumentNames
{
    /**
     * Entries run from 0 to 127 in order, four to a row, so the entry at index i begins with the
     * text of i.
     */
    private String[] instruments = new String[]
    {
            "0 PIANO",  "1 BRIGHT_ACOUSTIC", "2 ELECTRIC_GRAND", "3 HONKEY_TONK",  
            "4 ELECTRIC_PIANO", "5 ELECTRIC_PIANO2", "6 HARPISCHORD", "7 CLAVINET",  
            "8 CELESTA", "9 GLOCKENSPIEL", "10 MUSIC_BOX", "11 VIBRAPHONE",  
            "12 MARIMBA", "13 XYLOPHONE", "14 TUBULAR_BELLS", "15 DULCIMER",  
            "16 DRAWBAR_ORGAN", "17 PERCUSSIVE_ORGAN", "18 ROCK_ORGAN", "19 CHURCH_ORGAN",  
            "20 REED_ORGAN", "21 ACCORIDAN", "22 HARMONICA", "23 TANGO_ACCORDIAN", 
            "24 GUITAR", "25 STEEL_STRING_GUITAR", "26 ELECTRIC_JAZZ_GUITAR", "27 ELECTRIC_CLEAN_GUITAR",  
            "28 ELECTRIC_MUTED_GUITAR", "29 OVERDRIVEN_GUITAR", "30 DISTORTION_GUITAR", "31 GUITAR_HARMONICS",  
            "32 ACOUSTIC_BASS", "33 ELECTRIC_BASS_FINGER", "34 ELECTRIC_BASS_PICK", "35 FRETLESS_BASS",  
            "36 SLAP_BASS_1", "37 SLAP_BASS_2", "38 SYNTH_BASS_1", "39 SYNTH_BASS_2",
            "40 VIOLIN", "41 VIOLA", "42 CELLO", "43 CONTRABASS",  
            "44 TREMOLO_STRINGS", "45 PIZZICATO_STRINGS", "46 ORCHESTRAL_STRINGS", "47 TIMPANI",  
            "48 STRING_ENSEMBLE_1", "49 STRING_ENSEMBLE_2", "50 SYNTH_STRINGS_1", "51 SYNTH_STRINGS_2",  
            "52 CHOIR_AAHS", "53 VOICE_OOHS", "54 SYNTH_VOICE", "55 ORCHESTRA_HIT",
            "56 TRUMPET", "57 TROMBONE", "58 TUBA", "59 MUTED_TRUMPET",  
            "60 FRENCH_HORN", "61 BRASS_SECTION", "62 SYNTHBRASS_1", "63 SYNTHBRASS_2",
            "64 SOPRANO_SAX", "65 ALTO_SAX", "66 TENOR_SAX", "67 BARITONE_SAX",  
            "68 OBOE", "69 ENGLISH_HORN", "70 BASSOON", "71 CLARINET",
            "72 PICCOLO", "73 FLUTE", "74 RECORDER", "75 PAN_FLUTE",  
            "76 BLOWN_BOTTLE", "77 SKAKUHACHI", "78 WHISTLE", "79 OCARINA",
            "80 LEAD_SQUARE", "81 LEAD_SAWTOOTH", "82 LEAD_CALLIOPE", "83 LEAD_CHIFFF", 
            "84 LEAD_CHARANG", "85 LEAD_VOICE", "86 LEAD_FIFTHS", "87 LEAD_BASSLEAD",
            "88 PAD_NEW_AGE", "89 PAD_WARM", "90 PAD_POLYSYNTH", "91 PAD_CHOIR",  
            "92 PAD_BOWED", "93 PAD_METALLIC", "94 PAD_HALO", "95 PAD_SWEEP",
            "96 FX_RAIN OR RAIN", "97 FX_SOUNDTRACK", "98 FX_CRYSTAL", "99 FX_ATMOSPHERE",  
            "100 FX_BRIGHTNESS", "101 FX_GOBLINS", "102 FX_ECHOES", "103 FX_SCI-FI", 
            "104 SITAR", "105 BANJO", "106 SHAMISEN", "107 KOTO", 
            "108 KALIMBA", "109 BAGPIPE", "110 FIDDLE", "111 SHANAI",
            "112 TINKLE_BELL", "113 AGOGO", "114 STEEL_DRUMS", "115 WOODBLOCK",  
            "116 TAIKO_DRUM", "117 MELODIC_TOM", "118 SYNTH_DRUM", "119 REVERSE_CYMBAL",
            "120 GUITAR_FRET_NOISE", "121 BREATH_NOISE", "122 SEASHORE", "123 BIRD_TWEET",  
            "124 TELEPHONE_RING", "125 HELICOPTER", "126 APPLAUSE", "127 GUNSH"
    };  

    /**
     * Returns the field itself rather than a copy, so any change a caller makes to the array is
     * seen by this object and by later callers.
     */
    public String[] getNames()
    {
        return this.instruments;
    }

}
