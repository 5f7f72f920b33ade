/**
 * Drives one flying enemy and its missiles. setAnimation loads the model, health and rotors for a
 * kind index. setMotion, and then respawn, place the plane at successive entries of the static
 * planeXs, planeZs and spawnDelays tables, with the spawnDelays value choosing the flight pattern.
 * Each frame, move steps a phase value (0 approach, 1 pattern flight and firing, 4 hidden drift
 * until respawn), and draw renders phase 1 or plays the phase 2 explosion, which ends in phase 4.
 * Missiles sit in parts, sized by the constructor's type; dropMissile arms them and moveMissiles
 * moves, renders and hit-tests them.
 */
public final class Plane extends Enemy {
    
    public static float[] planeXs;
    public static float[] planeZs;
    public static int[] spawnDelays;
    /**
     * Shared by every plane, so all explosions use one model and one animation clock, which
     * respawn rewinds.
     */
    private static Model3D blastModel;
    
    /**
     * Indexed by type2 to build the model path in setAnimation; indices 3 and 7 both load
     * GiantHeli.
     */
    private final String[] planeNames = {"Glider", "Heli", "Chopper", "GiantHeli", "WarPlane", "Simulator", "Bigflight", "GiantHeli"};
    /**
     * Starting health per type2, refilled on respawn and again when the explosion ends.
     */
    public static final byte[] planeSizes = {3, 4, 4, 5, 5, 5, 4, 100};
    private Model3D rotorLeft;
    private Model3D rotorRight;
    private float posX;
    private float posY;
    private float posZ;
    /**
     * Kind index into planeNames and planeSizes; the inherited type instead holds the number of
     * missile slots.
     */
    private byte type2;
    /**
     * Pattern selector read by runMode, taken from spawnDelays at each spawn.
     */
    private int mode;
    /**
     * Next index into the spawn tables; respawn stops using the tables once it passes maxStage.
     */
    private byte stage;
    private byte maxStage;
    /**
     * Number of parts slots currently armed; moveMissiles walks only these.
     */
    private byte missileCount;
    private float angle;
    /**
     * Frame counter for the timed patterns, cleared on every respawn and on every restart in move.
     */
    private int timer;
    /**
     * Per-frame z step shared by all planes for plain drifting.
     */
    public static float fallSpeed;
    private boolean turnRight;
    private float targetX;
    private float currentX;
    private float targetZ;
    private float currentZ;
    private float[] missileVx;
    private float[] missileVz;
    private int turnCount;
    /**
     * spreadX and spreadZ rotate the restart point each time a phase 1 plane passes z 0.7; see
     * move.
     */
    private float spreadX;
    private int spreadZ;
    /**
     * phaseA, phaseB, turnCount and active hold the sweep state of searchDirection.
     */
    private int phaseA;
    private int phaseB;
    private boolean active;
    
    static {
        blastModel = new Model3D("/Powers/7s_AirBlast.m3g", 2);
        blastModel.resetTexture();
        blastModel.rotate(90.0F, 1.0F, 0.0F, 0.0F);
        blastModel.scale(0.02F, 0.02F, 0.02F);
        blastModel.setScale(0.052F, 0.053F, 0.053F);
    }
    
    public Plane(int type, int spriteIndex) {
        rotorLeft = null;
        rotorRight = null;
        posX = 0.0F;
        posY = 0.0F;
        posZ = 0.0F;
        type2 = 0;
        mode = 0;
        stage = 0;
        maxStage = 0;
        angle = 0.0F;
        turnRight = true;
        targetX = 0.0F;
        currentX = 0.0F;
        targetZ = 0.0F;
        currentZ = 5.0F;
        turnCount = 0;
        spreadX = 0.0F;
        spreadZ = 0;
        phaseA = 0;
        phaseB = 0;
        active = true;
        // One velocity pair per missile slot, filled in by dropMissile.
        missileVx = new float[type];
        missileVz = new float[type];
        position = new Model3D();
        position.scale(0.06F, 0.06F, 0.06F);
        this.type = type;
        parts = new Model3D[this.type];
        int i = this.type;
        while(--i >= 0) {
            // Slot counts of 1 to 3 get missile models; any larger count gets GlyphSprite parts
            // built from spriteIndex.
            if(this.type == 1 || this.type == 2 || this.type == 3) {
                parts[i] = new Model3D("/Planes/7s_Missile.m3g", 1);
                parts[i].resetTexture();
                parts[i].setScale(0.052F, 0.053F, 0.053F);
            } else {
                parts[i] = new GlyphSprite(spriteIndex);
            }
        }

        // Parking the last slot at z 2.0 makes the parts[type - 1] z > 1.3 test in move pass, so
        // the first missile can drop as soon as the plane is in range.
        parts[this.type - 1].setTranslation(0.0F, 0.0F, 2.0F);
        System.gc();
    }
    
