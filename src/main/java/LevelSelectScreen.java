/*
 * Runs the level picker: five level images sit one screen width apart and scroll so the chosen one
 * is centred, with locks over the levels past unlockedLevels. Confirming an unlocked level sets
 * state 1 and loading. From then on, update builds the Flags scene in GameView.scenes[2] while
 * render draws a ring of dots that gains one dot per call. When both loadingStep and the ring are
 * full, update switches to that scene. prepare must run before render, since it sets the ring
 * sizes that the arc code divides by.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class LevelSelectScreen extends Scene {
	
	private Image lockImage, loadingImage, levelImages[];
	public static int levelNumber = 1;
	public static boolean loading = false;
	/**
	 * Levels 1 to unlockedLevels may be started, and prepare opens on the highest of them.
	 */
	public static int unlockedLevels = 1;
	public int frameCount = 0;
	private byte dotIndex;
	private int state = 0;
	private boolean scrollingLeft = false, scrollingRight = false;
	private int scrollOffset = 0;
	public static int loadingStep = 5;
	private int arcCount, arcRadius, arcSize;
	private float arcTotal = 0;
	private double angle = 0;

	public LevelSelectScreen() {
		try {
			levelImages = new Image[5];
			levelImages[0] = Image.createImage("/Images/level1.png");
			levelImages[1] = Image.createImage("/Images/level2.png");
			levelImages[2] = Image.createImage("/Images/level3.png");
			levelImages[3] = Image.createImage("/Images/level4.png");
			levelImages[4] = Image.createImage("/Images/level5.png");
			loadingImage = Image.createImage("/Images/planeloading.png");//big plane
			lockImage = Image.createImage("/Images/7s_Lock.png");//lock
		} catch (Exception e) {}
		new AppearanceSetup();
		Resources.saveData.loadProgress();
	}

	/**
	 * Elements 5, 6, 9 and 10 hold 0.967 and 0.257, the cosine and sine of about 15 degrees, so
	 * the camera is tilted about the x axis.
	 */
	private static final void setupCamera() {
		CameraController.setProjection(57, 0.1f, 60f);
		CameraController.setTranslation(0, 7f, 1.55f);
		CameraController.setMatrixElement(5, 0.967f);
		CameraController.setMatrixElement(6, 0.257f);
		CameraController.setMatrixElement(9, -0.257f);
		CameraController.setMatrixElement(10, 0.967f);
		CameraController.applyCamera();
	}

	public final void render3D() {}

	public final void render() {
		switch (state) {
			case (0):
				Scene.graphics.drawImage(Resources.backgroundImage, 0, 0, 0);
				Scene.graphics.drawImage(Resources.correctMarkImage, Scene.screenWidth-45, Scene.screenHeight-24,20);
				Scene.graphics.drawImage(Resources.wrongMarkImage, 0, Scene.screenHeight-24, 20);
				Scene.textRenderer.drawString(15+levelNumber, (Scene.screenWidth>>1) - (Scene.textRenderer.stringWidth(15+levelNumber)>>1), (3*Scene.screenHeight)>>5);
				for(int i = 0; i < 5; i++) {//one level image per screen width, shifted by the scroll offset
					// With a width of 240 and level 3 chosen, scrollOffset is -480, so image 2
					// lands at 480 - 480 and is centred.
					Scene.graphics.drawImage(levelImages[i], (Scene.screenWidth>>1)-(levelImages[i].getWidth()>>1)+(i*Scene.screenWidth)+scrollOffset, (Scene.screenHeight>>1) - (levelImages[i].getHeight()>>1), 0);
				}
				Scene.graphics.setColor(0, 255, 186);
				// Locks start at image index unlockedLevels: with 2 unlocked, images 2 to 4
				// (levels 3 to 5) are covered.
				for(int i = 0; i < 5-unlockedLevels; i++) {//locks over the levels not yet unlocked
					Scene.graphics.drawImage(lockImage, (unlockedLevels+i)*Scene.screenWidth + (Scene.screenWidth>>1)-(lockImage.getWidth()>>1)+scrollOffset, 
															(Scene.screenHeight>>1) - (lockImage.getHeight()>>1), 0);
				}
				if(levelNumber > 1) {
					Scene.graphics.fillTriangle(5, Scene.screenHeight>>1, 20, (Scene.screenHeight>>1)-15, 20, (Scene.screenHeight>>1)+15);
				}
				if(levelNumber < 5) {
					Scene.graphics.fillTriangle(Scene.screenWidth - 5, Scene.screenHeight>>1, Scene.screenWidth - 20, (Scene.screenHeight>>1)-15, Scene.screenWidth - 20, (Scene.screenHeight>>1)+15);
				}
			break;
			case (1):
				if(CameraController.viewIndex <= 0 && loading) {
					Scene.graphics.setColor(0);
					Scene.graphics.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
					drawLoadingArc();
					Scene.graphics.drawImage(loadingImage, (Scene.screenWidth>>1) - (loadingImage.getWidth()>>1), (Scene.screenHeight>>1) - (loadingImage.getHeight()>>1), 0);
					Scene.textRenderer.drawString(21, (Scene.screenWidth>>1) - (Scene.textRenderer.stringWidth(21)>>1), (Scene.screenHeight>>1) + arcRadius+arcSize+20);
					for(byte i = 0; i < dotIndex; i++) {
						Scene.textRenderer.drawGlyph((byte)14, (Scene.screenWidth>>1) + (Scene.textRenderer.stringWidth(21)>>1)+10+i*10, (Scene.screenHeight>>1) + arcRadius+arcSize+20);
					}
					// dotIndex runs from 0 to 4 and wraps when it reaches 5, so zero to four dots
					// follow the text.
					if(dotIndex < 5) {dotIndex++;}
					if(dotIndex == 5) {dotIndex = 0;}
				}
				break;
			}
		frameCount++;
		Scene.inputBlocked = false;
	}

	public final void update() {
		// The exit key clears frameReady, so this returns to a freshly prepared menu.
		if(!Scene.frameReady) {
			GameView.scenes[0] = new MenuScreen();
			GameView.scenes[0].prepare();
			GameView.currentScene = 0;
		}
		// The scroll moves 20 pixels per update toward -(levelNumber - 1) * screenWidth and stops
		// there; going from level 1 to 2 at a width of 240 takes 12 updates.
		if(scrollOffset <= -(levelNumber - 1) * Scene.screenWidth) {scrollingRight = false;}
		if(scrollOffset >= -(levelNumber - 1) * Scene.screenWidth) {scrollingLeft = false;}
		if(scrollingRight) {scrollOffset = Math.max(scrollOffset - 20, -(levelNumber - 1) * Scene.screenWidth);}
		if(scrollingLeft) {scrollOffset = Math.min(scrollOffset + 20, -(levelNumber - 1) * Scene.screenWidth);}
		if(loading) {
			if(GameView.scenes[2] == null) {
				GameView.scenes[2] = new Flags();
			}
			if(loadingStep >= Scene.screenWidth && arcCount == arcTotal/arcSize) {//loading finished, switch to the game scene
				loading = false;
				((Flags)GameView.scenes[2]).setupLevel();
				state = 0;
				Resources.music.playMusic();
				GameView.currentScene = 2;
			} if(loadingStep < Scene.screenWidth) {
				GameView.scenes[2].prepare();
				((Flags)GameView.scenes[2]).setupLevel();
			}
		}
	}

	/**
	 * Adds one dot per call until arcTotal / arcSize = 240 / 8 = 30; the step is the integer 8 *
	 * 180 / (40 * 3) = 12 degrees, so 30 dots make 360, and subtracting 1.5 rad starts the ring
	 * near the top at radius 55.
	 */
	private void drawLoadingArc() {
		if(arcCount < arcTotal/arcSize) {
			arcCount++;
		}
		for(int i = 0; i < arcCount; i++) {//dots placed along a circle around the loading image
			angle = (i * (arcSize * 180/(arcRadius*3)) % 360) * 0.01746f;//degrees to radians
			Scene.graphics.setColor(0x00A1EF);
			Scene.graphics.fillArc((int)((Scene.screenWidth>>1) - (arcSize>>1) + (arcRadius+15) * Math.cos(angle - 1.5f)),
									(int)((Scene.screenHeight>>1) - (arcSize>>1) + (arcRadius+15) * Math.sin(angle - 1.5f)),
									arcSize, arcSize, 0, 360);
			// loadingStep grows by 10 once per call, which ties loading progress to ring drawing;
			// at a width of 240 it needs 24 calls starting from 5.
			if(i == arcCount-1) {
				if(loadingStep < Scene.screenWidth) {
					loadingStep += 10;
				}
			}
		} try {
			// The 100 ms sleep paces the ring, so 30 dots take about 3 seconds.
			Thread.sleep(100);
		} catch(Exception e) {}
	}

	public final void onKeyPressed(int key) {
		switch(key) {
			case -21: case -6:
				if(state == 0) {//exit level select
					boxVisible = false;
					Scene.frameReady = false;
				}
				break;
			case -22: case -7: case -5: case Canvas.KEY_NUM5:
				if (!loading) {
					// Confirm starts only unlocked levels, moving state from 0 to 1, which begins
					// loading and stops the music.
					if(levelNumber <= unlockedLevels) {//only unlocked levels can be started
						if(state == 0) {
							BackgroundMusic.stopMusic();
						}
						state++;
						if(state == 1) {
							loading = true;
						}
						if(state >= 2) {
							state = 0;
						}
						Scene.leftSoftKey = 22;
						Flags.level = levelNumber;
					}
				}
				break;
			case -3: case Canvas.KEY_NUM4://left
				if (!loading) {
					if(levelNumber > 1) {
						levelNumber--;
						scrollingLeft = true;
					}
				}
				break;
			case -4: case Canvas.KEY_NUM6://right
				if (!loading) {
					if(levelNumber < 5) {
						levelNumber++;
						scrollingRight = true;
					}
				}				
				break;
		}
	}

	public final void onKeyReleased(int key) {}

	/**
	 * Resets the ring and opens on the highest unlocked level, with the scroll already at its
	 * target.
	 */
	public final void prepare() {
		try {
			arcRadius = 40;
			arcSize = 8;
			arcTotal = 6 * arcRadius;
			arcCount = 0;
			state = 0;
			levelNumber = unlockedLevels;
			scrollOffset = -(levelNumber - 1) * Scene.screenWidth;//scrolled to the current level
		} catch(Exception e) {
			System.out.println("loading image null");
		}
		Flags.shipModel.resetTransform();
		Flags.shipModel.setTranslation(0, -2.5f, 0);
		Flags.shipModel.setScale(0.3f, 0.3f, 0.3f);
		loading = false;
		setupCamera();
		CameraController.viewIndex = 0;
		Scene.frameReady = true;
		Scene.rightSoftKey = 0x45;
	}

	public final void release() {}
}
