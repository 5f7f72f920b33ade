/*
 * Runs one playable level of a 3D flying shooter: it builds the terrain and a pool of up to seven
 * enemies, resets weapons and camera, then each frame moves the ship, shots, missile and fireball,
 * checks hits and draws the 3D scene and a 2D HUD. The loading screen drives setup by calling
 * prepare and setupLevel with LevelSelectScreen.loadingStep values (35, 45, 65, 85, then 95 and
 * 125), and the camera is finalised once that step exceeds the screen width. During play, update
 * runs the timers and game logic, render3D draws the world and the ship's damage or crash
 * animation, and render draws the HUD on top. Key handlers only set static flags such as panLeft,
 * ascending and firing, which updateInput consumes on the next update. Many fields are public
 * static, so other classes read and change health, weapon counts, enemiesLeft and level directly.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A single scene whose static fields act as shared game state: they survive across levels and are
 * reset selectively by setupLevel, by the key handlers and by the game-over path in render3D.
 */
public final class Flags extends Scene {

	// shot sprites
	public static final Model3D shots[] = new GlyphSprite[24];

	// models
	public static Model3D shipModel;
	/**
	 * Neither model is assigned in this class; the key handlers launch them from the ship's
	 * position and updateShots moves, animates and recalls them.
	 */
	public static Model3D missileModel;
	public static Model3D fireballModel;

	/**
	 * Expected to be 1 to 5: prepare builds enemies, animations and background colour only for
	 * those values, and any other value leaves the enemy slots unfilled.
	 */
	public static int level = 1;

	// flight parameters
	public static boolean ascending;
	/**
	 * Held while the key is down and consumed each frame by updateInput; onKeyReleased clears
	 * them.
	 */
	public static boolean panLeft;
	public static boolean panRight;
	/**
	 * Set by the fire key and cleared by spawnShots once shotCount reaches shotLimit, so a single
	 * press emits a whole volley, one shot per frame.
	 */
	public static boolean firing;
	/**
	 * When true, updateSlot also hit-tests the paired shots stored twelve slots above each primary
	 * shot.
	 */
	public static boolean doubleShot;

	// combat capabilities
	public static boolean altShots;
	/**
	 * 0 fires single shots; any other value, unless altShots is set, fires pairs offset 0.08 to
	 * each side and moves and renders the upper half of the shots array.
	 */
	public static int weaponTier = 0;

	// weapon availability
	public static boolean rightReady;
	/**
	 * leftReady gates the rocket (missile) key and rightReady the fireball key; both are cleared
	 * whenever weapons are reset.
	 */
	public static boolean leftReady;

	// active projectiles
	public static boolean missileInFlight;
	/**
	 * True only while the fireball is travelling; updateShots and updateSlot clear it on arrival,
	 * on a kill or when it leaves bounds.
	 */
	public static boolean fireballInFlight = false;

	/**
	 * Remaining launches plus one: the HUD shows leftShots - 1 and hides the icon at 1, and a key
	 * press that brings the count to 0 disables the weapon instead of launching. For example, 4
	 * shows "3"; one press launches and leaves 3, shown as "2".
	 */
	public static int leftShots = 0;
	public static int rightShots = 0;

	// health
	public static float health = 100f;

	// pools
	private final Enemy[] enemies = new Enemy[7];

	// rendering
	private Image pauseImage = null;
	/**
	 * All HUD images are loaded inside one try block in the constructor, so an exception stops
	 * loading of every image after the one that failed.
	 */
	private Image rocketsImage;
	private Image fireballImage;
	private Image radarImage;
	private Image metalTopImage;
	private Image metalBottomImage;
	private Image fuelImage = null;
	private Image fuelLineImage = null;
	private Image healthImage = null;
	private Image healthLineImage = null;
	private Image starImage = null;
	private Image scoreImage = null;

	// trails
	private TrailEffect trailA;
	/**
	 * Smoke trails are created lazily by updateTrails once the ship is badly damaged, and dropped
	 * at the end of setupLevel so the next level starts without them.
	 */
	private TrailEffect trailB;
	private TrailEffect trailC;

	// subsystems
	private Terrain terrain;
	private PowerSpawner powerSpawner;

	// gameplay state
	private int firstShot = 6;
	private int shotCount = 0;
	private int shotLimit;
	/**
	 * Rotation step used by the end-of-level spin; counts down and wraps from below 0 back to 3.
	 */
	private int spinIndex = 5;
	/**
	 * Enemy slot that the fireball homes on, or -1 for a straight shot; set by findTarget when the
	 * fireball key is pressed.
	 */
	private int targetIndex = 0;
	/**
	 * Milliseconds counted down by update; refuel pickups set it back to 60000 or 35000.
	 */
	private int timeLeft = 60000;
	/**
	 * Fuel units from 0 to 46, which are also the pixel width drawn from the fuel-line image. One
	 * unit burns per 1000 ms while enemies remain, so a full tank lasts about 46 seconds.
	 */
	private int fuel = 46;
	/**
	 * Health scaled to a 0..46 pixel width by addHealth and drawn as the health-line region.
	 */
	private static int healthBar = 0;
	/**
	 * Milliseconds until the next fuel unit burns; refilled to 1000 each time a unit is spent.
	 */
	private int fuelTimer = 1000;

	// camera
	private int cameraState = 0;
	/**
	 * Net count of pan steps, clamped to -13..13 by updateInput; each step moves the ship 0.06
	 * sideways, so the ship's sideways offset stays within about ±0.78.
	 */
	public static int steerOffset = 0;

	// gameplay flags
	private boolean fuelFlag;
	/**
	 * Gates relaunch: a missile or fireball cannot be fired again until updateShots or updateSlot
	 * recalls the current one.
	 */
	private boolean fireballReady = true;
	private boolean missileReady = true;
	/**
	 * Per-level thresholds assigned in setupLevel step 125.
	 */
	public static byte healthTrigger;
	public static byte weaponTrigger;
	/**
	 * Picks the branch in update: above 1 is the normal wave, exactly 1 is the boss fight, and 0
	 * runs the end-of-level descent.
	 */
	public static int enemiesLeft = 0;

	// scene tracking
	public static boolean resetPending;
	/**
	 * setupLevel resets weapons when the current level is below this value and then lowers it to
	 * the level, so replaying an earlier level drops collected weapons; prepare step 35 turns a
	 * value of 0 back into 1 with a full weapon reset.
	 */
	public static int weaponResetLevel = 1;
	/**
	 * Selects shot height 5.8 instead of 6 and a shorter fireball targeting depth (-6 instead of
	 * -8).
	 */
	public static boolean lowFlight = false;
	/**
	 * Boss health 0..100, drawn as a bar (bossHealth >> 1) + 2 pixels wide: 100 gives 52, matching
	 * the 52-pixel outline.
	 */
	public static byte bossHealth;
	/**
	 * Lets update place the boss at its start position only once per level; setupLevel sets it
	 * again for levels above 1.
	 */
	private boolean firstTick = true;

	// targeting
	public int[] shipScreenPos;
	/**
	 * Scratch results of the projection helpers; render reuses enemyScreenPos, so its last value
	 * positions the boss health bar.
	 */
	public int[] enemyScreenPos;

