/*
 * Holds static lookup data in two forms: int arrays of large numeric identifiers, and int
 * constants that are positions within those arrays. A constant named STYLEABLE_N_ATTR_K holds K,
 * and K is a valid index into the array STYLEABLE_N, so an entry is read as
 * STYLEABLE_N[STYLEABLE_N_ATTR_K]. There are no methods and no instance state. The only shared
 * state is the static arrays, built once when the class is initialized. The index constants and
 * the array contents must stay in step, because moving an entry within an array changes what every
 * matching index constant points to.
 */
package app.ui.resources;

/**
 * Final, with no declared constructor, so the compiler supplies a public no-argument one; an
 * instance carries nothing because every field is static. The int fields are compile-time
 * constants, so javac copies their values into the code that reads them. Reading one does not
 * trigger initialization of this class, and a changed value reaches that code only after it is
 * recompiled. The array fields are instead read through the class at run time, and the first such
 * access runs the static initialization that builds every array.
 */
public final class AttributeIds {
    /**
     * The index constants are declared interleaved rather than grouped by array. Order has no
     * effect, since each is a standalone literal. Example: STYLEABLE_26 has 42 entries (indices 0
     * to 41), so index 22 is in range and STYLEABLE_26[22] yields 2130968771. The highest
     * STYLEABLE_26 index declared here is ATTR_41, its last slot. Among the indices up to that
     * one, 38 has no constant in this class.
     */
    public static final int STYLEABLE_26_ATTR_22 = 22;
    /**
     * STYLEABLE_31 has 17 entries, so 16 is its last valid index, and this class names every index
     * from ATTR_0 to ATTR_16. Worked lookup: STYLEABLE_31[16] is 2130969611, the final element.
     * Adding an element at the end would need a new ATTR_17 constant. Adding one earlier would
     * shift this index.
     */
    public static final int STYLEABLE_31_ATTR_16 = 16;
    /**
     * STYLEABLE_71 has 10 entries, and its constants cover indices 0 through 9 with no gap.
     * Example: STYLEABLE_71[3] is 16843194, and STYLEABLE_71[4] is 2130969088. The values change
     * scale sharply between neighbouring positions, so a position says nothing about the size of
     * the value stored there.
     */
    public static final int STYLEABLE_71_ATTR_3 = 3;
    /**
     * STYLEABLE_115 has 26 entries, named by ATTR_0 to ATTR_25. Its values rise by one from
     * 2130969512 at index 0 to 2130969534 at index 22, so index 11 gives 2130969523. Index 23 then
     * gives 2130969536, because 2130969535 is not in the array. A value therefore cannot be
     * computed as a base plus the index and must be read through the array.
     */
    public static final int STYLEABLE_115_ATTR_11 = 11;
    /**
     * STYLEABLE_118 has 63 entries (indices 0 to 62). Worked lookup: index 20 skips the first
     * three small values and the runs 2130968682 to 2130968692 and 2130968874 to 2130968879,
     * landing on 2130968946.
     */
    public static final int STYLEABLE_118_ATTR_20 = 20;
    public static final int STYLEABLE_26_ATTR_23 = 23;
    public static final int STYLEABLE_71_ATTR_4 = 4;
    /**
     * STYLEABLE_95 holds a single value, so 0 is its only valid index. Any other index, for
     * example 1, throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_95_ATTR_0 = 0;
    public static final int STYLEABLE_115_ATTR_12 = 12;
    public static final int STYLEABLE_118_ATTR_21 = 21;
    public static final int STYLEABLE_26_ATTR_24 = 24;
    /**
     * STYLEABLE_32 has two entries, 2130969132 and 2130969133, named by ATTR_0 and ATTR_1.
     */
    public static final int STYLEABLE_32_ATTR_0 = 0;
    public static final int STYLEABLE_71_ATTR_5 = 5;
    public static final int STYLEABLE_115_ATTR_13 = 13;
    public static final int STYLEABLE_118_ATTR_22 = 22;
    /**
     * STYLEABLE_19 has 7 entries, and this class names all of them, ATTR_0 through ATTR_6.
     * STYLEABLE_19[6] is its last value, 2130969673.
     */
    public static final int STYLEABLE_19_ATTR_0 = 0;
    public static final int STYLEABLE_26_ATTR_25 = 25;
    public static final int STYLEABLE_32_ATTR_1 = 1;
    public static final int STYLEABLE_71_ATTR_6 = 6;
    public static final int STYLEABLE_115_ATTR_14 = 14;
    public static final int STYLEABLE_118_ATTR_23 = 23;
    public static final int STYLEABLE_19_ATTR_1 = 1;
    public static final int STYLEABLE_26_ATTR_26 = 26;
    public static final int STYLEABLE_71_ATTR_7 = 7;
    public static final int STYLEABLE_115_ATTR_15 = 15;
    public static final int STYLEABLE_118_ATTR_24 = 24;
    public static final int STYLEABLE_19_ATTR_2 = 2;
    public static final int STYLEABLE_26_ATTR_27 = 27;
    public static final int STYLEABLE_71_ATTR_8 = 8;
    public static final int STYLEABLE_115_ATTR_16 = 16;
    public static final int STYLEABLE_118_ATTR_25 = 25;
    public static final int STYLEABLE_19_ATTR_3 = 3;
    public static final int STYLEABLE_26_ATTR_28 = 28;
    public static final int STYLEABLE_71_ATTR_9 = 9;
    public static final int STYLEABLE_115_ATTR_17 = 17;
    public static final int STYLEABLE_118_ATTR_26 = 26;
    public static final int STYLEABLE_19_ATTR_4 = 4;
    public static final int STYLEABLE_26_ATTR_29 = 29;
    /**
     * STYLEABLE_100 holds one value, 2130968668, so this index is its only valid one.
     */
    public static final int STYLEABLE_100_ATTR_0 = 0;
    public static final int STYLEABLE_115_ATTR_18 = 18;
    public static final int STYLEABLE_118_ATTR_27 = 27;
    public static final int STYLEABLE_19_ATTR_5 = 5;
    public static final int STYLEABLE_26_ATTR_30 = 30;
    /**
     * STYLEABLE_65 has four consecutive values, 2130968644 to 2130968647. ATTR_0 to ATTR_3 cover
     * them all, so for this array the value equals 2130968644 plus the index.
     */
    public static final int STYLEABLE_65_ATTR_0 = 0;
    /**
     * STYLEABLE_72 has 12 entries. The constants here name indices 0 to 6, 10 and 11. Positions 7
     * to 9, holding 2130969439, 2130969442 and 2130969487, have no constant in this class. ATTR_10
     * and ATTR_11 reach 2130969494 and 2130969495, the last two values.
     */
    public static final int STYLEABLE_72_ATTR_0 = 0;
    public static final int STYLEABLE_115_ATTR_19 = 19;
    public static final int STYLEABLE_118_ATTR_28 = 28;
    public static final int STYLEABLE_19_ATTR_6 = 6;
    public static final int STYLEABLE_26_ATTR_31 = 31;
    public static final int STYLEABLE_65_ATTR_1 = 1;
    public static final int STYLEABLE_72_ATTR_1 = 1;
    public static final int STYLEABLE_115_ATTR_20 = 20;
    public static final int STYLEABLE_118_ATTR_29 = 29;
    public static final int STYLEABLE_26_ATTR_32 = 32;
    public static final int STYLEABLE_65_ATTR_2 = 2;
    public static final int STYLEABLE_72_ATTR_2 = 2;
    /**
     * STYLEABLE_102 has 10 entries, and its constants name all of them. The values run 2130968859
     * to 2130968863 at indices 0 to 4, then jump to 2130968869 at index 5. Index and value are not
     * linked by a fixed offset across the whole array.
     */
    public static final int STYLEABLE_102_ATTR_0 = 0;
    public static final int STYLEABLE_115_ATTR_21 = 21;
    public static final int STYLEABLE_118_ATTR_30 = 30;
    public static final int STYLEABLE_26_ATTR_33 = 33;
    public static final int STYLEABLE_65_ATTR_3 = 3;
    public static final int STYLEABLE_72_ATTR_3 = 3;
    public static final int STYLEABLE_102_ATTR_1 = 1;
    public static final int STYLEABLE_115_ATTR_22 = 22;
    public static final int STYLEABLE_118_ATTR_31 = 31;
    public static final int STYLEABLE_26_ATTR_34 = 34;
    public static final int STYLEABLE_72_ATTR_4 = 4;
    public static final int STYLEABLE_102_ATTR_2 = 2;
    public static final int STYLEABLE_115_ATTR_23 = 23;
    public static final int STYLEABLE_118_ATTR_32 = 32;
    public static final int STYLEABLE_26_ATTR_35 = 35;
    public static final int STYLEABLE_72_ATTR_5 = 5;
    public static final int STYLEABLE_102_ATTR_3 = 3;
    public static final int STYLEABLE_115_ATTR_24 = 24;
    public static final int STYLEABLE_118_ATTR_33 = 33;
    /**
     * STYLEABLE_23 has 13 entries, and its constants name indices 0 to 11. Index 11 gives
     * 2130969439. The last position, 12, holds 2130969442 and has no constant here.
     */
    public static final int STYLEABLE_23_ATTR_0 = 0;
    public static final int STYLEABLE_26_ATTR_36 = 36;
    /**
     * STYLEABLE_67 holds only 16843296. The same value sits at index 2 of STYLEABLE_101, so a
     * position valid for one array cannot be reused to find a value in another.
     */
    public static final int STYLEABLE_67_ATTR_0 = 0;
    public static final int STYLEABLE_72_ATTR_6 = 6;
    public static final int STYLEABLE_102_ATTR_4 = 4;
    public static final int STYLEABLE_115_ATTR_25 = 25;
    public static final int STYLEABLE_118_ATTR_34 = 34;
    public static final int STYLEABLE_23_ATTR_1 = 1;
    public static final int STYLEABLE_26_ATTR_37 = 37;
    public static final int STYLEABLE_72_ATTR_10 = 10;
    public static final int STYLEABLE_102_ATTR_5 = 5;
    public static final int STYLEABLE_118_ATTR_35 = 35;
    public static final int STYLEABLE_23_ATTR_2 = 2;
    public static final int STYLEABLE_26_ATTR_39 = 39;
    /**
     * STYLEABLE_44 holds 2130968661 and 2130968662. STYLEABLE_46 holds only 2130968661; it is a
     * separate array object, so its ATTR_0 happens to find the same value as this one.
     */
    public static final int STYLEABLE_44_ATTR_0 = 0;
    /**
     * STYLEABLE_68 has 21 entries. The constants name indices 0 to 16, plus 19 and 20. Positions
     * 17 and 18 hold 2130969439 and 2130969442, and ATTR_19 and ATTR_20 reach 2130969494 and
     * 2130969495.
     */
    public static final int STYLEABLE_68_ATTR_0 = 0;
    public static final int STYLEABLE_72_ATTR_11 = 11;
    public static final int STYLEABLE_102_ATTR_6 = 6;
    /**
     * STYLEABLE_116 has 16 entries. Its constants here are ATTR_0 to ATTR_10, ATTR_12 and ATTR_14.
     * Index 12 is the first large value, 2130969015, and index 14 gives 2130969545.
     */
    public static final int STYLEABLE_116_ATTR_0 = 0;
    public static final int STYLEABLE_118_ATTR_36 = 36;
    public static final int STYLEABLE_23_ATTR_3 = 3;
    public static final int STYLEABLE_26_ATTR_40 = 40;
    public static final int STYLEABLE_44_ATTR_1 = 1;
    public static final int STYLEABLE_68_ATTR_1 = 1;
    public static final int STYLEABLE_102_ATTR_7 = 7;
    public static final int STYLEABLE_116_ATTR_1 = 1;
    public static final int STYLEABLE_118_ATTR_37 = 37;
    public static final int STYLEABLE_23_ATTR_4 = 4;
    public static final int STYLEABLE_26_ATTR_41 = 41;
    public static final int STYLEABLE_68_ATTR_2 = 2;
    /**
     * STYLEABLE_73 and STYLEABLE_74 hold the same two values in the same order, so their ATTR_0
     * and ATTR_1 find equal values. They are still distinct array objects, and writing an element
     * of one leaves the other unchanged.
     */
    public static final int STYLEABLE_73_ATTR_0 = 0;
    public static final int STYLEABLE_102_ATTR_8 = 8;
    public static final int STYLEABLE_116_ATTR_2 = 2;
    public static final int STYLEABLE_118_ATTR_38 = 38;
    public static final int STYLEABLE_23_ATTR_5 = 5;
    /**
     * STYLEABLE_45 has 17 entries. The constants name indices 0 to 12, plus 15 and 16. ATTR_15
     * reaches 2130969452 and ATTR_16 reaches the last value, 2130969668. Positions 13 and 14 hold
     * 2130969439 and 2130969442.
     */
    public static final int STYLEABLE_45_ATTR_0 = 0;
    public static final int STYLEABLE_68_ATTR_3 = 3;
    public static final int STYLEABLE_73_ATTR_1 = 1;
    public static final int STYLEABLE_102_ATTR_9 = 9;
    public static final int STYLEABLE_116_ATTR_3 = 3;
    public static final int STYLEABLE_118_ATTR_39 = 39;
    public static final int STYLEABLE_23_ATTR_6 = 6;
    /**
     * STYLEABLE_27 has 7 entries, all named here by ATTR_0 to ATTR_6. STYLEABLE_27[0] is
     * 2130968747.
     */
    public static final int STYLEABLE_27_ATTR_0 = 0;
    public static final int STYLEABLE_45_ATTR_1 = 1;
    public static final int STYLEABLE_68_ATTR_4 = 4;
    public static final int STYLEABLE_116_ATTR_4 = 4;
    public static final int STYLEABLE_118_ATTR_40 = 40;
    public static final int STYLEABLE_23_ATTR_7 = 7;
    public static final int STYLEABLE_27_ATTR_1 = 1;
    public static final int STYLEABLE_45_ATTR_2 = 2;
    public static final int STYLEABLE_68_ATTR_5 = 5;
    /**
     * Same positions as the STYLEABLE_73 constants, but indexing the separate STYLEABLE_74 array.
     */
    public static final int STYLEABLE_74_ATTR_0 = 0;
    public static final int STYLEABLE_116_ATTR_5 = 5;
    public static final int STYLEABLE_118_ATTR_41 = 41;
    public static final int STYLEABLE_23_ATTR_8 = 8;
    public static final int STYLEABLE_27_ATTR_2 = 2;
    public static final int STYLEABLE_45_ATTR_3 = 3;
    public static final int STYLEABLE_68_ATTR_6 = 6;
    public static final int STYLEABLE_74_ATTR_1 = 1;
    public static final int STYLEABLE_116_ATTR_6 = 6;
    public static final int STYLEABLE_118_ATTR_42 = 42;
    public static final int STYLEABLE_23_ATTR_9 = 9;
    public static final int STYLEABLE_27_ATTR_3 = 3;
    public static final int STYLEABLE_45_ATTR_4 = 4;
    public static final int STYLEABLE_68_ATTR_7 = 7;
    public static final int STYLEABLE_116_ATTR_7 = 7;
    public static final int STYLEABLE_118_ATTR_43 = 43;
    public static final int STYLEABLE_23_ATTR_10 = 10;
    public static final int STYLEABLE_27_ATTR_4 = 4;
    public static final int STYLEABLE_45_ATTR_5 = 5;
    public static final int STYLEABLE_68_ATTR_8 = 8;
    /**
     * STYLEABLE_75 holds exactly 2130969439 and 2130969442. The same pair sits at indices 37 and
     * 38 of STYLEABLE_26, so the same value is found through different positions depending on the
     * array.
     */
    public static final int STYLEABLE_75_ATTR_0 = 0;
    /**
     * STYLEABLE_106 has 8 entries, all named by ATTR_0 to ATTR_7. Index 0 is the small value
     * 16843039, and index 1 is 2130968609.
     */
    public static final int STYLEABLE_106_ATTR_0 = 0;
    public static final int STYLEABLE_116_ATTR_8 = 8;
    public static final int STYLEABLE_118_ATTR_44 = 44;
    public static final int STYLEABLE_23_ATTR_11 = 11;
    public static final int STYLEABLE_27_ATTR_5 = 5;
    public static final int STYLEABLE_45_ATTR_6 = 6;
    public static final int STYLEABLE_68_ATTR_9 = 9;
    public static final int STYLEABLE_75_ATTR_1 = 1;
    public static final int STYLEABLE_106_ATTR_1 = 1;
    public static final int STYLEABLE_116_ATTR_9 = 9;
    public static final int STYLEABLE_118_ATTR_45 = 45;
    public static final int STYLEABLE_27_ATTR_6 = 6;
    public static final int STYLEABLE_45_ATTR_7 = 7;
    public static final int STYLEABLE_68_ATTR_10 = 10;
    public static final int STYLEABLE_106_ATTR_2 = 2;
    public static final int STYLEABLE_116_ATTR_10 = 10;
    public static final int STYLEABLE_118_ATTR_46 = 46;
    public static final int STYLEABLE_45_ATTR_8 = 8;
    public static final int STYLEABLE_68_ATTR_11 = 11;
    /**
     * STYLEABLE_76 and STYLEABLE_77 differ only at index 0. Their indices 1 and 2 hold the same
     * values, 16844159 and 2130969203.
     */
    public static final int STYLEABLE_76_ATTR_0 = 0;
    public static final int STYLEABLE_106_ATTR_3 = 3;
    public static final int STYLEABLE_116_ATTR_12 = 12;
    public static final int STYLEABLE_118_ATTR_47 = 47;
    /**
     * STYLEABLE_25 has 13 entries, and this is the only index of it named here. STYLEABLE_25[3] is
     * 2130968728.
     */
    public static final int STYLEABLE_25_ATTR_3 = 3;
    public static final int STYLEABLE_45_ATTR_9 = 9;
    public static final int STYLEABLE_68_ATTR_12 = 12;
    public static final int STYLEABLE_76_ATTR_1 = 1;
    public static final int STYLEABLE_106_ATTR_4 = 4;
    public static final int STYLEABLE_116_ATTR_14 = 14;
    public static final int STYLEABLE_118_ATTR_48 = 48;
    /**
     * STYLEABLE_29 has two entries, 2130968780 and 2130968783, covered by ATTR_0 and ATTR_1.
     */
    public static final int STYLEABLE_29_ATTR_0 = 0;
    public static final int STYLEABLE_45_ATTR_10 = 10;
    public static final int STYLEABLE_68_ATTR_13 = 13;
    public static final int STYLEABLE_76_ATTR_2 = 2;
    public static final int STYLEABLE_106_ATTR_5 = 5;
    public static final int STYLEABLE_118_ATTR_49 = 49;
    /**
     * Start of the STYLEABLE_26 run. ATTR_0 to ATTR_6 select the seven small values at the front
     * of the array, and ATTR_7 onward select the large ones.
     */
    public static final int STYLEABLE_26_ATTR_0 = 0;
    public static final int STYLEABLE_29_ATTR_1 = 1;
    public static final int STYLEABLE_45_ATTR_11 = 11;
    public static final int STYLEABLE_68_ATTR_14 = 14;
    public static final int STYLEABLE_106_ATTR_6 = 6;
    /**
     * STYLEABLE_117 holds one value, 2130969571, so 0 is its only valid index.
     */
    public static final int STYLEABLE_117_ATTR_0 = 0;
    public static final int STYLEABLE_118_ATTR_50 = 50;
    public static final int STYLEABLE_26_ATTR_1 = 1;
    public static final int STYLEABLE_45_ATTR_12 = 12;
    public static final int STYLEABLE_68_ATTR_15 = 15;
    /**
     * STYLEABLE_77 has three entries, and ATTR_0 to ATTR_2 cover them.
     */
    public static final int STYLEABLE_77_ATTR_0 = 0;
    public static final int STYLEABLE_106_ATTR_7 = 7;
    public static final int STYLEABLE_118_ATTR_51 = 51;
    public static final int STYLEABLE_26_ATTR_2 = 2;
    /**
     * STYLEABLE_30 has three entries, and ATTR_0 to ATTR_2 cover them. Its middle value,
     * 2130969255, is also the sole entry of STYLEABLE_95.
     */
    public static final int STYLEABLE_30_ATTR_0 = 0;
    public static final int STYLEABLE_45_ATTR_15 = 15;
    public static final int STYLEABLE_68_ATTR_16 = 16;
    public static final int STYLEABLE_77_ATTR_1 = 1;
    /**
     * STYLEABLE_118 holds 2130969439 and 2130969442 at indices 53 and 54, later than in any other
     * array here that contains them. A position is therefore meaningful only together with its own
     * array.
     */
    public static final int STYLEABLE_118_ATTR_0 = 0;
    public static final int STYLEABLE_118_ATTR_52 = 52;
    public static final int STYLEABLE_26_ATTR_3 = 3;
    public static final int STYLEABLE_30_ATTR_1 = 1;
    public static final int STYLEABLE_45_ATTR_16 = 16;
    public static final int STYLEABLE_68_ATTR_19 = 19;
    public static final int STYLEABLE_77_ATTR_2 = 2;
    public static final int STYLEABLE_118_ATTR_1 = 1;
    /**
     * Index 55 of STYLEABLE_118 is 2130969479. No constant in this class names indices 53 or 54,
     * so ATTR_52 (2130969404) is followed directly by ATTR_55.
     */
    public static final int STYLEABLE_118_ATTR_55 = 55;
    public static final int STYLEABLE_26_ATTR_4 = 4;
    public static final int STYLEABLE_30_ATTR_2 = 2;
    public static final int STYLEABLE_68_ATTR_20 = 20;
    public static final int STYLEABLE_118_ATTR_2 = 2;
    public static final int STYLEABLE_118_ATTR_56 = 56;
    public static final int STYLEABLE_26_ATTR_5 = 5;
    /**
     * STYLEABLE_46 holds one value, so 0 is its only valid index.
     */
    public static final int STYLEABLE_46_ATTR_0 = 0;
    public static final int STYLEABLE_118_ATTR_3 = 3;
    public static final int STYLEABLE_118_ATTR_57 = 57;
    public static final int STYLEABLE_26_ATTR_6 = 6;
    /**
     * Start of the STYLEABLE_31 run, whose constants continue up to ATTR_16.
     */
    public static final int STYLEABLE_31_ATTR_0 = 0;
    /**
     * STYLEABLE_69 holds 2130968746, 2130969437 and 2130969459. The last two also occur in
     * STYLEABLE_27, at indices 4 and 6, not 1 and 2.
     */
    public static final int STYLEABLE_69_ATTR_0 = 0;
    /**
     * STYLEABLE_79 holds a single value, 2130969299.
     */
    public static final int STYLEABLE_79_ATTR_0 = 0;
    public static final int STYLEABLE_118_ATTR_4 = 4;
    public static final int STYLEABLE_118_ATTR_58 = 58;
    /**
     * STYLEABLE_11 has 8 entries, named by ATTR_0 to ATTR_7. Indices 0 to 2 are small values, and
     * index 3 is 2130968943.
     */
    public static final int STYLEABLE_11_ATTR_0 = 0;
    public static final int STYLEABLE_26_ATTR_7 = 7;
    public static final int STYLEABLE_31_ATTR_1 = 1;
    /**
     * STYLEABLE_47 has two entries, 2130969104 and 2130969204.
     */
    public static final int STYLEABLE_47_ATTR_0 = 0;
    public static final int STYLEABLE_69_ATTR_1 = 1;
    public static final int STYLEABLE_118_ATTR_5 = 5;
    public static final int STYLEABLE_118_ATTR_59 = 59;
    public static final int STYLEABLE_11_ATTR_1 = 1;
    public static final int STYLEABLE_26_ATTR_8 = 8;
    public static final int STYLEABLE_31_ATTR_2 = 2;
    public static final int STYLEABLE_47_ATTR_1 = 1;
    public static final int STYLEABLE_69_ATTR_2 = 2;
    public static final int STYLEABLE_118_ATTR_6 = 6;
    public static final int STYLEABLE_118_ATTR_60 = 60;
    public static final int STYLEABLE_11_ATTR_2 = 2;
    public static final int STYLEABLE_26_ATTR_9 = 9;
    public static final int STYLEABLE_31_ATTR_3 = 3;
    public static final int STYLEABLE_118_ATTR_7 = 7;
    public static final int STYLEABLE_118_ATTR_61 = 61;
    public static final int STYLEABLE_11_ATTR_3 = 3;
    public static final int STYLEABLE_26_ATTR_10 = 10;
    public static final int STYLEABLE_31_ATTR_4 = 4;
    /**
     * STYLEABLE_70 has 10 entries. The constants here are ATTR_1 to ATTR_4 and ATTR_6 to ATTR_9,
     * so indices 0 and 5 have no name. ATTR_6 gives 2130969413 and ATTR_9 gives the last value,
     * 2130969697.
     */
    public static final int STYLEABLE_70_ATTR_1 = 1;
    public static final int STYLEABLE_118_ATTR_8 = 8;
    public static final int STYLEABLE_118_ATTR_62 = 62;
    public static final int STYLEABLE_11_ATTR_4 = 4;
    public static final int STYLEABLE_26_ATTR_11 = 11;
    public static final int STYLEABLE_31_ATTR_5 = 5;
    public static final int STYLEABLE_70_ATTR_2 = 2;
    /**
     * Start of the STYLEABLE_115 run, which continues up to ATTR_25.
     */
    public static final int STYLEABLE_115_ATTR_0 = 0;
    public static final int STYLEABLE_118_ATTR_9 = 9;
    public static final int STYLEABLE_11_ATTR_5 = 5;
    public static final int STYLEABLE_26_ATTR_12 = 12;
    public static final int STYLEABLE_31_ATTR_6 = 6;
    /**
     * STYLEABLE_50 has three entries, and ATTR_0 to ATTR_2 cover them. The last is 2130969028.
     */
    public static final int STYLEABLE_50_ATTR_0 = 0;
    public static final int STYLEABLE_70_ATTR_3 = 3;
    public static final int STYLEABLE_115_ATTR_1 = 1;
    public static final int STYLEABLE_118_ATTR_10 = 10;
    /**
     * STYLEABLE_119 has three entries, named by ATTR_0 to ATTR_2. Index 0 holds 16842804, a value
     * that also opens STYLEABLE_16, STYLEABLE_17, STYLEABLE_26, STYLEABLE_77 and STYLEABLE_121.
     */
    public static final int STYLEABLE_119_ATTR_0 = 0;
    public static final int STYLEABLE_11_ATTR_6 = 6;
    public static final int STYLEABLE_26_ATTR_13 = 13;
    public static final int STYLEABLE_31_ATTR_7 = 7;
    public static final int STYLEABLE_50_ATTR_1 = 1;
    public static final int STYLEABLE_70_ATTR_4 = 4;
    public static final int STYLEABLE_115_ATTR_2 = 2;
    public static final int STYLEABLE_118_ATTR_11 = 11;
    public static final int STYLEABLE_119_ATTR_1 = 1;
    public static final int STYLEABLE_11_ATTR_7 = 7;
    public static final int STYLEABLE_26_ATTR_14 = 14;
    public static final int STYLEABLE_31_ATTR_8 = 8;
    public static final int STYLEABLE_50_ATTR_2 = 2;
    public static final int STYLEABLE_70_ATTR_6 = 6;
    public static final int STYLEABLE_115_ATTR_3 = 3;
    public static final int STYLEABLE_118_ATTR_12 = 12;
    public static final int STYLEABLE_119_ATTR_2 = 2;
    public static final int STYLEABLE_26_ATTR_15 = 15;
    public static final int STYLEABLE_31_ATTR_9 = 9;
    public static final int STYLEABLE_70_ATTR_7 = 7;
    public static final int STYLEABLE_115_ATTR_4 = 4;
    public static final int STYLEABLE_118_ATTR_13 = 13;
    public static final int STYLEABLE_26_ATTR_16 = 16;
    public static final int STYLEABLE_31_ATTR_10 = 10;
    public static final int STYLEABLE_70_ATTR_8 = 8;
    public static final int STYLEABLE_115_ATTR_5 = 5;
    public static final int STYLEABLE_118_ATTR_14 = 14;
    /**
     * STYLEABLE_13 has two entries, 2130969197 and 2130969198, covered by ATTR_0 and ATTR_1.
     */
    public static final int STYLEABLE_13_ATTR_0 = 0;
    public static final int STYLEABLE_26_ATTR_17 = 17;
    public static final int STYLEABLE_31_ATTR_11 = 11;
    public static final int STYLEABLE_70_ATTR_9 = 9;
    public static final int STYLEABLE_115_ATTR_6 = 6;
    public static final int STYLEABLE_118_ATTR_15 = 15;
    public static final int STYLEABLE_13_ATTR_1 = 1;
    public static final int STYLEABLE_26_ATTR_18 = 18;
    public static final int STYLEABLE_31_ATTR_12 = 12;
    public static final int STYLEABLE_115_ATTR_7 = 7;
    public static final int STYLEABLE_118_ATTR_16 = 16;
    public static final int STYLEABLE_26_ATTR_19 = 19;
    public static final int STYLEABLE_31_ATTR_13 = 13;
    public static final int STYLEABLE_71_ATTR_0 = 0;
    public static final int STYLEABLE_115_ATTR_8 = 8;
    public static final int STYLEABLE_118_ATTR_17 = 17;
    public static final int STYLEABLE_26_ATTR_20 = 20;
    public static final int STYLEABLE_31_ATTR_14 = 14;
    public static final int STYLEABLE_71_ATTR_1 = 1;
    public static final int STYLEABLE_115_ATTR_9 = 9;
    public static final int STYLEABLE_118_ATTR_18 = 18;
    public static final int STYLEABLE_26_ATTR_21 = 21;
    public static final int STYLEABLE_31_ATTR_15 = 15;
    public static final int STYLEABLE_71_ATTR_2 = 2;
    public static final int STYLEABLE_115_ATTR_10 = 10;
    public static final int STYLEABLE_118_ATTR_19 = 19;
    /**
     * The arrays start here. Each field is public static final, which fixes only the reference.
     * Any code with access can overwrite an element, and every reader sees the change because the
     * array is shared. STYLEABLE_1 has 29 entries in ascending order, and this class declares no
     * index constants for it.
     */
    public static final int[] STYLEABLE_1 = new int[]{2130968642, 2130968649, 2130968650, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968890, 2130968913, 2130968914, 2130968943, 2130969039, 2130969046, 2130969053, 2130969054, 2130969058, 2130969071, 2130969095, 2130969222, 2130969300, 2130969400, 2130969407, 2130969408, 2130969499, 2130969502, 2130969599, 2130969609};
    /**
     * A one-element array. Its value also opens STYLEABLE_40 and STYLEABLE_62.
     */
    public static final int[] STYLEABLE_2 = new int[]{16842931};
    /**
     * STYLEABLE_3 holds 16843071, which is also the first entry of STYLEABLE_25.
     */
    public static final int[] STYLEABLE_3 = new int[]{16843071};
    /**
     * STYLEABLE_4 has length zero. Any index read throws ArrayIndexOutOfBoundsException, and a
     * loop over it runs no iterations.
     */
    public static final int[] STYLEABLE_4 = new int[0];
    public static final int[] STYLEABLE_5 = new int[]{2130968642, 2130968649, 2130968791, 2130969039, 2130969502, 2130969609};
    public static final int[] STYLEABLE_6 = new int[]{2130968965, 2130969077};
    public static final int[] STYLEABLE_7 = new int[]{16842994, 2130968708, 2130968709, 2130969210, 2130969211, 2130969295, 2130969455, 2130969457};
    /**
     * STYLEABLE_8 and STYLEABLE_109 hold the same six values in the same order, but they are
     * separate array objects.
     */
    public static final int[] STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_9 = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * Indexed by the STYLEABLE_11_ATTR constants. For example, index 7 is the last value,
     * 2130969491.
     */
    public static final int[] STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130968943, 2130968966, 2130969200, 2130969201, 2130969491};
    public static final int[] STYLEABLE_12 = new int[]{2130969485, 2130969486, 2130969488, 2130969489};
    public static final int[] STYLEABLE_13 = new int[]{2130969197, 2130969198};
    public static final int[] STYLEABLE_14 = new int[]{16843033, 2130969475, 2130969597, 2130969598};
    public static final int[] STYLEABLE_15 = new int[]{16843074, 2130969589, 2130969590, 2130969591};
    public static final int[] STYLEABLE_16 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] STYLEABLE_17 = new int[]{16842804, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640, 2130968926, 2130968927, 2130968928, 2130968929, 2130968931, 2130968932, 2130968933, 2130968934, 2130968991, 2130969015, 2130969025, 2130969118, 2130969203, 2130969545, 2130969573};
    public static final int[] STYLEABLE_18 = new int[]{16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968635, 2130968675, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968711, 2130968712, 2130968745, 2130968754, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968812, 2130968813, 2130968820, 2130968857, 2130968910, 2130968911, 2130968912, 2130968918, 2130968920, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942, 2130969053, 2130969069, 2130969206, 2130969207, 2130969208, 2130969209, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969356, 2130969357, 2130969358, 2130969399, 2130969401, 2130969412, 2130969414, 2130969415, 2130969416, 2130969433, 2130969434, 2130969435, 2130969436, 2130969468, 2130969469, 2130969510, 2130969556, 2130969558, 2130969559, 2130969560, 2130969562, 2130969563, 2130969564, 2130969565, 2130969568, 2130969569, 2130969612, 2130969613, 2130969615, 2130969616, 2130969674, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692};
    public static final int[] STYLEABLE_19 = new int[]{2130968643, 2130968653, 2130968655, 2130969055, 2130969264, 2130969338, 2130969673};
    public static final int[] STYLEABLE_20 = new int[]{16843065, 2130969044, 2130969072, 2130969276, 2130969445, 2130969447, 2130969625, 2130969628, 2130969630};
    public static final int[] STYLEABLE_21 = new int[]{2130968651, 2130968943, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130969047, 2130969350, 2130969352, 2130969353};
    public static final int[] STYLEABLE_22 = new int[]{2130968651, 2130968943, 2130969087, 2130969090, 2130969092, 2130969093, 2130969096, 2130969108, 2130969109, 2130969110, 2130969117, 2130969272};
    public static final int[] STYLEABLE_23 = new int[]{16843840, 2130968651, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130969033, 2130969439, 2130969442};
    public static final int[] STYLEABLE_24 = new int[]{2130968618};
    public static final int[] STYLEABLE_25 = new int[]{16843071, 16843072, 2130968727, 2130968728, 2130968729, 2130968733, 2130968739, 2130968742, 2130968848, 2130968849, 2130968851, 2130968852, 2130968854};
    /**
     * Indexed by the STYLEABLE_26_ATTR constants. Its 42 values are in ascending order. Inserting
     * a value before index 22 would move 2130968771 to index 23, while STYLEABLE_26_ATTR_22 would
     * still hold 22 and select a different value.
     */
    public static final int[] STYLEABLE_26 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968748, 2130968749, 2130968752, 2130968753, 2130968755, 2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765, 2130968770, 2130968771, 2130968772, 2130968774, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968954, 2130969045, 2130969059, 2130969063, 2130969423, 2130969439, 2130969442, 2130969452, 2130969570, 2130969574};
    public static final int[] STYLEABLE_27 = new int[]{2130968747, 2130968766, 2130968767, 2130968768, 2130969437, 2130969458, 2130969459};
    public static final int[] STYLEABLE_28 = new int[]{2130969073, 2130969075, 2130969076};
    public static final int[] STYLEABLE_29 = new int[]{2130968780, 2130968783};
    public static final int[] STYLEABLE_30 = new int[]{2130968781, 2130969255, 2130969438};
    /**
     * Indexed by ATTR_0 through ATTR_16 of STYLEABLE_31. The constants cover all 17 positions.
     */
    public static final int[] STYLEABLE_31 = new int[]{2130968795, 2130968796, 2130968855, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130969268, 2130969428, 2130969430, 2130969492, 2130969599, 2130969600, 2130969611};
    public static final int[] STYLEABLE_32 = new int[]{2130969132, 2130969133};
    public static final int[] STYLEABLE_33 = new int[]{16843173, 16843551, 2130968619};
    public static final int[] STYLEABLE_34 = new int[]{16843015, 2130968706, 2130968713, 2130968714};
    /**
     * STYLEABLE_35, STYLEABLE_36 and STYLEABLE_38 share long runs of values at different
     * positions. 16843840 is at index 26 here but at index 28 in STYLEABLE_38, because that array
     * adds 16843189 and 16843190 earlier.
     */
    public static final int[] STYLEABLE_35 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968623, 2130968658, 2130968659, 2130968660, 2130968744, 2130968837, 2130968838, 2130968925, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969289, 2130969290, 2130969364, 2130969389, 2130969634, 2130969636, 2130969675};
    public static final int[] STYLEABLE_36 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968658, 2130968659, 2130968660, 2130968744, 2130968834, 2130968837, 2130968838, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969125, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969195};
    public static final int[] STYLEABLE_37 = new int[]{2130968840, 2130969393};
    public static final int[] STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968623, 2130968658, 2130968659, 2130968660, 2130968744, 2130968837, 2130968838, 2130968908, 2130968925, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969289, 2130969290, 2130969364, 2130969389, 2130969634, 2130969636};
    public static final int[] STYLEABLE_39 = new int[]{2130969114, 2130969490};
    public static final int[] STYLEABLE_40 = new int[]{16842931, 2130969129, 2130969130, 2130969131, 2130969176, 2130969189, 2130969190};
    public static final int[] STYLEABLE_41 = new int[]{2130968634, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968891, 2130968892};
    public static final int[] STYLEABLE_42 = new int[]{2130968630, 2130968631, 2130968657, 2130968798, 2130968930, 2130969032, 2130969467, 2130969577};
    public static final int[] STYLEABLE_43 = new int[]{2130968794, 2130968943, 2130968977, 2130969045, 2130969452, 2130969456};
    public static final int[] STYLEABLE_44 = new int[]{2130968661, 2130968662};
    /**
     * Indexed by the STYLEABLE_45_ATTR constants. For example, index 0 is 16842766 and index 16 is
     * 2130969668.
     */
    public static final int[] STYLEABLE_45 = new int[]{16842766, 2130968651, 2130968652, 2130968674, 2130968943, 2130968954, 2130968984, 2130968985, 2130969045, 2130969056, 2130969266, 2130969406, 2130969423, 2130969439, 2130969442, 2130969452, 2130969668};
    public static final int[] STYLEABLE_46 = new int[]{2130968661};
    public static final int[] STYLEABLE_47 = new int[]{2130969104, 2130969204};
    public static final int[] STYLEABLE_48 = new int[]{2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023};
    public static final int[] STYLEABLE_49 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969014, 2130969024, 2130969025, 2130969026, 2130969641};
    public static final int[] STYLEABLE_50 = new int[]{16843017, 16843264, 2130969028};
    public static final int[] STYLEABLE_51 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_52 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_53 = new int[]{2130968621, 2130968694, 2130968856, 2130968880, 2130969348, 2130969424, 2130969425, 2130969426, 2130969677};
    public static final int[] STYLEABLE_54 = new int[]{2130969350, 2130969352, 2130969353};
    /**
     * STYLEABLE_55, STYLEABLE_56 and STYLEABLE_58 overlap heavily but differ in membership near
     * their ends. An index must always be taken against the specific array.
     */
    public static final int[] STYLEABLE_55 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968883, 2130969031, 2130969289, 2130969291, 2130969634, 2130969636};
    public static final int[] STYLEABLE_56 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968883, 2130969031, 2130969289, 2130969291, 2130969634, 2130969636, 2130969679, 2130969680, 2130969681, 2130969682};
    public static final int[] STYLEABLE_57 = new int[]{2130968883, 2130968925, 2130969031, 2130969112, 2130969291, 2130969364, 2130969366, 2130969367, 2130969368, 2130969369, 2130969460, 2130969634};
    public static final int[] STYLEABLE_58 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968883, 2130969031, 2130969289, 2130969291, 2130969634, 2130969636, 2130969678, 2130969679, 2130969680, 2130969681};
    public static final int[] STYLEABLE_59 = new int[]{2130969031, 2130969291, 2130969292, 2130969293, 2130969341, 2130969343, 2130969344, 2130969638, 2130969639, 2130969640};
    public static final int[] STYLEABLE_60 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968658, 2130968659, 2130968660, 2130968744, 2130968837, 2130968838, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969177, 2130969178, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969265, 2130969270, 2130969275, 2130969279};
    public static final int[] STYLEABLE_61 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968914, 2130968919, 2130969271, 2130969451};
    public static final int[] STYLEABLE_62 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_63 = new int[]{2130969070, 2130969074};
    public static final int[] STYLEABLE_64 = new int[]{16843436, 16843437};
    /**
     * Indexed by ATTR_0 to ATTR_3 of STYLEABLE_65.
     */
    public static final int[] STYLEABLE_65 = new int[]{2130968644, 2130968645, 2130968646, 2130968647};
    public static final int[] STYLEABLE_66 = new int[]{2130969232, 2130969233, 2130969234, 2130969235, 2130969236};
    public static final int[] STYLEABLE_67 = new int[]{16843296};
    /**
     * Indexed by the STYLEABLE_68_ATTR constants. Its 21 entries begin with six small values, so
     * ATTR_6 is the first index reaching a large value, 2130968651.
     */
    public static final int[] STYLEABLE_68 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968651, 2130968652, 2130968864, 2130968943, 2130969058, 2130969060, 2130969061, 2130969062, 2130969064, 2130969065, 2130969423, 2130969439, 2130969442, 2130969494, 2130969495};
    public static final int[] STYLEABLE_69 = new int[]{2130968746, 2130969437, 2130969459};
    public static final int[] STYLEABLE_70 = new int[]{16843277, 2130968898, 2130968899, 2130968900, 2130968901, 2130969303, 2130969413, 2130969695, 2130969696, 2130969697};
    /**
     * Indexed by ATTR_0 to ATTR_9 of STYLEABLE_71.
     */
    public static final int[] STYLEABLE_71 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969088, 2130969097, 2130969098, 2130969105, 2130969106, 2130969110};
    /**
     * Indexed by the STYLEABLE_72_ATTR constants. Reordering it would silently change what ATTR_10
     * and ATTR_11 select.
     */
    public static final int[] STYLEABLE_72 = new int[]{16843237, 2130968730, 2130968748, 2130968750, 2130968751, 2130968752, 2130969423, 2130969439, 2130969442, 2130969487, 2130969494, 2130969495};
    /**
     * Same contents as STYLEABLE_74 on the next line.
     */
    public static final int[] STYLEABLE_73 = new int[]{2130968713, 2130969669};
    public static final int[] STYLEABLE_74 = new int[]{2130968713, 2130969669};
    public static final int[] STYLEABLE_75 = new int[]{2130969439, 2130969442};
    public static final int[] STYLEABLE_76 = new int[]{16843958, 16844159, 2130969203};
    public static final int[] STYLEABLE_77 = new int[]{16842804, 16844159, 2130969203};
    public static final int[] STYLEABLE_78 = new int[]{2130968782, 2130969113};
    public static final int[] STYLEABLE_79 = new int[]{2130969299};
    public static final int[] STYLEABLE_80 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_81 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968608, 2130968610, 2130968620, 2130968841, 2130969064, 2130969065, 2130969340, 2130969446, 2130969618};
    public static final int[] STYLEABLE_82 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969405, 2130969497};
    public static final int[] STYLEABLE_83 = new int[]{2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285};
    public static final int[] STYLEABLE_84 = new int[]{2130968623, 2130968925, 2130969288, 2130969290, 2130969364, 2130969634};
    public static final int[] STYLEABLE_85 = new int[]{2130969342, 2130969345};
    public static final int[] STYLEABLE_86 = new int[]{2130968627, 2130968882, 2130969125, 2130969286, 2130969289, 2130969453};
    public static final int[] STYLEABLE_87 = new int[]{2130968902, 2130969126};
    public static final int[] STYLEABLE_88 = new int[]{2130969541, 2130969542, 2130969543};
    public static final int[] STYLEABLE_89 = new int[]{16842964, 16842973, 16843039, 2130968943, 2130969038, 2130969087, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969107, 2130969110, 2130969272, 2130969439, 2130969442};
    public static final int[] STYLEABLE_90 = new int[]{2130968778, 2130969539};
    public static final int[] STYLEABLE_91 = new int[]{2130968922, 2130968923, 2130968924, 2130969202, 2130969261, 2130969269, 2130969294, 2130969302, 2130969346, 2130969621, 2130969622, 2130969623};
    public static final int[] STYLEABLE_92 = new int[]{16843126, 16843465, 2130969347};
    public static final int[] STYLEABLE_93 = new int[]{2130969484};
    public static final int[] STYLEABLE_94 = new int[]{16842972, 16843551, 2130969165, 2130969289, 2130969675};
    public static final int[] STYLEABLE_95 = new int[]{2130969255};
    public static final int[] STYLEABLE_96 = new int[]{2130969277, 2130969672};
    public static final int[] STYLEABLE_97 = new int[]{2130969349, 2130969355};
    public static final int[] STYLEABLE_98 = new int[]{16842948, 16842987, 16842993, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130969127, 2130969422, 2130969466, 2130969476};
    public static final int[] STYLEABLE_99 = new int[]{2130969078};
    /**
     * Indexed by STYLEABLE_100_ATTR_0, its only position.
     */
    public static final int[] STYLEABLE_100 = new int[]{2130968668};
    public static final int[] STYLEABLE_101 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968784, 2130968833, 2130968904, 2130969034, 2130969066, 2130969124, 2130969410, 2130969411, 2130969431, 2130969432, 2130969498, 2130969506, 2130969676};
    /**
     * Indexed by ATTR_0 to ATTR_9 of STYLEABLE_102.
     */
    public static final int[] STYLEABLE_102 = new int[]{2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873};
    public static final int[] STYLEABLE_103 = new int[]{2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130969439, 2130969442, 2130969494, 2130969495};
    public static final int[] STYLEABLE_104 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969036, 2130969037, 2130969115, 2130969116, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969586, 2130969587, 2130969588, 2130969592, 2130969625, 2130969626, 2130969627, 2130969629};
    public static final int[] STYLEABLE_105 = new int[]{2130969462, 2130969463, 2130969464};
    public static final int[] STYLEABLE_106 = new int[]{16843039, 2130968609, 2130968624, 2130968648, 2130968651, 2130968652, 2130968943, 2130969262};
    public static final int[] STYLEABLE_107 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969400};
    public static final int[] STYLEABLE_108 = new int[]{16842960, 2130968839};
    /**
     * Same contents as STYLEABLE_8. A write to either array leaves the other unchanged.
     */
    public static final int[] STYLEABLE_109 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_110 = new int[]{16843161};
    public static final int[] STYLEABLE_111 = new int[]{2130968905};
    public static final int[] STYLEABLE_112 = new int[]{16843044, 16843045, 16843074, 2130969454, 2130969470, 2130969508, 2130969509, 2130969511, 2130969583, 2130969584, 2130969585, 2130969624, 2130969631, 2130969632};
    public static final int[] STYLEABLE_113 = new int[]{2130969669};
    public static final int[] STYLEABLE_114 = new int[]{16842754, 16842994, 16843087};
    /**
     * Indexed by the STYLEABLE_115_ATTR constants, which cover all 26 positions.
     */
    public static final int[] STYLEABLE_115 = new int[]{2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969536, 2130969537, 2130969538};
    /**
     * Indexed by the STYLEABLE_116_ATTR constants. Its first twelve values are the small ones.
     */
    public static final int[] STYLEABLE_116 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969015, 2130969025, 2130969545, 2130969573};
    public static final int[] STYLEABLE_117 = new int[]{2130969571};
    /**
     * Indexed by the STYLEABLE_118_ATTR constants, which cover indices 0 to 62 except 53 and 54.
     */
    public static final int[] STYLEABLE_118 = new int[]{16842766, 16842906, 16843088, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968967, 2130969040, 2130969041, 2130969042, 2130969043, 2130969049, 2130969050, 2130969051, 2130969052, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969390, 2130969391, 2130969392, 2130969402, 2130969403, 2130969404, 2130969439, 2130969442, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969503, 2130969504, 2130969505};
    /**
     * Indexed by ATTR_0 to ATTR_2 of STYLEABLE_119.
     */
    public static final int[] STYLEABLE_119 = new int[]{16842804, 2130968952, 2130968953};
    public static final int[] STYLEABLE_120 = new int[]{16842927, 16843072, 2130968707, 2130968792, 2130968793, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130969222, 2130969223, 2130969263, 2130969272, 2130969297, 2130969298, 2130969400, 2130969499, 2130969500, 2130969501, 2130969599, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608};
    public static final int[] STYLEABLE_121 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968651};
    public static final int[] STYLEABLE_122 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] STYLEABLE_123 = new int[]{16842960, 2130968641, 2130968835, 2130968836, 2130968939, 2130969126, 2130969287, 2130969364, 2130969477, 2130969633, 2130969635};
    public static final int[] STYLEABLE_124 = new int[]{2130968839, 2130969418, 2130969419, 2130969420, 2130969421};
    public static final int[] STYLEABLE_125 = new int[]{16842752, 16842970, 2130969351, 2130969354, 2130969575};
    public static final int[] STYLEABLE_126 = new int[]{16842964, 2130968651, 2130968652};
    public static final int[] STYLEABLE_127 = new int[]{16842948};
    /**
     * The last array, with three entries and no index constants in this class. Like the others, it
     * is built during static initialization together with every array above it.
     */
    public static final int[] STYLEABLE_128 = new int[]{16842960, 16842994, 16842995};
}
