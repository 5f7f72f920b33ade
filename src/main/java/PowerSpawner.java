/*
 * Runs the pick-ups that fly toward the player's ship and applies their effects. Seven models sit
 * in one array. Slot 1, the fuel arrow, moves on its own through updateFuel while fuelFlying is
 * set. Exactly one of slots 0, 2, 3 and 4 is active at a time and moves through updateSpawn. Slots
 * 5 and 6 are only handed to Flags as the ship's missile and fireball models. Movement runs along
 * +z and hits are tested in the x-z plane against Flags.shipModel. Health and weapon drops are
 * chosen when Flags triggers reach 100, and a sparkle effect plays at the ship after any hit.
 */
import java.util.Random;

///////////////////////////////////////////////////
// Manages sprites for in-game power-ups by
// loading and animating them with Model3D.
///////////////////////////////////////////////////
public final class PowerSpawner {
	private Model3D sparkles = new Model3D("/Powers/7s_Sparkles.m3g", 2);
	private boolean sparklesVisible;
	public boolean fuelFlying, powerSpawned;
	private boolean hitPlayer;

	// Store for all models
	private Model3D[] powers = new Model3D[7];
	/**
	 * Index into powers: 0 star, 2 health, 3 bullet power, 4 missile pick-up.
	 */
	private byte activePower; // Index of the currently active spawn
	/**
	 * Scratch values that only isInRange writes, overwritten on every test.
	 */
	private float deltaX, deltaY, distanceSquared;

	public boolean fuelHit;

	// Set scales and add all loaded models to power pool
	public PowerSpawner() {
		for (int j = 0; j < 7; j++) {
			this.powers[j] = new Model3D();
		}
		this.loadModels();

		// Slots 0 and 4 get 0.1 and slots 1 to 3 get 0.155. Slot 1 is set again to 0.35 after this
		// loop, so that line must stay after it.
		for (int i = 0; i < 5; i++) {
			if (i == 0 || i == 4) {
				this.powers[i].setScale(0.1f, 0.1f, 0.1f);
			}
			else {
				this.powers[i].setScale(0.155f, 0.155f, 0.155f);
			}
		}
		// Sparkles = small particle effect object(when hit)
		this.sparkles.resetTexture();
		this.sparkles.setScale(0.1f, 0.1f, 0.1f);
		// Arrow model: the fuel power-up
		this.powers[1].setScale(0.35f, 0.35f, 0.35f);
	}

	public final void reset() {
		this.activePower = 0; // Spawn star first
		this.powers[0].setTranslation(0.2f, 6.0f, -6.0f);
		this.powers[1].setTranslation(0.3f, 6.0f, -7.0f);
		this.fuelHit = false;
		this.fuelFlying = false;
	}

	// Re-init sparkle animation
	public final void resetSparkles() {
		this.sparkles.animationTime = 0;
		this.sparklesVisible = false;
	}

	// Load all power meshes into their respective slots
	private void loadModels() {
		this.powers[0].load("/Powers/7s_Star.m3g", 2);
		this.powers[0].resetTexture();
		this.powers[1].load("/Powers/7s_Arrow.m3g", 2);
		this.powers[1].resetTexture();
		this.powers[2].load("/Powers/7s_Health.m3g", 2);
		this.powers[3].load("/Powers/7s_Bulletpower.m3g", 2);
		this.powers[3].resetTexture();
		this.powers[4].load("/Powers/7s_Missile.m3g", 2);
		this.powers[4].resetTexture();
		this.powers[5].load("/Planes/7s_Missile.m3g", 2);
		this.powers[5].resetTexture();
		this.powers[6].load("/Planes/7s_FireBall.m3g", 2);
		this.powers[6].resetTexture();
		this.activePower = 0;
	}

