/*
 * Axis-aligned rectangle with an integer origin and size; both hit tests include all four edges,
 * so a point exactly at x + width still counts as inside.
 */
package com.belrivio.sow.gameplay;

public class HitBox {
	public int x;
	public int y;
	public int width;
	public int height;
	
	public boolean contains(float xc, float yc){
		return (x <= xc && xc <= x + width && y <= yc && yc <= y + height);
	}

	public boolean contains(int xc, int yc){
		return (x <= xc && xc <= x + width && y <= yc && yc <= y + height);
	}
}
