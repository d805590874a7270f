/*
 * Concrete immutable Pace wrapping a single non-null Speed, created by Data.pace. equals and
 * hashCode delegate to that Speed. Two paces are therefore equal exactly when their speeds match
 * in value bits and unit.
 */
package com.lge.lifetracker.repository.data.base;

final class AutoParcel_Pace extends Pace {
  private final Speed speed;

  AutoParcel_Pace(
      Speed speed) {
    if (speed == null) {
      throw new NullPointerException("Null speed");
    }
    this.speed = speed;
  }

  @Override public Speed speed() {
    return speed;
  }

  @Override public String toString() {
    return "Pace{"
        + "speed=" + speed
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Pace) {
      Pace that = (Pace) o;
      return (this.speed.equals(that.speed()));
    }
    return false;
  }

  /**
   * Same 1000003 mixing as the other value types, applied to the one field.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= speed.hashCode();
    return h;
  }
}
