/*
 * Base for anything drawn through a MIDP Sprite at an x,y position, plus a shared image scaler.
 * initSprite must run before paint or collidesWith; subclasses change the anchor and the frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameObject
{
	protected int x;
	protected int y;
	protected Image image;
	protected Sprite sprite;
	
	public GameObject(Image gameImage, int posx, int posy)
	{
		x = posx;
		y = posy;
		image = gameImage;
	}
	
	public void initSprite()
	{
		sprite = new Sprite (image);
		// Top-left reference pixel, so x,y is the image's top-left corner.
		sprite.defineReferencePixel (0, 0);
	}
	
	public final int getY()
	{
		return y ;
	}
	
	public final void setX(int posx)
	{
		x = posx ;
	}
	
	public final void setY(int posy)
	{
		y = posy ;
	}
	
	public void moveLeft(int speed, int parallaxSpeed)
	{
		// Moves a fixed 6 pixels, whatever the arguments.
		x -= 6;
	}
	
	public void moveRight(int speed, int parallaxSpeed)
	{
		x += 6;
	}
	
	public void moveUp(int parallaxSpeed)
	{
		y -= parallaxSpeed;
	}
	
	public final Sprite getSprite()
	{
		return sprite;
	}
	
	public void paint(Graphics g)
	{
		sprite.setRefPixelPosition (x, y);
		sprite.paint (g);
	}
	
	public boolean collidesWith(Sprite gameSprite)
	{
		//Make the bounding box/rect about 4 pixels smaller in all directions
		//to get around the uneven shapes in the cars
		int left = sprite.getX () + 4;
		int top = sprite.getY () + 4;
		int right = sprite.getWidth () - 4;
		int bottom = sprite.getHeight () - 4;
		
		int gL = gameSprite.getX () + 4;
		int gT = gameSprite.getY () + 4;
		int gR = gameSprite.getWidth () - 4;
		int gB = gameSprite.getHeight () - 4;
		
		// Each box starts 4 pixels in from the sprite's left and top and spans width-4 by
		// height-4, so it ends at the sprite's own right and bottom edges. The tests are
		// inclusive, so boxes that only touch still collide.
		boolean r = (gT + gB >= top) && (gT <= (top + bottom)) &&
		(gL + gR >= left) && (gL <= (left + right));
		
		if (r)
			return true;
		return false;
	}
        public static Image scaleImage(Image src, int newWidth, int newHeight)
	{
		
		int sourceWidth = src.getWidth();
		int sourceHeight = src.getHeight();
		
		Image tmp = Image.createImage(newWidth, sourceHeight);
		Graphics     g = tmp.getGraphics();
		
		// Source step per target column in 16.16 fixed point. E.g. 120 to 240 wide gives 32768
		// (0.5), so source columns 0,0,1,1,... are copied. A newWidth of zero throws
		// ArithmeticException.
		int ratio = (sourceWidth << 16) / newWidth;
		
		int pos = ratio / 2;
		for (int x = 0; x < newWidth; x++) {
			// Clips to one target column and shifts the whole source so that column pos>>16 lands
			// on it; the row pass below does the same vertically.
			g.setClip(x, 0, 1, sourceHeight);
			g.drawImage(src, x - ( pos >> 16 ), 0, Graphics.LEFT | Graphics.TOP);
			pos += ratio;
		}
		
		Image resizedImage = Image.createImage(newWidth, newHeight);
		g = resizedImage.getGraphics();
		
		ratio = (sourceHeight << 16) / newHeight;
		pos = ratio / 2;
		for (int y = 0; y < newHeight; y++) {
			g.setClip(0, y, newWidth, 1);
			g.drawImage(tmp, 0, y - ( pos >> 16 ), Graphics.LEFT | Graphics.TOP);
			pos += ratio;
		}
		
		return (resizedImage);
		
	}
	
}
