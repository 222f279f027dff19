// Stand-in for the Siemens phone API's Sound, which no registry serves: it sounds tones through the
// JDK's Java Sound, and plays nothing where the machine has no audio line.
package com.siemens.mp.game;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class Sound {

	private static final int SAMPLE_RATE = 8000;

	public Sound() {
	}

	/** Starts a square wave of freq Hz lasting time ms and returns without waiting for it. */
	public static void playTone(int freq, int time) {
		byte[] wave = new byte[SAMPLE_RATE / 1000 * time];
		for (int i = 0; i < wave.length; i++) {
			// Each half period of the tone is one level.
			wave[i] = (byte) ((i * 2 * freq / SAMPLE_RATE) % 2 == 0 ? 40 : -40);
		}
		try {
			final Clip clip = AudioSystem.getClip();
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP) clip.close();
				}
			});
			clip.open(new AudioFormat(SAMPLE_RATE, 8, 1, true, false), wave, 0, wave.length);
			clip.start();
		} catch (Exception e) {
			// No audio line (or an empty tone): nothing is played.
		}
	}
}
