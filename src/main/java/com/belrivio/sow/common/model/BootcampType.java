/*
 * Kinds of bootcamp a troop can belong to, compared directly by Troop.
 */
package com.belrivio.sow.common.model;

public enum BootcampType {
  INVALID, BARRACK, WALL, NORTHLING, MONSTER;
}
