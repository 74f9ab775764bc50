// Stand-in for Kotlin's EnumEntriesList: a read-only list over an enum's entries array.
package enums;

import java.util.AbstractList;

public final class EnumEntryList extends AbstractList<Enum<?>> {
    public final Enum<?>[] entries;

    public EnumEntryList(Enum<?>[] entries) {
        this.entries = entries;
    }

    @Override
    public Enum<?> get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
