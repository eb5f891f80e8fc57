/*
 * Member-less marker interface implemented by plain data classes such as Resources.
 */
package com.belrivio.sow.common.model;

public interface RawDataStructure {
}
