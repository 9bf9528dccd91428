/*
 * Read-only ranking record for one player in a game type: score, placement counts, escapes,
 * winning streak, score difference and extra text.
 */
package gs.common.info;

import gs.common.BoundedString;

public interface IRankingInfo {

    public BoundedString getPlayerName ();

    public Integer getScore ();
    public Integer getFirstPlaceNo ();
    public Integer getSecondPlaceNo ();
    public Integer getThirdPlaceNo ();
    public Integer getFourthPlaceNo ();
    public Integer getEscapeNo ();
    public Integer getWinningStreak ();
    public Short getGameType ();
    public Integer getScoreDif();

    public BoundedString getAdditionalInfo ();
}
