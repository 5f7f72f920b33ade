/**
 * Abstract base for enemies that resolves each kind of contact between an enemy and the player's
 * side: player shots, the missile and the fireball reaching the enemy's position model, the
 * enemy's fired parts reaching the ship, and the enemy ramming the ship. Each path updates shared
 * counters in Flags (enemiesLeft, kills, bossHealth, lowFlight) and the static totalScore and hit,
 * so every subclass feeds one common score. When Flags.enemiesLeft is 1, missile, fireball and
 * ramming hits wear down health instead of killing at once. loadLevelData fills the static spawn
 * and track tables that Plane and Airplane read for a stage.
 */
public abstract class Enemy {
    
    public Model3D hitEffect = new GlyphSprite(13);   // drawn on the player when a missile hits
    
    /**
     * Static, so one total is shared by every enemy instance; in this class it only grows, by
     * points, on each kill path.
     */
    public static int totalScore = 0;            // accumulated score for killed enemies
    
    public static byte kindCode = 0;             // misc type code
    /**
     * Static, so it is one flag for all enemies; checkPartHit only ever sets it to true and
     * nothing here clears it.
     */
    public static boolean hit = false;           // set true when a part of this enemy touches the player
    
    public Model3D position;                     // enemy root/position model
    /**
     * Indexed by checkPartHit's partIndex; a part that reaches the ship is then moved to (0, 6,
     * 2).
     */
    public Model3D[] parts;                      // the missiles it fires
    public int type;                             // how many missiles it holds
    public int points;                           // points awarded on kill
    /**
     * checkShotHit counts a shot only in phase 1, and every kill path in this class sets phase 2.
     */
    public byte phase = 0;                       // behavior phase: 1=active, 2=dead
    /**
     * Missile and fireball hits subtract 10, so this can drop below zero, e.g. 5 becomes -5.
     */
    public byte health;                          // current health
    
    /**
     * dx, dz and distSq are scratch values rewritten by isWithinRange and checkCollisionRange on
     * every call; they hold only the latest call's result.
     */
    private float dx;
    private float dz;
    private float distSq;

    /**
     * Set when a shot, missile or fireball takes health without killing; nothing in this class
     * resets it.
     */
    public boolean wasHit = false;                 // flag for hit feedback

    /**
     * Runs before any subclass constructor body, so every subclass starts with its hitEffect
     * already scaled to 0.15.
     */
    public Enemy() {
        // default scale for generic enemy
        hitEffect.setScale(0.15f, 0.15f, 0.15f);
    }

    /**
     * Checks whether a shot hits this enemy; applies damage or death depending
     * on health. shotIndex is the index in Flags.shots.
     */
    public final boolean checkShotHit(int shotIndex) {
        // Uses a 0.3 radius against the shot model; checkCollisionRange also updates
        // Flags.lowFlight as a side effect of the test.
        if (this.phase == 1 && this.checkCollisionRange(position, Flags.shots[shotIndex], 0.3f)) {
            // Health is spent before death: an enemy with health 2 survives two shots (2 to 1, 1
            // to 0) and dies on the third, when health is already 0.
            if (this.health > 0) {
                --this.health;
                wasHit = true;
                // With one enemy left, its remaining health is copied to Flags.bossHealth after
                // each damaging shot.
                if (Flags.enemiesLeft == 1) {
                	Flags.bossHealth = health;
                }
            } else if (this.health <= 0) {
                --Flags.enemiesLeft;
                Flags.kills++;
                this.phase = 2;
                totalScore += this.points;
                return true;
            }
            // A damaging hit also returns true, so the caller learns the shot connected whether or
            // not the enemy died.
            return true;
        }
        return false;
    }

    /**
     * Tests one fired part against the ship using isWithinRange's z-offset check with radius 0.17;
     * partIndex must lie within parts.
     */
    public final boolean checkPartHit(int partIndex) {
        boolean partHit = this.isWithinRange(this.parts[partIndex], Flags.shipModel, 0.17f);
        
        if (partHit) {
            Enemy.hit = true;
            if (this.type == 1 || this.type == 2 || this.type == 3) {
                Flags.addHealth(-0.8f);
                GreatElude.vibrate();
            }
            else {
                Flags.addHealth(-0.8f);
                GreatElude.vibrate();
            }
            
            // On level 5 a part hit costs an extra 0.8, 1.6 in total.
            if (Flags.level == 5) {   // special case for certain stage
                Flags.addHealth(-0.8f);
            }
            this.parts[partIndex].setTranslation(0.0f, 6.0f, 2.0f);
            return true;
        }
        return false;
    }

