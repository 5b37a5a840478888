/*
 * Draws the score panel image at the top-left corner with the score number over it, in black large
 * text at x 20 and half the panel height. All state is static and set by the constructor, which
 * must run before drawScore.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A score panel display.
 */

public final class ScoreDisplay
{
	private static Font     font;

	private static Image scoreImage;
	private static Sprite scoreSprite;
	private static StringBuffer sb = new StringBuffer(50);
	private static int textY;
	private static int scoreX; //0
	private static int scoreY; //0

	public ScoreDisplay(Image sI, int screenHeight,int panelHeight)
	{
		scoreX = 0;
		scoreY = 0;
		scoreImage = sI;
		font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
						Font.SIZE_LARGE);
		textY = scoreImage.getHeight() / 2;
		scoreSprite = new Sprite(scoreImage);
		scoreSprite.defineReferencePixel(scoreX, scoreY);
	}

	public final static void drawScore(Graphics g,int score)
	{
		scoreSprite.setRefPixelPosition(scoreX,scoreY);
		scoreSprite.paint(g);

		g.setColor(0);
		g.setFont(font);

		final StringBuffer sb = ScoreDisplay.sb;
		// Clears the reused buffer. An int prints as at most 11 characters, so deleting up to
		// index 49 always empties it.
		sb.delete( 0, 50-1 );
		sb.append( score );
		g.drawString(sb.toString(), 20, textY, Graphics.LEFT|Graphics.TOP );
	}
}
