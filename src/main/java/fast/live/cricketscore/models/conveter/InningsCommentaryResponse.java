/*
 * Builds an over-break summary from an innings commentary response. Only the first commentary
 * block is read. Its entries whose event contains "over-break" are kept in feed order and
 * converted with LiveScoreResponse.toOverBreakItems. Any null or empty step on the way returns
 * null, not an empty summary.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.commentary.CommentaryResponse;

import java.util.ArrayList;
import java.util.List;

public class InningsCommentaryResponse {
    @SerializedName("commentary")
    @Expose
    private List<LiveScoreResponse> commentary;

    public static CommentaryResponse toOverBreakSummary(InningsCommentaryResponse response) {
        if (response == null) return null;
        if (response.commentary == null || response.commentary.isEmpty()) return null;
        if (response.commentary.get(0) == null) return null;
        if (response.commentary.get(0).commentaryList == null || response.commentary.get(0).commentaryList.isEmpty())
            return null;
        CommentaryResponse overBreakSummary = new CommentaryResponse();
        List<Commentary> data = response.commentary.get(0).commentaryList;
        List<Commentary> overBreak = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // This match is case-sensitive, unlike toCommentaryItems, which lowercases the event
            // first; each entry needs a non-null event.
            if (data.get(i).event.contains("over-break")) {
                overBreak.add(data.get(i));
            }
        }

        // If no entry matches, toOverBreakItems gets an empty list and returns null, so the
        // summary is returned with null over breaks.
        overBreakSummary.setOverBreaks(LiveScoreResponse.toOverBreakItems(overBreak));

        return overBreakSummary;

    }
}
