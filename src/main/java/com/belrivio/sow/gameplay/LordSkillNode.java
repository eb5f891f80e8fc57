/*
 * Loads every lord skill node once, when the class initializes, and serves the nodes per category.
 * The static block reads the JSON array and buckets each node into a list for its category. It
 * then sorts each list ascending by needPoint with NeedPointComparator. getByCategory returns that
 * shared list, or null for a category that has no nodes in the file.
 */
package com.belrivio.sow.gameplay;

import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.model.lordskill.LordSkillCategory;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * An entry of the lord skill trees, loaded from ui/skill/lordSkillTree.json
 * and grouped by category, sorted by needed points.
 */
public class LordSkillNode implements RawDataStructure {
	public LordSkillCategory category;
	public int needPoint;

	public int[][] skillTree;

	private static HashMap<LordSkillCategory, ArrayList<LordSkillNode>> lordSkillTrees;
	static {
		lordSkillTrees = new HashMap<LordSkillCategory, ArrayList<LordSkillNode>>();
		{
			// Runs during class initialization, so an exception thrown while loading surfaces as
			// an initialization error on first use of the class.
			LordSkillNode[] newLordSkillTree = CommonUtils.loadJson(LordSkillNode[].class, "ui/skill/lordSkillTree.json");
			ArrayList<LordSkillNode> lordSkill;
			for (LordSkillNode skill : newLordSkillTree){
				lordSkill = lordSkillTrees.get(skill.category);
				if (lordSkill == null){
					lordSkill = new ArrayList<LordSkillNode>();
					lordSkillTrees.put(skill.category, lordSkill);
				}
				lordSkill.add(skill);
			}
		}

		NeedPointComparator needPointComparator = new NeedPointComparator();
		// Walks every enum constant; categories missing from the file have no list and are
		// skipped.
		for (LordSkillCategory cat : LordSkillCategory.values()){
			ArrayList<LordSkillNode> trees = lordSkillTrees.get(cat);
			if (trees != null) {
				// Collections.sort is stable, so nodes with equal needPoint keep their order from
				// the file.
				Collections.sort(trees, needPointComparator);
			}
		}
	}

	public static ArrayList<LordSkillNode> getByCategory(LordSkillCategory skillCategory){
		// Returns the shared sorted list itself, so a caller that modifies it changes what later
		// callers see.
		return lordSkillTrees.get(skillCategory);
	}
}