    public final void setMotion(byte startIndex, byte maxIndex) {
        stage = startIndex;
        maxStage = maxIndex;
        // Places the plane at this stage's entry with y fixed at 6, then moves stage on so that
        // respawn uses the next entry.
        position.setTranslation(planeXs[stage], 6.0F, planeZs[stage]);
        mode = spawnDelays[stage];
        stage++;
        hit = false;
        phase = 0;
        
        position.animationTime = 0;
        position.resetAnimation();
        
        int i = type;
        // Every slot is parked at z 2, so no missile shows in front until dropMissile places it.
        while(--i >= 0) {
            parts[i].setTranslation(0.0F, 0.0F, 2.0F);
        }

        position.setVisible(true);
    }
    
    public final void setAnimation(byte typeId, int points) {
        // A typeId of 4, for example, loads "/Planes/7s_WarPlane.m3g".
        position.load((new StringBuffer("/Planes/7s_")).append(planeNames[typeId]).append(".m3g").toString(), 1);
        type2 = typeId;
        this.health = planeSizes[type2];
        this.points = points;
        
        // Kinds 1 and 2 get one rotor, and 3 and 7 get two (scaled 0.033 or 0.043). Other kinds
        // get none, and draw renders rotors only for these four kinds.
        if(type2 == 1 || type2 == 2) {             // single rotor
            rotorLeft = new Model3D();
            rotorLeft.load("/Planes/7s_Rotor.m3g", 2);
            rotorLeft.resetTexture();
            rotorLeft.setTranslation(0.1F, 6.0F, -1.0F);
            rotorLeft.scale(0.06F, 0.06F, 0.06F);
            return;
        }
        if(type2 == 3) {    // GiantHeli
            position.setScale(0.04F, 0.04F, 0.03F);
            rotorLeft = new Model3D();
            rotorLeft.load("/Planes/7s_Rotor.m3g", 2);
            rotorLeft.resetTexture();
            rotorLeft.setTranslation(0.1F, 6.1F, -1.0F);
            rotorLeft.scale(0.033F, 0.033F, 0.033F);
            rotorRight = new Model3D();
            rotorRight.load("/Planes/7s_Rotor.m3g", 2);
            rotorRight.resetTexture();
            rotorRight.setTranslation(0.1F, 6.1F, -1.0F);
            rotorRight.scale(0.033F, 0.033F, 0.033F);
            return;
        }
        if(type2 == 7) {   // GiantHeli with larger rotors
            rotorLeft = new Model3D();
            rotorLeft.load("/Planes/7s_Rotor.m3g", 2);
            rotorLeft.resetTexture();
            rotorLeft.setTranslation(0.1F, 6.15F, -1.0F);
            rotorLeft.scale(0.043F, 0.043F, 0.043F);
            rotorRight = new Model3D();
            rotorRight.load("/Planes/7s_Rotor.m3g", 2);
            rotorRight.resetTexture();
            rotorRight.setTranslation(0.1F, 6.15F, -1.0F);
            rotorRight.scale(0.043F, 0.043F, 0.043F);
        }
    }
    