	// Animate currently active power and advance its position
	public final void updateSpawn() {

		// Moves the active pick-up toward the camera by 0.0004 units per time unit of the frame,
		// before the hit test sees the new position.
		this.powers[this.activePower].addTranslation(0.0f, 0.0f, Scene.frameTime * 0.0004f);
		this.applyCollision();
		// The pick-up respawns once it passes z = 0.5 or touches the ship. A draw above 0.5 is
		// mirrored to -(r - 0.2): r = 0.7 gives x = -0.5. So x lands in [0, 0.5] or (-0.8, -0.3].
		if (this.powers[this.activePower].getTranslation(2) > 0.5f || this.hitPlayer) {
			float random = new java.util.Random().nextFloat();
			if (random > 0.5f) {
				random = 0.0f - (random - 0.2f); // Randomize x translation on each reset
			}

			// Health takes priority over a weapon drop when both triggers hit 100. Setting a
			// trigger to 110 keeps it from firing again on the next respawn.
			if (Flags.healthTrigger == 100) {
				this.activePower = 2;
				this.powers[this.activePower].setTranslation(random, 6.0f, -6.5f);
				Flags.healthTrigger = 110;
				this.powerSpawned = true;
			}
			else if (Flags.weaponTrigger == 100) {
				if (Flags.level < 3) {
					this.activePower = 3;
				}
				else {
					this.activePower = 4;
				}
				this.powers[this.activePower].setTranslation(random, 6.0f, -6.5f);
				Flags.weaponTrigger = 110;
				this.powerSpawned = true;
			}
			else {
				// With no trigger pending, a health or weapon pick-up falls back to the star, and
				// powerSpawned is cleared so the star counts toward the multiplier again.
				if (this.activePower >= 2) {
					this.activePower = 0;
					this.powerSpawned = false;
				}
				this.powers[this.activePower].setTranslation(random, 6.0f, -6.5f);
			}
		}
		if (this.hitPlayer) {
			this.sparklesVisible = true;
		}
	}

	public final void updateFuel() {
		// Advance arrow if fired otherwise reset to front
		if (this.fuelFlying) {
			this.powers[1].addTranslation(0.0f, 0.0f, Scene.frameTime * 0.0005f);
			// fuelHit is only recomputed while the arrow flies, so it keeps its last value
			// otherwise.
			this.fuelHit = this.isInRange(Flags.shipModel, this.powers[1], 0.25f);
		}
		if (this.powers[1].getTranslation(2) > 0.5f || this.fuelHit) { // Back to front
			float random = new java.util.Random().nextFloat();
			// Same mirroring as for the pick-ups but with a 0.6 cutoff, so a mirrored x lies in
			// (-0.8, -0.4).
			if (random > 0.6f) {
				random = 0.0f - (random - 0.2f); // Randomize x translation on each reset
			}
			// Set arrow translation
			this.powers[1].setTranslation(random, 6.0f, -7.0f);
			this.fuelFlying = false;
		}
		if (this.fuelHit) {
			this.sparklesVisible = true;
		}
	}

	// Animate powers
	public final void updateAnimation() {
		// Animate current power-Up
		this.powers[this.activePower].animationTime += Scene.frameTime;
		this.powers[this.activePower].animate();
		// The star loop wraps after 990 time units and the other pick-ups after 1990.
		if (this.activePower == 0) {
			if (this.powers[this.activePower].animationTime > 990) {
				this.powers[this.activePower].animationTime = 0;
			}
		}
		else if (this.powers[this.activePower].animationTime > 1990) {
			this.powers[this.activePower].animationTime = 0;
		}

		// The sparkle effect lasts until its clock reaches 200. Then it is hidden and rewound.
		if (this.sparkles.animationTime >= 200) {
			this.sparkles.animationTime = 0;
			this.sparklesVisible = false;
		}
		this.powers[1].render();
		// Animate particles if player hit object
		if (this.sparklesVisible) {
			// Sparkles follow the ship's x and z at the same height (y = 6) as the pick-ups.
			this.sparkles.setTranslation(Flags.shipModel.getTranslation(0), 6.0f, Flags.shipModel.getTranslation(2));
			this.sparkles.animate();
		}
	}

