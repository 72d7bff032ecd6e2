/*
 * Bundles a generated MIDI sequence, its single track and the key string that identifies its
 * pattern.
 */
package com.valbetro.taponce;

import javax.sound.midi.Sequence;
import javax.sound.midi.Track;

public class MarkedSequence {

	public Sequence SEQUENCE;
	public Track TRACK;
	public String KEY;

	public MarkedSequence(Sequence seq, Track track, String key) {

		SEQUENCE = seq;
		TRACK = track;
		KEY = key;

	}
}
