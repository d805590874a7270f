package com.lge.lifetracker;

/**
 * Manifest 자원을 접근하기 위한 클래스
 */
public final class Manifest {
  /**
   * Custom permission names for HealthDataProvider; each must match the permission declared in the
   * manifest.
   */
  public static final class permission {
    /**
     * HealthDataProvider에 쓰기를 요청하기 위한 권한 문자열
     */
    public static final String WRITE_HEALTHPROVIDER = "com.lge.lifetracker.provider.HealthDataProvider.WRITE_HEALTHPROVIDER";
    /**
     * HealthDataProvider에 읽기를 요청하기 위한 권한 문자열
     */
    public static final String READ_HEALTHPROVIDER = "com.lge.lifetracker.provider.HealthDataProvider.READ_HEALTHPROVIDER";
  }
}
