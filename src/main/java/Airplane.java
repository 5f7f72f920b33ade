/**
 * Runs one enemy that rides a shared list of track points along z, fires up to type missiles at
 * the player ship and plays a blast in phase 2. setAnimation picks the model and health, and
 * setMotion places the enemy on its first track point; after that, move and draw run each frame.
 * Once the enemy passes z 0.7, move calls respawn, which uses the next track point until trackEnd
 * is passed and then sets phase 3. Phase 0 is approaching, 1 is active and firing, 2 is drawing
 * the destruction blast, and 3 is inactive.
 */
public final class Airplane extends Enemy {
	
	/**
	 * Indexed by the model index given to setAnimation; entries 11 to 13 reuse earlier models but
	 * get their own motion in move and a much larger base health.
	 */
	private final String[] modelNames = {"Tanker1", "Tanker2", "TreeHouse", "LightHouse", "Truck1", "Truck2", "Ship1", "Ship2", "CircularRotor", "RocketLauncher", "PFTower", "Tanker1", "Truck2", "Ship2"};
	private static final byte[] modelFrames = {4, 4, 5, 5, 4, 4, 5, 6, 6, 6, 6, 100, 100, 100};
	public static float descentSpeed = 0.015F;//map cylinder speed
	/**
	 * These hold each missile's per-frame step, indexed by launchedCount, so type must not exceed
	 * 5.
	 */
	private float offsetX[] = new float[5];
	private float offsetY[] = new float[5];
	private float offsetZ[] = new float[5];
	private float posX = 0, posY = 0, posZ = -5;
	private static final Model3D baseBlast, blastParticles;
	/**
	 * trackIndex is the next track point respawn will use, trackEnd the last allowed one, type3
	 * the model index and launchedCount how many missiles are in flight.
	 */
	private byte trackIndex, trackEnd, type3, launchedCount;
	public boolean turning = false;
	public static float[] trackX, trackZ;//x,z path

	static {
		baseBlast = new Model3D("/Powers/7s_BaseBlast.m3g", 2);
		blastParticles = new Model3D("/Terrestrial/7s_BlastParticles.m3g", 2);
		baseBlast.resetTexture();
		blastParticles.resetTexture();
		baseBlast.setScale(0.045F, 0.045F, 0.045F);
		blastParticles.scale(0.2F, 0.2F, 0.2F);
	}

	/**
	 * type is the number of parts: 1 to 3 give missile models, while 4 and up give glyph sprites
	 * with the given sprite index.
	 */
	public Airplane(int type, int spriteIndex) {
		position = new Model3D();
		this.type = type;
		parts = new Model3D[this.type];
		for (int i = 0; i < this.type; i++) {
			if (this.type > 0 && this.type < 4) {
				parts[i] = new Model3D("/Planes/7s_Missile.m3g", 1);
				parts[i].resetTexture();
				parts[i].setScale(0.052f, 0.053f, 0.053f);
			} else {
				parts[i] = new GlyphSprite(spriteIndex);
			}
		}
		// Parking the last part at z 2 lets the z > 0.5 check in move open launching; after the
		// last missile leaves from z below -1.3, that check holds off the next volley until the
		// missile has flown past z 0.5.
		parts[this.type-1].setTranslation(0, 0, 2);
	}

	public final void setAnimation(byte modelIndex, int points) {
		type3 = modelIndex;
		health = (byte)(modelFrames[type3] - Enemy.kindCode);
		this.points = points;
		position.load("/Terrestrial/7s_"+modelNames[modelIndex]+".m3g", 1);
		position.resetAnimation();
		// Per-model scale; models 6 and 7 are also turned 17 degrees about y.
		switch(modelIndex) {
			case 0 : position.setScale(0.2f, 0.2f, 0.2f); break;
			case 1 : position.setScale(0.2f, 0.2f, 0.2f); break;
			case 2 : position.setScale(0.05f, 0.07f, 0.06f); break;
			case 3 : position.setScale(0.1f, 0.07f, 0.1f); break;
			case 4 : position.setScale(0.2f, 0.2f, 0.2f); break;
			case 5 : position.setScale(0.15f, 0.15f, 0.15f); break;
			case 6 : position.setScale(0.06f, 0.07f, 0.06f); position.rotate(17, 0, 1, 0); break;
			case 7 : position.setScale(0.05f, 0.04f, 0.05f); position.rotate(17, 0, 1, 0); break;
			case 8 : position.setScale(0.06f, 0.08f, 0.06f); break;
			case 9 : position.setScale(0.12f, 0.12f, 0.12f); break;
			case 10: position.setScale(0.1f, 0.07f, 0.1f); break;
			case 11: position.setScale(0.3f, 0.3f, 0.3f); break;
			case 12: position.setScale(0.2f, 0.2f, 0.2f); break;
			case 13: position.setScale(0.06f, 0.06f, 0.06f); break;
		}
	}