    public final void respawn() {
        
        // Once every stage up to maxStage has been used, phase is set to 3, which no branch of
        // move or draw acts on.
        if(stage > maxStage) {
            phase = 3;        // no stages left
        } else {
            phaseA = 0;
            active = true;
            position.setVisible(true);
            phase = 0;
            health = planeSizes[type2];
            position.animationTime = 0;
            position.resetAnimation();
            blastModel.animationTime = 0;
            blastModel.resetAnimation();
            position.resetTransform();
            // resetTransform drops earlier rotations, so the scale is set again; GiantHeli then
            // takes its flatter 0.04, 0.04, 0.03.
            position.setScale(0.06F, 0.06F, 0.06F);
            if(type2 == 3) {
                position.setScale(0.04F, 0.04F, 0.03F);
            }
            angle = 0.0F;
            timer = 0;
            // Re-parks the last slot at z 2 so dropMissile can fire again; the missileCount of 0
            // set below stops old missiles from being drawn.
            parts[type - 1].setTranslation(0.0F, 0.0F, 2.0F);
            mode = spawnDelays[stage];
            missileCount = 0;
            position.setTranslation(planeXs[stage], 6.0F, planeZs[stage]);
            stage++;
        }
        
        // The countdown runs even when no stage is left. When it meets healthTrigger, or else
        // weaponTrigger, that trigger is set to 100 so it cannot match again while the count stays
        // below 100.
        if(--Flags.spawnsLeft == Flags.healthTrigger) {
            Flags.healthTrigger = 100;
        } else
        if(Flags.spawnsLeft == Flags.weaponTrigger) {
            Flags.weaponTrigger = 100;
        }
    }
   
    public final void move() {
        posX = position.getTranslation(0);
        posY = position.getTranslation(1);
        posZ = position.getTranslation(2);
        
        // Phase 4 keeps the hidden plane drifting forward and respawns it once it passes z 0.7.
        if(phase == 4) {   
            if(posZ > 0.7F) {
                respawn();
            }
            hover();
            return;
        }
        if(phase == 1) {
            runMode();
            if(posZ > -1.0F) {
                // attackBelow runs only once z is above -1.
                attackBelow();
            }
            // A plane that passes z 0.7 without being destroyed restarts behind. spreadX steps by
            // 0.5 and wraps from above 0.5 back to -0.5, with spreadZ reset to 10. From a fresh
            // plane, restarts go to (0.5, -10), (-0.5, -10), (0, -20), (0.5, -30), then repeat
            // from (-0.5, -10). Kind 7 always restarts at (0, -15).
            if(posZ > 0.7F) {
                position.setVisible(true);
                phase = 0;   //reset
                angle = 0.0F;
                active = true;
                phaseA = 0;
                timer = 0;
                position.resetTransform();
                if(type2 == 3) {
                    position.setScale(0.04F, 0.04F, 0.03F);
                } else {
                    position.setScale(0.06F, 0.06F, 0.06F);
                }
                spreadX += 0.5F;
                spreadZ += 10;
                if(spreadX > 0.5F) {
                    spreadX = -0.5F;
                    spreadZ = 10;
                }
                if(type2 == 7) {
                    position.setTranslation(0.0F, 6.0F, -15F);
                } else {
                    position.setTranslation(spreadX, 6.0F, -spreadZ);
                }
            }
            // Fires only when the last slot has travelled past z 1.3 and the plane is still behind
            // z -0.7.
            if(parts[type - 1].getTranslation(2) > 1.3F && posZ < -0.7F) {
                dropMissile();
            }
        } else
        if(phase == 0) {
            // An approaching plane drifts until z passes -6, then switches to flying its pattern.
            if(posZ > -6F) {
                phase = 1;
            } else {
                hover();
            }
        }
    }
    
