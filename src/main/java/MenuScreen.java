/*
 * Drives the main menu scene: a title list of six entries plus the settings, help, high-score,
 * info and exit pages reached from it. onKeyPressed only changes state (menuIndex, subIndex,
 * menuActive, firstFrame and the inherited frameReady), and render reads that state each frame to
 * decide what to draw, so the two must agree on what those flags mean. While menuActive is true,
 * up and down move through the title list. Select clears it and sets frameReady, which makes
 * render draw the page for menuIndex, and the back keys restore the title. Choosing entry 0 hands
 * control to scene 1 and releases this screen's images.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;

public final class MenuScreen extends Scene {
	private Image titleImage;

  /**
   * Text ids for textRenderer. Indices 0 to 5 are drawn in order as the title entries, and
   * menuIds[menuIndex] also serves as the heading of the settings, help, info and exit pages.
   */
  private int[] menuIds = {85, 86, 87, 88, 89, 90, 80, 33, 53};

  /**
   * True while the title list should be drawn; render calls drawTitle only then.
   */
  private boolean firstFrame = true;
  /**
   * While true, up and down change menuIndex, and select clears it to open the chosen page.
   */
  private boolean menuActive = true;
  /**
   * Selected row of the settings page: 0 volume, 1 vibration, 2 language.
   */
  private int subIndex = 0;
  /**
   * Index 0 to 5 into textRows. It is static and is copied to HighScoreStore.savedLanguage
   * whenever it changes.
   */
  public static int languageIndex;
  
  /**
   * Chosen title entry, 0 to 5, wrapping at both ends.
   */
  private int menuIndex = 0;
  
  /**
   * Lines the first help page is scrolled down. It is passed to drawWrappedLimited, and the back
   * key resets it to 0.
   */
  private int sliderSteps = 0;
  /**
   * Result of drawWrappedLimited on the last render of help page 1; while true, the down key does
   * not scroll.
   */
  private boolean sliderLocked;
  /**
   * Value of textRenderer.countLines(39, 20) from the last help render, used to size the scroll
   * bar and its step.
   */
  private float sliderEnd = 0;
  /**
   * Help page shown: 1 is the scrolling text and 2 is the icon rows. Select toggles between them.
   */
  private int helpPage = 1;
  private Image helpImage = null;
  /**
   * Top y of the scroll-bar thumb in pixels. It starts a quarter of the screen down, just inside
   * the top of the bar's outline.
   */
  private float sliderY = (screenHeight >> 2);	
  private Image[] iconImages;
  
  /**
   * One row of glyph codes per languageIndex value, drawn with drawShorts on the settings page.
   */
  public short[][] textRows = {{ 37,77,70,75,72,82,71},
    { 46,68,67,68,81,75,64,77,67,82},
    { 38,81,64,77,124,64,72,82},
    { 36,68,84,83,82,66,71},
    { 41,83,64,75,72,64,77,78,0},
    { 37,82,79,64,133,78,75}};


	/**
	 * No-param constructor.
	 * Create the menu screen. 
	 */	
	public MenuScreen() {
	
    // Starts from the stored language so the settings page shows the saved choice.
    languageIndex = HighScoreStore.savedLanguage;
    
    try
    {
      // The ship model is a static field on Flags, so it is loaded and textured once no matter how
      // many MenuScreen objects are made.
      if (Flags.shipModel == null) {
        //Load model 
        Flags.shipModel = new Model3D("/Planes/7s_Sonic.m3g", 0);				  
      
      
        //Apply texture to model
        Image2D image = new Image2D(Image2D.RGBA, Image.createImage("/Images/sonic_texture_128.png"));
      
        // Order matters: replaceTexture puts the image on every mesh, then applyBlending swaps the
        // texture of the blended meshes for Resources.alphaTexture. Called the other way round,
        // the image would overwrite the alpha texture on those meshes.
        Flags.shipModel.replaceTexture(image);
        Flags.shipModel.applyBlending();
      }
      // If any load here throws, control jumps to the catch, and this and the later image fields
      // stay null.
      titleImage = Image.createImage("/Images/7s_Title.png");
      helpImage = Image.createImage("/Images/helpnext.png");
      iconImages = new Image[5];
      iconImages[0] = Image.createImage("/Images/healthImg.png");
      iconImages[1] = Image.createImage("/Images/fuelImg.png");
      iconImages[2] = Image.createImage("/Images/bulletImg.png");
      iconImages[3] = Image.createImage("/Images/missileImg.png");
      iconImages[4] = Image.createImage("/Images/starImg.png");
    } catch (Exception error) {
			System.out.println("menuScr...." + error);
			error.printStackTrace();	
		}
    
    // render draws a soft-key mark only for a key whose value is not 69, so the screen starts with
    // neither mark.
    leftSoftKey = 69;
    rightSoftKey = 69;
	}
	
	/**
	 * Each action is mapped to a pair of codes: a negative device key code and the matching
	 * number-pad key. Only state changes here; the result appears on the next render.
	 */
	public final void onKeyPressed(int keycode) {
		
		switch (keycode) {
      case -4:
      case Canvas.KEY_NUM6:
        
        
        // Left and right act only on the settings page (menuIndex 1), and only once it is open
        // (frameReady true).
        if (menuIndex == 1 && frameReady) {
          if (subIndex == 0) {
            // Volume steps by 25 up to 100. If music had been switched off, a press turns it back
            // on and loads it before playing.
            if (BackgroundMusic.volume < 100) {
              BackgroundMusic.volume += 25;
            }
            if (!BackgroundMusic.musicEnabled) {
              BackgroundMusic.musicEnabled = true;
              Resources.music.loadMusic();	
            }
            Resources.music.playMusic();
          }
           
          if (subIndex == 1) {
            // Vibration uses the same 0 to 100 scale in steps of 25. It vibrates once as feedback
            // on each change.
            if (vibration < 100) {
              vibration += 25;
              GreatElude.vibrate();
            }
          }          
          
         
          if (subIndex == 2) {
           // The language cycles from 0 to 5 and wraps to 0. Each change is stored in
           // HighScoreStore, the texts are reloaded, and the choice is saved at once.
           languageIndex = languageIndex == 5 ? 0 : ++languageIndex;
            HighScoreStore.savedLanguage = languageIndex;
            textRenderer.loadLanguage(languageIndex);
            Resources.saveData.saveLanguage();
            
            frameReady = true;
            break; 
          }       
        }        
        break;
        
      case -3:
      case Canvas.KEY_NUM4:    
         
        
        if (menuIndex == 1 && frameReady) {
         if (subIndex == 0) {
            if (BackgroundMusic.volume > 0) {
              BackgroundMusic.volume -= 25;            
            }
            // Reaching 0 switches music off and stops it, while any level above 0 keeps playing.
            // Example: from 25, one press gives 0 and stops the music.
            if (BackgroundMusic.volume <= 0) {
              BackgroundMusic.musicEnabled = false;             
              BackgroundMusic.stopMusic();
            } else {
              Resources.music.playMusic();
            }
          }
          if (subIndex == 1) {
            if (vibration > 0) {
              vibration -= 25;
              GreatElude.vibrate();
            }
          }          
          if (subIndex == 2) {
            // Wraps from 0 back to 5, mirroring the right key.
            languageIndex = languageIndex == 0 ? 5 : --languageIndex;
            HighScoreStore.savedLanguage = languageIndex;
            textRenderer.loadLanguage(languageIndex);
            Resources.saveData.saveLanguage();
            frameReady = true;
            break;            
          }                             
        }        
        break;      		
			case -21: 
      case -6:	
        // Back from an open page returns to the title. firstFrame and menuActive make render draw
        // the list again, and clearing frameReady stops the page from drawing.
        if (menuIndex <= 5 && frameReady) {				
          firstFrame = true;
          frameReady = false;
          menuActive = true;      
          leftSoftKey = 69;
          rightSoftKey = 69;
            
       }           
       // Leaving help rewinds its scroll state and page, so help reopens at the top of page 1.
       // With height 320, sliderY becomes 160 - 80 = 80. This runs even when frameReady is false.
       if (menuIndex == 2) {
         sliderSteps = 0;
         sliderY = (screenHeight >> 1) - (screenHeight >> 2);	
         helpPage = 1; 
       }
       break;
			case -22:
			case -7:
			case -5:	
      case Canvas.KEY_NUM5:
        // On the exit page, select stores the language, reloads the texts and calls showEndAd.
        // Clearing frameReady means this happens once.
        if (menuIndex == 5) {
          if (frameReady) {
            HighScoreStore.savedLanguage = languageIndex;
            textRenderer.loadLanguage(HighScoreStore.savedLanguage);
            frameReady = false;
            GameView.app.showEndAd();
          }
        }
        if (menuIndex == 2) {
          if (frameReady) {
            // Select on help toggles between pages 1 and 2.
            helpPage = helpPage == 2 ? 1 : helpPage + 1;
          }          
        }
        // Before a page opens below, its sub-state is reset, so settings and help start at row 0.
        if (!frameReady) {
          if (menuIndex == 1) {
            subIndex = 0;            
          }
          if (menuIndex == 2) {
            subIndex = 0;
           
          }          
        }
        //select key is pressed
				if (menuActive) {
					// Opening a page: frameReady makes render draw the page for menuIndex, and
					// clearing firstFrame hides the title list. Pages 1 to 4 get left soft key 35,
					// so render shows wrongMarkImage. The exit page sets its own soft keys in
					// render.
					menuActive = false;
					firstFrame = false;
					frameReady = true;
					if (menuIndex > 0 && menuIndex < 5) {
						leftSoftKey = 35;
          } 
				} 
        break; 
			case -1:
      case Canvas.KEY_NUM2:
				//up key is pressed
				if (menuActive) menuIndex = menuIndex == 0 ? 5 : --menuIndex;	
        // On the settings page, up moves subIndex back, wrapping from 0 to 2, and the break skips
        // help scrolling. This also runs on the title when menuIndex lands on 1, but drawTitle
        // resets subIndex to 0 every frame.
        if (menuIndex == 1) {
          subIndex = subIndex == 0 ? 2 : --subIndex;
          break;
        } 
       
        // On help page 1, up scrolls back one line while any lines are scrolled. It first clears
        // sliderLocked so that down works again.
        if (!menuActive && menuIndex == 2) {
          if (helpPage == 1) {
            if (sliderLocked && sliderSteps > 0)
              sliderLocked = false;
            
            if (!sliderLocked && sliderSteps > 0) {
              sliderSteps--;
              // The thumb moves by (halfHeight*20)/(sliderEnd-halfHeight) - 1 pixels per line,
              // using float division because sliderEnd is a float. Example: height 320 and
              // sliderEnd 480 give 3200/320 - 1 = 9 pixels.
              sliderY -= ( (((screenHeight >> 1) * 20) / (sliderEnd - (screenHeight >> 1)) - 1));
            }
          }          
        }         
        break;	
			case -2: 
      case Canvas.KEY_NUM8:  	
				//down key is pressed
        if (menuActive) menuIndex = menuIndex == 5 ? 0 : ++menuIndex;		
        // Down mirrors up: on the settings page it moves subIndex forward, wrapping from 2 to 0.
        if (menuIndex == 1) {
          subIndex = subIndex == 2 ? 0 : ++subIndex;
          break;
        }          
        if (!menuActive && menuIndex == 2) {
          // Scrolls one more line only while the last render did not report sliderLocked, moving
          // the thumb down by the same step that up uses.
          if (helpPage == 1 && !sliderLocked) {            
            sliderSteps++; 
            sliderY += ( (((screenHeight >> 1) * 20) / (sliderEnd - (screenHeight >> 1)) - 1));            
          } 
                   
        }
				break;   			
		}		
	}

	public final void onKeyReleased(int keycode) {
	}
	
	/**
	 * No per-frame logic; all state changes happen in onKeyPressed and render.
	 */
	public final void update() {
	}
  
  /**
   * Draws the title list only while no page is open. Rows start 75 pixels above the centre and are
   * 30 apart: with height 320, row 0 is at y 85 and row 5 at 235. The selected row gets a button
   * strip behind it and the alternate text style.
   */
  private void drawTitle() {
		//draw title screen text
    if (!frameReady) {
      // Draws the top-left 111 by 59 region of the title image, centred by the whole image's
      // width.
      graphics.drawRegion(titleImage, 0, 0, 111, 59, 0, (screenWidth >> 1) - (titleImage.getWidth() >> 1), 0, 0);
      graphics.drawImage(Resources.correctMarkImage, screenWidth - 44, screenHeight - 23, 20);
      // Keeps subIndex at 0 while the title shows, so the settings page always opens on its first
      // row.
      subIndex = 0;       
      drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, ((screenHeight >> 1) - 75) + (menuIndex * 30), 1, (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[menuIndex]) >> 1), textRenderer.stringWidth(menuIds[menuIndex]));		  
		   for (int i = 0; i < 6; i++) {
        if (i == menuIndex)
  			   textRenderer.drawStringAlt(menuIds[menuIndex], (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[menuIndex]) >> 1), ((screenHeight >> 1) - 75) + (i * 30));
         else 
           textRenderer.drawString(menuIds[i], (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[i]) >> 1), ((screenHeight >> 1) - 75) + (i * 30));          
      }
      
		   
    }
	}	
	
	/**
	 * Render the menu.
	 */
	public final void render() {
    
		// Page content is drawn only while frameReady is true; the title list and soft-key marks
		// are drawn after it.
		try {								
			graphics.drawImage(Resources.backgroundImage, 0, 0, 0);
      graphics.setColor(0x6495ed);
      if (frameReady) {           
          
          
        
        // Entry 0 draws no page. It switches to scene 1, creating LevelSelectScreen on first use
        // and calling its prepare. It then releases this screen's images and resets the flags so
        // the title shows next time this scene is drawn.
        if (menuIndex == 0) {
          menuActive = true;
          firstFrame = true;
          if (GameView.scenes[1] == null) {
            GameView.scenes[1] = new LevelSelectScreen();
          }
          GameView.scenes[1].prepare();
          release();
          System.gc();
          GameView.currentScene = 1;
          leftSoftKey = 69;
        } else if (menuIndex == 1) {
          drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, 20, 1, (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[1]) >> 1), textRenderer.stringWidth(menuIds[1]));
          textRenderer.drawStringAlt(menuIds[1], (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[1]) >> 1), 20);  
          graphics.setColor(0x1874cd);
         
          // Bar widths are the volume and vibration values themselves, inside 100-pixel outlines,
          // so a value of 50 fills half the box. With width 240, the boxes start at x 180 - 55 =
          // 125.
          graphics.fillRect((((screenWidth >> 2) * 3) - 55), (screenHeight >> 1) - 50, BackgroundMusic.volume, 15);
          graphics.fillRect((((screenWidth >> 2) * 3) - 55), (screenHeight >> 1) - 10, vibration, 15);          
          graphics.setColor(0xfafad2);
          graphics.drawRect((((screenWidth >> 2) * 3) - 55), (screenHeight >> 1) - 50, 100, 15);
          graphics.drawRect((((screenWidth >> 2) * 3) - 55), (screenHeight >> 1) - 10, 100, 15);          
          
          // Two triangles on either side of the bottom centre, the left one pointing left and the
          // right one pointing right.
          graphics.fillTriangle((screenWidth >> 1) - 25, screenHeight - 10, (screenWidth >> 1) - 25 + 10, screenHeight - 20, (screenWidth >> 1) - 25 + 10, screenHeight);
          graphics.fillTriangle((screenWidth >> 1) + 25, screenHeight - 10, (screenWidth >> 1) + 25 - 10, screenHeight - 20, (screenWidth >> 1) + 25 - 10, screenHeight);
            
          
          
          
          
          // Each row uses the alternate text style when it is the selected subIndex.
          if (subIndex == 0)  
            textRenderer.drawStringAlt(23, ((screenWidth >> 2) - (textRenderer.stringWidth(23) >> 1)) + 10, (screenHeight >> 1) - 55);
          else 
            textRenderer.drawString(23, ((screenWidth >> 2) - (textRenderer.stringWidth(23) >> 1)) + 10, (screenHeight >> 1) - 55);                  
                  
          if (subIndex == 1)
            textRenderer.drawStringAlt(24, ((screenWidth >> 2) - (textRenderer.stringWidth(24) >> 1)) + 10, (screenHeight >> 1) - 15);
          else
            textRenderer.drawString(24, ((screenWidth >> 2) - (textRenderer.stringWidth(24) >> 1)) + 10, (screenHeight >> 1) - 15);
            
          if (subIndex == 2) {
            textRenderer.drawStringAlt(80, ((screenWidth >> 2) - (textRenderer.stringWidth(80) >> 1)) + 10, (screenHeight >> 1) + 25);
            // The textRows entry for languageIndex is right-aligned 45 pixels from the right edge
            // using its measured width.
            textRenderer.drawShortsAlt(textRows[languageIndex], screenWidth - textRenderer.shortsWidth(textRows[languageIndex], textRows[languageIndex].length) - 45, (screenHeight >> 1) + 25, textRows[languageIndex].length);
          } else {
            textRenderer.drawString(80, ((screenWidth >> 2) - (textRenderer.stringWidth(80) >> 1)) + 10, (screenHeight >> 1) + 25);
            textRenderer.drawShorts(textRows[languageIndex], screenWidth - textRenderer.shortsWidth(textRows[languageIndex], textRows[languageIndex].length) - 45, (screenHeight >> 1) + 25, textRows[languageIndex].length);            
          }
        
          
          
         
             
        } else if (menuIndex == 2) {          
          drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, 20, 1, (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[2]) >> 1), textRenderer.stringWidth(menuIds[2]));
          textRenderer.drawStringAlt(menuIds[2], (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[2]) >> 1), 20); 
          
          
          // The help image sits in the bottom-right corner, one pixel above the bottom edge.
          graphics.drawImage(helpImage, screenWidth - helpImage.getWidth(), screenHeight - helpImage.getHeight() - 1, 0);                              
            
          if (helpPage == 1) {
            
            // drawWrappedLimited gets start x 20, the y values a quarter and three quarters down
            // the screen, and sliderSteps. Its boolean result becomes sliderLocked, which gates
            // the down key.
            sliderLocked = textRenderer.drawWrappedLimited(39, 20, (screenHeight >> 2), (screenHeight >> 1) + (screenHeight >> 2), sliderSteps);
            sliderEnd = textRenderer.countLines(39, 20);           
            
            if (frameReady) {
              graphics.setColor(190,230,70);
              graphics.drawRoundRect(screenWidth - 20, (screenHeight >> 1) - (screenHeight >> 2) - 2, 12, (screenHeight >> 1) + 2, 10, 10);
              graphics.setColor(230,210,160);
              // Thumb height is (sliderEnd - halfHeight)/20: with height 320 and sliderEnd 480 it
              // is 16 pixels.
              graphics.fillRect(screenWidth - 18, (int) sliderY, 9, (int) ((sliderEnd - (screenHeight >> 1)) / 20));
            } 
            
          } else if (helpPage == 2) {
            // Five icon rows, each with text 98 to 102 beside it. Every row's position is computed
            // from iconImages[0]'s size, so the layout relies on the icons sharing that size.
            for (int i = 0; i < 5; i++) {
              graphics.drawImage(iconImages[i], ((screenWidth >> 2) - 20) - (iconImages[i]. getWidth() >> 1), 
                      ((screenHeight >> 2) - (iconImages[0].getHeight() >> 1)) + (i * iconImages[0].getHeight()), 0);
              
            
            
              textRenderer.drawString(98 + i, ((screenWidth >> 2) - 10) + (iconImages[0].getWidth() >> 1), 
                      ((screenHeight >> 2) - (iconImages[0].getHeight() >> 1)) + (i * iconImages[0].getHeight()) + 5);    
            
                
            }          
          }
         										
        } else if (menuIndex == 3) {
          drawHighScores();          
        } else if (menuIndex == 4) {          
          drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, 20, 1, (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[4]) >> 1), textRenderer.stringWidth(menuIds[4]));
          textRenderer.drawStringAlt(menuIds[4], (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[4]) >> 1), 20);          
          // Text ids 40 and 91 to 97 are each centred and stacked 20 pixels apart, starting an
          // eighth of the height plus 40 down.
          textRenderer.drawString(40, (screenWidth >> 1) - (textRenderer.stringWidth(40) >> 1), (screenHeight >> 3) + 40);
          textRenderer.drawString(91, (screenWidth >> 1) - (textRenderer.stringWidth(91) >> 1), (screenHeight >> 3) + 60);
          textRenderer.drawString(92, (screenWidth >> 1) - (textRenderer.stringWidth(92) >> 1), (screenHeight >> 3) + 80);
          textRenderer.drawString(93, (screenWidth >> 1) - (textRenderer.stringWidth(93) >> 1), (screenHeight >> 3) + 100);
          textRenderer.drawString(94, (screenWidth >> 1) - (textRenderer.stringWidth(94) >> 1), (screenHeight >> 3) + 120);
          textRenderer.drawString(95, (screenWidth >> 1) - (textRenderer.stringWidth(95) >> 1), (screenHeight >> 3) + 140);
          textRenderer.drawString(96, (screenWidth >> 1) - (textRenderer.stringWidth(96) >> 1), (screenHeight >> 3) + 160);
          textRenderer.drawString(97, (screenWidth >> 1) - (textRenderer.stringWidth(97) >> 1), (screenHeight >> 3) + 180);
          
         } else if (menuIndex == 5) {          
          drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, (screenHeight >> 2), 1, (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[5]) >> 1), textRenderer.stringWidth(menuIds[5]));
          textRenderer.drawStringAlt(menuIds[5], (screenWidth >> 1) - (textRenderer.stringWidth(menuIds[5]) >> 1), (screenHeight >> 2));          
          // The exit message wraps only when it is wider than the screen; otherwise it is centred
          // on one line.
          if (textRenderer.stringWidth(65) > screenWidth) 
            textRenderer.drawWrappedString(65, 20, (screenHeight >> 1));
          else
            textRenderer.drawString(65, (screenWidth >> 1) - (textRenderer.stringWidth(65) >> 1), (screenHeight >> 1));
          // Both soft keys move away from 69, so render draws both marks below.
          rightSoftKey = 36;
          leftSoftKey = 37;
      }            
    }             
	
    //draw title menu text	 
    if (firstFrame)
      drawTitle();      
    
    // Without an open page, no soft-key marks are drawn here; drawTitle draws its own mark.
    if (!frameReady)
      return;           
    
    // A soft-key value of 69 means no mark is drawn for that side.
    if (rightSoftKey != 69) {
		  graphics.drawImage(Resources.correctMarkImage, screenWidth - 45, screenHeight - 24, 20);	
    }
    
    if (leftSoftKey == 69)
      return;
    graphics.drawImage(Resources.wrongMarkImage, 0, screenHeight - 24, 20);			
     		
	} catch (Exception e) {
      e.printStackTrace();
			System.out.println("display2D_Menu:" + e);	
				
	   }
  }
   
  /**
   * Draws the heading and four name/score rows at 10, 14, 18 and 22 thirty-seconds of the height:
   * with height 320, y 100, 140, 180 and 220. Names start left of centre by the width of text 28
   * plus 10 pixels, and scores start 70 pixels right of centre.
   */
  private static void drawHighScores() {
    drawTiledStrip(Resources.buttonLeftImage, Resources.buttonMidImage, Resources.buttonRightImage, (screenHeight >> 2) - 30, 1, (screenWidth >> 1) - (textRenderer.stringWidth(88) >> 1), textRenderer.stringWidth(88));
    textRenderer.drawStringAlt(88, (screenWidth >> 1) - (textRenderer.stringWidth(88) >> 1), (screenHeight >> 2) - 30);
   
    textRenderer.drawBytes(HighScoreStore.highScoreNames[0], (screenWidth >> 1) - textRenderer.stringWidth(28) - 10, (screenHeight >> 5) * 10, HighScoreStore.highScoreNames[0].length);
    textRenderer.drawBytes(HighScoreStore.highScoreNames[1], (screenWidth >> 1) - textRenderer.stringWidth(28) - 10, (screenHeight >> 5) * 14, HighScoreStore.highScoreNames[1].length);
    textRenderer.drawBytes(HighScoreStore.highScoreNames[2], (screenWidth >> 1) - textRenderer.stringWidth(28) - 10, (screenHeight >> 5) * 18, HighScoreStore.highScoreNames[2].length);
    textRenderer.drawBytes(HighScoreStore.highScoreNames[3], (screenWidth >> 1) - textRenderer.stringWidth(28) - 10, (screenHeight >> 5) * 22, HighScoreStore.highScoreNames[3].length);
    
    textRenderer.drawNumber(HighScoreStore.highScores[0], (screenWidth >> 1) + 70, (screenHeight >> 5) * 10);    
    textRenderer.drawNumber(HighScoreStore.highScores[1], (screenWidth >> 1) + 70, (screenHeight >> 5) * 14);  
    textRenderer.drawNumber(HighScoreStore.highScores[2], (screenWidth >> 1) + 70, (screenHeight >> 5) * 18);  
    textRenderer.drawNumber(HighScoreStore.highScores[3], (screenWidth >> 1) + 70, (screenHeight >> 5) * 22);      
    
  }  
	
  /**
   * Resets both soft keys to 69 before the scene is shown again.
   */
  public final void prepare() {
   leftSoftKey = 69;
   rightSoftKey = 69;	
	}
  
  public final void render3D() {   
	}	
  
  /**
   * Drops the image references. The iconImages array itself must already have been created by the
   * constructor.
   */
  public final void release() {
    titleImage = null;
    helpImage = null;
    iconImages[0] = null;
    iconImages[1] = null;
    iconImages[2] = null;
    iconImages[3] = null;
    iconImages[4] = null;
  }
}