	public final void setMotion(byte start, byte end) {//Path
		trackIndex = start;
		trackEnd = end;
		position.animationTime = 1;
		position.setTranslation(trackX[start], 5.22f, trackZ[start]);
		if(type3 == 2) {
			position.setTranslation(trackX[start], 5.35f, trackZ[start]-10);
		}
		if(type3 == 3) {
			position.setTranslation(trackX[start], 5.45f, trackZ[start]);
		}
		trackIndex++;
		hit = false;
		phase = 0;
		position.animationTime = 0;
		position.resetAnimation();
	}

	/**
	 * Called when the enemy passes z 0.7: while track points remain, it resets health and
	 * animations and moves onto the next point 10 units back, otherwise it goes inactive.
	 */
	public final void respawn() {
		if(trackIndex <= trackEnd) {
			phase = 0;
			health = (byte)(modelFrames[type3] - Enemy.kindCode);
			position.animationTime = 0;
			position.resetAnimation();
			baseBlast.animationTime = 0;
			parts[type-1].setTranslation(0, 0, 2);
			position.setTranslation(trackX[trackIndex], 5.22f, trackZ[trackIndex]-10);
			if(type3 == 2) {
				position.setTranslation(trackX[trackIndex], 5.35f, trackZ[trackIndex]-10);
			}
			if(type3 == 3) {
				position.setTranslation(trackX[trackIndex], 5.45f, trackZ[trackIndex]);
			}
			trackIndex++;
		} else {
			phase = 3;//inactive
		}
		// Runs on every call, even once the track is used up; a trigger that spawnsLeft reaches
		// exactly is set to 100 so later counts stop matching it.
		Flags.spawnsLeft--;
		if(Flags.spawnsLeft == Flags.healthTrigger) {
			Flags.healthTrigger = 100;
		} else if(Flags.spawnsLeft == Flags.weaponTrigger) {
			Flags.weaponTrigger = 100;
		}
	}

	/**
	 * Aims each new missile at the player ship with a per-frame step of 8% of the gap, so a ship 1
	 * unit to the right gives offsetX 0.08 and a 32-degree yaw turn (0.08 * 400); the height aim
	 * is y 6.
	 */
	private final void launchMissile() {
		// After all type missiles are out, the next call resets launchedCount to 0, which also
		// stops updateMissiles moving the old ones.
		if(launchedCount < type) {
			//only one missile per frame, once the previous one has climbed far enough
			if (launchedCount == 0 || parts[launchedCount-1].getTranslation(1) - posY >= 0.02f) {
				if(type3 == 7) {
					parts[launchedCount].updateCompositeTransform();
					parts[launchedCount].scale(0.052f, 0.053f, 0.053f);
				}
				parts[launchedCount].setTranslation(posX, posY, posZ);
				offsetX[launchedCount] = 0.080f * (Flags.shipModel.getTranslation(0) - posX);
				offsetY[launchedCount] = 0.080f * (6 - posY);
				offsetZ[launchedCount] = 0.080f * (Flags.shipModel.getTranslation(2) - posZ - 0.050f);
				parts[launchedCount].rotate(offsetX[launchedCount] * 400.0f, 0, 1, 0);
				launchedCount++;
			}
		} else {
			launchedCount = 0;
		}
	}

	private final void updateMissiles() {
		byte m = launchedCount;
		while(--m >= 0) {
			parts[m].addTranslation(offsetX[m], offsetY[m], offsetZ[m]);
			checkPartHit(m);
			parts[m].render();
		}
	}