    public final void draw() {
        if(phase == 1) {
            // With one enemy left, a hit shows the blast at animation time 400, advanced by one
            // frame.
            if(Flags.enemiesLeft == 1 && wasHit) {     // blast on hit
                blastModel.animationTime = 400;
                blastModel.setTranslation(posX, posY, posZ);
                blastModel.animationTime += Scene.frameTime;
                blastModel.animate();
                if(blastModel.animationTime > 500) {
                    blastModel.animationTime = 400;
                }
                wasHit = false;
            }
            position.render();
            moveMissiles();
            // Rotors follow the plane's x and z; twin rotors sit 0.16 or 0.2 to each side.
            if(type2 == 1 || type2 == 2) {
                rotorLeft.setTranslation(posX, 6.0F, posZ);
                rotorLeft.rotate(30.0F, 0.0F, 1.0F, 0.0F);
                rotorLeft.render();
            } else
            if(type2 == 3) {
                rotorLeft.setTranslation(posX - 0.16F, 6.1F, posZ + 0.05F);
                rotorLeft.rotate(30.0F, 0.0F, 1.0F, 0.0F);
                rotorRight.setTranslation(posX + 0.16F, 6.1F, posZ + 0.05F);
                rotorRight.rotate(30.0F, 0.0F, 1.0F, 0.0F);
                rotorLeft.render();
                rotorRight.render();
            } else
            if(type2 == 7) {
                rotorLeft.setTranslation(posX - 0.2F, 6.15F, posZ + 0.05F);
                rotorLeft.rotate(30.0F, 0.0F, 1.0F, 0.0F);
                rotorRight.setTranslation(posX + 0.2F, 6.15F, posZ + 0.05F);
                rotorRight.rotate(30.0F, 0.0F, 1.0F, 0.0F);
                rotorLeft.render();
                rotorRight.render();
            }
        } else
        if(phase == 2) {// exploding
            // Blast and plane animations advance by Scene.frameTime while missiles in flight keep
            // moving. After more than 999 ms of plane animation, the plane hides, its health is
            // refilled and it enters phase 4.
            blastModel.setTranslation(posX, 6.0F, posZ);
            blastModel.animationTime += Scene.frameTime;
            blastModel.animate();
            position.animationTime += Scene.frameTime;
            position.animate();
            moveMissiles();
            if(position.animationTime > 999) {
                position.setVisible(false);
                phase = 4;
                health = planeSizes[type2];
                blastModel.animationTime = 0;
            }
        }
        // hitEffect is drawn at the player ship when hit is set, at most once per draw, since hit
        // is cleared.
        for(int i = 0; i < missileCount; i++) {
            if(hit) {
                hitEffect.setTranslation(Flags.shipModel.getTranslation(0), Flags.shipModel.getTranslation(1), Flags.shipModel.getTranslation(2));
                hitEffect.render();
                hit = false;
            }
        }
    }
    
    private final void runMode() {
        // Modes outside 0 to 8 match no case, so runMode moves nothing for them.
        switch(mode) {
            case 0: 
                hover();
                break;
            case 1: 
                patrol();
                break;
            case 2: 
                bankLoop();
                break;
            case 3: 
                followAim();
                break;
            case 4:                   // faster approach
                // Closes in at 0.04 per frame until z passes -0.6, then banks through rollBack.
                if(posZ > -0.6F) {
                    rollBack();
                } else {
                    position.addTranslation(0.0F, 0.0F, 0.04F);
                }
                break;
            case 5:                // track player x
                trackTarget();
                break;
            case 6:                // zigzag
                zigzag();
                break;
            case 7:                 // half circle
                circle();
                break;
            case 8:                   // turn in scene
                searchDirection();
                break;
   
        }
    }
    
    private final void dropMissile() {
        // When every slot is in use, the count drops to 0, which hides all missiles and lets the
        // next call rearm from slot 0.
        if(missileCount < type) {
            // Each per-frame step is frameTime/1000 of the gap to the ship, so a missile reaches
            // the ship's firing-time position after about one second of steady frames. With 50 ms
            // frames and a gap of 1.0, it moves 0.05 per frame for 20 frames.
            missileVx[missileCount] = (Scene.frameTime / 1000F) * (Flags.shipModel.getTranslation(0) - posX);
            // z aims 0.2 short of the ship's z.
            missileVz[missileCount] = (Scene.frameTime / 1000F) * (Flags.shipModel.getTranslation(2) - posZ - 0.2F);
            if(type2 == 4 && Flags.level == 3) {       // WarPlane
                parts[missileCount].updateCompositeTransform();
                parts[missileCount].scale(0.052F, 0.053F, 0.053F);
            }
            // Bigflight places slots 0 to 2 together, 0.08 apart, so it needs at least three
            // slots.
            if(type2 == 6) {                                                      // Bigflight: three at once
                parts[0].setTranslation(posX, 6.0F, posZ);
                parts[1].setTranslation(posX + 0.08F, 6.0F, posZ);
                parts[2].setTranslation(posX - 0.08F, 6.0F, posZ);
                missileCount = 3;
            } else 
            if(type2 == 3 || type2 == 5) {                                     // GiantHeli and Simulator: two at once
                // Places two missiles per call. With two slots, the count goes from 0 to 2, and
                // the next call resets it to 0.
                parts[missileCount++].setTranslation(posX + 0.08F, 6F, posZ);
                parts[missileCount++].setTranslation(posX - 0.08F, 6F, posZ);
            } else {                      // others
                parts[missileCount++].setTranslation(posX, 6F, posZ);
            }
        } else {
            missileCount = 0;
        }
    }
    
