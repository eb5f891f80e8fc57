/*
 * JSON-mapped requirement for a research: a level plus lists of building and research ids.
 */
package com.belrivio.sow.common.model;

import java.util.ArrayList;

/**
 * 연구의 요구조건.
 *
 */
public class ResearchRequirement implements RawDataStructure {
  public int level;
  public ArrayList<Integer> building;
  public ArrayList<Integer> research;
}
