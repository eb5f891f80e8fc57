/*
 * Holds one text in Korean and English; localize returns the Korean text only for a
 * Korean-language locale and English for every other locale.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;

import java.util.Locale;

/**
 * 지역화된 텍스트.
 */
public class LocalizedText {
  @JsonName( name = "kr") public String korean;
  @JsonName( name = "en") public String english;

  public String localize(Locale locale) {
    return locale.getLanguage().equals(Locale.KOREAN.getLanguage())
        ? korean
        : english;
  }
}