	// Collision response to player hit
	private final void applyCollision() {
		this.hitPlayer = this.isInRange(Flags.shipModel, this.powers[this.activePower], 0.25f);
		if (this.hitPlayer) {
			// The star raises the multiplier only while no health or weapon drop has been spawned
			// since it last became active.
			if (this.activePower == 0 && !this.powerSpawned) {
				GameScreen.multiplier = GameScreen.multiplier + 1;
			}
			else if (this.activePower == 2) {
				Flags.addHealth(70.0f);
			}
			else if (this.activePower == 3 || this.activePower == 4) {
				// The weapon tier comes from the level alone: levels 1 to 3 map to tiers 1 to 3,
				// and levels 4 and 5 map to tier 4.
				if (Flags.level == 1) {
					Flags.weaponTier = 1;
				}
				else if (Flags.level == 2) {
					Flags.weaponTier = 2;
				}
				else if (Flags.level == 3) {
					Flags.weaponTier = 3; // Missile unlock
				}
				else if (Flags.level == 4 || Flags.level == 5) {
					Flags.weaponTier = 4; // Fireball unlock
				}
				if (Flags.weaponTier == 4) {
					this.attachFireball();
					// The first fireball pick-up gives 6 shots and each later one adds 5. The
					// missile pick-up sets leftShots to 6 regardless of what is left.
					if (Flags.rightShots == 0) {
						Flags.rightShots = 6;
					}
					else {
						Flags.rightShots = Flags.rightShots + 5; // Add 5 more
					}
					Flags.rightReady = true;
				}
				else if (Flags.weaponTier == 3) {
					this.attachMissile();
					Flags.leftReady = true;
					Flags.leftShots = 6;
				}
				else if (Flags.weaponTier == 2) {
					Flags.doubleShot = true;
					Flags.altShots = false;
				}
				else if (Flags.weaponTier == 1) {
					Flags.doubleShot = true;
					Flags.altShots = false;
				}
			}
		}
	}

	/**
	 * Despite its name, deltaY holds the z difference, so this is a circle test on the ground
	 * plane. The test is inclusive: dx = 0.15 and dz = 0.2 give 0.0225 + 0.04 = 0.0625, equal to
	 * 0.25², so it counts as a hit.
	 */
	private boolean isInRange(Model3D object1, Model3D object2, float limit2) {
		this.deltaX = object1.getTranslation(0) - object2.getTranslation(0); // x
		this.deltaY = object1.getTranslation(2) - object2.getTranslation(2); // z
		this.distanceSquared = this.deltaX * this.deltaX + this.deltaY * this.deltaY;
		final float limitSquared = limit2 * limit2;
		if (limitSquared >= this.distanceSquared) {
			return true;
		}
		else {
			return false;
		}
	}

	private final void attachMissile() {
		// Publishes slot 5 as the ship's missile, flipped 180° about x, scaled and placed at the
		// ship's current position.
		Flags.missileModel = this.powers[5];
		Flags.missileModel.setScale(0.1f, 0.1f, 0.1f);
		Flags.missileModel.rotate(180.0f, 1.0f, 0.0f, 0.0f); // rotate meshes
		Flags.missileModel.setTranslation(Flags.shipModel.getTranslation(0), Flags.shipModel.getTranslation(1),
				Flags.shipModel.getTranslation(2));
	}

	private final void attachFireball() {
		Flags.fireballModel = this.powers[6];
		Flags.fireballModel.setScale(0.052f, 0.053f, 0.053f);
		Flags.fireballModel.rotate(180.0f, 1.0f, 0.0f, 0.0f); // rotate meshes
		Flags.fireballModel.setTranslation(Flags.shipModel.getTranslation(0), Flags.shipModel.getTranslation(1),
				Flags.shipModel.getTranslation(2));
	}
}
