/*
 * Loads NPC figures from clientData/npc.json when the class initializes. Callers find the figure
 * for a player level, then draw a random key and read the face expression from it.
 */
package com.belrivio.sow.gameplay;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.Random;

public class NpcFigure implements RawDataStructure {

	@SuppressWarnings("unused")
	private int min;
	@SuppressWarnings("unused")
	private int max;
	@SuppressWarnings("unused")
	private String[] keys;
	@SuppressWarnings("unused")
	private Expression face;
	
	private static NpcFigure[] npcFigures;
	
	private static Random random;
	static {
		random = new Random();
		npcFigures = CommonUtils.loadJson(NpcFigure[].class, "clientData/npc.json");
	}

	public static NpcFigure findForLevel(int level) {
		for (NpcFigure hero : npcFigures) {
			// The lower bound is exclusive and the upper inclusive: min 10 and max 20 match levels
			// 11 through 20. The first match in file order wins, and null means no range fits.
			if (hero.min < level && level <= hero.max)
				return hero;
		}
		return null;
	}

	public String pickRandomKey() {
		// nextInt throws when keys is empty, so every figure drawn from needs at least one key.
		int index = random.nextInt(keys.length);
		return keys[index];
	}

	public Expression getFace() {
		return face;
	}

}
