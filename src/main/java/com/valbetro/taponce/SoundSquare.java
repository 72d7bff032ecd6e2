/*
 * A clickable tile that paints a square of one colour with a circle of another colour inside it,
 * and carries the MarkedSequence assigned to it.
 */
package com.valbetro.taponce;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class SoundSquare extends JComponent {

	
	public int w;
	public int h;
	
	Color[] colors =
	{ 
	
		Color.blue,
		Color.black,
		Color.cyan,
		Color.darkGray,
		Color.green,
		Color.lightGray,
		Color.magenta,
		Color.orange,
		Color.pink,
		Color.red,
		Color.white,
		Color.yellow};
		
	Color rectColor;
	Color circColor;
	MarkedSequence sequence = null;
	
	public SoundSquare(int w,int h) {

		
		this.w = w;
		this.h = h;	
		
		rectColor = randomColor();
		circColor = randomColor();
		// Comparing by reference works here because every candidate is a shared Color constant.
		while(rectColor == circColor)
			circColor = randomColor();		
		
	}
	
	public void setMarkedSequence(MarkedSequence seq) {
	
		sequence = seq;
	
	}
	
	public MarkedSequence getMarkedSequence() {
		
		return sequence;	
	
	}
	
	public void paint(Graphics g) {
	
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);	
	
		// With w as the screen width, side is one twelfth of it, one grid column. For example, w
		// 1200 gives side 100, a circle of 80 and pad 10, which centres the circle.
		int side = w/12;
	
		g2d.setPaint(rectColor);	
		g2d.fillRect(0,0,side,side); 
		
		g2d.setPaint(circColor);	
		int pad = (int)((side - (side*.8))/2);		
		g2d.fillOval(pad,pad,(int)(side*.8),(int)(side*.8)); 

		
	}
	
	private Color randomColor() {
	
		int index = (int)Math.round(Math.random()*(colors.length-1));
		return colors[index];

	}
	
	
}
