/*
 * Mutable x,y pair that MailText.toCoordinates returns.
 */
package com.belrivio.sow.error;

public class MapCoordinate
{
	public int mapX;
	public int mapY;

	public MapCoordinate (int x, int y)
	{
		mapX = x;
		mapY = y;
	}
}
