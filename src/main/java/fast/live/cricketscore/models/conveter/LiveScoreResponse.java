/*
 * Converts a parsed live score feed into the app's Match model. toMatchDetail is the entry point:
 * it stores the current innings id in LiveScoreActivity, then builds the header, the two innings
 * totals, the rates, the partnership, the batsmen, the bowler and the commentary lines. Player
 * names in the feed become player ids through toPlayerId, which reads
 * LiveScoreActivity.selectedMatch, so that match must be set before any conversion runs.
 * InningsCommentaryResponse also calls toOverBreakItems for its summaries.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.model.BatsmanScore;
import fast.live.cricketscore.model.BowlerScore;
import fast.live.cricketscore.model.Innings;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.TeamInfo;
import fast.live.cricketscore.model.commentary.CommentaryItem;
import fast.live.cricketscore.model.commentary.CommentaryResponse.OverBreakItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LiveScoreResponse {

    @SerializedName("commentaryList")
    @Expose
    public List<Commentary> commentaryList;
    @SerializedName("matchHeader")
    @Expose
    private MatchHeader matchHeader;
    /**
     * When the feed has no miniscore key, this empty instance stays in place, so toMatchDetail's
     * mini score reads get default values instead of hitting null.
     */
    @SerializedName("miniscore")
    @Expose
    private MiniScore miniScore = new MiniScore();

    /**
     * Builds one display line per entry, in feed order; null or empty input returns null, not an
     * empty list.
     */
    private static List<CommentaryItem> toCommentaryItems(List<Commentary> responses) {
        if (responses == null || responses.isEmpty()) return null;
        List<CommentaryItem> commentLines = new ArrayList<>();
        CommentaryItem line;
        for (int i = 0; i < responses.size(); i++) {
            line = new CommentaryItem();


            Commentary data = responses.get(i);
            String comment = data.commentText;
            if (comment != null) {
                if (data.commentaryFormats != null) {
                    if (data.commentaryFormats.bold != null) {
                        List<String> formatIds = data.commentaryFormats.bold.formatIds;
                        List<String> formatValues = data.commentaryFormats.bold.formatValues;
                        // Each marker id in the text is replaced by its trimmed value wrapped in
                        // <b> tags, at every place it occurs. Ids and values are paired by index,
                        // so formatValues needs at least as many entries as formatIds. For
                        // example, id "X" with value " Ann " turns "X hits" into "<b>Ann</b>
                        // hits".
                        for (int j = 0; j <formatIds.size() ; j++) {
                            String formatValue="<b>"+ formatValues.get(j).trim()+"</b>";
                            String formatId=formatIds.get(j).trim();
                            comment = comment.replace(formatId, formatValue);
                        }
                    }

                    if (data.commentaryFormats.italic != null) {
                        List<String> formatIds = data.commentaryFormats.italic.formatIds;
                        List<String> formatValues = data.commentaryFormats.italic.formatValues;
                        // Same pairing by index as for bold, but the value goes in without tags,
                        // so italic markers only become plain text.
                        for (int j = 0; j <formatIds.size() ; j++) {
                            String formatValue= formatValues.get(j).trim();
                            String formatId=formatIds.get(j).trim();
                            comment = comment.replace(formatId, formatValue);
                        }
                    }

                }
                // The replaced text is the two characters backslash and n, not a newline; each
                // pair becomes an HTML line break.
                comment = comment.replace("\\n", "<br/>");
                line.setCommentText(comment);
            }

            // The event is lowercased so the checks below ignore case. An entry whose event
            // contains "none" gets no event and no over number, only its text and ball number.
            String event = data.event.toLowerCase();
            if (!event.contains("none")) {
                // An over-break line also carries that over's summary. Only the first name of each
                // striker, non-striker and bowler list is used, so each list must be non-empty.
                // Null fields become the text "null".
                if (event.contains("over-break")) {
                    OverSeparator overSummary = data.overSummary;
                    line.setScore(String.valueOf(overSummary.score));
                    line.setOverSummary(String.valueOf(overSummary.overSummary));
                    line.setRuns(String.valueOf(overSummary.runs));

                    line.setStrikerId(toPlayerId(String.valueOf(overSummary.strikerNames.get(0))));
                    line.setStrikerScore(String.valueOf(overSummary.strikerScore));
                    line.setStrikerBalls(String.valueOf(overSummary.strikerBalls));

                    line.setNonStrikerId(toPlayerId(String.valueOf(overSummary.nonStrikerNames.get(0))));
                    line.setNonStrikerScore(String.valueOf(overSummary.nonStrikerScore));
                    line.setNonStrikerBalls(String.valueOf(overSummary.nonStrikerBalls));

                    line.setBowlerId(toPlayerId(String.valueOf(overSummary.bowlerNames.get(0))));
                    line.setBowlerFigures(String.valueOf(overSummary.bowlerFigures));
                    line.setBowlerOvers(String.valueOf(overSummary.bowlerOvers));

                    line.setBatTeamScore(String.valueOf(overSummary.batTeamScore));
                    line.setBatTeamName(String.valueOf(overSummary.batTeamName));

                }
                line.setEvent(event);
                line.setOverNumber(String.valueOf(data.overNumber));
            }
            // Set for every entry; a missing ball number gives "null".
            line.setBallNumber(String.valueOf(data.ballNumber));
            commentLines.add(line);
        }
        return commentLines;

    }

    /**
     * The feed names the players where the screens look them up by id among the match's players:
     * a name becomes the id of the player with that name or short name, else it stays as it is.
     */
    private static String toPlayerId(String name) {
        // The first player whose name or short name matches is used, so if two players share a
        // name, the one earlier in getPlayers wins.
        for (Player player : LiveScoreActivity.selectedMatch.getPlayers()) {
            if (name.equals(player.getName()) || name.equals(player.getShortName())) return player.getId();
        }
        return name;
    }

    private static fast.live.cricketscore.model.MatchHeader toMatchHeader(LiveScoreResponse liveScoreResponse) {
        if (liveScoreResponse.matchHeader == null) return null;
        fast.live.cricketscore.model.MatchHeader header = new fast.live.cricketscore.model.MatchHeader();
        // Integer division by 1000 drops the remainder, e.g. 90500 becomes "90".
        header.setStartTime(String.valueOf(liveScoreResponse.matchHeader.matchStartTimestamp / 1000));
        // The mini score's status is preferred; the header's own status is used only when that one
        // is null or empty.
        header.setStatus(liveScoreResponse.miniScore.matchScoreDetails.status);
        if (header.getStatus() == null || header.getStatus().isEmpty()) {

            header.setStatus(liveScoreResponse.matchHeader.status);
        }
        if (liveScoreResponse.matchHeader.tossResults != null && liveScoreResponse.matchHeader.tossResults.winnerName != null && liveScoreResponse.matchHeader.tossResults.decision != null) {
            // All three parts must be present. For example, winner "Team A" and decision "Bat"
            // give "team a opt to bat".
            header.setToss((liveScoreResponse.matchHeader.tossResults.winnerName + " opt to " + liveScoreResponse.matchHeader.tossResults.decision).toLowerCase());
        }
        return header;
    }

    public static Match toMatchDetail(LiveScoreResponse liveScoreResponse) {
        if (liveScoreResponse == null) return null;
        Match match = new Match();
        // This value goes into a static field that other screens read. A zero innings id is stored
        // as 1.
        LiveScoreActivity.inningId=liveScoreResponse.miniScore.inningsId;
        if (LiveScoreActivity.inningId == 0)
            LiveScoreActivity.inningId = 1;
        match.setHeader(toMatchHeader(liveScoreResponse));
        if (liveScoreResponse.matchHeader != null) {
            match.setTeam1(liveScoreResponse.matchHeader.team1);
            match.setTeam2(liveScoreResponse.matchHeader.team2);
        }
        // The same builder is called twice. The flag decides whether the entry matching the
        // current innings id can be returned (batting side) or only the entry at position
        // inningsId - 1 (bowling side).
        match.setBatTeam(buildInningsDetail(liveScoreResponse, true));
        match.setBowTeam(buildInningsDetail(liveScoreResponse, false));
        match.setCurrentRunRate(String.valueOf(liveScoreResponse.miniScore.currentRunRate));
        // Only a chase has a target and a required rate; without one the screens leave them out.
        if (liveScoreResponse.miniScore.target > 0) {
            match.setRequiredRunRate(String.valueOf(liveScoreResponse.miniScore.requiredRunRate));
            match.setTarget(String.valueOf(liveScoreResponse.miniScore.target));
        }
        if (liveScoreResponse.miniScore.partnership != null) {
            // Formatted as runs, then balls in brackets, e.g. 45 runs off 38 balls gives "45
            // (38)".
            match.setPartnership(liveScoreResponse.miniScore.partnership.runs + " (" + liveScoreResponse.miniScore.partnership.balls + ")");
        }
        // recentOvsStats is used as the match title only when it is non-empty; otherwise the title
        // is left unset.
        String title = liveScoreResponse.miniScore.recentOvsStats;
        if (title != null && !title.isEmpty()) {
            match.setMatchTitle(title);
        }

        if(liveScoreResponse.matchHeader != null && liveScoreResponse.matchHeader.playersOfTheMatch!=null) {
            fast.live.cricketscore.model.MatchHeader header = match.getHeader();
            if (header != null) {
                if (!liveScoreResponse.matchHeader.playersOfTheMatch.isEmpty()) {
                    // Only the first player of the match is kept, mapped to a player id, as a
                    // single-element list.
                    header.setMom(Collections.singletonList(toPlayerId(liveScoreResponse.matchHeader.playersOfTheMatch.get(0).name)));
                }
            }

        }

        // getHeader() is non-null only when the feed had a matchHeader, so matchHeader can be
        // dereferenced here.
        if(match.getHeader()!=null && liveScoreResponse.matchHeader.result!=null) {
            match.getHeader().setWinningTeamId(String.valueOf(liveScoreResponse.matchHeader.result.winningTeamId));
        }
        match.setBatsmen(buildBatsmen(liveScoreResponse));
        match.setBowlers(buildBowlers(liveScoreResponse));
        // Null when the feed has no commentary, so the match then has no comment lines.
        List<CommentaryItem> lines = toCommentaryItems(liveScoreResponse.commentaryList);
        match.setCommentLines(lines);
        return match;
    }

    /**
     * Builds one item per entry, in order. Every entry must carry a non-null over summary with
     * name lists. Null or empty input returns null.
     */
    public static List<OverBreakItem> toOverBreakItems(List<Commentary> data) {
        if (data == null || data.isEmpty()) return null;

        List<OverBreakItem> overBreakItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {

            OverBreakItem overBreakItem = new OverBreakItem();
            OverSeparator overSummary = data.get(i).overSummary;
            // The over's balls are split on single spaces, e.g. "1 4 W 0" gives four entries.
            overBreakItem.setBalls(Arrays.asList(overSummary.overSummary.split(" ")));
            overBreakItem.setRuns(String.valueOf(overSummary.runs));
            List<String> batsmen = new ArrayList<>();
            // The batsmen list holds every striker id first, then every non-striker id.
            for (int j = 0; j < overSummary.strikerNames.size(); j++) {
                batsmen.add(toPlayerId(String.valueOf(overSummary.strikerNames.get(j))));
            }
            for (int j = 0; j < overSummary.nonStrikerNames.size(); j++) {
                batsmen.add(toPlayerId(String.valueOf(overSummary.nonStrikerNames.get(j))));
            }
            overBreakItem.setBatsmen(batsmen);
            List<String> bowlers = new ArrayList<>();
            for (int j = 0; j < overSummary.bowlerNames.size(); j++) {
                bowlers.add(toPlayerId(String.valueOf(overSummary.bowlerNames.get(j))));
            }

            overBreakItem.setBowlers(bowlers);

            // The over number is rounded up while overs keeps the raw value, e.g. 19.6 gives over
            // "20" and overs "19.6", and 5.0 gives "5".
            overBreakItem.setOverNumber((int) Math.ceil(data.get(i).overNumber) + "");
            overBreakItem.setOvers(String.valueOf(data.get(i).overNumber));
            overBreakItem.setBallNumber(String.valueOf(data.get(i).ballNumber));
            overBreakItems.add(overBreakItem);
        }

        return overBreakItems;
    }

    /**
     * The loop returns on its first pass in every case that returns at all. For the latest
     * innings, the entry at index 0 is returned if its inningsId equals the mini score's.
     * Otherwise, with at least two entries, the entry at position inningsId - 1 is returned. With
     * isLatestInnings false, the first branch never holds, so the result is always that positional
     * entry; for example, inningsId 2 picks the second entry. With a null list, or with a single
     * entry that doesn't match, the result is null.
     */
    private static TeamInfo buildInningsDetail(LiveScoreResponse liveScoreResponse, boolean isLatestInnings) {

        int inningId = liveScoreResponse.miniScore.inningsId;
        List<InningsScore> inningsScores = liveScoreResponse.miniScore.matchScoreDetails.inningsScores;
        if (inningsScores != null) {

            for (int i = 0; i < inningsScores.size(); i++) {
                if (inningsScores.get(i).inningsId == inningId && isLatestInnings) {
                    InningsScore inningsScore = inningsScores.get(i);
                    Innings innings = new Innings();
                    innings.setInningsId(String.valueOf(inningsScore.inningsId));
                    innings.setScore(String.valueOf(inningsScore.score));
                    innings.setWickets(String.valueOf(inningsScore.wickets));
                    innings.setOvers(String.valueOf(inningsScore.overs));

                    TeamInfo team = new TeamInfo();
                    team.setId(String.valueOf(inningsScore.batTeamId));
                    team.setName(String.valueOf(inningsScore.batTeamName));
                    team.setInnings(Collections.singletonList(innings));

                    return team;
                } else if (inningsScores.size() >= 2 && inningsScores.get(inningId - 1) != null) {
                    InningsScore inningsScore = inningsScores.get(inningId - 1);
                    Innings innings = new Innings();
                    innings.setInningsId(String.valueOf(inningsScore.inningsId));
                    innings.setScore(String.valueOf(inningsScore.score));
                    innings.setWickets(String.valueOf(inningsScore.wickets));
                    innings.setOvers(String.valueOf(inningsScore.overs));

                    TeamInfo team = new TeamInfo();
                    team.setId(String.valueOf(inningsScore.batTeamId));
                    team.setName(String.valueOf(inningsScore.batTeamName));
                    team.setInnings(Collections.singletonList(innings));

                    return team;
                }
            }
        }


        return null;
    }

    /**
     * The striker comes first and is flagged true, the non-striker second and flagged false. A
     * missing one is left out, so the list holds zero to two players.
     */
    private static List<BatsmanScore> buildBatsmen(LiveScoreResponse liveScoreResponse) {
        List<BatsmanScore> players = new ArrayList<>();
        BatsmanScore striker = liveScoreResponse.miniScore.batsmanStriker;
        if(striker!=null)
            players.add(0, new BatsmanScore(striker, true));
        BatsmanScore nonStriker = liveScoreResponse.miniScore.batsmanNonStriker;
        if(nonStriker!=null)
            players.add(new BatsmanScore(nonStriker, false));
        return players;
    }

    /**
     * Holds only the current bowler, or nothing when the feed has none.
     */
    private static List<BowlerScore> buildBowlers(LiveScoreResponse liveScoreResponse) {
        List<BowlerScore> players = new ArrayList<>();
        BowlerScore bowler = liveScoreResponse.miniScore.bowlerStriker;
        if(bowler!=null)
            players.add(0, new BowlerScore(bowler));

        return players;
    }

}
