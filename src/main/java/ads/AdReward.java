/*
 * Immutable reward value passed to the rewarded callbacks, holding a name and an amount; two
 * rewards are equal when both name and amount are equal, and the hash is the name's hash times 31
 * plus the amount.
 */
package ads;

import kotlin.jvm.internal.Intrinsics;

public final class AdReward {

    public final String name;
    public final int amount;

    public AdReward(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    @Override
    public final String toString() {
        return "AdRewardedItem(name=" + this.name + ", amount=" + this.amount + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdReward)) return false;

        AdReward item = (AdReward) o;
        return Intrinsics.areEqual(name, item.name) && amount == item.amount;
    }

    @Override
    public final int hashCode() {
        return name.hashCode() * 31 + amount;
    }
}
