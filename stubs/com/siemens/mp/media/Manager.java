// Stand-in for the Siemens phone API's media Manager, which no registry serves: it reads MIDI
// files from the MIDlet's resources through the JDK's javax.sound.midi.
package com.siemens.mp.media;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;

public class Manager {

	public static Player createPlayer(String locator) throws IOException, MediaException {
		InputStream in = Manager.class.getResourceAsStream(locator);
		if (in == null) throw new IOException("No resource " + locator);
		try {
			return new Player(MidiSystem.getSequence(in));
		} catch (InvalidMidiDataException e) {
			throw new MediaException(locator + " is not MIDI: " + e.getMessage());
		} finally {
			in.close();
		}
	}
}
