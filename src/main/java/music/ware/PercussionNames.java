/*
 * Supplies a fixed table of 47 percussion names, numbered 35 to 81 in order. Because the numbering
 * starts at 35, the entry with number n sits at array index n - 35; for example, 42 is at index 7.
 * getPercussionNames returns the array itself, so a change made by a caller is seen by this
 * object.
 */
package music.ware;

public class PercussionNames
{
    private String[] percussions = new String[]
    {
            "35 ACOUSTIC_BASS_DRUM", "36 BASS_DRUM", "37 SIDE_KICK", "38 ACOUSTIC_SNARE",  
            "39 HAND_CLAP", "40 ELECTRIC_SNARE", "41 LOW_FLOOR_TOM", "42 CLOSED_HI_HAT",  
            "43 HIGH_FLOOR_TOM", "44 PEDAL_HI_TOM", "45 LOW_TOM", "46 OPEN_HI_HAT",  
            "47 LOW_MID_TOM", "48 HI_MID_TOM", "49 CRASH_CYMBAL_1", "50 HIGH_TOM",  
            "51 RIDE_CYMBAL_1", "52 CHINESE_CYMBAL", "53 RIDE_BELL", "54 TAMBOURINE",  
            "55 SPLASH_CYMBAL", "56 COWBELL", "57 CRASH_CYMBAL_2", "58 VIBRASLAP",  
            "59 RIDE_CYMBAL_2", "60 HI_BONGO", "61 LOW_BONGO", "62 MUTE_HI_CONGA",  
            "63 OPEN_HI_CONGA", "64 LOW_CONGA", "65 HIGH_TIMBALE", "66 LOW_TIMBALE",  
            "67 HIGH_AGOGO", "68 LOW_AGOGO", "69 CABASA", "70 MARACAS",  
            "71 SHORT_WHISTLE", "72 LONG_WHISTLE", "73 SHORT_GUIRO", "74 LONG_GUIRO",  
            "75 CLAVES", "76 HI_WOOD_BLOCK", "77 LOW_WOOD_BLOCK", "78 MUTE_CUICA",  
            "79 OPEN_CUICA", "80 MUTE_TRIANGLE", "81 OPEN_TRIANGLE"
            };
    
    public String[] getPercussionNames()
    {
        return this.percussions;
    }
}
