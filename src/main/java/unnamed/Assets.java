/*
 * Loads each image once from the jar into public static fields that other classes read directly,
 * and stretches the full-screen backgrounds to the screen size. Each construction overwrites those
 * statics; the instance itself holds no state. It also derives carScaledWidth, a width
 * proportioned to the screen from the background tile's original width.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Assets
{
    private static int screenW;
    private static int screenH;
    
    private static float scale;
    private static int tileWidth;
    public static int carScaledWidth;
    public static Image blastImage;
    public static Image tileBackImage;
    public static Image carSprite;
    public static Image logoImage;
    public static Image splashImage;
    public static Image scorePanelImage;
    public static Image gameLogo;
    public static Image[] controlButtons;
    public static Image[] carImages;
    public static Image playButton;
    public static Image aboutButton;
    public static Image helpButton;
    public static Image backTextImage;
    public static Image aboutText;
    public static Image helpText;
	
    public static Image backButton;
    public static Image exitButton;
	
    public static Image pauseImage;
    public static Image pausedMessage;
	public static Image pauseBack;
    public static Image playIcon;
    
    public Assets(int screenWidth, int screenHeight)
    {
        screenW = screenWidth;
        screenH = screenHeight;
        tileWidth = 0;
        
        blastImage = loadImage("/blast_61x61.png");
        tileBackImage = loadImage("/tileback.png");
        gameLogo = loadImage("/game_logo.png");
        
        // Must be read before the next line replaces tileBackImage with its screen-sized copy,
        // which would report the screen width instead.
        tileWidth = tileBackImage.getWidth();
        
        tileBackImage = GameObject.scaleImage(tileBackImage, screenW, screenH);
		logoImage = loadImage("/logo.png");
        logoImage = GameObject.scaleImage(logoImage, screenW, screenH);
		splashImage = loadImage("/splash.png");
		splashImage = GameObject.scaleImage(splashImage, screenW, screenH);
        carSprite = loadImage("/carsprite_52x80_2nd.png");
        scorePanelImage = loadImage("/new_scorepanel.png");
        // Indexes 0 to 3 hold the left, right, run and break buttons.
        controlButtons = new Image[4];
        carImages = new Image[8];
        controlButtons[0] = loadImage("/left_btn.png");
        controlButtons[1] = loadImage("/right_btn.png");
        controlButtons[2] = loadImage("/run_btn.png");
        controlButtons[3] = loadImage("/break_btn.png");
        loadCarImages();
        // A 56-pixel width as a percentage of the tile width. E.g. tileWidth 224 gives 25, so on a
        // 240-pixel screen carScaledWidth is 240*25/100 = 60.
        scale = (56f/tileWidth)*100f;
        
        carScaledWidth = (int)(screenW*(scale)/100f);
        
		helpText = loadImage("/help_text.png");
        aboutText = loadImage("/about_txt.png");
        
        playButton = loadImage("/play_128x42.png");
        helpButton = loadImage("/help_btn_128x42.png");
        backButton = loadImage("/back_btn.png");
        exitButton = loadImage("/exit_btn.png");
        aboutButton = loadImage("/about_btn_128x42.png");
        
        pauseImage = loadImage("/pause.png");
        pausedMessage = loadImage("/paused_msg.png");
        backTextImage = loadImage("/back_txt.png");
		        
        pauseBack = loadImage("/pause_back.png");
		playIcon = loadImage("/play.png");
        
    }
    
    private void loadCarImages() {
        
        for(int i = 0 ; i < 8 ; i++)
        {
            // Loads car-1.png through car-8.png into indexes 0 to 7.
            carImages[i] = loadImage("/car-" + (i + 1) + ".png");
            scale = ((float)carImages[i].getWidth()/tileWidth)*100f;
            
        }
        scale = ((float)carImages[0].getWidth()/tileWidth)*100f;
        
        
        
        
    }
    
    /**
     * Returns null instead of throwing when a resource is missing or unreadable. A missing
     * tileback.png therefore shows up later as a NullPointerException at its getWidth call.
     */
    private static Image loadImage(String imageName) {
        Image img = null;
        try {
            img = Image.createImage(imageName);
        } catch (Exception e) {
            img = null;
        }
        return (img);
    }
    
    
}