	public final void move() {
		posX = position.getTranslation(0);
		posY = position.getTranslation(1);
		posZ = position.getTranslation(2);
		if(phase == 1) {
			if (parts[type-1].getTranslation(2) > 0.5f) {
				if(posZ < -1.3f) {
					launchMissile();
				}
			}
		} else {
			if(phase == 0 && posZ > -10) {
				phase = 1;
			}
		}
		// Models 11 and 12 advance until z -5, then shuttle between about -4.5 and -2, so they
		// never reach z 0.7 and never respawn.
		if (type3 == 11 || type3 == 12) {
			if (position.getTranslation(2) >= -5.0f) {//move back and forth between -4.5 and -2
				if(position.getTranslation(2) >= -2.0f) {
					turning = false;
				} else if(position.getTranslation(2) <= -4.5f) {
					turning = true;
				}
				if (!turning) {
					if (!turning) {
						position.addTranslation(0, 0, -descentSpeed);
					}
				} else {
					position.addTranslation(0, 0, descentSpeed);
				}
			} else {//transit move until -5
				position.addTranslation(0, 0, descentSpeed);
			}
		} else if(type3 == 13) {
			if(!(position.getTranslation(2) < -3.0f) ) {
				position.addTranslation(0,0,0);
			} else {
				position.addTranslation(0, 0, descentSpeed);
			}
		} else {//regular map descent
			position.addTranslation(0, 0, descentSpeed);
		}
		// Uses the z cached before this step; only an enemy still in phase 1 counts down
		// enemiesLeft, while a phase 2 one is just respawned.
		if (posZ > 0.7f) {
			if(phase != 3) {
				if(phase == 1) {
				 	Flags.enemiesLeft--;
				}
				respawn();
			}
		}
	}

	public final void draw() {
		if (phase == 1) {
			// On the last enemy, a hit plays one blast frame: animationTime becomes 1700 +
			// frameTime + 2, so a frameTime of 40 shows 1742, and anything above 1990 falls back
			// to 1700.
			if(Flags.enemiesLeft == 1) {
				if(wasHit) {
					if(type3 == 6 || type3 == 7) {
						baseBlast.setTranslation(posX, 5.0f, posZ);
					} else {
						baseBlast.setTranslation(posX, 5.25f, posZ+0.25f);
					}
					baseBlast.animationTime = 1700;
					baseBlast.animationTime += Scene.frameTime + 2;
					if(baseBlast.animationTime > 1990) {
						baseBlast.animationTime = 1700;
					}
					baseBlast.animate();
					wasHit = false;
				}
			}
			updateMissiles();
			if(type3 == 8) {
				position.animationTime += Scene.frameTime;
				if(position.animationTime > 1000) {//rotor animation cycle
					position.animationTime = 0;
				}
				position.animate();
			} else {
				position.render();
			}
		} else if (phase == 2) {
			updateMissiles();
			if (position.animationTime > 1999) {
				position.render();
			} else {
				if(type3 == 6 || type3 == 7 || type3 == 13) {
					baseBlast.setTranslation(posX - 0.1f, 4.9f, posZ);
				} else {
					baseBlast.setTranslation(posX, 5.25f, posZ);
				}
				baseBlast.animationTime += Scene.frameTime;
				if(baseBlast.animationTime > 1990) {
					baseBlast.animationTime = 0;
				}
				baseBlast.animate();
				if(type3 == 6 || type3 == 7) {
					blastParticles.setTranslation(posX, 5.0f, posZ);
				} else {
					blastParticles.setTranslation(posX, 5.25f, posZ);
				}
				blastParticles.animationTime += Scene.frameTime * 0.500f;//short cycle
				if(blastParticles.animationTime > 500) {
					blastParticles.animationTime = 0;
				}
				blastParticles.animate();
				position.animationTime += Scene.frameTime;
				position.animate();
				health = modelFrames[type3];
			}
		}
		// Shows the hit effect at the ship at most once per draw, since hit is cleared, and only
		// while missiles are launched.
		for(int i = 0; i < launchedCount; i++) {
			if(hit) {
				hitEffect.setTranslation(Flags.shipModel.getTranslation(0), Flags.shipModel.getTranslation(1), Flags.shipModel.getTranslation(2));
				hitEffect.render();//explosion
				hit = false;
			}
		}
	}

	/**
	 * Drops references; clearing the static track arrays affects every other instance too.
	 */
	public final void dispose() {
		position = null;
		hitEffect = null;
		trackX = null;
		trackZ = null;
		for (int i = 0; i < type; i++) {
			parts[i] = null;
		}
		modelNames[0] = null;
		modelNames[1] = null;
		modelNames[2] = null;
		modelNames[3] = null;
		modelNames[4] = null;
		modelNames[5] = null;
		modelNames[6] = null;
		modelNames[7] = null;
		modelNames[8] = null;
		modelNames[9] = null;
		modelNames[10] = null;
		modelNames[11] = null;
		modelNames[12] = null;
		modelNames[13] = null;
		offsetX = offsetY = offsetZ = null;
		System.gc();
	}
}
