/*
 * Runs the game's front-end menu screen as one app state: initialize builds every form up front,
 * and currentMenu names the single form that receives keys, per-frame updates and drawing. Key
 * presses come in through keyPressed, which handles back navigation, FAQ paging and scrolling
 * itself and passes confirm keys to notifyKeypressed2. There, selections switch forms, toggle
 * settings, start training or begin multiplayer. Server replies arrive through OnMessage once
 * initialize has registered this object with the client interface, and they move the screen to
 * waiting, error or result forms or hand off to the multiplayer state. Settings toggles update the
 * shared Music flags, rewrite their button labels and save records through the midlet.
 */
package menu;

import framework.AppState;
import framework.Globals;
import framework.MainGameCanvas;
import framework.Texts;
import framework.graphics.SimpleSprite;
import framework.graphics.TextRenderer;
import framework.menu.MenuControl;
import framework.menu.MenuForm;
import framework.sound.Music;

import gs.ompg.ClientMessage;
import gs.ompg.IMsgReceiver;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import root.TanksCanvas;
import root.TanksMIDlet;

public class MainMenu extends AppState implements IMsgReceiver {

    // Menus
    private MenuForm currentMenu;
    private MenuForm mainMenu;
    private MenuForm settingsMenu;
    private MenuForm forgotPasswordMenu;
    private MenuForm recoverySuccessMenu;
    private MenuForm helpMenu;
    private MenuForm aboutMenu;
    private MenuForm rulesMenu;
    private MenuForm controlsMenu;
    private MenuForm scoreMenu;
    private MenuForm waitingMenu;
    private MenuForm feedbackMenu;
    private MenuForm serverConnectionFailedInfo;
    private MenuForm mobileIdNotRetreivedInfo;
    
    private MenuForm retreivingPhoneIdMenu;
    /**
     * One reusable text form; setUniversalScroolBoxMenu swaps its text, display type and
     * navigation targets instead of building a new form each time.
     */
    private MenuForm universalScroolBoxInfo;
    /**
     * Fire target from the universal box; when null, a confirm key leaves the box on screen.
     */
    private MenuForm nextMenuAfterUniversalScroolBox;
    /**
     * Soft-right target from the universal box; when null, back leaves the box on screen.
     */
    private MenuForm previousMenuFromUniversalScroolBox;
    
    /**
     * ID of the scroll box inside universalScroolBoxInfo, whose text setUniversalScroolBoxMenu
     * replaces and recalculates.
     */
    int universalScroolBoxID;
    /**
     * Index into Texts.FAQ_TEXT_TAB of the FAQ page shown; keyPressed keeps it between 0 and
     * length-1, and deinitialize does not reset it.
     */
    private int currentFaqIndex = 0; 
    
    //ID's

    //mainmenu
    private int trainingID;
    /**
     * These IDs come from createControl in createMainMenu, and notifyKeypressed2 compares the
     * focused control's ID against them to decide what a confirm key does.
     */
    private int multiplayerID;
    private int settingsID;
    private int helpID;
    private int aboutID;
    private int exitID;

    //settingsMenu
    private int music2ID;
    /**
     * Declared with the settings IDs but created as a main-menu button, and notifyKeypressed2
     * checks it under the main menu.
     */
    private int moreGamesID;
    private int sound2ID;
    private int vibrations2ID;

    /**
     * Gives access to the canvas for starting a game, to the records saved after each settings
     * toggle, and to destroyApp on exit.
     */
    private TanksMIDlet midlet;
    private int forgotPasswordEditID;
    private int mentionID;
    private int forgotPasswordID;
    
    //help
    private int zasadyID;
    private int sterowanieID;
    
    private int wynikiID;
    /**
     * Overwritten for each scrolling form, so it keeps the ID from the last one built; update
     * looks it up in whichever scrolling form is current, and each of them creates its scroll box,
     * up arrow and down arrow in that same order.
     */
    private int upArrowID;
    private int downArrowID;

    //about
    private int aboutMenuId;
    
    private int feedbackID;
    
    //faqi
    private int faqID;
   
    //Arrow (scrollbar)
    Image arrowImage;
    private SimpleSprite smDownArrow;
    private SimpleSprite smUpArrow;
    
    // napisy
    int fontSize;
    int fontSize2;
    // payment
    public static boolean wasPayInfoShown = false;
    
    /**
     * Only stores the midlet; no form exists until initialize runs, so currentMenu stays null and
     * the null-checking key callbacks do nothing before that.
     */
    public MainMenu(String stateName, MainGameCanvas pParent, TanksMIDlet pMidlet)
    {
        super(stateName, pParent);
        midlet = pMidlet;
    }

        /**
         * Left empty: confirm keys reach notifyKeypressed2 from keyPressed instead.
         */
        public void notifyKeypressed(int formID, int controlID)
        {           
        }