	// effects
	private int blinkTimer = 0;

	// level config
	public static int spawnsLeft = 0;
	/**
	 * Reset to 0 for every level in setupLevel step 125.
	 */
	public static int kills = 0;

	/**
	 * Creates the power-up spawner, loads the HUD images and builds all 24 shot sprites: 12
	 * primary slots plus 12 paired slots at index + 12.
	 */
	public Flags() {
		powerSpawner = new PowerSpawner();
		try {
			// HUD images
			pauseImage = Image.createImage("/Images/Pause.png");
			scoreImage = Image.createImage("/Images/Score.png");
			starImage = Image.createImage("/Images/Star.png");
			rocketsImage = Image.createImage("/Images/Rockets.png");
			fireballImage = Image.createImage("/Images/Fire-boll.png");
			radarImage = Image.createImage("/Images/Radar.png");
			metalTopImage = Image.createImage("/Images/HUD-metaltop.png");
			metalBottomImage = Image.createImage("/Images/HUD-metalbottom.png");
			fuelImage = Image.createImage("/Images/Fuel.png");
			fuelLineImage = Image.createImage("/Images/Fuel-line.png");
			healthImage = Image.createImage("/Images/Health.png");
			healthLineImage = Image.createImage("/Images/Health-line.png");
		} catch (Exception e) {
			System.out.println("Missile power img");
		}

		// Counts down from 23 to 0, filling every slot of the static shots array.
		for (int i = 24; --i >= 0;) {
			shots[i] = new GlyphSprite(14);
			shots[i].resetTexture();
		}
	}

	/**
	 * Handles the loading steps that build level resources; any loadingStep value other than 35,
	 * 45, 65 and 85 does nothing.
	 */
	public final void prepare() {
		switch (LevelSelectScreen.loadingStep) {

		case 45:
			terrain = new Terrain();
			break;

		case 65:
			switch (level) {
			case 1:
				// Level 1 fills only slots 0 to 5, with slot 5 as the boss, so every later access
				// to slot 6 is guarded by level > 1.
				enemies[0] = new Plane(5, 1);
				enemies[1] = new Plane(5, 0);
				enemies[2] = new Plane(7, 12);
				enemies[3] = new Plane(7, 7);
				enemies[4] = new Plane(6, 6);
				enemies[5] = new Plane(6, 11);
				break;
			case 2:
				enemies[0] = new Plane(6, 1);
				enemies[1] = new Plane(6, 7);
				enemies[2] = new Plane(10, 12);
				enemies[3] = new Airplane(5, 6);
				enemies[4] = new Airplane(5, 7);
				enemies[5] = new Airplane(5, 11);
				enemies[6] = new Airplane(5, 0);
				break;
			case 3:
				enemies[0] = new Airplane(5, 7);
				enemies[1] = new Airplane(5, 0);
				enemies[2] = new Airplane(5, 6);
				enemies[4] = new Airplane(1, 11);
				enemies[3] = new Airplane(5, 12);
				enemies[5] = new Plane(1, 7);
				enemies[6] = new Airplane(5, 12);
				break;
			case 4:
				enemies[0] = new Plane(2, 7);
				enemies[1] = new Airplane(5, 7);
				enemies[2] = new Airplane(5, 7);
				enemies[3] = new Airplane(5, 12);
				enemies[4] = new Airplane(5, 0);
				enemies[5] = new Airplane(5, 12);
				enemies[6] = new Airplane(5, 1);
				break;
			case 5:
				enemies[0] = new Plane(5, 0);
				enemies[1] = new Plane(5, 6);
				enemies[2] = new Plane(6, 7);
				enemies[3] = new Plane(2, 12);
				enemies[4] = new Plane(5, 6);
				enemies[5] = new Plane(3, 12);
				enemies[6] = new Plane(6, 11);
				break;
			}
			break;

		case 35:
			// A value of 0 marks weapons for reset: flags and counts are cleared and the marker is
			// set back to 1.
			if (weaponResetLevel == 0) {
				weaponResetLevel = 1;
				missileInFlight = false;
				fireballInFlight = false;
				fireballReady = true;
				leftShots = 0;
				rightShots = 0;
				leftReady = false;
				rightReady = false;
			}
			break;

		// Configures the enemies built at step 65, so step 65 must already have run for this
		// level, or setAnimation is called on an empty slot.
		case 85:
			switch (level) {
			case 1:
				enemies[0].setAnimation((byte) 0, 200);
				enemies[1].setAnimation((byte) 0, 200);
				enemies[2].setAnimation((byte) 1, 300);
				enemies[3].setAnimation((byte) 1, 300);
				enemies[4].setAnimation((byte) 2, 300);
				enemies[5].setAnimation((byte) 7, 1000);
				Scene.background.setColor(0xB5BA00);
				break;
			case 2:
				enemies[0].setAnimation((byte) 2, 300);
				enemies[1].setAnimation((byte) 2, 300);
				enemies[2].setAnimation((byte) 3, 400);
				enemies[3].setAnimation((byte) 0, 200);
				enemies[4].setAnimation((byte) 1, 200);
				enemies[5].setAnimation((byte) 2, 300);
				enemies[6].setAnimation((byte) 11, 1000);
				Scene.background.setColor(0xB07741);
				break;
			case 3:
				enemies[0].setAnimation((byte) 4, 300);
				enemies[1].setAnimation((byte) 5, 200);
				enemies[2].setAnimation((byte) 3, 200);
				enemies[3].setAnimation((byte) 6, 200);
				enemies[4].setAnimation((byte) 7, 400);
				enemies[5].setAnimation((byte) 4, 500);
				enemies[6].setAnimation((byte) 13, 1500);
				Scene.background.setColor(0x3B8EB6);
				break;
			case 4:
				enemies[0].setAnimation((byte) 5, 500);
				enemies[1].setAnimation((byte) 8, 200);
				enemies[2].setAnimation((byte) 2, 300);
				enemies[3].setAnimation((byte) 0, 200);
				enemies[4].setAnimation((byte) 9, 400);
				enemies[5].setAnimation((byte) 10, 400);
				enemies[6].setAnimation((byte) 12, 1000);
				Scene.background.setColor(0xF1FAFF);
				break;
			case 5:
				enemies[0].setAnimation((byte) 2, 300);
				enemies[1].setAnimation((byte) 0, 200);
				enemies[2].setAnimation((byte) 3, 400);
				enemies[3].setAnimation((byte) 5, 500);
				enemies[4].setAnimation((byte) 4, 400);
				enemies[5].setAnimation((byte) 6, 400);
				enemies[6].setAnimation((byte) 7, 1000);
				Scene.background.setColor(0x515702);
				break;
			default:
				break;
			}
			// Clears the saved status of the level after its enemies are configured.
			Resources.saveData.resetLevelStatus();
			break;

		default: {
		}

		}
	}

