/*
 * Tests tile positions against the current ScreenScale texture sizes.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.ScreenScale;

public class TileCheck
{
	public static boolean isLandTile (int x, int y)
	{
		// A land tile needs an even x+y, and neither x nor y may be a multiple of its texture
		// size.
		return ((x + y) % 2 == 0) && (x % ScreenScale.getTextureSizeLarge() != 0) && (y % ScreenScale.getTextureSizeSmall() != 0);
	}

	public static boolean isCenterTile (int x, int y)
	{
		// A center tile is a land tile with x on half the large size and y+2 on half the small
		// size.
		return isLandTile(x, y) && (x % (ScreenScale.getTextureSizeLarge()/2) == 0) && ((y+2) % (ScreenScale.getTextureSizeSmall()/2) == 0);
	}

}