        /**
         * Acts on a confirm key for the focused control of the form with the given ID; most
         * branches only reassign currentMenu, so the next update and render show the new form.
         * Form IDs are checked first, then the universal box is matched by comparing currentMenu
         * itself.
         */
        public void notifyKeypressed2(int formID, int controlID) {
            if (formID == mainMenu.id) {
                if (controlID == trainingID) {
                    // The static flag is set before startGame so it is already in place when the
                    // game starts.
                    TanksCanvas.isTraining = true;
                    midlet.canvas.startGame();
                    
                } else if (controlID == multiplayerID) {
                    // Shows the retrieving form while the ID is fetched; OnMessage later reacts to
                    // MOBILE_ID_SUCCESSFULLY_RETREIVED or MOBILE_ID_NOT_RETREIVED.
                    currentMenu = retreivingPhoneIdMenu;
                    gs.ompg.ClientInterface.GetInstance().retreiveMobileId();
                } else if (controlID == settingsID) {
                    currentMenu = settingsMenu;
                } else if (controlID == helpID) {
                        currentMenu = helpMenu;
                    }
                    else if(controlID == aboutID)
                    {
                        currentMenu = aboutMenu;
                    }
                    else if(controlID == moreGamesID)
                    {
                        // Leaves this state entirely by asking the canvas for the state registered
                        // under this name.
                        mainGameCanvas.requestAppStateChange("MoreGamesMenu");
                    }
                    else if (controlID == exitID) {
                        // Music stops and the text renderer is released before the midlet is
                        // destroyed on its own thread.
                        Music.stopMusic();                        
                        TextRenderer.getInstance().destroy();
                        // destroyApp waits for the game loop to end, and the loop waits for this
                        // event thread to paint its last frame, so another thread destroys
                        new Thread() {
                            public void run() {
                                midlet.destroyApp(false);
                            }
                        }.start();
                    }



                } else if (formID == settingsMenu.id) {
                    if (controlID == music2ID) {
                        // Toggles act in place: the settings form stays current and only the
                        // chosen label and flag change.
                        changeMusic();
                    } else if (controlID == sound2ID) {
                        changeSound();
                    } 
                    else if(controlID == vibrations2ID) {
                        changeVibrations();
                    }                    
                    else if(controlID == forgotPasswordID)
                    {
                        currentMenu = forgotPasswordMenu;
                    }                    
                } else if (formID == forgotPasswordMenu.id) {
                    if (controlID == forgotPasswordEditID)
                {
                    // Hands the key to the form's edit handling for the login field.
                    forgotPasswordMenu.handleEdit();
                }
                else if(controlID == mentionID) // odzyskaj haslo
                {
                    try
                    {
                        // The request sends the contents of Texts.FORGOT_PASSWORD_LOGIN, the
                        // buffer the edit control was created with; once the call returns, the
                        // waiting form shows until OnMessage receives PASS_RECOVERY_SUCCESS.
                        gs.ompg.ClientInterface.GetInstance().recoverPassword(new gs.common.BoundedString(framework.Texts.FORGOT_PASSWORD_LOGIN.toString()));
                        currentMenu = waitingMenu;
                    }
                    catch (Exception ex)
                    {
                        System.out.println("blad w recoverPassword: " + ex);
                        // This overwrites control 0 of recoverySuccessMenu, the same form
                        // PASS_RECOVERY_SUCCESS opens with the success text.
                        recoverySuccessMenu.getControlByID(0).setText(framework.Texts.PASS_RECOVERY_FAIL);
                        currentMenu = recoverySuccessMenu;
                    }                    
                }
                }                
                else if (formID == helpMenu.id) {                    
                    // Two separate ifs; the IDs differ, so at most one of them matches.
                    if (controlID == zasadyID) {
                        currentMenu = rulesMenu;
                    }
                    if (controlID == sterowanieID) {
                        currentMenu = controlsMenu;
                    }
                }
                else if(currentMenu == universalScroolBoxInfo)
                {
                    universalScroolBoxInfo.getControlByID(universalScroolBoxID).getText();
                    // A confirm key on the universal box moves on only when a next form was given;
                    // FAQ pages pass null, so they stay on screen.
                    if(nextMenuAfterUniversalScroolBox != null)
                    {
                        currentMenu = nextMenuAfterUniversalScroolBox;
                    }
                }
            }
        
        /**
         * Forwarded only while a form exists, which is between initialize and deinitialize.
         */
        public void keyRepeated(int keyCode)
        {
            if (currentMenu != null)
            {
                currentMenu.keyRepeated(keyCode);
            }
        }

        public void keyReleased(int keyCode)
        {
            if (currentMenu != null)
            {
                currentMenu.keyReleased(keyCode);
            }
        }