	/**
	 * Resets per-level state on loading step 95 and starts the wave on step 125. Every call also
	 * finalises the camera and ship pose once loadingStep exceeds the screen width, and drops any
	 * smoke trails.
	 */
	public final void setupLevel() {
		switch (LevelSelectScreen.loadingStep) {

		case 95:
			// reset level
			if (level == 1) {
				enemies[5].health = 100;
				bossHealth = 100;
			} else if (level > 1) {
				firstTick = true;
				enemies[6].health = 100;
				bossHealth = 100;
			}
			steerOffset = 0;
			fuel = 46;
			timeLeft = 60000;
			fuelTimer = 1000;
			powerSpawner.reset();
			powerSpawner.resetSparkles();
			// Level data is loaded before enemies[0] respawns, so the respawn reads the new
			// level's data.
			Enemy.loadLevelData(level);
			enemies[0].respawn();
			// HUD bars start full at 46 pixels, the same width as the fuel bar.
			healthBar = 46;
			terrain.resetScroll();
			firstShot = 6;
			shotCount = 6;
			terrain.layoutSegments();
			if (missileModel != null)
				missileModel.setTranslation(0f, 0f, 0f);
			panRight = false;
			panLeft = false;
			ascending = false;
			// Example: with weaponResetLevel 4 and level 3, every weapon is cleared, tier 2 drops
			// to 1 (tier 0 stays 0), and weaponResetLevel becomes 3.
			if(level < weaponResetLevel){
				missileReady = true;
				missileInFlight=false;
				fireballInFlight=false;
				fireballReady = true;
				leftShots = 0;
				rightShots = 0;
				leftReady = false;
				rightReady = false;
				if(weaponTier > 0){
					weaponTier = 1;
				}
				else{
					weaponTier = 0;
				}
				weaponResetLevel = level;
			}
			break;

		case 125:
			// Set by render3D after a crash: the boss transform is restored for levels 1 and 5,
			// and every weapon, including weaponTier and doubleShot, is cleared.
			if (resetPending) {
				if (level == 1) {
					enemies[5].position.resetTransform();
					enemies[5].position.setScale(0.06f, 0.06f, 0.06f);
				} else if (level == 5) {
					enemies[6].position.resetTransform();
					enemies[6].position.setScale(0.06f, 0.06f, 0.06f);
				}

				missileReady = true;
				missileInFlight = false;
				fireballInFlight = false;
				fireballReady = true;
				leftShots = 0;
				rightShots = 0;
				leftReady = false;
				rightReady = false;
				weaponTier = 0;
				doubleShot = false;
				powerSpawner.resetSparkles();
				resetPending = false;
			}

			// Each slot gets a pair of bytes for setMotion; the last slot of each level gets an
			// equal pair for its boss. enemiesLeft and spawnsLeft start equal.
			switch (level) {
			case 1:
				enemiesLeft = 25;
				spawnsLeft = 25;
				kills = 0;
				enemies[0].setMotion((byte) 0, (byte) 4);
				enemies[1].setMotion((byte) 5, (byte) 9);
				enemies[2].setMotion((byte) 10, (byte) 14);
				enemies[3].setMotion((byte) 15, (byte) 19);
				enemies[4].setMotion((byte) 20, (byte) 23);
				enemies[5].setMotion((byte) 24, (byte) 24);
				healthTrigger = 15;
				weaponTrigger = 9;
				break;
			case 2:
				enemiesLeft = 26;
				spawnsLeft = 26;
				kills = 0;
				enemies[0].setMotion((byte) 0, (byte) 2);
				enemies[1].setMotion((byte) 3, (byte) 5);
				enemies[2].setMotion((byte) 6, (byte) 8);
				enemies[3].setMotion((byte) 0, (byte) 6);
				enemies[4].setMotion((byte) 7, (byte) 13);
				enemies[5].setMotion((byte) 14, (byte) 15);
				enemies[6].setMotion((byte) 16, (byte) 16);
				healthTrigger = 16;
				weaponTrigger = 10;
				break;
			case 3:
				enemiesLeft = 30;
				spawnsLeft = 30;
				kills = 0;
				enemies[0].setMotion((byte) 0, (byte) 3);
				enemies[1].setMotion((byte) 4, (byte) 7);
				enemies[2].setMotion((byte) 8, (byte) 11);
				enemies[3].setMotion((byte) 12, (byte) 21);
				enemies[4].setMotion((byte) 22, (byte) 25);
				enemies[5].setMotion((byte) 0, (byte) 2);
				enemies[6].setMotion((byte) 26, (byte) 26);
				healthTrigger = 10;
				weaponTrigger = 19;
				break;
			case 4:
				enemiesLeft = 35;
				spawnsLeft = 35;
				kills = 0;
				enemies[0].setMotion((byte) 0, (byte) 3);
				enemies[1].setMotion((byte) 0, (byte) 6);
				enemies[2].setMotion((byte) 7, (byte) 12);
				enemies[3].setMotion((byte) 13, (byte) 18);
				enemies[4].setMotion((byte) 19, (byte) 23);
				enemies[5].setMotion((byte) 24, (byte) 29);
				enemies[6].setMotion((byte) 30, (byte) 30);
				healthTrigger = 10;
				weaponTrigger = 24;
				break;
			case 5:
				enemiesLeft = 26;
				spawnsLeft = 26;
				kills = 0;
				enemies[0].setMotion((byte) 0, (byte) 2);
				enemies[1].setMotion((byte) 3, (byte) 7);
				enemies[2].setMotion((byte) 8, (byte) 12);
				enemies[3].setMotion((byte) 13, (byte) 17);
				enemies[4].setMotion((byte) 18, (byte) 21);
				enemies[5].setMotion((byte) 22, (byte) 24);
				enemies[6].setMotion((byte) 25, (byte) 25);
				healthTrigger = 18;
				weaponTrigger = 23;
				break;
			}
			break;

		default: {
		}

		}

		// Runs once loading has gone past the screen width: the camera is rebuilt and the ship
		// placed at its start pose.
		if (LevelSelectScreen.loadingStep > Scene.screenWidth) {

			if(level == 5){
			CameraController.resetRotation();
			// Level 5 uses a far plane of 20 instead of 10, so more distant geometry is drawn.
			CameraController.setProjection(73.0F, 0.1F, 20.0F);
			}
			else{
				CameraController.resetRotation();
				CameraController.setProjection(73.0F, 0.1F, 10.0F);

			}
			// Elements 3, 7 and 11 take the camera position; updateInput later shifts element 3 as
			// the ship pans.
			CameraController.setMatrixElement(3, 0f);
			CameraController.setMatrixElement(7, 7f);

			CameraController.setMatrixElement(11, 0.45f);
			// The four 0.707 entries are cos and sin of 45 degrees, filling the 5/6/9/10 block
			// with a 45-degree tilt.
			CameraController.setMatrixElement(5, 0.707f);
			CameraController.setMatrixElement(6, 0.707f);
			CameraController.setMatrixElement(9, -0.707f);
			CameraController.setMatrixElement(10, 0.707f);
			CameraController.applyCamera();

			// Both timestamps are set to now so the first frame after loading does not count the
			// loading time as elapsed time.
			Scene.lastTime = Scene.nowTime = System.currentTimeMillis();
			shipModel.resetTransform();
			shipModel.setScale(0.055F, 0.07F, 0.055F);
			shipModel.setTranslation(0.0F, 6.0F, -0.1F);
			shipModel.rotate(35.0F, -1.0F, 0.0F, 0.0F);
			// Restarts the ship animation if an earlier crash animation left it past 1000.
			if (shipModel.animationTime > 1000)
				shipModel.animationTime = 100;

		}
		// Trails are set to null here so a new set is built the next time the ship is damaged.
		if (trailA != null) {
			trailA = null;
			trailB = null;
			trailC = null;
		}
	}

