/*
 * Gson model of the feed's current-state summary that toMatchDetail reads: innings id, run rates,
 * target, partnership, recent overs, and the current batsmen and bowler. The field initializers
 * act as defaults when keys are missing. inningsId starts at 1 and matchScoreDetails at an empty
 * instance, while target stays 0, which toMatchDetail treats as no chase.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.BatsmanScore;
import fast.live.cricketscore.model.BowlerScore;

class MiniScore {
    @SerializedName("matchScoreDetails")
    @Expose
    public MatchScoreDetails matchScoreDetails = new MatchScoreDetails();
    @SerializedName("batsmanStriker")
    @Expose
    public BatsmanScore batsmanStriker;

    @SerializedName("batsmanNonStriker")
    @Expose
    public BatsmanScore batsmanNonStriker;
    @SerializedName("bowlerStriker")
    @Expose
    public BowlerScore bowlerStriker;
    @SerializedName("target")
    @Expose
    public int target;
    @SerializedName("inningsId")
    @Expose
    public int inningsId=1;
    @SerializedName("currentRunRate")
    @Expose
    public float currentRunRate;
    @SerializedName("requiredRunRate")
    @Expose
    public float requiredRunRate;
    /**
     * The feed key is spelled "partnerShip", with a capital S.
     */
    @SerializedName("partnerShip")
    @Expose
    public PartnershipInfo partnership;
    @SerializedName("recentOvsStats")
    @Expose
    public String recentOvsStats;
}
