/*
 * A ScrollList of top-rank entries, each labeled with its score type, that opens the full board
 * for a chosen entry. setup stores the city, alliance flag and parent node, then installs a
 * TopRankAdapter over a new scores list. onCreate requests the top ranks, and TopRankCallback
 * appends them to that list.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ScrollList;

import java.util.ArrayList;

public class TopRankPanel extends ScrollList implements GameEventListener {
    private City city;
    private Player player;
    private boolean alliance;
    private UiNode parent;
    ArrayList<ScoreEntry> scores;

    public TopRankPanel setup(City city, boolean alliance, UiNode parent) {
        this.city = city;
        this.player = city.getPlayer();
        this.alliance = alliance;
        this.parent = parent;
        rebuild();
        return this;
    }

    private void rebuild() {
        scores = new ArrayList<ScoreEntry>();
        setAdapter(new TopRankAdapter(this));
        configure(parent, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getNetworkClient().getTopRanks(alliance, new TopRankCallback(this, getStage()));
    }

    /**
     * Opens a LeaderboardPanel for the score type of the event payload, with the same city,
     * alliance flag and parent node, and pushes it as a new page.
     */
    @Override
    public void onEvent(GameEvent event) {
        ScoreEntry score = (ScoreEntry) event.getPayload();
        LeaderboardPanel page = new LeaderboardPanel();
        page.setup(city, score.getScoreType(), alliance, parent);
        getLifecycle().pushPage(page);
    }
}
