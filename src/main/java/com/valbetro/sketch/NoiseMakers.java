/*
 * Maps six colours to sets of three percussion note numbers, and maps each note number back to a
 * name. The constructor fills the colour table once. getInstrument then picks one note of a
 * colour's set by layer index, and getName turns that note into a label.
 */
package com.valbetro.sketch;

import java.awt.Color;
import java.util.Hashtable;

public class NoiseMakers {

	Hashtable noises = new Hashtable();

	/**
	 * Every note placed here has a name in getName, so a layer drawn from this table never yields
	 * a null name.
	 */
	public NoiseMakers() {
		noises.put(Color.blue, new int[] {52, 77, 76});
		noises.put(Color.red, new int[] {39, 71, 72});
		noises.put(Color.green, new int[] {37, 78, 79});
		noises.put(Color.cyan, new int[] {70, 63, 64});
		noises.put(Color.magenta, new int[] {36, 56, 56});
		noises.put(Color.orange, new int[] {62, 61, 60});
	}	

	public String getName(int inst) {
	
		if (inst == 52)
			return "Chinese Cymbal";
		if (inst == 77)
			return "Hi Wooden Block";
		
		if (inst == 76)
				return "Low Wooden Block";
	
		if (inst == 39)
			return "Hand Clap";
		if (inst == 71)
			return "High Whistle";
		if (inst == 72)
			return "Low Whistle";
		if (inst == 38)
			return "Snare";		
		if (inst == 67)
			return "High Agogo";
		if (inst == 68)
			return "Low Agogo";
		if (inst == 70)
			return "Maracas";
		if (inst == 63)
			return "High Conga";
		if (inst == 64)
			return "Low Conga";
		if (inst == 36)
			return "Bass Drum";
		if (inst == 56)
			return "Cow Bell";		
			if (inst == 78)
				return "Mute Cuica";
			if (inst == 79)
				return "Open Cuica";
			if (inst == 37)
				return "Side Stick";
			if (inst == 60)
				return "High Bongo";
			if (inst == 61)
				return "Low Bongo";
			if (inst == 62)
				return "Mute Hi Conga";
		
		return null;
		

	}

	/**
	 * A colour missing from the table gives a NullPointerException, and a layer outside 0 to 2
	 * gives an ArrayIndexOutOfBoundsException.
	 */
	public int getInstrument(Color col, int layer) {
		int[] sounds = (int[])noises.get(col);
		return sounds[layer];
	}

}
