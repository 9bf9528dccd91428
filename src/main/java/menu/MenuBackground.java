/*
 * Keeps one shared instance that loads the menu background and the soft-key icons and draws them;
 * Draw centres the background and adds icons chosen by the layout constants.
 */
package menu;

import framework.Globals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 *
 * Is a singleton class.
 */
public class MenuBackground
{

private static MenuBackground instance = null;

private Image menuImg;
private Image menuYesImg;
private Image menuNoImg;
private Image menuBackImg;
private Image menuClrImg;

public static final int MENU_NORMAL = 1;
public static final int MENU_BACK = 2;
public static final int MENU_YES_NO = 3;
public static final int MENU_OK_BACK = 4;
public static final int MENU_OK = 5;
public static final int MENU_OK_CLR = 6;

int menuButtonsOffsetX;
int menuButtonsOffsetY;

public boolean switchMenuBackgroundBackButton;

/**
 * Constructor - not for external use
 */
public MenuBackground()
{
	// The constructor stores itself in instance, so GetInstance only needs to call new.
	instance = this;
	initialize();
}

/**
 * Use this method to obtain the MenuBackground instance.
 * @return MenuBackground instance.
 */
public static MenuBackground GetInstance()
{
	if (instance == null)
		new MenuBackground();
		
	return instance;
}
	
/**
 * Draws the normal menu background.
 * @param g
 */
public void Draw(Graphics g)
{
	Draw (g, MENU_NORMAL);
}

public void Draw(Graphics g, int which)
{
	// Nothing is drawn while the background is missing, as after deinitialize or a failed load.
	if (menuImg == null) return;
	
	// The image is centred on the screen.
	g.drawImage(menuImg, Globals.SCREEN_WIDTH / 2, Globals.SCREEN_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);			
	
	if (which == MENU_BACK || which == MENU_OK_BACK)
		
	{
		// The switch flag swaps the back icon for the clear icon in the same corner.
		if (switchMenuBackgroundBackButton == true)
			g.drawImage(menuClrImg, menuButtonsOffsetX, menuButtonsOffsetY, 0);
		else
			g.drawImage(menuBackImg, menuButtonsOffsetX, menuButtonsOffsetY, 0);
	}
	else if (which == MENU_YES_NO)
	{
		g.drawImage(menuNoImg, menuButtonsOffsetX, menuButtonsOffsetY, 0);
		g.drawImage(menuYesImg, 0, menuButtonsOffsetY, 0);
	}
	// A separate if, so MENU_OK_BACK gets the yes icon on the left as well as the back icon.
	if (which == MENU_OK_BACK || which == MENU_OK)	
		g.drawImage(menuYesImg, 0, menuButtonsOffsetY, 0);
}

public void initialize()
{
	try
	{
		menuImg = Image.createImage("/menu_tlo.png");
		menuYesImg = Image.createImage("/ikona_yes.png");
		menuNoImg = Image.createImage("/ikona_no.png");
		menuBackImg = Image.createImage("/ikona_back.png");
		menuClrImg = Image.createImage("/ikona_del.png");
		switchMenuBackgroundBackButton = false;
		// Both offsets use the yes icon's height, placing right-side icons in a square of that
		// size at the bottom-right corner.
		menuButtonsOffsetX = Globals.SCREEN_WIDTH - menuYesImg.getHeight();
		menuButtonsOffsetY = Globals.SCREEN_HEIGHT - menuYesImg.getHeight();
	}
	catch (Exception ex)
	{
		System.out.println(ex);
	}
}

public int getMenuImgWidth()
{
	return menuImg.getWidth();
}

public int getMenuImgHeight()
{
	return menuImg.getHeight();
}

/**
 * Frees all loaded assets.
 */
public void deinitialize()
{		
	// The instance itself is kept; Draw returns early until initialize reloads the images.
	menuImg = null;
	menuYesImg = null;
	menuNoImg = null;
	menuBackImg = null;
	menuClrImg = null;
	System.gc();
}

public void setSwitchBackroundBackButton(boolean k)
{
	switchMenuBackgroundBackButton = k;
}
}
