/*
 * Message holding ten int array fields plus inherited unknown data, with value-based equality and
 * hashing. equals compares the arrays element by element with Arrays.equals, then the unknown
 * data, handling null on either side. hashCode seeds 17 and folds in each array in the same field
 * order.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayMessage extends NanoMessage
{
  /**
   * Each field starts as the shared empty array, not null; Arrays.equals treats an empty array and
   * a null one as different.
   */
  public int[] ids = WireConstants.EMPTY_INT_ARRAY;
  public int[] counts = WireConstants.EMPTY_INT_ARRAY;
  public int[] offsets = WireConstants.EMPTY_INT_ARRAY;
  public int[] flags = WireConstants.EMPTY_INT_ARRAY;
  public int[] levels = WireConstants.EMPTY_INT_ARRAY;
  public int[] scores = WireConstants.EMPTY_INT_ARRAY;
  public int[] weights = WireConstants.EMPTY_INT_ARRAY;
  public int[] indexes = WireConstants.EMPTY_INT_ARRAY;
  public int[] codes = WireConstants.EMPTY_INT_ARRAY;
  public int[] positions = WireConstants.EMPTY_INT_ARRAY;
  public static final IntArrayMessage[] EMPTY_ARRAY = new IntArrayMessage[0];

  @Override
  public final boolean equals(Object object)
  {
    boolean result = true;
    // Identity returns true at once, and any non-IntArrayMessage, including null, gives false.
    if (object != this)
    {
      if (!(object instanceof IntArrayMessage))
      {
        result = false;
      }
      else
      {
        IntArrayMessage other = (IntArrayMessage)object;
        // Any array that differs in length or in an element, or differing unknown data, makes the
        // two unequal.
        if ((!Arrays.equals(this.ids, other.ids)) || (!Arrays.equals(this.counts, other.counts)) || (!Arrays.equals(this.offsets, other.offsets)) || (!Arrays.equals(this.flags, other.flags)) || (!Arrays.equals(this.levels, other.levels)) || (!Arrays.equals(this.scores, other.scores)) || (!Arrays.equals(this.weights, other.weights)) || (!Arrays.equals(this.indexes, other.indexes)) || (!Arrays.equals(this.codes, other.codes)) || (!Arrays.equals(this.positions, other.positions)) || (this.unknownData == null ? other.unknownData != null : !this.unknownData.equals(other.unknownData)))
          result = false;
      }
    }
    return result;
  }

  // A missing array only multiplies the running hash by 31; a present one is folded in element by element.
  @Override
  public final int hashCode()
  {
    int result;
    if (this.ids == null)
    {
      // 527 is 17 * 31, the same result as seeding 17 and then multiplying by 31 for a null array,
      // so null ids follow the rule used for the other fields.
      result = 527;
    }
    else
    {
      result = 17;
      for (int index = 0; index < this.ids.length; index++)
        result = result * 31 + this.ids[index];
    }
    if (this.counts == null)
    {
      result *= 31;
    }
    else
    {
      // An empty array adds nothing, while a null one multiplies by 31, so the two hash
      // differently at this step.
      for (int index = 0; index < this.counts.length; index++)
        result = result * 31 + this.counts[index];
    }
    if (this.offsets == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.offsets.length; index++)
        result = result * 31 + this.offsets[index];
    }
    if (this.flags == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.flags.length; index++)
        result = result * 31 + this.flags[index];
    }
    if (this.levels == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.levels.length; index++)
        result = result * 31 + this.levels[index];
    }
    if (this.scores == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.scores.length; index++)
        result = result * 31 + this.scores[index];
    }
    if (this.weights == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.weights.length; index++)
        result = result * 31 + this.weights[index];
    }
    if (this.indexes == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.indexes.length; index++)
        result = result * 31 + this.indexes[index];
    }
    if (this.codes == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.codes.length; index++)
        result = result * 31 + this.codes[index];
    }
    if (this.positions == null)
    {
      result *= 31;
    }
    else
    {
      for (int index = 0; index < this.positions.length; index++)
        result = result * 31 + this.positions[index];
    }
    // Unknown data contributes its own hash, or 0 when absent; int overflow simply wraps
    // throughout.
    return result * 31 + (this.unknownData != null ? this.unknownData.hashCode() : 0);
  }
}
