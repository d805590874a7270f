/*
 * Holds an immutable user profile made of gender, birth year, occupation, height as a Length and
 * weight as a Mass. The nested Builder collects these five values and tracks which ones were set.
 * build() first reports any property that was never set and then hands the values to the private
 * constructor, which rejects null for the four object-typed values. equals, hashCode and toString
 * all cover the same five values in the same order.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.Mass;

import java.util.BitSet;

final class AutoParcel_ProfileData extends ProfileData {
  private final ProfileData.Gender gender;

  private final int birthYear;

  private final ProfileData.Occupation occupation;

  private final Length height;

  private final Mass weight;

  /**
   * birthYear is a primitive, so it is the only property with no null check here; any int,
   * including 0 or a negative one, is accepted.
   */
  private AutoParcel_ProfileData(
      ProfileData.Gender gender,
      int birthYear,
      ProfileData.Occupation occupation,
      Length height,
      Mass weight) {
    if (gender == null) {
      throw new NullPointerException("Null gender");
    }
    this.gender = gender;
    this.birthYear = birthYear;
    if (occupation == null) {
      throw new NullPointerException("Null occupation");
    }
    this.occupation = occupation;
    if (height == null) {
      throw new NullPointerException("Null height");
    }
    this.height = height;
    if (weight == null) {
      throw new NullPointerException("Null weight");
    }
    this.weight = weight;
  }

  @Override
  public ProfileData.Gender gender() {
    return gender;
  }

  @Override
  public int birthYear() {
    return birthYear;
  }

  @Override
  public ProfileData.Occupation occupation() {
    return occupation;
  }

  @Override
  public Length height() {
    return height;
  }

  @Override
  public Mass weight() {
    return weight;
  }

  @Override
  public String toString() {
    return "ProfileData{"
        + "gender=" + gender + ", "
        + "birthYear=" + birthYear + ", "
        + "occupation=" + occupation + ", "
        + "height=" + height + ", "
        + "weight=" + weight
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProfileData) {
      ProfileData that = (ProfileData) o;
      // Works against any ProfileData; the object values are compared with equals and birthYear
      // with ==, so the outcome depends on how Length and Mass define equality.
      return this.gender.equals(that.gender())
          && (this.birthYear == that.birthYear())
          && this.occupation.equals(that.occupation())
          && this.height.equals(that.height())
          && this.weight.equals(that.weight());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the five values in declaration order, multiplying by 1000003 before each XOR, so
    // swapping two fields' values changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.gender.hashCode();
    h *= 1000003;
    h ^= this.birthYear;
    h *= 1000003;
    h ^= this.occupation.hashCode();
    h *= 1000003;
    h ^= this.height.hashCode();
    h *= 1000003;
    h ^= this.weight.hashCode();
    return h;
  }

  static final class Builder extends ProfileData.Builder {
    private ProfileData.Gender gender;
    private int birthYear;
    private ProfileData.Occupation occupation;
    private Length height;
    private Mass weight;
    /**
     * Bit positions 0 to 4 follow the setter order gender, birthYear, occupation, height, weight,
     * and that order must match the propertyNames array in build().
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Routes each value through its setter so all five bits are set; the result can then be
     * changed one property at a time and rebuilt.
     */
    Builder(ProfileData source) {
      this.gender(source.gender());
      this.birthYear(source.birthYear());
      this.occupation(source.occupation());
      this.height(source.height());
      this.weight(source.weight());
    }

    @Override
    public ProfileData.Builder gender(ProfileData.Gender gender) {
      this.gender = gender;
      set$.set(0);
      return this;
    }

    @Override
    public ProfileData.Builder birthYear(int birthYear) {
      this.birthYear = birthYear;
      set$.set(1);
      return this;
    }

    @Override
    public ProfileData.Builder occupation(ProfileData.Occupation occupation) {
      this.occupation = occupation;
      set$.set(2);
      return this;
    }

    @Override
    public ProfileData.Builder height(Length height) {
      this.height = height;
      set$.set(3);
      return this;
    }

    @Override
    public ProfileData.Builder weight(Mass weight) {
      this.weight = weight;
      set$.set(4);
      return this;
    }

    @Override
    public ProfileData build() {
      // A setter given null still sets its bit, so this check passes and the null is caught by the
      // constructor's NullPointerException instead.
      if (set$.cardinality() < 5) {
        String[] propertyNames = {"gender", "birthYear", "occupation", "height", "weight"};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 5; ++i) {
          if (!set$.get(i)) {
            // If only gender and weight were set, bits 1 to 3 are clear and the message reads
            // "Missing required properties: birthYear occupation height".
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_ProfileData(
          this.gender,
          this.birthYear,
          this.occupation,
          this.height,
          this.weight);
    }
  }

}
