/*
 * Menu button of two 128x42 frames, centred on its position: frame 0 is normal, frame 1 is
 * highlighted.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ButtonSprite extends AnimatedSprite
{
	public ButtonSprite(Image image, int posx, int posy)
	{
		super(image, posx, posy, 2, 128, 42, 0);
		
		initSprite();
	}
	
	public final void setNormal()
	{
		frame = 0;
	}
	
	public final void setHighlighted()
	{
		frame = 1;
	}
	
}
