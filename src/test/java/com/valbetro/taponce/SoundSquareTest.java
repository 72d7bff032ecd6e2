package com.valbetro.taponce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class SoundSquareTest {

	@Test
	public void paintsASquareWithACentredDiscOfAnotherColour() {

		SoundSquare square = new SoundSquare(1200, 900);
		// The image is wider than the square's side of 100, leaving room to check that nothing is
		// painted past it.
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		square.paint(g);
		g.dispose();

		assertNotEquals(square.rectColor, square.circColor);
		// side 100 and pad 10: a corner is the square's, the centre and the disc's edge the disc's,
		// and nothing lies past the side
		assertEquals(square.rectColor.getRGB(), image.getRGB(2, 2));
		assertEquals(square.circColor.getRGB(), image.getRGB(50, 50));
		assertEquals(square.circColor.getRGB(), image.getRGB(12, 50));
		// Pixels past the side keep the image's starting black; the mask drops the alpha byte that
		// getRGB adds.
		assertEquals(0, image.getRGB(105, 50) & 0xffffff);

	}

}
