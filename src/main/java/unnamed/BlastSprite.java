/*
 * Explosion animation of 14 frames, each 61x61. advanceFrame steps one frame per call; after frame
 * 13 it rewinds to 0 and returns true for that call.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class BlastSprite extends AnimatedSprite {
    
    /** Creates a new instance of BlastSprite */
    public BlastSprite(Image image, int posx, int posy) {
        super(image, posx, posy, 14, 61, 61, 0);
        this.initSprite();
    }
    
    public final boolean advanceFrame() {
        if(frame >= 13) {
            frame = 0;
            return true;
        } else {
            frame++;
        }
        return false;
    }
    
}
