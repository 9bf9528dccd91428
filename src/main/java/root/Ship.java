/*
 * Draws one ship on the TanksCanvas grid and animates its explosion. update advances animFrame
 * every FRAME_TIME ms, playing frames 0 to 2 once and then looping 3 to 7. paint draws the
 * player's own ship, blinking while it is the ship being placed, and draws another player's ship
 * only once destroyed. Outside placement it then draws the current explosion frame on every part
 * whose third value is 0. type gives both the number of parts and the image row type-1.
 */
package root;

import javax.microedition.lcdui.Graphics;

public class Ship
{
TanksCanvas gameCanvas;

int type = 0;
int id = 0;

public int animFrame = 0;
boolean myShip = false;
private long lastAnimTime = 0;
private int FRAME_TIME = 50;

boolean destroyed = false;

public int shipParts[][];
int posX = 4;
int posY = 4;

int orientation = 0;

long lastBlinkTime = 0;
boolean isBlink = false;

public Ship(TanksCanvas gameCanvas, int id, int type, boolean my)
{
this.id = id;
this.gameCanvas = gameCanvas;
this.type = type;
this.myShip = my;
// One row per part: [0] and [1] are tile x and y, and paint draws an explosion where [2] is 0.
shipParts = new int[type][3];
}

public void update()
{
if(System.currentTimeMillis() - lastAnimTime > FRAME_TIME)
 {
  // After frame 7 it goes back to 3, so the run is 0,1,…,7,3,4,…
  if(animFrame < 7)
   animFrame++;
  else
   animFrame = 3;

  lastAnimTime = System.currentTimeMillis();
 }
}

public void paint(Graphics g, int index)
{
if(myShip == true)
  {
		if(index == gameCanvas.currShipNr && gameCanvas.setShips == true)
		 {
		  // Toggling every 200 ms shows the placed ship for 200 ms, then hides it for 200 ms.
		  if(System.currentTimeMillis() - lastBlinkTime > 200)
          {
              if(isBlink)
                isBlink = false;
              else
                isBlink = true;
                lastBlinkTime = System.currentTimeMillis();
          }
		  if(isBlink)
		  {
		   // On collision the image is taken from the mirrored index; with 4 images and
		   // orientation 1 it uses index 3.
		   if(gameCanvas.checkCollision() == false)
		     g.drawImage(gameCanvas.ships[type -1][orientation], posX * gameCanvas.TILE_SIZE, posY * gameCanvas.TILE_SIZE + gameCanvas.diffTile , 0);  
		   else
		    g.drawImage(gameCanvas.ships[type -1][gameCanvas.ships[type -1].length-1-orientation], posX * gameCanvas.TILE_SIZE, posY * gameCanvas.TILE_SIZE + gameCanvas.diffTile , 0); 	  
		  }
		 }
		  else
		 {
		   g.drawImage(gameCanvas.ships[type -1][orientation], posX * gameCanvas.TILE_SIZE, posY * gameCanvas.TILE_SIZE + gameCanvas.diffTile , 0);
		 }
	}
	else if(destroyed == true)
	{
	 g.drawImage(gameCanvas.ships[type -1][orientation], posX * gameCanvas.TILE_SIZE, posY * gameCanvas.TILE_SIZE + gameCanvas.diffTile , 0);	
	}

	// Centres the explosion frame within a tile, and the same offset is used for both x and y.
	int bx = (gameCanvas.TILE_SIZE - gameCanvas.boomAnim[animFrame].getWidth()) / 2;

	if(gameCanvas.setShips == false)
		for(int i = 0; i < type ; i++)
		{
		 if(shipParts[ i ][2] == 0)
		  {
		   	g.drawImage(gameCanvas.boomAnim[animFrame], shipParts[ i ][0] * gameCanvas.TILE_SIZE + bx , shipParts[ i ][1] * gameCanvas.TILE_SIZE + bx + gameCanvas.diffTile, 0 );
		   	
		  }
		 
		}




}

}
