# The program runs "python resources/musicxml2ly.py <file.xml>" to turn its MusicXML export into
# a LilyPond file. This hands the call to LilyPond's own musicxml2ly, which comes with LilyPond
# (Debian package lilypond: /usr/bin/musicxml2ly); it writes <file>.ly in the working directory.
import os
import shutil
import sys

tool = shutil.which("musicxml2ly")
os.execv(tool, [tool] + sys.argv[1:])