    private final void moveMissiles() {
        byte counter;
        if(type2 == 3) {                                                     // GiantHeli
            // Counts down from missileCount - 1 to 0. Kind 3 missiles fly straight ahead at 0.003
            // per ms, which is 0.15 per 50 ms frame.
            for(counter = missileCount; --counter >= 0;) {
                parts[counter].addTranslation(0.0F, 0.0F, Scene.frameTime * 0.003F);
                parts[counter].render();
                checkPartHit(counter);
            }
        } else 
        if(type2 == 5 || type2 == 6) {     // Simulator and Bigflight
            for(counter = missileCount; --counter >= 0;) {
                parts[counter].addTranslation(0.0F, 0.0F, Scene.frameTime * 0.002F);
                parts[counter].render();
                checkPartHit(counter);
            }
        } else {                                                           // others aim at the player
            // Other kinds use the aimed per-frame velocities stored by dropMissile.
            for(counter = missileCount; --counter >= 0;) {
                parts[counter].addTranslation(missileVx[counter], 0F, missileVz[counter]);
                parts[counter].render();
                checkPartHit(counter);
            }
        }
    }
    
    private final void hover() {
        position.addTranslation(0.0F, 0.0F, fallSpeed);
    }
    
    /**
     * While z is above -2.3, angle grows by 3 per call (0, 3, up to 45 after 15 calls) and is
     * passed to rotate about z; after that the plane only drifts. Farther back, the transform and
     * counters reset.
     */
    private final void rollBack() {
        if(position.getTranslation(2) > -2.3F) {
            if(angle <= 43F) {
                angle += 3F;
                position.rotate(angle, 0.0F, 0.0F, 1.0F);
            } else {
                position.addTranslation(0.0F, 0.0F, fallSpeed);
            }
        } else {
            position.resetTransform();
            position.setScale(0.06F, 0.06F, 0.06F);
            timer = 0;
            angle = 0.0F;
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        }
    }
    
    private final void patrol() {
        // Weaves at 0.032 per frame between x -0.8 and 0.8 for up to 150 frames while z is above
        // -4, rolling 20 degrees at each edge; otherwise it drifts.
        if(position.getTranslation(2) > -4F && timer < 150) {
            if(position.getTranslation(0) > 0.8F) {
                position.rotate(-20F, 0.0F, 0.0F, 1.0F);
                turnRight = false;
            }
            if(position.getTranslation(0) < -0.8F) {
                position.rotate(20F, 0.0F, 0.0F, 1.0F);
                turnRight = true;
            }
            if(turnRight) {
                position.addTranslation(0.032F, 0.0F, fallSpeed);
            } else {
                position.addTranslation(-0.032F, 0.0F, fallSpeed);
            }
            timer++;
        } else {
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        }
    }
    
    private final void zigzag() {
        if(position.getTranslation(2) > -4F) { 
            // Uses twenty-frame windows. Frames 0-19 and 40-59 translate x by -0.5, and frames
            // 20-39 and 60-79 by 0.5, each with z 0.5. From frame 80 on, the plane drifts.
            if((timer >= 20 && timer < 40) || (timer >= 60 && timer < 80)) {
                position.translate(0.5F, 0.0F, 0.5F);
            } else
            if(timer < 20 || (timer >= 40 && timer < 60)) {
                position.translate(-0.5F, 0.0F, 0.5F);
            } else {
                position.addTranslation(0.0F, 0.0F, fallSpeed);
            }
            timer++;
        } else {
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        }
    }
    
