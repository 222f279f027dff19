// Stand-in for the Siemens phone API's media Player, which no registry serves: it plays a MIDI
// sequence on a javax.sound.midi sequencer.
package com.siemens.mp.media;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

public class Player {

	private final Sequence sequence;
	private Sequencer sequencer;

	Player(Sequence sequence) {
		this.sequence = sequence;
	}

	public void realize() throws MediaException {
		if (sequencer != null) return;
		try {
			Sequencer opened = MidiSystem.getSequencer();
			opened.open();
			sequencer = opened;
			sequencer.setSequence(sequence);
		} catch (MidiUnavailableException e) {
			throw new MediaException("No MIDI sequencer: " + e.getMessage());
		} catch (InvalidMidiDataException e) {
			close();
			throw new MediaException("Unplayable sequence: " + e.getMessage());
		}
	}

	public void start() throws MediaException {
		realize();
		sequencer.start();
	}

	/** Stops and frees the sequencer; safe when realize failed or close already ran. */
	public void close() {
		if (sequencer == null) return;
		sequencer.close();
		sequencer = null;
	}
}