	/**
	 * Advances one frame: timers and fuel, refuel pickups, scroll speeds, input, then either the
	 * normal wave, the boss fight or the end-of-level descent, chosen by enemiesLeft.
	 */
	public final void update() {

		updateFrameTime();
		timeLeft -= Scene.frameTime;
		fuelTimer -= Scene.frameTime;
		blinkTimer += Scene.frameTime;
		// blinkTimer cycles through 0..600 ms; render draws low bars only while it is in 1..300,
		// so they blink about every 0.6 s.
		if (blinkTimer > 600)
			blinkTimer = 0;

		// Burns one fuel unit per elapsed second, but only while enemies remain and fuel is above
		// 0, so fuel never goes negative here.
		if(fuelTimer <= 0 && fuel > 0 &&enemiesLeft>0){
			fuel --;
			fuelTimer = 1000;
		}

		// A refuel pickup is launched when fuel falls to 36 (fuelFlag true, full refill) or to 15
		// (fuelFlag false, partial refill); fuelFlying stops a second launch while one is in the
		// air.
		if (fuel == 36 && !powerSpawner.fuelFlying) {
			powerSpawner.fuelFlying = true;
			fuelFlag = true;
		} else if (fuel == 15 && !powerSpawner.fuelFlying) {
			powerSpawner.fuelFlying = true;
			fuelFlag = false;
		}

		powerSpawner.updateFuel();

		// A collected pickup sets fuel to 46 with 60 s of time, or to 35 with 35 s, depending on
		// which threshold launched it.
		if (powerSpawner.fuelHit) {
			powerSpawner.fuelHit = false;

			if(fuelFlag){
				timeLeft = 60000;
				fuel= 46;
			}
			else{
				timeLeft = 35000;
				fuel= 35;
			}
			if(fuel>=40){
				fuel = 46;
			}
		}

		// Speeds scale with frame time to stay frame-rate independent: a 50 ms frame gives 50 /
		// 1792 ≈ 0.028 per frame, or 50 / 800 = 0.0625 while ascending.
		Plane.fallSpeed = Scene.frameTime / 1792f;

		if (!ascending) {
			Terrain.scrollSpeed = Scene.frameTime / 1792f;
		} 
		else {
			Terrain.scrollSpeed = Scene.frameTime / 800f;
			Plane.fallSpeed = Scene.frameTime / 800f;
		}
		Airplane.descentSpeed = Terrain.scrollSpeed;

		updateInput();

		// In the normal wave, slots 0 to 4 always move and are hit-tested. Slot 5 joins only above
		// level 1, because on level 1 it is the boss, which only moves in the boss branch.
		// cameraState records which terrain segment is showing.
		if (enemiesLeft > 1) {
			terrain.scroll();
			enemies[0].move();
			enemies[1].move();
			enemies[2].move();
			enemies[3].move();
			enemies[4].move();

			if (enemies[0].phase == 1)
				updateSlot(0);
			if (enemies[1].phase == 1)
				updateSlot(1);
			if (enemies[2].phase == 1)
				updateSlot(2);
			if (enemies[3].phase == 1)
				updateSlot(3);
			if (enemies[4].phase == 1)
				updateSlot(4);

			if (level > 1) {
				enemies[5].move();
				if (enemies[5].phase == 1) {
					updateSlot(5);
				}
			}
			powerSpawner.updateSpawn();
			if (Terrain.segmentIndex == 0) {
				cameraState = 1;
			} else {
				cameraState = 2;
			}
		} else if (enemiesLeft == 1) {

			for (int i = 0; i < 5; i++) {
				enemies[i].move();
			}

			if (level > 1) {
				enemies[5].move();

				// place the boss once, depending on the terrain segment in view
				if (level != 5) {
					// Placement waits until Terrain.segmentIndex differs from the segment recorded
					// in cameraState. For example, a wave ending on segment 0 (state 1) places the
					// boss when segment 1 appears. Level 5's boss is never placed here.
					switch (cameraState) {
					case 1:
						if (Terrain.segmentIndex == 1 && firstTick) {
							if (level == 3){
								enemies[6].position.setTranslation(0.7f, 5.35f, -24f);
								firstTick = false;
							}else{
								enemies[6].position.setTranslation(0f, 5.2f, -28.5f);
								firstTick = false;
							}

						}
						break;
					case 2:
						if (Terrain.segmentIndex == 0 && firstTick) {
							if (level == 3){
							enemies[6].position.setTranslation(0.7f, 5.35f, -24f);
							firstTick = false;
							}else{
								enemies[6].position.setTranslation(0f, 5.2f, -24f);
								firstTick = false;
							}

							}
						break;
					default:
						break;
					}
				}

				enemies[6].move();

				if (enemies[6].phase == 1) {
					updateSlot(6);
				}

				// Once the boss comes nearer than z = -5 (z = -4 for the level 1 boss), scrolling
				// stops so the boss holds its distance.
				if (enemies[6].position.getTranslation(2) > -5) {
					Terrain.scrollSpeed = 0.0f;
				}

			} else {

				enemies[5].move();
				if (enemies[5].phase == 1) {
					updateSlot(5);
				}
				if (enemies[5].position.getTranslation(2) > -4) {
					Terrain.scrollSpeed = 0.0f;
				}

			}

			powerSpawner.updateSpawn();
			terrain.scroll();
		} else {
			// With no enemies left, the ship flies its exit path; input is dropped and the shot
			// window is emptied so no shots are drawn.
			updateDescent();
			panLeft = false;
			panRight = false;
			firing = false;
			shotCount = 0;
			firstShot = 0;
		}

	}

