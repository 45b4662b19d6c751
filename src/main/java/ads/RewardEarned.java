/*
 * A one-field mutable holder, false when created, that callbacks set in place.
 */
package ads;

/** Set to true (field a) when the user earned the reward of the rewarded ad being shown. */
public final class RewardEarned {
    public boolean a;
}
