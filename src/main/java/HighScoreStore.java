import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class HighScoreStore {
	// Store for top 4 highscores
	public static int[] highScores = { 45000, 40000, 35000, 30000 };
	// Store for top 4 names
	public static byte[][] highScoreNames = { { '-', '!', '.', '*', '5' }, { '2', '!', '(', '5', ',' }, { '#', ',', '!', '2', '+' },
			{ '3', '(', ')', '6', '!' } };
	private RecordStore recordStore = null;

	public static int savedLanguage = -1;
	public int currentLevel = 1;
	public int[] levelStatus = new int[5];

	/**
	 * Records are numbered from 1 in the order they are added. On first run the three saves
	 * therefore create scores as 1, names as 2 to 5, level status as 6 and language as 7, so they
	 * must run in this order.
	 */
	public HighScoreStore() {
		try {
			// open up a record store
			this.recordStore = RecordStore.openRecordStore("GERecord", true);
			// if this is the first time the game is run create
			// and write all the required data to the record store
			if (this.recordStore.getNumRecords() == 0) {
				this.saveHighScores();
				this.saveLevelStatus();
				this.saveLanguage();
			}
			else {
				// else the game has already been run before
				// simply load the required data from the record store
				this.loadHighScores();
				this.loadLevelStatus();
			}
			// close it
			this.recordStore.closeRecordStore();
		}
		catch (final Exception e) {
		}
	}

	// Save highscores
	public final void saveHighScores() {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(baos);
		try {
			this.recordStore = RecordStore.openRecordStore("GERecord", false);
			// Sorting before writing keeps record 1 in descending order, with each name stored
			// next to its score.
			HighScoreStore.sortHighScores();
			// loop through the highscores array
			if (this.recordStore.getNumRecords() == 0) {
				for (int j = 0; j < HighScoreStore.highScores.length; j++) {
					dos.writeInt(HighScoreStore.highScores[j]);
				}
				byte[] b = baos.toByteArray();
				this.recordStore.addRecord(b, 0, b.length);

				// Resetting after each record keeps every record to its own bytes only.
				baos.reset();
				dos.flush();

				for (int j = 0; j < HighScoreStore.highScoreNames.length; j++) {
					dos.write(HighScoreStore.highScoreNames[j]);
					b = baos.toByteArray();
					this.recordStore.addRecord(b, 0, b.length);
					baos.reset();
					dos.flush();
				}
				return;
			}
			// write out the highscores
			for (int j = 0; j < HighScoreStore.highScores.length; j++) {
				dos.writeInt(HighScoreStore.highScores[j]);
			}
			byte[] b = baos.toByteArray();
			this.recordStore.setRecord(1, b, 0, b.length);
			baos.reset();
			dos.flush();
			for (int j = 0; j < HighScoreStore.highScoreNames.length; j++) {
				dos.write(HighScoreStore.highScoreNames[j]);
				b = baos.toByteArray();
				this.recordStore.setRecord(2 + j, b, 0, b.length);
				baos.reset();
				dos.flush();
			}
		}
		catch (final Exception e) {
		}
		finally {
			try {
				baos.close();
				dos.close();
				this.recordStore.closeRecordStore();
			}
			catch (final Exception e) {
			}
		}
	}

	// Save the chosen language
	public final void saveLanguage() {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(baos);
		try {
			this.recordStore = RecordStore.openRecordStore("GERecord", true);
			dos.writeInt(HighScoreStore.savedLanguage);
			final byte[] b = baos.toByteArray();
			try {
				// Six records means the language record has not been added yet, so addRecord makes
				// it record 7. Otherwise record 7 is overwritten.
				if (this.recordStore.getNumRecords() == 6) {
					this.recordStore.addRecord(b, 0, b.length);
				}
				else {
					this.recordStore.setRecord(7, b, 0, b.length);
				}
			}
			catch (final Exception e2) {
				baos.reset();
				dos.flush();
			}
		}
		catch (final Exception e) {
		}
		finally {
			try {
				baos.close();
				dos.close();
				this.recordStore.closeRecordStore();
			}
			catch (final Exception e) {
			}
		}
	}

	public final void loadHighScores() {
		// try and open the first record
		try {
			this.recordStore = RecordStore.openRecordStore("GERecord", false);
			this.recordStore.closeRecordStore();
		}
		catch (final Exception e) {
		}
		// create an instance of a ByteArrayInputStream using a new byte array
		// of 100 bytes
		final byte[] buffer = new byte[100];
		final ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		final DataInputStream dis = new DataInputStream(bais);
		try {

			// Reads the language from record 7 first. If that read throws, the score and name
			// loads are skipped too and the defaults stay in place.
			this.recordStore = RecordStore.openRecordStore("GERecord", false);
			// check to see if there are any records in the record store
			if (this.recordStore.getNumRecords() > 0) {
				// first get the language
				this.recordStore.getRecord(7, buffer, 0);
				// we need to read in each field of data in order
				HighScoreStore.savedLanguage = dis.readInt();

				// Each getRecord writes from offset 0 of the buffer, so the stream must be rewound
				// before the next read.
				bais.reset();
				// then load the highscore
				this.recordStore.getRecord(1, buffer, 0);

				// from the dis and write it out to the
				// data type specific private data
				for (int j = 0; j < HighScoreStore.highScores.length; j++) {
					HighScoreStore.highScores[j] = dis.readInt();
				}
				// we need to reset the bais instance before we load in any other data
				bais.reset();
				// loop around and do the same for the usernames
				for (int j = 2; j <= 5; j++) {
					this.recordStore.getRecord(j, buffer, 0);
					// Sizing the name to the stored record length means bytes left over from
					// longer earlier reads are never copied.
					HighScoreStore.highScoreNames[j - 2] = new byte[this.recordStore.getRecordSize(j)];
					dis.read(HighScoreStore.highScoreNames[j - 2]);
					bais.reset();
				}
			}
		}
		catch (final Exception e) {

		}
		finally {
			try {
				bais.close();
				dis.close();
				this.recordStore.closeRecordStore();
			}
			catch (final Exception e) {

			}
		}
	}

	/**
	 * Exchange sort into descending order. The bound 4 matches the array length. Names move with
	 * their scores, so {30000, 45000, ...} becomes {45000, 30000, ...} with the names swapped the
	 * same way.
	 */
	private static void sortHighScores() {
		// loop through and compare [x] to [y] and swap when required.

		int i;
		int y;
		for (i = 0; i < 4; i++) { // start looping from i
			for (y = i; y < 4; y++) { // loop through every entry after i

				// check to see if i is less than y if so swap the two.
				if (HighScoreStore.highScores[y] > HighScoreStore.highScores[i]) {
					// write out the score for i
					int yy = HighScoreStore.highScores[i];
					// move over the higher score for y to i
					HighScoreStore.highScores[i] = HighScoreStore.highScores[y];
					// write out y
					HighScoreStore.highScores[y] = yy;
					// swap the usernames along with the scores
					byte[] name = HighScoreStore.highScoreNames[i];
					HighScoreStore.highScoreNames[i] = HighScoreStore.highScoreNames[y];
					HighScoreStore.highScoreNames[y] = name;
				}
			}
		}
	}

	// //////////////////////////////
	// Save level progression //
	// //////////////////////////////
	private void saveLevelStatus() {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(baos);
		try {
			this.recordStore = RecordStore.openRecordStore("GERecord", false);
			dos.writeInt(this.currentLevel);
			for (int j = 0; j < this.levelStatus.length; j++) {
				dos.writeInt(this.levelStatus[j]);
			}
			final byte[] b = baos.toByteArray();
			// Five records means only scores and names exist, so addRecord makes this record 6.
			if (this.recordStore.getNumRecords() == 5) {
				this.recordStore.addRecord(b, 0, b.length);
			}
			else {
				this.recordStore.setRecord(6, b, 0, b.length);
			}
			baos.reset();
			dos.flush();
		}
		catch (final Exception e) {
		}
		finally {
			try {
				baos.close();
				dos.close();
				this.recordStore.closeRecordStore();
			}
			catch (final Exception e) {
			}
		}
	}

	private void loadLevelStatus() {
		final byte[] buffer = new byte[100];
		final ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
		final DataInputStream dis = new DataInputStream(bais);
		try {

			this.recordStore = RecordStore.openRecordStore("GERecord", false);
			if (this.recordStore.getNumRecords() > 0) {
				// Record 6 holds currentLevel followed by five status ints, 24 bytes in all.
				this.recordStore.getRecord(6, buffer, 0);
				this.currentLevel = dis.readInt();
				for (int j = 0; j < this.levelStatus.length; j++) {
					this.levelStatus[j] = dis.readInt();
				}
				bais.reset();

			}
		}
		catch (final Exception e) {
			System.out.println("record" + e);
		}
		finally {
			try {
				bais.close();
				dis.close();
				this.recordStore.closeRecordStore();
			}
			catch (final Exception e) {
			}
		}
	}

	// takes the current level from the level selection and stores
	// the last score for it if none was stored yet
	public final void saveProgress() {
		this.currentLevel = LevelSelectScreen.levelNumber;
		// Level number 2 maps to index 0, so only level numbers 2 to 6 fit the five-entry array. A
		// nonzero entry is never overwritten.
		if (this.levelStatus[this.currentLevel - 2] == 0) {
			this.levelStatus[this.currentLevel - 2] = GameScreen.lastScore;
		}
		this.saveLevelStatus();
	}

	// writes the currentLevel to unlockedLevels
	public final void loadProgress() {
		LevelSelectScreen.unlockedLevels = this.currentLevel;
	}

	// resets all level status values from the current level onwards
	public final void resetLevelStatus() {
		// Flags.level 1 clears all five entries, while 3 clears indices 2 to 4.
		int x = Flags.level - 1;
		for (int i = x; i < 5; i++) {
			this.levelStatus[i] = 0;
		}
		this.saveLevelStatus();
	}
}