    private final void bankLoop() {
        // Turns one way while timer is under 35 and back for 35 to 69. The else-if pairs with the
        // second test, so for timer under 35 the turn and the straight step both run in one call,
        // and timer counts up only on that straight branch, which needs z under 1.2.
        if(position.getTranslation(2) > -2.3F) {  
            angle = 1.0F;
            if(timer < 35) {
                position.rotate(angle, 0.0F, 1.0F, 0.0F);
                position.translate(0.0942F, 0.0F, 0.7F);
            }
            if(timer >= 35 && timer < 70) {    
                position.rotate(-angle, 0.0F, 1.0F, 0.0F);
                position.translate(-0.0942F, 0.0F, 0.7F);
            } else
            if(position.getTranslation(2) < 1.2F) {
                position.translate(0.0F, 0.0F, 0.7F);
                timer++;
            }
        } else 
        {
            // Beyond z -2.3, the plane gets its plain 0.06 scale back and its timer and angle are
            // cleared.
            position.resetTransform();
            position.setScale(0.06F, 0.06F, 0.06F);
            timer = 0;
            angle = 0.0F;
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        }
    }
    
    private final void trackTarget() {
        // Follows the ship's x in 0.02 steps with a dead band of plus or minus 0.02, closing 0.02
        // in z on each step. A ship at x 0.5 and a plane at 0.3 gives +0.02; inside the band the
        // plane drifts.
        if(position.getTranslation(2) > -4F) {
            targetX = Flags.shipModel.getTranslation(0);
            currentX = position.getTranslation(0);
            if(targetX < currentX - 0.02F) {
                position.addTranslation(-0.02F, 0.0F, 0.02F);
            } else
            if(targetX > currentX + 0.02F) {
                position.addTranslation(0.02F, 0.0F, 0.02F);
            } else {
                position.addTranslation(0.0F, 0.0F, fallSpeed);
            }
        } else {
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        }
    }
    
    /**
     * Mirror of bankLoop, with opposite turns and 0.6 forward steps; beyond z -2.3 it only drifts
     * and keeps its timer.
     */
    private final void circle() {
        if(position.getTranslation(2) > -2.3F) {
            if(timer < 35) {
                position.rotate(-1.0F, 0.0F, 1.0F, 0.0F);
                position.translate(-0.0942F, 0.0F, 0.6F);
            }
            if(timer >= 35 && timer < 70) {                    
                position.rotate(1.0F, 0.0F, 1.0F, 0.0F);
                position.translate(0.0942F, 0.0F, 0.6F);
            } else
            if(position.getTranslation(2) < 1.2F) {
                position.translate(0.0F, 0.0F, 0.6F);
                timer++;
            }
        } else {
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        }
    }
    
    private final void followAim() {
        targetZ = Flags.shipModel.getTranslation(2);
        currentZ = position.getTranslation(2);
        // Uses the sum of the two z values, so it steers when the plane's z is within 0.3 of the
        // negated ship z, moving 7% of the x gap. A ship z of 0.5, plane z of -0.4 and x gap of
        // 1.0 give a step of 0.07.
        if(currentZ + targetZ > -0.3F && currentZ + targetZ < 0.3F) {
            position.addTranslation((Flags.shipModel.getTranslation(0) - position.getTranslation(0)) * 0.07F, 0.0F, fallSpeed);
        } else {
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        }
    }
    
