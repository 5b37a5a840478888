/*
 * Publishes the screen size and its halves as statics; e.g. 240x320 gives 120 and 160.
 */
package unnamed;

public final class ScreenSize
{
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;

	public ScreenSize(int width, int height)
	{
			screenWidth = width;
			screenHeight = height;
			halfWidth = screenWidth >> 1;
			halfHeight	= screenHeight >> 1;
	}

}
