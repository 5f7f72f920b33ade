/*
 * Exercises enemy hit rules directly on Plane objects while the game is started but no flight
 * runs: player shots, the boss health bar, missiles and fireballs, enemy missiles and rams, and
 * the double-shot path through the private Flags.updateSlot. The @BeforeClass setup runs once, so
 * each test resets the static Flags fields it reads, such as enemiesLeft, kills, health and level.
 * When enemiesLeft is 1, the tested plane is treated as the boss: hits lower Flags.bossHealth
 * instead of ending it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class EnemyRulesTest {
    /**
     * The Flags scene, built once after AppearanceSetup and reused by the reflective updateSlot
     * call in the last test.
     */
    private static Flags flight;

    @BeforeClass
    public static void startTheGame() throws Exception {
        Phone.start();
        new AppearanceSetup();
        flight = new Flags();
        // Fresh models whose translations the hit checks compare with the enemy's position.
        Flags.shipModel = new Model3D();
        Flags.missileModel = new Model3D();
        Flags.fireballModel = new Model3D();
    }

    /**
     * Builds a 200-point enemy in phase 1 at (0, 6, -2), where the hit checks act on it; a kill
     * moves it to phase 2.
     */
    private static Plane enemyAhead(int health) {
        Plane enemy = new Plane(5, 1);
        enemy.phase = 1;
        enemy.health = (byte) health;
        enemy.points = 200;
        enemy.position.setTranslation(0, 6, -2);
        return enemy;
    }

    @Test
    public void shotsTakeOneHealthEachThenKillForPoints() {
        Plane enemy = enemyAhead(1);
        Flags.enemiesLeft = 10;
        Flags.kills = 0;
        Enemy.totalScore = 0;
        // A shot 0.5 off in x misses, while the next one, 0.1 off in both x and z, hits.
        Flags.shots[0].setTranslation(0.5f, 6, -2);
        assertFalse(enemy.checkShotHit(0));
        Flags.shots[0].setTranslation(0.1f, 6, -2.1f);
        assertTrue(enemy.checkShotHit(0));
        assertEquals(0, enemy.health);
        assertTrue(enemy.wasHit);
        // With health 1, the first hit only takes it to 0 and sets wasHit; this second hit, on 0
        // health, kills it, so enemiesLeft goes from 10 to 9, kills rises by 1 and the 200 points
        // are added.
        assertTrue(enemy.checkShotHit(0));
        assertEquals(2, enemy.phase);
        assertEquals(9, Flags.enemiesLeft);
        assertEquals(1, Flags.kills);
        assertEquals(200, Enemy.totalScore);
        // Once in phase 2, the dead enemy takes no more hits.
        assertFalse(enemy.checkShotHit(0));
    }

    @Test
    public void shotsOnTheBossLowerItsHealthBar() {
        Plane boss = enemyAhead(100);
        // With one enemy left the hit moves bossHealth from 100 to 99, and enemiesLeft stays 1.
        Flags.enemiesLeft = 1;
        Flags.shots[0].setTranslation(0, 6, -2);
        boss.checkShotHit(0);
        assertEquals(99, Flags.bossHealth);
        assertEquals(1, Flags.enemiesLeft);
    }

    @Test
    public void missilesAndFireballsKillOutrightButTakeTenFromTheBoss() {
        // Both weapons sit exactly on the enemy: each one in flight kills a 4-health enemy at once
        // and clears its in-flight flag, so enemiesLeft goes from 5 to 3.
        Flags.missileModel.setTranslation(0, 6, -2);
        Flags.fireballModel.setTranslation(0, 6, -2);
        Flags.enemiesLeft = 5;
        Plane enemy = enemyAhead(4);
        Flags.missileInFlight = true;
        assertTrue(enemy.checkMissileHit());
        assertFalse(Flags.missileInFlight);
        assertEquals(2, enemy.phase);
        enemy = enemyAhead(4);
        Flags.fireballInFlight = true;
        assertTrue(enemy.checkFireballHit());
        assertFalse(Flags.fireballInFlight);
        assertEquals(3, Flags.enemiesLeft);

        // Boss at 15: a missile leaves 5, a fireball then leaves bossHealth at -5 without a kill,
        // and the next missile, on health below zero, kills it and takes enemiesLeft to 0.
        Flags.enemiesLeft = 1;
        Plane boss = enemyAhead(15);
        assertFalse(boss.checkMissileHit());
        assertEquals(5, boss.health);
        assertFalse(boss.checkFireballHit());
        assertEquals(-5, Flags.bossHealth);
        assertTrue(boss.checkMissileHit());
        assertEquals(0, Flags.enemiesLeft);
        // Moved 1 unit off in x, the missile misses a fresh enemy.
        Flags.missileModel.setTranslation(1, 6, -2);
        assertFalse(enemyAhead(4).checkMissileHit());

        // the missile's animation clock, never reset between flights, counts on past 32767
        Flags.missileModel.animationTime += 32760;
        Flags.missileModel.animate();
        assertEquals(32770, Flags.missileModel.animationTime);
    }

    @Test
    public void enemyMissilesAndRamsTakeHealth() {
        // Enemy-part damage grows with level: at level 1 a part on the ship takes 0.8 (100 to
        // 99.2) and is moved back to z = 2, and at level 5 it takes 1.6 (99.2 to 97.6).
        Flags.level = 1;
        Flags.health = 100;
        Flags.enemiesLeft = 10;
        Flags.shipModel.setTranslation(0, 6, 0);
        Plane enemy = enemyAhead(4);
        enemy.parts[0].setTranslation(0, 6, 0);
        assertTrue(enemy.checkPartHit(0));
        assertEquals(99.2f, Flags.health, 0.001f);
        assertEquals(2f, enemy.parts[0].getTranslation(2), 0f);
        Flags.level = 5;
        enemy.parts[0].setTranslation(0, 6, 0);
        enemy.checkPartHit(0);
        assertEquals(97.6f, Flags.health, 0.001f);

        // The enemy is 0.1 in front of the ship: the ram takes 3 (97.6 to 94.6), kills the enemy
        // and drops enemiesLeft from 10 to 9.
        enemy.position.setTranslation(0, 6, -0.1f);
        enemy.attackBelow();
        assertEquals(94.6f, Flags.health, 0.001f);
        assertEquals(2, enemy.phase);
        assertEquals(9, Flags.enemiesLeft);
    }

    @Test
    public void doubleShotsHitWithTheirRightHandShot() throws Exception {
        // Reflection puts this enemy in slot 0 of the private enemies array and puts one shot in
        // play starting at shot 0, so updateSlot(0) checks only this pair.
        Plane enemy = enemyAhead(0);
        ((Enemy[]) Phone.get(flight, "enemies"))[0] = enemy;
        Phone.set(flight, "firstShot", new Integer(0));
        Phone.set(flight, "shotCount", new Integer(1));
        Flags.doubleShot = true;
        Flags.enemiesLeft = 10;
        // With doubleShot on, shot 0 is 2 units left of the enemy and its partner shots[12] is on
        // it; the kill comes from shots[12], which is then moved to z = -15.5.
        Flags.shots[0].setTranslation(-2, 6, -2);
        Flags.shots[12].setTranslation(0, 6, -2);
        java.lang.reflect.Method updateSlot = Flags.class.getDeclaredMethod("updateSlot", new Class[] {int.class});
        updateSlot.setAccessible(true);
        updateSlot.invoke(flight, new Object[] {new Integer(0)});
        assertEquals(2, enemy.phase);
        assertEquals(-15.5f, Flags.shots[12].getTranslation(2), 0f);
    }
}
