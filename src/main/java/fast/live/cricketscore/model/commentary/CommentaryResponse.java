/*
 * Plain data holder mapped by Gson: the JSON list under comm_lines fills overs, and each element
 * becomes an OverBreakItem whose fields come from the keys in their SerializedName annotations.
 * Getters and setters only hand out or replace references, so callers share the same lists.
 */
package fast.live.cricketscore.model.commentary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The mini-commentary: the latest overs, the current one first. InningsCommentaryResponse builds
 * the same shape from the innings feed.
 */
public class CommentaryResponse {
    /**
     * Null until set or filled from JSON; getOvers returns this same reference rather than a copy.
     */
    @Expose
    @SerializedName("comm_lines")
    private List<OverBreakItem> overs;

    public List<OverBreakItem> getOvers() {
        return overs;
    }

    /**
     * The setter's name differs from the field and the getter, but it writes the same overs field.
     */
    public void setOverBreaks(List<OverBreakItem> overs) {
        this.overs = overs;
    }

    /**
     * One over: its number, runs, ball results, and the ids of the batsmen and bowlers in it.
     */
    public static class OverBreakItem {
        @Expose
        @SerializedName("over_num")
        private String overNumber;
        @Expose
        @SerializedName("runs")
        private String runs;
        /**
         * Ball results are kept as strings in feed order; nothing here checks their count against
         * the over.
         */
        @Expose
        @SerializedName("balls")
        private List<String> balls;
        /**
         * Distinct from overNumber: each is a string read from its own JSON key, over_num and
         * overs, and neither is parsed or compared here.
         */
        @Expose
        @SerializedName("overs")
        private String overs;
        @Expose
        @SerializedName("batsmen")
        private List<String> batsmen;
        @Expose
        @SerializedName("bowlers")
        private List<String> bowlers;
        /**
         * Has no Expose or SerializedName, so Gson matches it by the field name ballNumber, or
         * skips it when Gson requires Expose; it can be set here but has no getter.
         */
        private String ballNumber;

        public String getOverNumber() {
            return overNumber;
        }

        public String getRuns() {
            return runs;
        }

        public List<String> getBalls() {
            return balls;
        }

        public String getOvers() {
            return overs;
        }

        public List<String> getBatsmen() {
            return batsmen;
        }

        public List<String> getBowlers() {
            return bowlers;
        }

        public void setOverNumber(String overNumber) {
            this.overNumber = overNumber;
        }

        public void setOvers(String overs) {
            this.overs = overs;
        }

        public void setRuns(String runs) {
            this.runs = runs;
        }

        public void setBalls(List<String> balls) {
            this.balls = balls;
        }

        public void setBatsmen(List<String> batsmen) {
            this.batsmen = batsmen;
        }

        public void setBowlers(List<String> bowlers) {
            this.bowlers = bowlers;
        }

        public void setBallNumber(String ballNumber) {
            this.ballNumber = ballNumber;
        }
    }
}
