/*
 * Checks getRoundedOvers on an Innings parsed by a Gson that reads only @Expose fields: 19.6, a
 * finished over, gives 20, while 19.4 stays 19.4.
 */
package fast.live.cricketscore.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;

import org.junit.Test;

public class InningsTest {

    private static Innings parse(String overs) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson("{\"id\":\"1\",\"score\":\"152\",\"wkts\":\"4\",\"overs\":\"" + overs + "\"}", Innings.class);
    }

    @Test
    public void completedOverRoundsUpAndPartOverStays() {
        assertEquals("20", parse("19.6").getRoundedOvers());
        assertEquals("19.4", parse("19.4").getRoundedOvers());
    }
}
