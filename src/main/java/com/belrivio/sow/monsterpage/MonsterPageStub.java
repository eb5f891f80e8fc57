/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belrivio.sow.monsterpage;

class MonsterPageStub { }