        /**
         * When the current form is not blocking keys, this method interprets confirm, back, FAQ
         * paging and scroll keys itself; when it is blocking, the raw key goes to the form's own
         * keyPressed instead. The checks run in sequence for one key, so later ones see any
         * currentMenu change made by earlier ones.
         */
        public void keyPressed(int keyCode)
        {
            if (currentMenu != null)
            {
                if (currentMenu.blockKeysInHandleInput == false)
            {
                    // Wywołanie notifyKeypressed2 dla klawiszy Fire, SOFT1 i 5.
                    if (keyCode == MainGameCanvas.SOFTKEY_LEFT || keyCode == MainGameCanvas.KEY_FIRE || keyCode == Canvas.KEY_NUM5)
                    {
                        // The focused control's ID identifies the selection, and notifyKeypressed2
                        // decides what it does.
                        notifyKeypressed2(currentMenu.id, currentMenu.focusedID);
                    }
                    // Soft right acts as back: settings, help, about and waiting return to the
                    // main menu; controls, score, rules and feedback return to help; the remaining
                    // forms are handled one by one below, and a form not listed, such as the
                    // retrieving form, ignores it.
                    if (keyCode == MainGameCanvas.SOFTKEY_RIGHT)
                    {

                        if (currentMenu != settingsMenu && currentMenu != helpMenu && currentMenu != aboutMenu && currentMenu != waitingMenu)
                        {
                            if (currentMenu != controlsMenu && currentMenu != scoreMenu && currentMenu != rulesMenu && currentMenu != feedbackMenu)
                            {
                                if (currentMenu == mainMenu)
                                {
                                    // Back on the main menu only moves focus to the exit entry.
                                    // The old control is made idle before the new one is focused,
                                    // so exactly one entry shows as focused.
                                    mainMenu.getControlByID(mainMenu.focusedID).state = MenuForm.STATE_CONTROL_IDLE;
                                    mainMenu.focusedID = exitID;
                                    mainMenu.getControlByID(mainMenu.focusedID).state = MenuForm.STATE_CONTROL_FOCUS;
                                } else if (currentMenu == forgotPasswordMenu)
                            {
                                // Both the forgot-password form and its result form go back to
                                // settings, where the entry was opened.
                                currentMenu = settingsMenu;
                            }
                            else if (currentMenu == recoverySuccessMenu)
                            {
                                currentMenu = settingsMenu;
                            }
						else if (currentMenu == serverConnectionFailedInfo)
						{
							// Connection and mobile-ID errors both go back to the main menu.
							currentMenu = mainMenu;
						}
                        else if (currentMenu == mobileIdNotRetreivedInfo)
                        {
                            currentMenu = mainMenu;
                        }
                            else if(currentMenu == universalScroolBoxInfo)
                            {
                                universalScroolBoxInfo.getControlByID(universalScroolBoxID).getText();
                                // Back from the universal box needs a previous form; FAQ pages
                                // always pass mainMenu.
                                if(previousMenuFromUniversalScroolBox != null)
                                {
                                    currentMenu = previousMenuFromUniversalScroolBox;
                                }
                            }
                        }
                        else
                        {
                            currentMenu = helpMenu;
                        }
                    }
                    else
                    {
                        currentMenu = mainMenu;
                    }
                }
                
                    //strzalki w faqu
                    if((keyCode == Canvas.KEY_NUM3 || keyCode == MainGameCanvas.KEY_RIGHT_ARROW) && (currentMenu == universalScroolBoxInfo))
                {

                    // Paging is clamped: with five pages at index 4, right stays at 4 but the page
                    // is still reloaded.
                    if(currentFaqIndex < framework.Texts.FAQ_TEXT_TAB.length-1)
                    {
                        currentFaqIndex++;
                    }
                   // Reloading also resets the box's display type to MENU_BACK.
                   setUniversalScroolBoxMenu(framework.Texts.FAQ_TEXT_TAB[currentFaqIndex], MenuBackground.MENU_BACK, mainMenu, null);
                    
                
                }
                    if((keyCode == Canvas.KEY_NUM1 || keyCode == MainGameCanvas.KEY_LEFT_ARROW) && (currentMenu == universalScroolBoxInfo))
                {
                        // Same clamp at the low end: at index 0, left stays at 0 and reloads page
                        // 0.
                        if (currentFaqIndex > 0) {
                            currentFaqIndex--;
                        }
                    
                    // Each reload sets the back target to mainMenu and the fire target to null,
                    // whatever the box was first opened with.
                    setUniversalScroolBoxMenu(framework.Texts.FAQ_TEXT_TAB[currentFaqIndex], MenuBackground.MENU_BACK, mainMenu, null);
                
            
        }
                    //scrollowanie w dol
                    if((keyCode == MainGameCanvas.KEY_DOWN_ARROW || keyCode == Canvas.KEY_NUM8) && (currentMenu == aboutMenu || currentMenu == scoreMenu || currentMenu == universalScroolBoxInfo || currentMenu == controlsMenu || currentMenu == rulesMenu))
                {
                    // Control 0 is the scroll box on every form in this list, since each creates
                    // it first; update then shows or hides the arrows from the new line value.
                    currentMenu.getControlByID(0).currentLine++;
                }
                    //w gore
                    if((keyCode == MainGameCanvas.KEY_UP_ARROW || keyCode == Canvas.KEY_NUM2)  && (currentMenu == aboutMenu || currentMenu == scoreMenu || currentMenu == universalScroolBoxInfo || currentMenu == controlsMenu || currentMenu == rulesMenu))
                {
                    // Mirrors the down key, decrementing the same line index.
                    currentMenu.getControlByID(0).currentLine--;
                }
            

            }
            else
            {
                // While the form blocks keys, none of the navigation above runs for this key.
                currentMenu.keyPressed(keyCode);
            }
            }
        }

        /**
         * Hands the canvas's key-state bits to the current form; unlike the key callbacks it does
         * not check for null, so it is only valid between initialize and deinitialize.
         */
        public void handleInput()
        {
            currentMenu.handleInput(mainGameCanvas.getKeyStates());
        }

