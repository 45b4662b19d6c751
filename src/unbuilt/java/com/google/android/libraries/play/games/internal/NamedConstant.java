/*
 * Represents a constant as a name with a number and exposes many shared instances as static
 * aliases of fields in DocumentCategory and the NamedConstantSet, Table, List and Pair classes.
 * Equality and hashing use only the name, so two constants with the same name but different
 * numbers count as equal and collapse to one entry in a hash set. toString shows the class name,
 * identity hash and name, but never the number.
 */
package com.google.android.libraries.play.games.internal;

import textutil.StringBuilders;

public final class NamedConstant {
    /**
     * Each alias is copied once, when this class initializes, from a static field of another
     * class.
     */
    public static final NamedConstant storeCategory = DocumentCategory.STORE;
    public static final NamedConstant reservedCategory1 = DocumentCategory.RESERVED_1;
    public static final NamedConstant booksCategory = DocumentCategory.BOOKS;
    public static final NamedConstant reservedCategory3 = DocumentCategory.RESERVED_3;
    public static final NamedConstant magazinesCategory = DocumentCategory.MAGAZINES;
    public static final NamedConstant gamesCategory = DocumentCategory.GAMES;
    public static final NamedConstant reservedCategory6 = DocumentCategory.RESERVED_6;
    public static final NamedConstant androidIdeCategory = DocumentCategory.ANDROID_IDE;
    public static final NamedConstant reservedCategory8 = DocumentCategory.RESERVED_8;
    public static final NamedConstant reservedCategory9 = DocumentCategory.RESERVED_9;
    public static final NamedConstant reservedCategory10 = DocumentCategory.RESERVED_10;
    public static final NamedConstant reservedCategory27 = DocumentCategory.RESERVED_27;
    public static final NamedConstant reservedCategory30 = DocumentCategory.RESERVED_30;
    public static final NamedConstant newsstandCategory = DocumentCategory.NEWSSTAND;
    public static final NamedConstant moviesCategory = DocumentCategory.MOVIES;
    public static final NamedConstant reservedCategory15 = DocumentCategory.RESERVED_15;
    public static final NamedConstant westinghouseOdysseyCategory = DocumentCategory.WESTINGHOUSE_ODYSSEY;
    public static final NamedConstant firstSetEntry = NamedConstantSet.FIRST;
    public static final NamedConstant secondSetEntry = NamedConstantSet.SECOND;
    public static final NamedConstant thirdSetEntry = NamedConstantSet.THIRD;
    public static final NamedConstant fourthSetEntry = NamedConstantSet.FOURTH;
    public static final NamedConstant fifthSetEntry = NamedConstantSet.FIFTH;
    public static final NamedConstant firstTableEntry = NamedConstantTable.FIRST;
    public static final NamedConstant secondTableEntry = NamedConstantTable.SECOND;
    public static final NamedConstant thirdTableEntry = NamedConstantTable.THIRD;
    public static final NamedConstant fourthTableEntry = NamedConstantTable.FOURTH;
    public static final NamedConstant fifthTableEntry = NamedConstantTable.FIFTH;
    public static final NamedConstant firstListEntry = NamedConstantList.FIRST;
    public static final NamedConstant secondListEntry = NamedConstantList.SECOND;
    public static final NamedConstant thirdListEntry = NamedConstantList.THIRD;
    public static final NamedConstant fourthListEntry = NamedConstantList.FOURTH;
    public static final NamedConstant firstPairEntry = NamedConstantPair.FIRST;
    public static final NamedConstant secondPairEntry = NamedConstantPair.SECOND;
    /**
     * Identity key: equals and hashCode read only this field, and it must not be null.
     */
    public final String name;
    /**
     * Stored with the name but ignored by equals, hashCode and toString.
     */
    public final int number;

    public NamedConstant(String name, int number) {
        this.name = name;
        this.number = number;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NamedConstant)) {
            return false;
        }
        NamedConstant namedConstant = (NamedConstant) obj;
        return this.name.equals(namedConstant.name);
    }

    @Override
    public final int hashCode() {
        // Hashes only the name, matching equals so that equal constants land in the same bucket.
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        // The hex part is the identity hash, so two equal constants print differently; the prefix
        // ending in " name=" is passed with the name and '>' to StringBuilders.finish.
        return StringBuilders.finish(new StringBuilder("<").append(NamedConstant.class.getName()).append('@')
                .append(Integer.toHexString(System.identityHashCode(this))).append(" name="), this.name, '>');
    }
}
