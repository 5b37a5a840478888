/*
 * A game object drawn from a strip of equal-sized frames, centred on x,y. Subclasses change frame,
 * and paint shows it. initSprite must run before paint, because sprite stays null until then.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimatedSprite extends GameObject
{
	protected int maxFrame;
	private int frameWidth;
	private int frameHeight;
	protected int frame;
	
	AnimatedSprite(Image image, int x, int y, int maxFrame, int frameWidth,int frameHeight, int frame) 
	{
		super(image, x, y);
		this.maxFrame = maxFrame;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frame = frame;
	}
	
	public final void initSprite()
	{
		sprite = new Sprite(image, this.frameWidth, this.frameHeight);
		// Centre reference pixel, e.g. (30,30) for 61x61 frames, so x,y is the frame's centre.
		sprite.defineReferencePixel((frameWidth >> 1), (frameHeight >> 1));
	}
	
	public final void paint(Graphics g)
	{
		sprite.setFrame(frame);
		sprite.setRefPixelPosition(x, y);
		sprite.paint(g);
	}
	
}