    private final void searchDirection() {
        // Behind z -3, the sweep state resets and the plane drifts in.
        if(position.getTranslation(2) < -3F) {                                   // too far away: reset the search
            active = true;
            phaseA = 0;
            angle = 0.0F;
            position.addTranslation(0.0F, 0.0F, fallSpeed);
        } else
        if(active) {                                   //  search 
            // A true turnRight moves the sweep toward negative x. Reaching x 0.8 sets it, and
            // every second such hit steps phaseA through 0, 1, 2 and back to 0. turnCount counts
            // edge hits but never goes above 2.
            if(position.getTranslation(0) > 0.8F) {
                turnRight = true;
                phaseB++;                    // every second right turn advances the phase
                if(phaseB == 2) {
                    phaseB = 0;
                    phaseA++;
                    if(phaseA > 2) {
                        phaseA = 0;
                    }
                }
                turnCount++;
                if(turnCount == 3) {
                    turnCount = 2;
                }
            } else
            if(position.getTranslation(0) < -0.8F) {
                turnRight = false;
                turnCount++;
                if(turnCount == 3) {
                    turnCount = 2;
                }
            }
            switch(phaseA) {
                case 0:
                    // On the sweep toward negative x, the plane closes in at half fallSpeed on the
                    // left half until z -1, and backs off at half fallSpeed on the right half
                    // until z -2.5, giving an arc.
                    if(turnRight) {                       
                        if(position.getTranslation(0) <= 0.0F) {
                            if(position.getTranslation(2) < -1F) {
                                position.addTranslation(-0.035F, 0.0F, fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(-0.035F, 0.0F, 0.0F);
                            }
                        } else {
                            if(position.getTranslation(2) > -2.5F) {
                                position.addTranslation(-0.035F, 0.0F, -fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(-0.035F, 0.0F, 0.0F);
                            }
                        }
                    } else
                    if(!turnRight) {
                        if(position.getTranslation(0) >= 0.0F) {
                            if(position.getTranslation(2) > -2.5F) {
                                position.addTranslation(0.035F, 0.0F, -fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(0.035F, 0.0F, 0.0F);
                            }
                        } else {
                            if(position.getTranslation(2) < -1F) {
                                position.addTranslation(0.035F, 0.0F, fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(0.035F, 0.0F, 0.0F);
                            }
                        }
                    }
                    break;

                case 1:
                    // Same as phase 0, except that the sweep toward positive x is mirrored: it
                    // backs off on the left half and closes in on the right.
                    if(turnRight) {
                        if(position.getTranslation(0) < 0.0F) {
                            if(position.getTranslation(2) < -1F) {
                                position.addTranslation(-0.035F, 0.0F, fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(-0.035F, 0.0F, 0.0F);
                            }
                        } else {
                            if(position.getTranslation(2) > -2.5F) {
                                position.addTranslation(-0.035F, 0.0F, -fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(-0.035F, 0.0F, 0.0F);
                            }
                        }
                    } else
                    if(!turnRight) {
                        if(position.getTranslation(0) <= 0.0F) {
                            if(position.getTranslation(2) > -2.5F) {
                                position.addTranslation(0.035F, 0.0F, -fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(0.035F, 0.0F, 0.0F);
                            }
                        } else {
                            if(position.getTranslation(2) < -1F) {
                                position.addTranslation(0.035F, 0.0F, fallSpeed * 0.5F);
                            } else {
                                position.addTranslation(0.035F, 0.0F, 0.0F);
                            }
                        }
                    }
                    break;

                case 2:                                                       // sideways only, then leave the search
                    if(turnRight) {
                        position.addTranslation(-0.035F, 0.0F, 0.0F);
                    } else
                    if(!turnRight) {
                        // Once a sweep toward positive x crosses x -0.3, the plane leaves the
                        // search with a fixed turn angle of -1.2.
                        position.addTranslation(0.035F, 0.0F, 0.0F);
                        if(position.getTranslation(0) > -0.3F) {
                            angle = -1.2F;
                            active = false;
                        }
                    }
                    break;

                default:
                    break;
            }
        } else
        if(!active) {                                   //  turn away    
            // A phaseA of -1 matches no case of the sweep; each call applies the -1.2 y rotation
            // and a forward translate.
            phaseA = -1;
            position.rotate(angle, 0.0F, 1.0F, 0.0F);
            position.translate(-0.05F, 0.0F, 1.2F);
        }
    }
    
    public final void dispose() {
        rotorLeft = null;
        rotorRight = null;
        position = null;
        hitEffect = null;
        // planeXs, planeZs and spawnDelays are static and shared, so dispose may run only once no
        // plane will call setMotion or respawn again.
        planeXs = null;
        planeZs = null;
        missileVx = null;
        missileVz = null;
        for(int i = 0; i < type; ++i)
            parts[i] = null;
    
        // planeNames belongs to this instance; its entries are cleared so the strings can be
        // collected.
        planeNames[0] = null;
        planeNames[1] = null;
        planeNames[2] = null;
        planeNames[3] = null;
        planeNames[4] = null;
        planeNames[5] = null;
        planeNames[6] = null;
        planeNames[7] = null;
        spawnDelays = null;
        System.gc();
    }
    
}
