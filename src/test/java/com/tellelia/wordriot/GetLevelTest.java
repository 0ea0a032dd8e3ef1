/*
 * Checks GetLevel against the rows its CSV seeds, on a database built fresh for each test. The
 * first test reads words and move counts, then what happens past the last row. The second marks
 * levels done, counts them, and clears them with resetQuestions and then killTable.
 */
package com.tellelia.wordriot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level database seeded from questions.csv, under Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class GetLevelTest {

    @Test
    public void readsTheLevelsTheCsvSeeds() {
        GetLevel levels = new GetLevel(RuntimeEnvironment.getApplication());
        HashMap<String, String> second = levels.getQuestionSelect(1); // row 1 is level 2
        assertEquals("DOG", second.get("wordValue1"));
        // A level with a single word stores an empty string, not null, as its second word.
        assertEquals("", second.get("wordValue2"));
        assertEquals("20", levels.movesCount("1"));
        assertEquals("LEG", levels.getQuestionSelect(72).get("wordValue1")); // the level Next opens after 72
        assertEquals("35", levels.movesCount("72"));
        // Past the last seeded row, getQuestionSelect returns an empty map and movesCount returns
        // null rather than throwing.
        assertTrue(levels.getQuestionSelect(73).isEmpty());
        assertNull(levels.movesCount("73"));
        assertEquals(0, levels.numberCompleted());
        assertFalse(levels.isCompleted(1));
        assertFalse(levels.isCompleted(73)); // no such row
    }

    @Test
    public void marksLevelsCompleteAndResetsThem() {
        GetLevel levels = new GetLevel(RuntimeEnvironment.getApplication());
        levels.updateAnswerComplete("1");
        // Marking the same level twice still counts once, so two distinct levels give a count of
        // 2.
        levels.updateAnswerComplete("1");
        levels.updateAnswerComplete("5");
        assertTrue(levels.isCompleted(1));
        assertFalse(levels.isCompleted(2));
        assertEquals(2, levels.numberCompleted());

        // The argument "all" clears every mark at once.
        levels.resetQuestions("all");
        assertEquals(0, levels.numberCompleted());
        levels.updateAnswerComplete("3");
        // After killTable, the mark set on level 3 just before is gone and row 1 reads DOG again.
        levels.killTable(); // reseeds from the CSV
        assertEquals(0, levels.numberCompleted());
        assertEquals("DOG", levels.getQuestionSelect(1).get("wordValue1"));
    }
}
