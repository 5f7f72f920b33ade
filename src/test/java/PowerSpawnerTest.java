/*
 * Tests PowerSpawner on its own: which pick-up the triggers bring next, what each pick-up gives,
 * when the fuel pick-up can be hit, and how Plane.respawn sets the triggers from spawnsLeft. One
 * power is active at a time, and collect flies the ship onto it and runs one updateSpawn. The
 * triggers and weapon state are static fields on Flags shared by all tests, so each test sets the
 * ones it reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PowerSpawnerTest {
    /**
     * powers is the spawner's private model array: index 0 raises the multiplier, 1 is fuel, 2
     * health, 3 and 4 weapons, and 5 and 6 become the missile and fireball models.
     */
    private static PowerSpawner spawner;
    private static Model3D[] powers;

    @BeforeClass
    public static void startTheGame() throws Exception {
        Phone.start();
        Flags.shipModel = new Model3D();
        spawner = new PowerSpawner();
        powers = (Model3D[]) Phone.get(spawner, "powers");
    }

    /** Flies the ship onto the power-up now in play, and lets the spawner see it. */
    private static void collect(int power) throws Exception {
        // Fails if another power is active, so each collect also checks the spawn order.
        assertEquals(power, ((Byte) Phone.get(spawner, "activePower")).intValue());
        Flags.shipModel.setTranslation(powers[power].getTranslation(0), 6, powers[power].getTranslation(2));
        spawner.updateSpawn();
    }

    @Test
    public void starRaisesTheMultiplierAndHealthTriggerSendsTheHealthPickUp() throws Exception {
        // With healthTrigger at 100, the star raises the multiplier from 0 to 1, lifts
        // healthTrigger by 10 to 110, and makes health (2) the next power.
        spawner.reset();
        GameScreen.multiplier = 0;
        Flags.healthTrigger = 100;
        Flags.weaponTrigger = 9;
        collect(0);
        assertEquals(1, GameScreen.multiplier);
        assertEquals(110, Flags.healthTrigger);

        // +70 health, at most 100; then the stars come again
        Flags.health = 50;
        collect(2);
        assertEquals(100f, Flags.health, 0f);
        collect(0);
        assertEquals(2, GameScreen.multiplier);
    }

    @Test
    public void weaponPickUpGivesDoubleShotsMissilesOrFireballsByLevel() throws Exception {
        // At levels 1 and 2 the weapon pick-up (3) sets the tier to the level and turns on double
        // shots; at level 3 the weapon (4) readies six left shots with powers[5] as the missile
        // model.
        weaponPickUp(1);
        assertEquals(1, Flags.weaponTier);
        assertTrue(Flags.doubleShot);

        weaponPickUp(3);
        assertEquals(3, Flags.weaponTier);
        assertTrue(Flags.leftReady);
        assertEquals(6, Flags.leftShots);
        assertSame(powers[5], Flags.missileModel);

        // At level 4 it readies six right shots from zero with powers[6] as the fireball model,
        // and a level-5 pick-up then leaves rightShots at 11.
        Flags.rightShots = 0;
        weaponPickUp(4);
        assertEquals(4, Flags.weaponTier);
        assertTrue(Flags.rightReady);
        assertEquals(6, Flags.rightShots);
        assertSame(powers[6], Flags.fireballModel);
        weaponPickUp(5);
        assertEquals(11, Flags.rightShots);
    }

    /**
     * With weaponTrigger at 100 the star sends the weapon pick-up next and lifts weaponTrigger to
     * 110; level 3 and above use power 4 instead of 3.
     */
    private static void weaponPickUp(int level) throws Exception {
        Flags.level = level;
        spawner.reset();
        Flags.healthTrigger = 110;
        Flags.weaponTrigger = 100;
        collect(0);
        assertEquals(110, Flags.weaponTrigger);
        collect(level < 3 ? 3 : 4);
    }

    @Test
    public void fuelPickUpIsHitOnlyWhenFlying() throws Exception {
        spawner.reset();
        // With the ship on the fuel pick-up, updateFuel registers a hit only while fuelFlying is
        // set, and the hit clears fuelFlying.
        Flags.shipModel.setTranslation(powers[1].getTranslation(0), 6, powers[1].getTranslation(2));
        spawner.updateFuel();
        assertFalse(spawner.fuelHit);
        spawner.fuelFlying = true;
        spawner.updateFuel();
        assertTrue(spawner.fuelHit);
        assertFalse(spawner.fuelFlying);
    }

    @Test
    public void spawnsLeftReachingASettingTriggersItsPickUp() throws Exception {
        // Level-1 data and a plane with animation and motion are set up first; a respawn at
        // spawnsLeft 16 sets healthTrigger to 100, and one at 10 sets weaponTrigger to 100.
        Enemy.loadLevelData(1);
        new AppearanceSetup();
        Plane plane = new Plane(5, 1);
        plane.setAnimation((byte) 0, 200);
        plane.setMotion((byte) 0, (byte) 4);
        Flags.healthTrigger = 15;
        Flags.weaponTrigger = 9;
        Flags.spawnsLeft = 16;
        plane.respawn();
        assertEquals(100, Flags.healthTrigger);
        Flags.spawnsLeft = 10;
        plane.respawn();
        assertEquals(100, Flags.weaponTrigger);
    }
}
