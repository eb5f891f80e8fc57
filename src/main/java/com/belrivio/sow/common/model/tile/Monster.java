/*
 * Tracks a world monster on a tile as it moves from SPAWNED to PREPARATION to REWARDING. Each
 * deadline is the time the state began plus that state's duration from the tile definition.
 * Stationed marches are kept by id, and addHero allows only one march with a hero, which becomes
 * the leader. Ranker and participant lists decide rewards. Every mutator reports the changed
 * fields through the TrackedObject track calls.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonType;
import com.belrivio.sow.common.util.JsonView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Monster extends TrackedObject {
	/**
	 * Set by attach or copyFor; the duration, deadline and defender methods all read the tile
	 * definition through it.
	 */
	@JsonView
	private Tile battlefield;

	/**
	 * Cached enum for stateOrdinal; getState rebuilds it lazily and setState keeps both in step.
	 */
	@JsonView
	private MonsterState state;

	@JsonName(name = "s")
	private int stateOrdinal;

	@JsonName(name = "a")
	private int allianceId;

	/**
	 * Time the current state began; attach fills it from the tile's content time only while it is
	 * still zero.
	 */
	@JsonName(name = "t")
	private int stateTime;

	@JsonSince(since = 10)
	@JsonDictionary(types = { Long.class, March.class })
	@JsonName(name = "m")
	private HashMap<Long, March> heroes;

	/**
	 * 0 means not yet searched, -1 means no hero march, and any other value is the key of the
	 * march carrying the hero.
	 */
	@JsonView
	private long leaderId;

	@JsonSince(since = 10)
	@JsonType(type = Integer.class)
	@JsonName(name = "r")
	private ArrayList<Integer> rankers;

	@JsonSince(since = 10)
	@JsonType(type = Integer.class)
	@JsonName(name = "p")
	private ArrayList<Integer> participants;

	@JsonSince(since = 10)
	@JsonType(type = Integer.class)
	@JsonName(name = "e")
	private ArrayList<Integer> etcValues;

	/**
	 * Copied lazily by getDefenders from the definition's defender map, so edits stay on this
	 * monster.
	 */
	@JsonView
	private HashMap<Integer, Integer> defenders;

	/**
	 * Clones this monster and rebinds the copy to tile t; returns null if cloning is refused.
	 */
	final Monster copyFor(Tile t) {
		Monster result = null;
		try {
			result = (Monster) super.clone();
		} catch (CloneNotSupportedException e) {
			return result;
		}

		result.battlefield = t;
		return result;
	}

	void attach(Tile t) {
		battlefield = t;

		if (stateTime == 0) stateTime = t.getContentTime();
	}

	/**
	 * RAN_AWAY has no case and yields 0.
	 */
	public int getStateDuration() {
		int result = 0;

		switch (getState()) {
			case SPAWNED:
				result = battlefield.getDefinition().monster.fleeTime;
				break;

			case PREPARATION:
				result = battlefield.getDefinition().monster.preparationTime;
				break;

			case REWARDING:
				result = battlefield.getDefinition().monster.rewardTime;
				break;
		}

		return result;
	}

	/**
	 * Adds the state's duration to stateTime; RAN_AWAY keeps Integer.MAX_VALUE. Example:
	 * PREPARATION begun at 1000 with preparationTime 600 ends at 1600.
	 */
	public int getDeadlineTime() {
		int result = Integer.MAX_VALUE;

		switch (getState()) {
			case SPAWNED:
				result = stateTime + battlefield.getDefinition().monster.fleeTime;
				break;

			case PREPARATION:
				result = stateTime + battlefield.getDefinition().monster.preparationTime;
				break;

			case REWARDING:
				result = stateTime + battlefield.getDefinition().monster.rewardTime;
				break;
		}

		return result;
	}

	/**
	 * Smallest of the deadline and every incoming march's due time; with no incoming marches this
	 * equals the deadline.
	 */
	public int getEarliestTime() {
		int result = getDeadlineTime();

		Collection<March> marches = battlefield.getIncomingValues();
		if (marches != null) for (March m : marches)
			result = m.getDueTime() < result ? m.getDueTime() : result;

		return result;
	}

	public boolean hasAlliance() {
		return allianceId != 0;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public int getTotalPower() {
		int result = 0;

		if (heroes != null) for (March m : heroes.values())
			result += m.getArmy().getMight();

		return result;
	}

	public HashMap<Integer, Integer> getDefenders() {
		if (defenders == null) defenders = new HashMap<Integer, Integer>(battlefield.getDefinition().monster.defender);
		return defenders;
	}

	public MonsterState getState() {
		// fromIndex throws for an ordinal outside the four states.
		if (state == null) state = MonsterState.fromIndex(stateOrdinal);
		return state;
	}

	public void setState(MonsterState value, int time) {
		state = value;
		stateOrdinal = value.getIndex();

		stateTime = time;
		trackPair(UserField.stateID, UserField.updateTime);
	}

	public void beginPreparation(Alliance a, int time) {
		// Only a SPAWNED monster may enter PREPARATION; the claiming alliance id is taken from
		// a.getFirst().
		if (getState() != MonsterState.SPAWNED) throw new GameException();

		setState(MonsterState.PREPARATION, time);

		allianceId = a.getFirst();
		track(UserField.allianceID);
	}

	/**
	 * Scans for the first march whose army has a hero and caches its key. A fruitless scan stores
	 * -1 so later calls skip the search. HashMap iteration order decides which march is found.
	 */
	public Hero getLeaderArmy() {
		if (heroes == null) return null;

		if (leaderId == 0) {
			for (Map.Entry<Long, March> e : heroes.entrySet()) {
				Hero h = e.getValue().getArmy().hero;
				if (h != null) {
					leaderId = e.getKey();
					return h;
				}
			}
			leaderId = -1;
			return null;
		}

		return leaderId == -1 ? null : heroes.get(leaderId).getArmy().hero;
	}

	/**
	 * Returns the first march carrying a hero; otherwise the first march iterated, or null when
	 * there are no marches.
	 */
	public March getRepresentativeHero() {
		if (heroes == null) return null;

		March result = null;

		for (March item : heroes.values()) {
			if (item.getArmy().hero != null) return item;
			if (result != null) item = result;
			result = item;
		}

		return result;
	}

	/**
	 * Creates the map on first use and tracks the whole stationed field, because the field did not
	 * exist before.
	 */
	private void ensureHeroes() {
		if (heroes == null) {
			heroes = new HashMap<Long, March>();
			track(UserField.stationed);
		}
	}

	public Collection<March> getHeroes() {
		return heroes == null ? null : heroes.values();
	}

	public March getHero(long id) {
		return heroes == null ? null : heroes.get(id);
	}

	/**
	 * A march with a hero becomes leader, and a second hero march throws. The getLeaderArmy call
	 * also settles leaderId if it is still 0.
	 */
	public void addHero(March value) {
		ensureHeroes();

		if (value.getArmy().hero != null) {
			if (getLeaderArmy() != null) throw new GameException("Already has a hero!");

			leaderId = value.getId();
		}

		heroes.put(value.getId(), value);
		trackValue(UserField.stationed, value.getId());
	}

	/**
	 * Removing the hero march sets leaderId to -1, so getLeaderArmy reports no leader without
	 * rescanning.
	 */
	public March removeHero(long id, int count) {
		March result = heroes == null ? null : heroes.remove(id);
		if (result != null) {
			removeValue(UserField.stationed, id);

			if (result.getArmy().hero != null) leaderId = -1;
		}

		return result;
	}

	/**
	 * Keeps the emptied map instead of nulling it, so ensureHeroes will not track the field again.
	 */
	public void clearHeroes() {
		if (heroes != null) {
			heroes.clear();
			leaderId = -1;
			track(UserField.stationed);
		}
	}

	public void setRankers(ArrayList<Integer> rankers, ArrayList<Integer> participants) {
		this.rankers = rankers;
		this.participants = participants;

		trackPair(UserField.rankers, UserField.participants);
	}

	public boolean isParticipant(int playerId) {
		return participants.indexOf(playerId) != -1;
	}

	/**
	 * Non-participants throw MONSTER_NOT_REWARDABLE. A participant missing from rankers gets -1,
	 * which MonsterData.getRankerReward maps to participateReward.
	 */
	public int getRankIndex(int playerId) {
		if (!isParticipant(playerId)) throw ErrorCode.MONSTER_NOT_REWARDABLE.toException();

		return rankers.indexOf(playerId);
	}

	public ArrayList<Integer> getParticipants() {
		return participants;
	}

	public ArrayList<Integer> getRankers() {
		return rankers;
	}

	public ArrayList<Integer> getEtcValues() {
		return etcValues;
	}

	/**
	 * Replaces any earlier list with exactly three values, in the order portrait, first, second.
	 */
	public void setEtcValues(int portrait, int first, int second) {
		etcValues = new ArrayList<Integer>();
		etcValues.add(portrait);
		etcValues.add(first);
		etcValues.add(second);

		track(UserField.etc);
	}
}