        /**
         * Builds everything in a fixed order: arrow sprites first, because createMainMenu sizes
         * the arrow controls from their frames; then the forms; then updateSettings, which writes
         * into settingsMenu; and the message receiver last, so server replies find the forms in
         * place. It always returns true, and a failed image load is only printed.
         */
        public boolean initialize(Object pCallData)
        {

            try

            {
                arrowImage = Image.createImage("/small_arrow_up.png");
                // Each arrow sprite is built with half the image width and the full image height.
                smUpArrow = new SimpleSprite(arrowImage, arrowImage.getWidth() / 2, arrowImage.getHeight());                
                arrowImage = Image.createImage("/small_arrow_down.png");
                smDownArrow = new SimpleSprite(arrowImage, arrowImage.getWidth() / 2, arrowImage.getHeight());

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            //tworzenie glownego menu
            createMainMenu();
            // The main menu is the starting form.
            currentMenu = mainMenu;
            //dzwiek
            Music.playMusic(TanksMIDlet.menuMusicId);
            //ladujemy informacje nt tego czy sa wlaczone, czy nie (vibrations, sound itd)
            updateSettings();
            //nasluch server interface
            gs.ompg.ClientInterface.GetInstance().SetMsgReceiver(this);

            return true;
        }


    /**
     * Drops the forms and sprites so System.gc can reclaim them; currentMenu becomes null, so
     * render, update and handleInput need initialize to run again before use.
     */
    public void deinitialize() {
        arrowImage = null;
        smDownArrow = null;
        smUpArrow = null;
        currentMenu = null;
        mainMenu = null;
        settingsMenu = null;
        forgotPasswordMenu = null;
        recoverySuccessMenu = null;
        helpMenu = null;
        aboutMenu = null;
        controlsMenu = null;
        scoreMenu = null;
        waitingMenu = null;
        serverConnectionFailedInfo = null;
        mobileIdNotRetreivedInfo = null;
        retreivingPhoneIdMenu = null;
        universalScroolBoxInfo = null;
        nextMenuAfterUniversalScroolBox = null;
        previousMenuFromUniversalScroolBox = null;
        System.gc();
    }

        /**
         * Rewrites the three settings labels from the Music flags in the same label, space, ON or
         * OFF format that createMainMenu and the toggles use, so the labels match the current
         * flags.
         */
        public void updateSettings()
        {
            System.out.println("update settiang music: " + Music.isMusic);
            if (Music.isMusic)
            {
                settingsMenu.getControlByID(music2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_MUSIC).append(" ").append(framework.Texts.ON);
                
            } else
            {
                settingsMenu.getControlByID(music2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_MUSIC).append(" ").append(framework.Texts.OFF);
            }

            if (Music.isSound)
            {
                settingsMenu.getControlByID(sound2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_SOUND).append(" ").append(framework.Texts.ON);
            } else
            {
                settingsMenu.getControlByID(sound2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_SOUND).append(" ").append(framework.Texts.OFF);
            }

            if(Music.isVibration)
            {
                settingsMenu.getControlByID(vibrations2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_VIBRATIONS).append(" ").append(framework.Texts.ON);
            }
            else
            {
                settingsMenu.getControlByID(vibrations2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_VIBRATIONS).append(" ").append(framework.Texts.OFF);
            }

        }


        /**
         * Clears the screen, then picks the background variant by form. The universal
         * box uses its own display type.
         */
        public void render(Graphics g)
        {
            // Fills the whole screen first so nothing from the previous frame shows around the
            // background.
            g.setColor(0x303030);
            g.fillRect(0, 0, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT);

            if (currentMenu == mainMenu)
            {
				MenuBackground.GetInstance().Draw(g, MenuBackground.MENU_OK); 
            }
            else if(currentMenu == aboutMenu || currentMenu == rulesMenu || currentMenu == controlsMenu 
                    || currentMenu == scoreMenu || currentMenu == recoverySuccessMenu || currentMenu == waitingMenu
				 || currentMenu == serverConnectionFailedInfo || currentMenu == mobileIdNotRetreivedInfo || currentMenu == feedbackMenu)
            {
                MenuBackground.GetInstance().Draw(g, MenuBackground.MENU_BACK);  
                
            }
                        
            else if(currentMenu == retreivingPhoneIdMenu)
            {
                // The retrieving form uses the background's variant drawn without a type argument.
                MenuBackground.GetInstance().Draw(g);     
            }
            else if(currentMenu == universalScroolBoxInfo)
            {
                // The universal box draws with the display type stored by
                // setUniversalScroolBoxMenu.
                MenuBackground.GetInstance().Draw(g, currentMenu.getDisplayType());
            }
            else
            {
                MenuBackground.GetInstance().Draw(g, MenuBackground.MENU_OK_BACK);
            }
            //rysuje menu (okienka)
            if(!mainGameCanvas.isTerrainLoading)
            {
                currentMenu.drawMenu(g);
            }
            else
            {
                // While the canvas loads terrain, loading text near the screen centre replaces the
                // form.
                TextRenderer.getInstance().renderText(g, Globals.SCREEN_WIDTH / 2 - TextRenderer.getInstance().getStringWidth((Texts.MENU_LOADING_TERRAIN.length())/2), Globals.SCREEN_HEIGHT / 2, framework.Texts.MENU_LOADING_TERRAIN);
            }
            
        }

        /**
         * Advances the current form, then for scrolling forms shows each arrow only when there is
         * more text in that direction. Example: with 12 lines and 5 visible, the up arrow shows
         * for currentLine 1 and above and the down arrow for currentLine below 7.
         */
        public void update(int deltaTime)
        {
            // The form updates itself before the arrows are recomputed from its current line.
            currentMenu.update(deltaTime);
            if((currentMenu == aboutMenu || currentMenu == universalScroolBoxInfo || currentMenu == scoreMenu || currentMenu == controlsMenu || currentMenu == rulesMenu))
            {
                if(
                (currentMenu.getControlByID(0).currentLine) > 0)
                {
                    currentMenu.getControlByID(upArrowID).setVisible(true);
                    // A visible arrow is also put in the focus state.
                    currentMenu.getControlByID(upArrowID).state = MenuForm.STATE_CONTROL_FOCUS;
                }
                else
                {
                    currentMenu.getControlByID(upArrowID).setVisible(false);
                }
                
                if((currentMenu.getControlByID(0).currentLine) < (currentMenu.getControlByID(0).lineCount - currentMenu.getControlByID(0).visibleLines))
                {                    
                    currentMenu.getControlByID(downArrowID).setVisible(true);
                    currentMenu.getControlByID(downArrowID).state = MenuForm.STATE_CONTROL_FOCUS;
                }
                else
                {
                    currentMenu.getControlByID(downArrowID).setVisible(false);
                }
            }

        }

        /**
         * Builds all forms on one shared grid: cols and rows hold pixel sizes ending in -1, and
         * the first argument to createMenuForm always equals the number of controls that form then
         * creates. With fontSize 10 the rows are 40, 50, then ten rows of 12.
         */
        public void createMainMenu()
        {
            fontSize = TextRenderer.getInstance().getStringHeight(1);
            fontSize2 = TextRenderer.getInstance().getStringHeight(9);

            int[] cols =
            {
                0, 0, -1
            };
            int[] rows =
            {
                fontSize*4, fontSize*5, fontSize+2, fontSize+2, fontSize+2, fontSize+2, fontSize+2, fontSize+2, fontSize+2, fontSize+2, fontSize+2, fontSize+2, -1
            };


            mainMenu = MenuForm.createMenuForm(7, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
            // The second and third arguments rise together, 0 to 6 and 4 to 10, one step per
            // entry.
            trainingID = mainMenu.createControl(MenuControl.BUTTON, 0, 4, 1, null, framework.Texts.MENU_TRAINING);
            multiplayerID = mainMenu.createControl(MenuControl.BUTTON, 1, 5, 1, null, framework.Texts.MENU_MULTIPLAYER);
            settingsID = mainMenu.createControl(MenuControl.BUTTON, 2, 6, 1, null, framework.Texts.MENU_SETTINGS);
            helpID = mainMenu.createControl(MenuControl.BUTTON, 3, 7, 1, null, framework.Texts.MENU_HELP);
            moreGamesID = mainMenu.createControl(MenuControl.BUTTON, 4, 8, 1, null, framework.Texts.MENU_MOREGAMES);
            aboutID = mainMenu.createControl(MenuControl.BUTTON, 5, 9, 1, null, framework.Texts.MENU_ABOUT);
            exitID = mainMenu.createControl(MenuControl.BUTTON, 6, 10, 1, null, framework.Texts.MENU_END);

            settingsMenu = MenuForm.createMenuForm(4, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
            // Labels start from the current Music flags, in the format updateSettings and the
            // toggles write later.
            if (Music.isMusic)
            	music2ID = settingsMenu.createControl(MenuControl.BUTTON, 0, 5, 1, null, new StringBuffer().append(framework.Texts.OPTIONS_MUSIC).append(" ").append(framework.Texts.ON));
            else
            	music2ID = settingsMenu.createControl(MenuControl.BUTTON, 0, 5, 1, null, new StringBuffer().append(framework.Texts.OPTIONS_MUSIC).append(" ").append(framework.Texts.OFF));
                        
            if (Music.isSound)
            	sound2ID = settingsMenu.createControl(MenuControl.BUTTON, 1, 6, 1, null, new StringBuffer().append(framework.Texts.OPTIONS_SOUND).append(" ").append(framework.Texts.ON));
            else
            	sound2ID = settingsMenu.createControl(MenuControl.BUTTON, 1, 6, 1, null, new StringBuffer().append(framework.Texts.OPTIONS_SOUND).append(" ").append(framework.Texts.OFF));
            
            if (Music.isVibration)
            	vibrations2ID = settingsMenu.createControl(MenuControl.BUTTON, 2, 7, 1, null, new StringBuffer().append(framework.Texts.OPTIONS_VIBRATIONS).append(" ").append(framework.Texts.ON));
            else
            	vibrations2ID = settingsMenu.createControl(MenuControl.BUTTON, 2, 7, 1, null, new StringBuffer().append(framework.Texts.OPTIONS_VIBRATIONS).append(" ").append(framework.Texts.OFF));
            
            forgotPasswordID = settingsMenu.createControl(MenuControl.BUTTON, 3, 8, 1, null, framework.Texts.MENU_FORGOT_PASSWORD);

            forgotPasswordMenu = MenuForm.createMenuForm(3, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		// The label takes NOT_TAB in place of a tab index, while the edit field and the button
		// take 0 and 1.
		forgotPasswordMenu.createControl(MenuControl.LABEL, MenuControl.NOT_TAB, 4, 1, null, framework.Texts.FORGOT_PASSWORD_LABEL);
		// The edit control starts from the shared Texts.FORGOT_PASSWORD_LOGIN buffer, which is
		// also what the recovery request sends.
		forgotPasswordEditID = forgotPasswordMenu.createEditableControl(MenuControl.EDITABLE_TEXT_BOX, 0, 6, 1, framework.Texts.MENU_LOGIN_LABEL, framework.Texts.FORGOT_PASSWORD_LOGIN);
		
		mentionID = forgotPasswordMenu.createControl(MenuControl.BUTTON, 1, 9, 1, null, framework.Texts.MENU_MENTION);

            helpMenu = MenuForm.createMenuForm(2, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
            zasadyID = helpMenu.createControl(MenuControl.BUTTON, 0, 5, 1, null, framework.Texts.MENU_RULEZ);
            sterowanieID = helpMenu.createControl(MenuControl.BUTTON, 1, 6, 1, null, framework.Texts.MENU_CONTROLS);
        
            
            rulesMenu = MenuForm.createMenuForm(3, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
            // keyPressed and update reach the scroll box as control 0 and the arrows through
            // upArrowID and downArrowID; every scrolling form creates them in this same order.
            rulesMenu.createScrollBox(168, fontSize2, MenuControl.NOT_TAB, 4, 1, 10, 10, framework.Texts.RULES_INFO, 0);
            upArrowID = rulesMenu.createControl(MenuControl.IMAGE, smUpArrow.getFrameWidth(), smUpArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 10, 0, smUpArrow, null, 0, 0);
            downArrowID = rulesMenu.createControl(MenuControl.IMAGE, smDownArrow.getFrameWidth(), smDownArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 34, 0, smDownArrow, null, 0, 0);
            
            // Arrow positions are then overwritten with the shared offsets from Globals, so every
            // scrolling form places its arrows the same way.
            rulesMenu.getControlByID(downArrowID).pozX      = Globals.upAndDownArrowOffsetX;
            rulesMenu.getControlByID(downArrowID).pozY      = Globals.downArrowOffsetY;
            rulesMenu.getControlByID(upArrowID).pozX        = Globals.upAndDownArrowOffsetX;
            rulesMenu.getControlByID(upArrowID).pozY        = Globals.upArrowOffsetY;
            aboutMenu = MenuForm.createMenuForm(3, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
        // Rebuilds the about text each time from the midlet's version before the scroll box takes
        // it.
        framework.Texts.ABOUT_INFO = new StringBuffer("Statki \n" + "v." + TanksMIDlet.version + "\n" + framework.Texts.ABOUT_EMPTY_INFO.toString());
            aboutMenu.createScrollBox(168, fontSize2, MenuControl.NOT_TAB, 3, 1, 10, 10, framework.Texts.ABOUT_INFO, 0);
            upArrowID = aboutMenu.createControl(MenuControl.IMAGE, smUpArrow.getFrameWidth(), smUpArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 10, 0, smUpArrow, null, 0, 0);
            downArrowID = aboutMenu.createControl(MenuControl.IMAGE, smDownArrow.getFrameWidth(), smDownArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 34, 0, smDownArrow, null, 0, 0);
            
            aboutMenu.getControlByID(downArrowID).pozX      = Globals.upAndDownArrowOffsetX;
            aboutMenu.getControlByID(downArrowID).pozY      = Globals.downArrowOffsetY;
            aboutMenu.getControlByID(upArrowID).pozX        = Globals.upAndDownArrowOffsetX;
            aboutMenu.getControlByID(upArrowID).pozY        = Globals.upArrowOffsetY;

		controlsMenu = MenuForm.createMenuForm(3, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		controlsMenu.createScrollBox(168, fontSize2, MenuControl.NOT_TAB, 4, 1, 10, 10, framework.Texts.MENU_CONTROLS_INFO, 0);
		upArrowID = controlsMenu.createControl(MenuControl.IMAGE, smUpArrow.getFrameWidth(), smUpArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 10, 0, smUpArrow, null, 0, 0);
		downArrowID = controlsMenu.createControl(MenuControl.IMAGE, smDownArrow.getFrameWidth(), smDownArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 34, 0, smDownArrow, null, 0, 0);
		controlsMenu.getControlByID(downArrowID).pozX      = Globals.upAndDownArrowOffsetX;
		controlsMenu.getControlByID(downArrowID).pozY      = Globals.downArrowOffsetY;
		controlsMenu.getControlByID(upArrowID).pozX        = Globals.upAndDownArrowOffsetX;
		controlsMenu.getControlByID(upArrowID).pozY        = Globals.upArrowOffsetY;
            
            // Feedback has a scroll box but no arrows, and keyPressed and update leave it out of
            // their scrolling and arrow handling.
            feedbackMenu = MenuForm.createMenuForm(1, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		feedbackMenu.createScrollBox(168, fontSize2, MenuControl.NOT_TAB, 4, 1, 10, 10,  framework.Texts.FEEDBACK, 0);
            
            scoreMenu = MenuForm.createMenuForm(3, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		scoreMenu.createScrollBox(168, fontSize2, MenuControl.NOT_TAB, 4, 1, 10, 10, framework.Texts.MENU_SCORE_INFO, 0);
		upArrowID = scoreMenu.createControl(MenuControl.IMAGE, smUpArrow.getFrameWidth(), smUpArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 10, 0, smUpArrow, null, 0, 0);
		downArrowID = scoreMenu.createControl(MenuControl.IMAGE, smDownArrow.getFrameWidth(), smDownArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 34, 0, smDownArrow, null, 0, 0);

		scoreMenu.getControlByID(downArrowID).pozX      = Globals.upAndDownArrowOffsetX;
		scoreMenu.getControlByID(downArrowID).pozY      = Globals.downArrowOffsetY;
		scoreMenu.getControlByID(upArrowID).pozX        = Globals.upAndDownArrowOffsetX;
		scoreMenu.getControlByID(upArrowID).pozY        = Globals.upArrowOffsetY;

            waitingMenu = MenuForm.createMenuForm(1, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		// A single NOT_TAB button shows the connecting text while a server reply is awaited.
		waitingMenu.createControl(MenuControl.BUTTON, MenuControl.NOT_TAB, 6, 1, null, framework.Texts.CONNECTING);

            serverConnectionFailedInfo = MenuForm.createMenuForm(1, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		// The four message forms share one fixed 168 by 224 scroll box layout.
		serverConnectionFailedInfo.createScrollBox(168, 224, MenuControl.NOT_TAB, 6, 1, 10, 10, framework.Texts.SERVER_CONNECTION_FAILED_ERROR_TEXT, 0);
        
        mobileIdNotRetreivedInfo = MenuForm.createMenuForm(1, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		mobileIdNotRetreivedInfo.createScrollBox(168, 224, MenuControl.NOT_TAB, 6, 1, 10, 10, framework.Texts.MOBILE_ID_NOT_RETREIVED_TEXT, 0);

		recoverySuccessMenu = MenuForm.createMenuForm(1, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		// Starts with the success text; notifyKeypressed2 may replace it with the failure text,
		// and OnMessage sets the success text again before showing it.
		recoverySuccessMenu.createScrollBox(168, 224, MenuControl.NOT_TAB, 6, 1, 10, 10, framework.Texts.PASS_RECOVERY_SUCCESS, 0);
        
        retreivingPhoneIdMenu = MenuForm.createMenuForm(1, rows, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
		retreivingPhoneIdMenu.createScrollBox(168, 224, MenuControl.NOT_TAB, 6, 1, 10, 10, framework.Texts.RETREIVING_PHONE_ID_TEXT, 0);

        //scroolbox w menu
        int[] rows2 =
            {
                (Globals.SCREEN_HEIGHT / 2 - fontSize*3), fontSize+2, -1
            };
        // Its first row places the box near mid-screen: with a 320-pixel-high screen and fontSize
        // 10 the row is 160 - 30 = 130 pixels.
        universalScroolBoxInfo = MenuForm.createMenuForm(3, rows2, cols, Globals.SCREEN_WIDTH, Globals.SCREEN_HEIGHT, MenuForm.PIXEL_SPACING, MenuForm.KEYS_UPDOWN);
        // Starts with a single space; setUniversalScroolBoxMenu supplies the real text.
        universalScroolBoxID = universalScroolBoxInfo.createScrollBox(Globals.scroolboxOnMenuBackgroundWidth, Globals.scroolboxOnMenuBackgroundHeight, MenuControl.NOT_TAB, 1, 1, 10, 10, new StringBuffer(" "), 0);
		
		upArrowID = universalScroolBoxInfo.createControl(MenuControl.IMAGE, smUpArrow.getFrameWidth(), smUpArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0, 10, 0, smUpArrow, null, 0, 0);
            downArrowID = universalScroolBoxInfo.createControl(MenuControl.IMAGE, smDownArrow.getFrameWidth(), smDownArrow.getFrameHeight(), MenuControl.NOT_TAB, 1, 0,  34, 0, smDownArrow, null, 0, 0);
        
            universalScroolBoxInfo.getControlByID(downArrowID).pozX      = Globals.upAndDownArrowOffsetX;
            universalScroolBoxInfo.getControlByID(downArrowID).pozY      = Globals.downArrowOffsetY;
            universalScroolBoxInfo.getControlByID(upArrowID).pozX        = Globals.upAndDownArrowOffsetX;
            universalScroolBoxInfo.getControlByID(upArrowID).pozY        = Globals.upArrowOffsetY;
    }
        
        /**
         * Shows text in the shared box: replaces the scroll box text, recalculates its layout,
         * makes the box current, and stores the display type that render uses along with the back
         * and fire targets. Does nothing if the form has not been built.
         */
        public void setUniversalScroolBoxMenu(StringBuffer pText, int pDisplayType, MenuForm pPreviousMenu, MenuForm pNextMenu)
        {
            if(universalScroolBoxInfo != null)
            {
                universalScroolBoxInfo.getControlByID(universalScroolBoxID).setText(pText);
                universalScroolBoxInfo.recalculateScrollBox(universalScroolBoxID);
                currentMenu = universalScroolBoxInfo;
                universalScroolBoxInfo.setDisplayType(pDisplayType);
                previousMenuFromUniversalScroolBox = pPreviousMenu;
                nextMenuAfterUniversalScroolBox = pNextMenu;
            }
            
        }
        
        /**
         * Starts a fresh empty login buffer and points the edit control at it, with the cursor at
         * its length, which is 0, so the field and the recovery request share one object.
         */
        public void clearTextInForgotPasswordLoginField()
        {
        	framework.Texts.FORGOT_PASSWORD_LOGIN = new StringBuffer("");
        	forgotPasswordMenu.getControlByID(forgotPasswordEditID).editableText = framework.Texts.FORGOT_PASSWORD_LOGIN;
        	forgotPasswordMenu.getControlByID(forgotPasswordEditID).cursorPosition = framework.Texts.FORGOT_PASSWORD_LOGIN.length();
        }

    /**
     * Music and sound are turned on exclusively: enabling music while sound is on calls
     * changeSound, which switches sound off. Example: music off, sound on; changeMusic sets music
     * on, changeSound sees sound on, turns it off and saves, then music is saved and started.
     */
    public void changeMusic() {
        if (!Music.isMusic) {
            Music.isMusic = true;
            settingsMenu.getControlByID(music2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_MUSIC).append(" ").append(framework.Texts.ON);
            if (Music.isSound) {
                changeSound();
            }
            midlet.rec.saveRecords();
            Music.playMusic(TanksMIDlet.menuMusicId);
        } else {
            Music.isMusic = false;
            settingsMenu.getControlByID(music2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_MUSIC).append(" ").append(framework.Texts.OFF);
            Music.stopMusic();
            midlet.rec.saveRecords();
        }
    }

    /**
     * Mirrors changeMusic: enabling sound while music is on calls changeMusic, whose off branch
     * stops the music and saves, so no second save is needed here.
     */
    public void changeSound() {
        if (!Music.isSound) {
            Music.isSound = true;
            settingsMenu.getControlByID(sound2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_SOUND).append(" ").append(framework.Texts.ON);
            if (Music.isMusic) {
                changeMusic();
            } else {
                midlet.rec.saveRecords();
            }
        } else {
            Music.isSound = false;            
            midlet.rec.saveRecords();
            settingsMenu.getControlByID(sound2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_SOUND).append(" ").append(framework.Texts.OFF);
        }
    }

    /**
     * Vibration is independent of music and sound; each toggle rewrites its label and saves.
     */
    public void changeVibrations() {
        if(!Music.isVibration) {
            Music.isVibration = true;
            settingsMenu.getControlByID(vibrations2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_VIBRATIONS).append(" ").append(framework.Texts.ON);
            midlet.rec.saveRecords();
        } else {
            Music.isVibration = false;
            settingsMenu.getControlByID(vibrations2ID).text = new StringBuffer().append(framework.Texts.OPTIONS_VIBRATIONS).append(" ").append(framework.Texts.OFF);
            midlet.rec.saveRecords();
        }
    }

    /**
     * Text messages are ignored here.
     */
    public void OnMessage(String msg) {
    }

    /**
     * Drives the server flows started from the menus. Multiplayer goes from the retrieving form to
     * the ID message, then to connecting behind the waiting form, and CONNECTED hands over to
     * MultiplayerMenu. Password recovery goes from the waiting form to the result form.
     */
    public void OnMessage(int msg) {
            switch(msg)
            {
            case ClientMessage.CONNECTED:
                mainGameCanvas.requestAppStateChange("MultiplayerMenu");
                break;

            case ClientMessage.PASS_RECOVERY_SUCCESS:
                recoverySuccessMenu.getControlByID(0).setText(framework.Texts.PASS_RECOVERY_SUCCESS);
                currentMenu = recoverySuccessMenu;
                break;	

            case ClientMessage.SERVER_CONNECTION_FAILED_ERROR:
                currentMenu = serverConnectionFailedInfo;
                break;

            case ClientMessage.MOBILE_ID_NOT_RETREIVED:
                currentMenu = mobileIdNotRetreivedInfo;
                break;

            case ClientMessage.MOBILE_ID_SUCCESSFULLY_RETREIVED:
                // Connects only when neither authenticated nor connected; otherwise the session
                // goes straight to the multiplayer state.
                if ((gs.ompg.ClientInterface.GetInstance().isAuthentificated() == false) && (gs.ompg.ClientInterface.GetInstance().IsConnected() == false)) {                                    
                    currentMenu = waitingMenu;
                    gs.ompg.ClientInterface.GetInstance().Connect();
                }
                else
                {
                    mainGameCanvas.requestAppStateChange("MultiplayerMenu");
                }
             
             break;
        } // koniec switch
    }
    
}