	/**
	 * Draws the 2D HUD after the 3D pass: frames, score, fuel and health bars, multiplier, weapon
	 * counts, radar dots, kill points and, during the boss fight, the boss health bar.
	 */
	public final void render() {

		Scene.graphics.drawImage(metalTopImage, 0, -10, 0);
		Scene.graphics.drawImage(metalBottomImage, 0, Scene.screenHeight - 50, 0);

		Scene.graphics.drawImage(pauseImage, Scene.screenWidth - pauseImage.getWidth(), Scene.screenHeight - pauseImage.getHeight() - 1,
				Graphics.TOP | Graphics.LEFT);

		Scene.graphics.drawImage(radarImage, 0, Scene.screenHeight - radarImage.getHeight() - 1,
				Graphics.TOP | Graphics.LEFT);

		Scene.graphics.drawImage(scoreImage, 0, 0,
				Graphics.TOP | Graphics.LEFT);

		Scene.textRenderer.drawNumber(Enemy.totalScore, 57, -3);

		// The fuel bar is drawn fuel pixels wide; below 15 units it is drawn only in the first
		// half of each blink cycle.
		if (fuel < 15 && blinkTimer > 0 && blinkTimer <= 300) {
			//blink
			Scene.graphics.drawImage(fuelImage, Scene.screenWidth - 71, 0, 0);
			Scene.graphics
			.drawRegion(fuelLineImage, 0, 0, fuel, 15, 0, Scene.screenWidth - 49, 3, 0);
		} else if (fuel >= 15){
			Scene.graphics.drawImage(fuelImage, Scene.screenWidth - 71, 0, 0);
			Scene.graphics
			.drawRegion(fuelLineImage, 0, 0, fuel, 15, 0, Scene.screenWidth - 49, 3, 0);
		}

		// Same blinking rule as fuel, using healthBar as both the threshold and the width.
		if (healthBar < 15 && blinkTimer > 0 && blinkTimer <= 300) {
			//blink
			Scene.graphics.drawImage(healthImage, 43, Scene.screenHeight - healthImage.getHeight() - 1,
					Graphics.TOP | Graphics.LEFT);
			Scene.graphics
			.drawRegion(healthLineImage, 0, 0, healthBar, 15, 0, 66, Scene.screenHeight - 19, Graphics.TOP | Graphics.LEFT);
		} else if (healthBar >= 15) {
			//no blink
			Scene.graphics.drawImage(healthImage, 43, Scene.screenHeight - healthImage.getHeight() - 1,
					Graphics.TOP | Graphics.LEFT);
			Scene.graphics
			.drawRegion(healthLineImage, 0, 0, healthBar, 15, 0, 66, Scene.screenHeight - 19, Graphics.TOP | Graphics.LEFT);
		}

		Scene.graphics.drawImage(starImage, 0, 22, Graphics.TOP | Graphics.LEFT);
		Scene.textRenderer.drawNumber(GameScreen.multiplier, 32, 19);

		// Icons show the remaining launches (count minus one) and are hidden when the count is
		// exactly 1.
		if (leftReady && leftShots != 1) {
			Scene.graphics.drawImage(rocketsImage, Scene.screenWidth - rocketsImage.getWidth(), fuelImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			Scene.textRenderer.drawNumber(leftShots - 1, Scene.screenWidth - rocketsImage.getWidth() + 48, fuelImage.getHeight() - 2);
		}
		if (rightReady && rightShots != 1) {
			Scene.graphics.drawImage(fireballImage, Scene.screenWidth - fireballImage.getWidth(), fuelImage.getHeight() + rocketsImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			Scene.textRenderer.drawNumber(rightShots - 1, Scene.screenWidth - fireballImage.getWidth() + 15, fuelImage.getHeight() + rocketsImage.getHeight() - 2);
		}

		// The ship's radar dot is its projected position shifted left by half the screen width
		// plus 20, and down 61 pixels.
		if (enemiesLeft > 0) {
			shipScreenPos = Resources.projectToScreen(shipModel.getTranslation(0), shipModel.getTranslation(1),
					shipModel.getTranslation(2));
			Scene.graphics.setColor(0x050952);
			Scene.graphics.fillRect((shipScreenPos[0] - (Scene.screenWidth >> 1) + 20), shipScreenPos[1] + 61, 5, 5);
		}
		Scene.graphics.setColor(0xFF0000);
		// Radar dots for slots 0 to 5 in phase 1. Enemies below height 5.5 show when nearer than z
		// = -10, those above when nearer than z = -6; an enemy at exactly 5.5 gets no dot.
		for (int i = 0; i < 6; i++) {
			if (enemies[i].phase == 1) {
				enemyScreenPos = Resources.projectToScreenScaled(enemies[i].position.getTranslation(0) + 0,
						enemies[i].position.getTranslation(1), enemies[i].position.getTranslation(2));

				if(enemies[i].position.getTranslation(1) < 5.5f){
					if(enemies[i].position.getTranslation(2) > -10){
						Scene.graphics.fillRect(enemyScreenPos[0] - 100, enemyScreenPos[1] + 123, 5, 5);
					}
				}
				else if(enemies[i].position.getTranslation(1) > 5.5f){

					if(enemies[i].position.getTranslation(2) > -6){
						Scene.graphics.fillRect(enemyScreenPos[0] - 105, enemyScreenPos[1] + 130, 5, 5);
					}

				}

			}
		}

		if (level > 1 && enemies[6].phase == 1) {
			enemyScreenPos = Resources.projectToScreenScaled(enemies[6].position.getTranslation(0) + 0,
					enemies[6].position.getTranslation(1), enemies[6].position.getTranslation(2));

			if(enemies[6].position.getTranslation(1) < 5.5f){
				if(enemies[6].position.getTranslation(2) > -10){
					Scene.graphics.fillRect(enemyScreenPos[0] - 100, enemyScreenPos[1] + 123, 5, 5);
				}
			}
			else if(enemies[6].position.getTranslation(1) > 5.5f){
				if(enemies[6].position.getTranslation(2) > -6){
					Scene.graphics.fillRect(enemyScreenPos[0] - 105, enemyScreenPos[1] + 130, 5, 5);
				}

			}
		}

		// For 2000 ms after a kill (phase 2), the points awarded are shown next to the enemy.
		for (int i = 0; i < 6; i++) {
			enemyScreenPos = Resources.projectToScreenRaw(enemies[i].position.getTranslation(0),
					enemies[i].position.getTranslation(1), enemies[i].position.getTranslation(2));
			if (enemies[i].phase == 2 && enemies[i].position.animationTime < 2000) {
				Scene.graphics.drawRegion(GlyphFont.timeFontImage, 115, 0, 10, 14, 0, enemyScreenPos[0] - 50, enemyScreenPos[1] - 35, 0);
				Scene.textRenderer.drawTime(enemies[i].points, enemyScreenPos[0], enemyScreenPos[1] - 35);
			}
		}

		// This block runs last for levels above 1, so enemyScreenPos is left on slot 6; on level 1
		// the loop above leaves it on slot 5. Either way, the boss bar below follows the boss.
		if (level > 1) {
			enemyScreenPos = Resources.projectToScreenRaw(enemies[6].position.getTranslation(0),
					enemies[6].position.getTranslation(1), enemies[6].position.getTranslation(2));
			if (enemies[6].phase == 2 && enemies[6].position.animationTime < 2000) {
				Scene.graphics.drawRegion(GlyphFont.timeFontImage, 115, 0, 10, 14, 0, enemyScreenPos[0] - 50, enemyScreenPos[1] - 35, 0);
				Scene.textRenderer.drawTime(enemies[6].points, enemyScreenPos[0], enemyScreenPos[1] - 35);
			}
		}

		if (enemiesLeft == 1) {
			Scene.graphics.setColor(0xff0000);
			// The fill width runs from 2 pixels at 0 health to 52 at 100, inside the 52-pixel
			// outline.
			Scene.graphics.fillRect(enemyScreenPos[0] + 15, enemyScreenPos[1] - 20, (bossHealth >> 1) + 2, 4);
			Scene.graphics.setColor(0xFFCCFF);
			Scene.graphics.drawRect(enemyScreenPos[0] + 15, enemyScreenPos[1] - 20, 52, 4);
		}
	}

	/**
	 * Draws the 3D world into the shared Graphics and picks the ship animation by health and fuel;
	 * the finally block releases the render target even if drawing throws.
	 */
	public final void render3D() {
		try {
			Scene.graphics3D.bindTarget(Scene.graphics);
			Scene.graphics3D.clear(Scene.background);
			terrain.drawSegments();
			enemies[0].draw();
			enemies[1].draw();
			enemies[2].draw();
			enemies[3].draw();
			enemies[4].draw();
			// Slot 5 is drawn on every level; slot 6 exists only above level 1.
			enemies[5].draw();
			if (level > 1) {
				enemies[6].draw();
			}
			updateShots();

			powerSpawner.updateAnimation();

			// Health above 20 with fuel loops the ship animation between 100 and 400. Health from
			// 1.6 up to 21 adds smoke trails. Health at or below 1.6, or an empty tank, plays the
			// crash animation.
			if (health > 20 && fuel > 0) {
				if (shipModel.animationTime > 400) {
					shipModel.animationTime = 100;
				}
				shipModel.animate();

				shipModel.animationTime += Scene.frameTime;
			} else if (health < 21 && health > 1.6f  && fuel > 0){
				if (shipModel.animationTime > 400) {
					shipModel.animationTime = 100;
				}
				shipModel.animate();

				shipModel.animationTime += Scene.frameTime;
				updateTrails();
			} else if (health <= 1.6f  || fuel <= 0) {
				// The crash plays at half speed; with 50 ms frames it gains 25 per frame, so it
				// passes 1400 after about 53 frames from 100.
				shipModel.animationTime += Scene.frameTime * 0.5f;
				shipModel.animate();
				updateTrails();
				if (shipModel.animationTime > 1400) {

					// Ends the run: music stops, the scene switches, weapons are cleared and
					// resetPending makes setupLevel step 125 restore the boss and weapons on the
					// next load.
					BackgroundMusic.stopMusic();
					GameScreen.phase = 2;
					GameScreen.menuState = 10;
					shipModel.animationTime = 100;
					Scene.leftSoftKey = 0x16;
					Scene.rightSoftKey = 0x33;
					steerOffset = 0;
					missileInFlight = false;
					fireballInFlight = false;
					fireballReady = true;
					leftShots = 0;
					rightShots = 0;
					leftReady = false;
					rightReady = false;
					resetPending = true;
					GameView.currentScene = 3;

				}
			}
		} catch (Exception e) {

			System.out.println("Object" + e);

		} finally {
			Scene.graphics3D.releaseTarget();
		}
	}

	/**
	 * Maps keys to flight flags and weapon launches. Steering, climbing and firing need health
	 * above 0; the two negative codes -7 and -22 leave to the menu.
	 */
	public final void onKeyPressed(int key) {
		switch (key) {
		case Canvas.KEY_NUM4:
		case -3:
			if (health > 0.0f)
				panLeft = true;
			break;

		case Canvas.KEY_NUM6:
		case -4:
			if (health > 0.0f)
				panRight = true;
			break;

		case Canvas.KEY_NUM2:
		case -1:
			if (health > 0.0f)
				ascending = true;
			break;

		case Canvas.KEY_NUM8:
		case -2:
			break;

		// Launches a missile from the ship. If decrementing leftShots reaches 0, the press instead
		// disables the rocket weapon. For example, with leftShots 2 one launch flies and leaves 1,
		// and the next press just clears leftReady.
		case Canvas.KEY_STAR:
			if (leftReady && missileReady) {
				missileModel.setTranslation(shipModel.getTranslation(0), shipModel.getTranslation(1),
						shipModel.getTranslation(2));
				leftShots--;
				if (leftShots != 0) {
					missileInFlight = true;
				} else {
					leftReady = false;
					missileReady = false;
					leftShots = 0;
					missileInFlight = false;
				}
			}
			break;

		// Same counting rule as the missile, but first picks a target slot so updateShots can
		// steer the fireball.
		case Canvas.KEY_POUND:
			if (rightReady && fireballReady) {
				targetIndex = findTarget();
				fireballModel.setTranslation(shipModel.getTranslation(0), shipModel.getTranslation(1),
						shipModel.getTranslation(2));
				rightShots--;
				if (rightShots != 0) {
					fireballInFlight = true;
				} else {
					fireballInFlight = false;
					rightReady = false;
					rightShots = 0;
				}
			}
			break;

		// Alternates volleys of six between the two halves of the shot window. At shotCount 6 the
		// limit becomes 12, so slots 6 to 11 fire. At shotCount 12 the limit becomes 6, and once
		// every shot has retired (firstShot 12) both counters reset to 0 so slots 0 to 5 fire. If
		// shots are still flying, nothing new fires because shotCount already exceeds the limit.
		case Canvas.KEY_NUM5:
		case -5:
			if (!firing && health > 0.0f) {
				firing = true;
				if(shotCount == 6){
					shotCount = 6;
					shotLimit = 12;
					}
				else if (shotCount == 12){
					shotLimit = 6; 
					}

			}
			if (firstShot >= 12) {
				firstShot = 0;
				shotCount = 0;
			}
			break;

		case -7:
		case -22:
			BackgroundMusic.stopMusic();
			Scene.leftSoftKey = 0x45;
			Scene.rightSoftKey = 0x45;
			GameScreen.phase = 0;
			GameScreen.menuState = 0;
			GameView.currentScene = 3;

			ascending = false;
			panLeft = false;
			panRight = false;

			break;

		case -6:
		case -21:
			break;

		default:
			break;
		}
	}

	/**
	 * Only steering and climbing are tied to key hold; firing ends on its own when the volley
	 * limit is reached.
	 */
	public final void onKeyReleased(int key) {
		switch (key) {
		case Canvas.KEY_NUM4:
		case -3:
			panLeft = false;
			break;

		case Canvas.KEY_NUM6:
		case -4:
			panRight = false;
			break;

		case Canvas.KEY_NUM2:
		case -1:
			ascending = false;
			break;

		case Canvas.KEY_NUM8:
		case -2:
			break;

		case Canvas.KEY_STAR:
			break;

		case Canvas.KEY_NUM5:
		case -5:
			break;

		case -6:
		case -7:
			break;

		case -21:
		case -22:
			break;

		default:
			break;
		}
	}

	/**
	 * Called once per frame while firing; places the next shot (or pair) at the ship and advances
	 * shotCount, or ends the volley when the limit is reached.
	 */
	private final void spawnShots() {

		if (shotCount < shotLimit) {

			if (weaponTier == 0 || altShots) {
				// Shots start at height 5.8 in low flight and 6 otherwise, at the ship's x and z.
				if (lowFlight) {
					shots[shotCount++].setTranslation(shipModel.getTranslation(0), 5.8F - 0.0F,
							shipModel.getTranslation(2));
				} else {
					shots[shotCount++].setTranslation(shipModel.getTranslation(0), 6f - 0.0F,
							shipModel.getTranslation(2));
				}

			} else if (!altShots) {
				// A paired shot uses slot shotCount and slot shotCount + 12, 0.08 either side of
				// the ship.
				if (lowFlight) {
					shots[shotCount].setTranslation(shipModel.getTranslation(0) - 0.08f, 5.8f - 0.0f,
							shipModel.getTranslation(2));
					shots[shotCount + 12].setTranslation(shipModel.getTranslation(0) + 0.08f, 5.8f - 0.0f,
							shipModel.getTranslation(2));
					shotCount++;
				} else {
					shots[shotCount].setTranslation(shipModel.getTranslation(0) - 0.08f, 6f - 0.0f,
							shipModel.getTranslation(2));
					shots[shotCount + 12].setTranslation(shipModel.getTranslation(0) + 0.08f, 6f - 0.0f,
							shipModel.getTranslation(2));
					shotCount++;
				}
			}
		} else {

			firing = false;
		}
	}

	/**
	 * Called from render3D each frame: moves and draws live shots, retires the oldest once it
	 * passes z = -5.5, then advances or recalls the missile and the fireball.
	 */
	private void updateShots() {
		for (int index = firstShot; index < shotCount; index++) {
			shots[index].translate(0.0F, 0.0F, -5.5f);

			if (weaponTier != 0) {
				shots[index + 12].translate(0.0F, 0.0F, -5.5f);
			}

			shots[index].render();

			if (weaponTier != 0) {
				shots[index + 12].render();
			}
			// Only the oldest shot is tested, so shots retire in spawn order. A shot spawned at z
			// = -0.1 reaches -5.6 after one move and is retired; one at exactly z = 0 needs a
			// second move.
			if (shots[firstShot].getTranslation(2) < -5.5f) {
				firstShot++;
			}
		}

		// The missile travels 0.15 forward and 0.005 down per frame, so from the ship it passes z
		// = -6 after about 40 frames and returns to the ship ready again.
		if (missileInFlight) {
			missileReady = false;
			missileModel.addTranslation(0.0F, -0.005F, -0.15F);
			missileModel.animationTime += Scene.frameTime;
			missileModel.animate();
			if (missileModel.getTranslation(2) < -6) {
				missileInFlight = false;
				missileReady = true;
				missileModel.setTranslation(shipModel.getTranslation(0), shipModel.getTranslation(1),
						shipModel.getTranslation(2));
			}
		}
		if (fireballInFlight) {
			fireballReady = false;

			// With a target, reachedTarget steers the fireball each frame and parks it at (0, 8,
			// 0) on arrival. Without one, it flies straight at 0.2 per frame and is parked after
			// passing z = -3.5, about 18 frames.
			if (targetIndex > -1) {
				if (reachedTarget(enemies[targetIndex].position)) {
					fireballInFlight = false;
					fireballReady = true;
					fireballModel.setTranslation(0F, 8F, 0f);
				}
			} else if (targetIndex == -1) {
				fireballModel.addTranslation(0.0F, 0.0F, -0.2f);
				fireballModel.animationTime += Scene.frameTime;
				fireballModel.animate();
				if (fireballModel.animationTime >= 200) {
					fireballModel.animationTime = 0;
				}
				if (fireballModel.getTranslation(2) < -3.5f) {
					fireballInFlight = false;
					targetIndex = 0;
					fireballReady = true;
					fireballModel.setTranslation(0F, 8F, 0f);
				}
			}
			fireballModel.render();
			// Bounds check for both modes: beyond z = -5.5, behind z = 0 or below height 5 ends
			// the flight. The parking point (0, 8, 0) lies inside these bounds.
			if (fireballModel.getTranslation(2) < -5.5f || fireballModel.getTranslation(2) > 0 || fireballModel.getTranslation(1) < 5) {
				fireballInFlight = false;
				targetIndex = 0;
				fireballReady = true;
				fireballModel.setTranslation(0F, 8F, 0f);
			}
		}
	}

	/**
	 * Hit-tests one enemy slot against every live shot, then against the missile on levels 3 to 5
	 * and the fireball on levels 4 and 5. A hit shot is moved to z = -15.5, far beyond the retire
	 * depth.
	 */
	private void updateSlot(int slot) {
		for (int index = firstShot; index < shotCount; index++) {
			if (doubleShot) {
				if (enemies[slot].checkShotHit(index + 12)) {
					shots[index + 12].setTranslation(0.0F, 6.0F, -15.5f);
				}
			}

			if (enemies[slot].checkShotHit(index)) {
				shots[index].setTranslation(0.0F, 6.0F, -15.5f);
			}
		}

		if (missileInFlight) {
			if (level == 3 || level == 4 || level == 5) {
				enemies[slot].checkMissileHit();
				// Phase 2 after the check means the enemy was just killed, so the missile is
				// recalled to the ship and can be fired again.
				if (enemies[slot].phase == 2) {
					missileInFlight = false;
					missileReady = true;
					missileModel.setTranslation(shipModel.getTranslation(0), shipModel.getTranslation(1),
							shipModel.getTranslation(2));
				}
				// When only one spawn remains and no missile is flying, the launcher is re-armed
				// for the boss.
				if (spawnsLeft == 1 && !missileInFlight) {
					missileReady = true;
				}

			}

		}
		if (fireballInFlight) {
			if (level == 4 || level == 5) {
				enemies[slot].checkFireballHit();
				if (enemies[slot].phase == 2) {
					fireballInFlight = false;
					// A kill by the fireball also sets rightReady again, so the fireball weapon
					// stays usable.
					rightReady = true;
					fireballReady = true;
					fireballModel.setTranslation(shipModel.getTranslation(0), shipModel.getTranslation(1),
							shipModel.getTranslation(2));
				}
				if (spawnsLeft == 1 && !fireballInFlight) {
					fireballReady = true;
					rightReady = true;
				}

			}
		}
	}

	/**
	 * Lazily builds the three smoke trails on first use, then advances each one every frame it is
	 * called.
	 */
	private final void updateTrails() {
		if (trailA == null) {
			System.out.println();
			trailA = new TrailEffect();
			trailB = new TrailEffect();
			trailC = new TrailEffect();
		}
		trailA.updateTrail();
		trailB.updateTrail();
		trailC.updateTrail();
	}

	/**
	 * Applies the input flags once per frame. Each pan step moves the ship 0.06 and the camera
	 * 0.03 the same way, limited by steerOffset. Climbing moves the ship forward by 0.02 per frame
	 * to z = -0.5, and releasing returns it to z = 0.
	 */
	private final void updateInput() {
		if (panLeft && steerOffset > -13) {
			steerOffset--;
			shipModel.addTranslation(-0.06f, 0.0f, 0.0f);
			shipModel.rotate(-2.0f, 0.0f, -0.3f, 1.0f);
			CameraController.addToMatrixElement(3, -0.03f);
			CameraController.applyCamera();
		}

		if (panRight && steerOffset < 13) {
			steerOffset++;
			shipModel.addTranslation(0.06f, 0.0f, 0.0f);
			shipModel.rotate(2.0f, 0.0f, -0.3f, 1.0f);
			CameraController.addToMatrixElement(3, 0.03f);
			CameraController.applyCamera();
		}

		if (firing) {
			spawnShots();
		}

		if (ascending) {
			if (shipModel.getTranslation(2) > -0.5f) {
				shipModel.addTranslation(0.0F, 0.0F, -0.02f);
			}
		} else {
			if (shipModel.getTranslation(2) < 0) {
				shipModel.addTranslation(0.0F, 0.0F, 0.02f);
			}
		}
	}

	/**
	 * Plays the end-of-level exit in three stages chosen by the ship's z. Above -0.2 it rolls
	 * forward, moving z by -0.1 per frame. Down to -2 it spins with spinIndex, moving z by -0.05.
	 * Between -2 and -3 it switches to the result screen and releases the level.
	 */
	private final void updateDescent() {
		if (shipModel.getTranslation(2) > -0.2f) {
			shipModel.addTranslation(0.0f, 0.0f, -0.05F);
			shipModel.rotate(1.0f, 1.0f, 0.0f, 0.0f);
			shipModel.addTranslation(0.05f, 0.01F, -0.05F);
			shipModel.rotate(-3f, 0.0f, 1.0f, 0.0f);
		} else if (shipModel.getTranslation(2) > -2f) {
			spinIndex--;

			// spinIndex counts 4, 3, 2, 1, 0 on the first pass, then wraps to 3, so each spin
			// frame rotates by 0 to 4 degrees.
			spinIndex = spinIndex < 0 ? 3 : spinIndex;

			shipModel.rotate(1.0f, 1.0f, 0.0f, 0.0f);
			shipModel.addTranslation(-0.03f, 0.01f, -0.05f);
			shipModel.rotate(spinIndex, 0.0f, 1.0F, 0.0f);
		} else if (shipModel.getTranslation(2) > -3) {
					BackgroundMusic.stopMusic();
					GameScreen.phase = 1;
					GameScreen.menuState = 8;
					Scene.leftSoftKey = 0x16;
					Scene.rightSoftKey = 0x20;
					steerOffset = 0;
					release();
					GameView.currentScene = 3;

		}
	}

	// index of the last active enemy in range, or -1
	private final int findTarget() {

		// All seven slots are scanned and later matches overwrite earlier ones, so the highest
		// active slot in range wins, including the boss in slot 6.
		int best = -1;

		for (int i = 0; i <= 6; i++) {
			if (lowFlight) {
				if (enemies[i].position.getTranslation(2) > -6  && enemies[i].phase == 1) {
					best = i;
				}

			} else{
				if (lowFlight == false) {
					if (enemies[i].position.getTranslation(2) > -8  && enemies[i].phase == 1) {
					best = i;
					}
				}
			}

		}
		return best;
	}

	/**
	 * Moves the fireball 20% of the remaining x and z gap and 10% of the y gap each call. It
	 * reports arrival when the squared horizontal gap, measured before the move, is at most 0.02;
	 * height is ignored. For example, dX = 0.1 and dZ = 0.1 give 0.02, which counts as arrived.
	 */
	private static boolean reachedTarget(Model3D model) {
		float dX = model.getTranslation(0) - fireballModel.getTranslation(0);
		float dY = model.getTranslation(1) - fireballModel.getTranslation(1);
		float dZ = model.getTranslation(2) - fireballModel.getTranslation(2);
		float tm = dX * dX + dZ * dZ;
		fireballModel.addTranslation(dX * 0.2f, dY * 0.1f, dZ * 0.2f);

		if (0.020000001f >= tm) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds to health (or subtracts, for a negative amount), caps it at 100 and rescales the HUD
	 * bar. For example, health 50 gives 50 × 46 / 100 = 23 pixels. Health may go below 0; only the
	 * bar is clamped to 0.
	 */
	public static final void addHealth(float amount) {
		health += amount;
		if (health > 100) {
			health = 100;
		}
		healthBar = (int) (health * 46f / 100f);
		if (healthBar < 0) {
			healthBar = 0;
		}
	}

	/**
	 * Frees the terrain and disposes and clears each filled enemy slot for the current level:
	 * slots 0 to 5 on level 1, all seven on levels 2 to 5. It then asks for garbage collection.
	 */
	public final void release() {
		terrain.releaseSegments();
		switch (level) {
		case 1:
			if (enemies[0] != null)
				enemies[0].dispose();
			if (enemies[1] != null)
				enemies[1].dispose();
			if (enemies[2] != null)
				enemies[2].dispose();
			if (enemies[3] != null)
				enemies[3].dispose();
			if (enemies[4] != null)
				enemies[4].dispose();
			if (enemies[5] != null)
				enemies[5].dispose();
			enemies[0] = null;
			enemies[1] = null;
			enemies[2] = null;
			enemies[3] = null;
			enemies[4] = null;
			enemies[5] = null;
			break;
		case 2:
			if (enemies[0] != null)
				enemies[0].dispose();
			if (enemies[1] != null)
				enemies[1].dispose();
			if (enemies[2] != null)
				enemies[2].dispose();
			if (enemies[3] != null)
				enemies[3].dispose();
			if (enemies[4] != null)
				enemies[4].dispose();
			if (enemies[5] != null)
				enemies[5].dispose();
			if (enemies[6] != null)
				enemies[6].dispose();
			enemies[0] = null;
			enemies[1] = null;
			enemies[2] = null;
			enemies[3] = null;
			enemies[4] = null;
			enemies[5] = null;
			enemies[6] = null;
			break;
		case 3:
			if (enemies[0] != null)
				enemies[0].dispose();
			if (enemies[1] != null)
				enemies[1].dispose();
			if (enemies[2] != null)
				enemies[2].dispose();
			if (enemies[3] != null)
				enemies[3].dispose();
			if (enemies[4] != null)
				enemies[4].dispose();
			if (enemies[5] != null)
				enemies[5].dispose();
			if (enemies[6] != null)
				enemies[6].dispose();

			enemies[0] = null;
			enemies[1] = null;
			enemies[2] = null;
			enemies[4] = null;
			enemies[3] = null;
			enemies[5] = null;
			enemies[6] = null;
			break;
		case 4:
			if (enemies[0] != null)
				enemies[0].dispose();
			if (enemies[1] != null)
				enemies[1].dispose();
			if (enemies[2] != null)
				enemies[2].dispose();
			if (enemies[3] != null)
				enemies[3].dispose();
			if (enemies[4] != null)
				enemies[4].dispose();
			if (enemies[5] != null)
				enemies[5].dispose();
			if (enemies[6] != null)
				enemies[6].dispose();
			enemies[0] = null;
			enemies[1] = null;
			enemies[2] = null;
			enemies[3] = null;
			enemies[4] = null;
			enemies[5] = null;
			enemies[6] = null;
			break;

		case 5:
			if (enemies[0] != null)
				enemies[0].dispose();
			if (enemies[1] != null)
				enemies[1].dispose();
			if (enemies[2] != null)
				enemies[2].dispose();
			if (enemies[3] != null)
				enemies[3].dispose();
			if (enemies[4] != null)
				enemies[4].dispose();
			if (enemies[5] != null)
				enemies[5].dispose();
			if (enemies[6] != null)
				enemies[6].dispose();

			enemies[0] = null;
			enemies[1] = null;
			enemies[2] = null;
			enemies[3] = null;
			enemies[4] = null;
			enemies[5] = null;
			enemies[6] = null;

			break;

		default:
			break;
		}
		System.gc();
	}

}
