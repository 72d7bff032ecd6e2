/*
 * Checks that red's layers 0 and 1 map to different note numbers, and that getName returns a name
 * for 71 but null for 40.
 */
package com.valbetro.sketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;

import org.junit.Test;

public class NoiseMakersTest {

	NoiseMakers nm = new NoiseMakers();

	@Test
	public void mapsColourAndLayerToANamedDrum() {

		assertEquals(39, nm.getInstrument(Color.red, 0));
		assertEquals(71, nm.getInstrument(Color.red, 1));
		assertEquals("High Whistle", nm.getName(71));
		assertNull(nm.getName(40));

	}

}
