package com.belrivio.sow.common;

/**
 * VERSION stays a string, so "1.00" keeps both decimal places when sent.
 */
public class ProtocolConstants {
    
    /**
     * request나 response의 헤더에 설정되어있는 토큰 헤더의 이름
     */
    public static final String TOKEN_HEADER = "SW_TKN";

    /**
     * 클라이언트의 시간을 설정하기 위한 헤더의 이름 
     */
    public static final String TIME_HEADER = "SW_TM";
    
    /**
     * 버전을 설정하기 위한 헤더의 이름
     */
    public static final String VERSION_HEADER = "SW_VER";
    
    /**
     * Semantic Version을 Major.Minor 형태로 표시한 값.
     * String type으로 사용한다.
     *
     * X.00 형태를 가진다.
     */
    public static final String VERSION = "1.00";
    
}