    /**
     * Radius 0.2 against Flags.missileModel; any contact ends the missile's flight, even when it
     * does not kill.
     */
    public final boolean checkMissileHit() {
        if (this.checkCollisionRange(position, Flags.missileModel, 0.2f)) {
            Flags.missileInFlight = false;
            // While more than one enemy remains, one missile kills outright regardless of health.
            if (Flags.enemiesLeft != 1) {
                this.phase = 2;
                --Flags.enemiesLeft;
                Flags.kills++;
                totalScore += this.points;
                return true;
            }
            // With a single enemy left it loses 10 health and the method returns false, reporting
            // no kill; e.g. health 25 takes three missiles (15, 5, -5) and the fourth kills.
            if (this.health > 0) {
                this.health -= 10;
                wasHit = true;
                Flags.bossHealth = health;
                return false;
            }
            // Reached only when health is already zero or below from earlier hits.
            if (this.health <= 0) {
                --Flags.enemiesLeft;
                Flags.kills++;
                this.phase = 2;
                totalScore += this.points;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as checkMissileHit, but against Flags.fireballModel and clearing
     * Flags.fireballInFlight on contact.
     */
    public final boolean checkFireballHit() {
        if (this.checkCollisionRange(position, Flags.fireballModel, 0.2f)) {
            Flags.fireballInFlight = false;
            if (Flags.enemiesLeft != 1) {
                this.phase = 2;
                --Flags.enemiesLeft;
                Flags.kills++;
                totalScore += this.points;
                return true;
            }
            if (this.health > 0) {
                this.health -= 10;
                wasHit = true;
                Flags.bossHealth = health;
                return false;
            }
            if (this.health <= 0) {
                --Flags.enemiesLeft;
                Flags.kills++;
                this.phase = 2;
                totalScore += this.points;
                return true;
            }
        }
        return false;
    }

    /**
     * Ramming check with radius 0.28; the ship is the first argument, so the ship's own height
     * decides the z offset in isWithinRange, and every contact costs the ship 3.0 health.
     */
    public final void attackBelow() {
        if (this.isWithinRange(Flags.shipModel, position, 0.28f)) {
            // With one enemy left it loses one health per contact and never dies here; otherwise
            // it is killed and scored at once.
            if (Flags.enemiesLeft == 1) {
                --this.health;
                Flags.addHealth(-3.0f);
            } else {
                this.phase = 2;
                Flags.addHealth(-3.0f);
                totalScore += this.points;
                --Flags.enemiesLeft;
                Flags.kills++;
            }
        }
    }

    // Checks distance with a z adjustment for objects below height 5.5.
    public final boolean isWithinRange(Model3D a, Model3D b, float threshold) {
        // Only x and z are compared; height only chooses the z offset.
        this.dx = a.getTranslation(0) - b.getTranslation(0);
        // When a is below 5.5, 1.5 is added to dz, shifting the hit area; e.g. a at z -3 and b at
        // z -1.5 gives dz 0, a hit.
        if (a.getTranslation(1) < 5.5f) {
            this.dz = a.getTranslation(2) - b.getTranslation(2) + 1.5f;
        } else {
            this.dz = a.getTranslation(2) - b.getTranslation(2);
        }
        this.distSq = this.dx * this.dx + this.dz * this.dz;
        // The limit threshold*(threshold+0.1) is a little above threshold squared: for 0.17 it is
        // 0.0459, so distances up to about 0.214 count.
        if (threshold * (threshold + 0.1f) >= this.distSq) {
            return true;
        }
        return false;
    }

    /**
     * Collision check that considers height, level and the boss fight with level-specific offsets;
     * also updates the lowFlight flag. Returns true when a collision occurs.
     */
    public final boolean checkCollisionRange(Model3D a, Model3D b, float threshold) {
        // Unlike isWithinRange, the 1.5 z offset applies only when a is both below 5.5 and at z
        // under -2.5.
        this.dx = a.getTranslation(0) - b.getTranslation(0);
        this.dz = a.getTranslation(2) - b.getTranslation(2);
        float range;
        if (a.getTranslation(1) < 5.5f) {
            // On level 3, when a is right of x 0.4 and beyond z -2.5, an extra 0.3 is taken from
            // dx; the other level-3 branch works like the general low case.
            if (Flags.level == 3) {
                if (a.getTranslation(0) > 0.4f) {
                    // Every path below 5.5 sets Flags.lowFlight true and every path at or above
                    // sets it false, so the flag follows a's height on the latest call.
                    Flags.lowFlight = true;
                    if (a.getTranslation(2) < -2.5f) {
                        // lateral and z adjustment
                        this.dx = a.getTranslation(0) - b.getTranslation(0) - 0.3f;
                        this.dz = a.getTranslation(2) - b.getTranslation(2) + 1.5f;
                    } else {
                        this.dz = a.getTranslation(2) - b.getTranslation(2);
                    }
                    this.distSq = this.dx * this.dx + this.dz * this.dz;
                    range = threshold * (threshold + 0.1f);
                } else {
                    Flags.lowFlight = true;
                    if (a.getTranslation(2) < -2.5f) {
                        this.dz = a.getTranslation(2) - b.getTranslation(2) + 1.5f;
                    } else {
                        this.dz = a.getTranslation(2) - b.getTranslation(2);
                    }
                    this.distSq = this.dx * this.dx + this.dz * this.dz;
                    range = threshold * (threshold + 0.1f);
                }
            } else {
                Flags.lowFlight = true;
                if (a.getTranslation(2) < -2.5f) {
                    this.dz = a.getTranslation(2) - b.getTranslation(2) + 1.5f;
                } else {
                    this.dz = a.getTranslation(2) - b.getTranslation(2);
                }
                this.distSq = this.dx * this.dx + this.dz * this.dz;
                range = threshold * (threshold + 0.1f);
            }
        } else if (Flags.enemiesLeft == 1) {
            Flags.lowFlight = false;
            this.dz = a.getTranslation(2) - b.getTranslation(2);
            this.distSq = this.dx * this.dx + this.dz * this.dz;
            if (threshold * (threshold + 0.5f) >= this.distSq) {
                return true;
            }
            return false;
        } else {
            Flags.lowFlight = false;
            this.distSq = this.dx * this.dx + this.dz * this.dz;
            // Plain squared radius here, e.g. 0.09 for a shot's 0.3.
            range = threshold * threshold;
        }
        if (range >= this.distSq) {
            return true;
        }
        return false;
    }


    
    public abstract void setAnimation(byte modelIndex, int points);
    public abstract void respawn();
    public abstract void move();
    public abstract void setMotion(byte start, byte end);
    public abstract void draw();
    public abstract void dispose();
    
    /** Static data setup for different levels (enemy arrays/plane tracks etc). */
    public static void loadLevelData(int stageIndex) {
        switch (stageIndex) {
            case 1: {
                // enemyX, enemyZ and spawnDelays have the same length in every stage (25 here);
                // keep them matched when editing.
                float[] enemyX = new float[] {
                    -0.3f, 0.15f, -0.25f, 0.25f, 0.0f, 0.25f, -0.3f, -0.3f, 0.25f, -0.15f,
                    -0.1f, 0.1f, 0.3f, 0.3f, -0.3f, 0.0f, 0.0f, 0.0f, 0.3f, 0.3f,
                    0.0f, 0.0f, 0.0f, 0.0f, 0.0f
                };
                float[] enemyZ = new float[] {
                    -3.0f, -12.5f, -13.0f, -18.2f, -18.5f, -6.0f, -13.5f, -17.5f, -19.8f, -19.2f,
                    -9.0f, -15.7f, -15.8f, -18.5f, -20.3f, -12.7f, -15.7f, -17.0f, -17.5f, -24.5f,
                    -22.0f, -17.5f, -15.0f, -15.0f, -10.0f
                };
                int[] spawnDelays = new int[] {
                    1, 5, 3, 1, 6, 2, 1, 6, 6, 3,
                    6, 3, 1, 5, 1, 3, 6, 2, 7, 2,
                    1, 6, 3, 5, 8
                };
                
                Plane.planeXs = enemyX;
                Plane.planeZs = enemyZ;
                Plane.spawnDelays = spawnDelays;
                break;
            }
            case 2: {
                float[] enemyX = new float[] {
                    -0.3f, 0.15f, -0.15f, -0.25f, 0.0f, 0.15f, 0.1f, 0.1f, -0.2f
                };
                float[] enemyZ = new float[] {
                    -80.0f, -5.0f, -4.0f, -70.0f, -5.0f, -6.0f, -85.0f, -4.0f, -7.0f
                };
                int[] spawnDelays = new int[] {
                    0, 1, 0, 3, 0, 2, 0, 3, 0
                };
                Plane.planeXs = enemyX;
                Plane.planeZs = enemyZ;
                Plane.spawnDelays = spawnDelays;
                
                // trackX and trackZ also match in length (17 here), and the last z entry of each
                // stage's track sits much farther out than the rest.
                float[] trackX = new float[] {
                    0.4f, -0.2f, -0.5f, 0.0f, -0.4f, 0.3f, -0.3f, 0.0f, 0.3f, 0.2f,
                    -0.4f, -0.4f, 0.2f, -0.2f, -0.1f, 0.4f, 0.0f
                };
                float[] trackZ = new float[] {
                    -5.0f, -3.2f, -5.5f, -7.0f, 2.5f, -5.5f, -4.5f, -13.5f, -4.8f, -0.7f,
                    3.5f, -7.5f, -6.0f, -5.2f, -13.3f, -11.5f, -300.0f
                };
                Airplane.trackX = trackX;
                Airplane.trackZ = trackZ;
                break;
            }
            case 3: {
                float[] enemyX = new float[] { 0.5f, 0.0f, -0.5f };
                float[] enemyZ = new float[] { -12.0f, -80.0f, -38.0f };
                int[] spawnDelays = new int[] { 0, 2, 0 };
                Plane.planeXs = enemyX;
                Plane.planeZs = enemyZ;
                Plane.spawnDelays = spawnDelays;
                
                float[] trackX = new float[] {
                    -0.7f, -0.6f, -0.7f, -0.6f, -0.8f, -0.6f, -0.8f, -0.6f, -0.5f, -0.5f,
                    -0.4f, -0.5f, 1.0f, 0.8f, 0.9f, 0.6f, 0.8f, 0.8f, 0.8f, 0.8f,
                    0.8f, 0.6f, 0.5f, 0.8f, 0.6f, 0.8f, 0.6f
                };
                float[] trackZ = new float[] {
                    -25.0f, 0.0f, -34.0f, -33.0f, -10.0f, -34.0f, -2.0f, -35.0f, -20.0f, -39.0f,
                    -14.0f, -10.0f, -7.0f, -12.0f, -8.0f, -32.5f, -6.0f, -8.0f, -3.0f, -9.0f,
                    -0.5f, -0.5f, -41.0f, -32.0f, -24.0f, -17.0f, -270.0f
                };
                Airplane.trackX = trackX;
                Airplane.trackZ = trackZ;
                break;
            }
            case 4: {
                float[] enemyX = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
                float[] enemyZ = new float[] { -25.0f, -15.0f, -15.0f, -6.0f };
                int[] spawnDelays = new int[] { 5, 1, 2, 6 };
                Plane.planeXs = enemyX;
                Plane.planeZs = enemyZ;
                Plane.spawnDelays = spawnDelays;
                
                float[] trackX = new float[] {
                    0.2f, 0.5f, -0.25f, -0.4f, -0.55f, 0.5f, 0.3f, -0.5f, 0.4f, -0.4f,
                    0.3f, 0.3f, 0.4f, 0.2f, 0.4f, 0.2f, -0.2f, -0.4f, -0.3f, 0.2f,
                    -0.1f, 0.4f, -0.3f, -0.2f, -0.4f, 0.3f, 0.4f, 0.5f, -0.2f, 0.3f,
                    -0.3f
                };
                float[] trackZ = new float[] {
                    -5.6f, -6.0f, -12.0f, -27.0f, -16.0f, -14.5f, -5.0f, -8.0f, -9.2f, -15.5f,
                    -20.1f, -12.0f, -19.0f, -13.0f, -27.0f, -16.4f, -15.0f, -17.0f, -2.0f, -29.0f,
                    -14.0f, -4.5f, -9.0f, -22.0f, -33.5f, -16.0f, -15.0f, -3.0f, -2.5f, -2.0f,
                    -285.0f
                };
                Airplane.trackX = trackX;
                Airplane.trackZ = trackZ;
                break;
            }
            // Stages 1 and 5 leave Airplane's tracks as an earlier stage set them.
            case 5: {
                float[] enemyX = new float[] {
                    0.0f, 0.0f, 0.2f, 0.5f, 0.4f, -0.4f, 0.2f, 0.0f, -0.2f, -0.2f,
                    0.3f, -0.3f, 0.0f, -0.1f, 0.3f, 0.0f, -0.1f, 0.0f, 0.0f, -0.4f,
                    0.3f, -0.1f, 0.0f, 0.2f, -0.2f, 0.0f
                };
                float[] enemyZ = new float[] {
                    -3.5f, -15.5f, -23.2f, -7.0f, -16.6f, -23.0f, -21.0f, -19.0f, -10.0f, -16.0f,
                    -23.0f, -20.0f, -18.5f, -12.9f, -18.0f, -25.0f, -22.0f, -19.7f, -15.3f, -19.0f,
                    -24.0f, -23.0f, -18.2f, -21.0f, -22.5f, -10.0f
                };
                int[] spawnDelays = new int[] {
                    5, 2, 1, 2, 1, 5, 2, 4, 3, 6,
                    5, 3, 6, 2, 7, 2, 2, 1, 6, 3,
                    4, 1, 1, 5, 1, 8
                };
                Plane.planeXs = enemyX;
                Plane.planeZs = enemyZ;
                Plane.spawnDelays = spawnDelays;
                break;
            }
        }
    }
}
