/*
 * Fixed int arrays of attribute ids, each paired with int constants that give positions inside it.
 * An index constant belongs to the array whose name it extends: attrGroup7Index3 is 3, the fourth
 * entry of attrGroup7, and using it on another array reads a different id. The class has no
 * methods and nothing here reassigns or edits the arrays. Each array is built once during static
 * initialization. Order within each array is part of the contract, because the constants record
 * positions, not ids.
 */
package app.resources;

// Styleable attribute arrays, each followed by the indices into it
public final class StyleableResourceIds {

    /**
     * 29 entries, positions 0 to 28. Only the positions with an Index constant below are named.
     * Positions 4, 5, 6, 8, 11 and others have none, so reaching them takes a raw number.
     * Inserting or removing an id shifts every later entry and leaves the constants after it
     * pointing one slot off.
     */
    public static final int[] attrGroup1 = new int[] {2130968639, 2130968646, 2130968647, 2130968793, 2130968794,
            2130968795, 2130968796, 2130968797, 2130968798, 2130968836, 2130968852, 2130968853, 2130968877,
            2130968966, 2130968973, 2130968979, 2130968980, 2130968983, 2130968996, 2130969014, 2130969124,
            2130969204, 2130969251, 2130969259, 2130969260, 2130969347, 2130969351, 2130969441, 2130969453};

    /**
     * Positions count from zero, so this reads the first id of attrGroup1, not of any other array
     * that happens to start with the same id.
     */
    public static final int attrGroup1Index0 = 0;

    public static final int attrGroup1Index1 = 1;

    public static final int attrGroup1Index2 = 2;

    public static final int attrGroup1Index3 = 3;

    public static final int attrGroup1Index7 = 7;

    public static final int attrGroup1Index9 = 9;

    public static final int attrGroup1Index10 = 10;

    public static final int attrGroup1Index12 = 12;

    public static final int attrGroup1Index13 = 13;

    public static final int attrGroup1Index14 = 14;

    public static final int attrGroup1Index15 = 15;

    public static final int attrGroup1Index17 = 17;

    public static final int attrGroup1Index20 = 20;

    public static final int attrGroup1Index22 = 22;

    public static final int attrGroup1Index25 = 25;

    public static final int attrGroup1Index26 = 26;

    public static final int attrGroup1Index27 = 27;

    /**
     * Last valid position: 29 entries minus one gives 28. A larger index used on attrGroup1 would
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrGroup1Index28 = 28;

    /**
     * A one-entry array, so its only valid position is 0, named just below.
     */
    public static final int[] attrGroup2 = new int[] {16842931};

    public static final int attrGroup2Index0 = 0;

    /**
     * Same one-entry shape as attrGroup2, but with a different id, so attrGroup2Index0 and
     * attrGroup3Index0 are both 0 yet read different values.
     */
    public static final int[] attrGroup3 = new int[] {16843071};

    public static final int attrGroup3Index0 = 0;

    /**
     * An empty array with length 0 and no index constants, so any indexed read on it throws.
     */
    public static final int[] attrGroup4 = new int[0];

    /**
     * 6 entries. The first two ids match the first two of attrGroup1, so attrGroup5Index0 and
     * attrGroup1Index0 name the same id only because both arrays start alike. Position 1 has no
     * constant; 0 and 2 to 5 do.
     */
    public static final int[] attrGroup5 = new int[] {2130968639, 2130968646, 2130968755, 2130968966, 2130969351,
            2130969453};

    public static final int attrGroup5Index0 = 0;

    public static final int attrGroup5Index2 = 2;

    public static final int attrGroup5Index3 = 3;

    public static final int attrGroup5Index4 = 4;

    public static final int attrGroup5Index5 = 5;

    /**
     * Two entries and no index constants.
     */
    public static final int[] attrGroup6 = new int[] {2130968897, 2130969002};

    /**
     * 8 entries with a constant for every position from 0 to 7, so each id here is reachable by
     * name.
     */
    public static final int[] attrGroup7 = new int[] {16842994, 2130968693, 2130968694, 2130969113, 2130969114,
            2130969200, 2130969307, 2130969309};

    public static final int attrGroup7Index0 = 0;

    public static final int attrGroup7Index1 = 1;

    public static final int attrGroup7Index2 = 2;

    public static final int attrGroup7Index3 = 3;

    public static final int attrGroup7Index4 = 4;

    public static final int attrGroup7Index5 = 5;

    public static final int attrGroup7Index6 = 6;

    public static final int attrGroup7Index7 = 7;

    /**
     * Holds the same six ids in the same order as attrGroup37. The two are still separate array
     * objects because each has its own new expression, and neither has index constants.
     */
    public static final int[] attrGroup8 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * attrGroup9 and attrGroup10 share one id: it is at position 1 here and at position 0 in
     * attrGroup10. Neither array has constants.
     */
    public static final int[] attrGroup9 = new int[] {16842960, 16843161};

    public static final int[] attrGroup10 = new int[] {16843161, 16843849, 16843850, 16843851};

    /**
     * 4 entries, but the constants start at position 1; position 0 has none.
     */
    public static final int[] attrGroup11 = new int[] {16843033, 2130969326, 2130969439, 2130969440};

    public static final int attrGroup11Index1 = 1;

    public static final int attrGroup11Index2 = 2;

    public static final int attrGroup11Index3 = 3;

    /**
     * 4 entries with positions 0 to 3 all named, so attrGroup12Index3 is the last valid one.
     */
    public static final int[] attrGroup12 = new int[] {16843074, 2130969435, 2130969436, 2130969437};

    public static final int attrGroup12Index0 = 0;

    public static final int attrGroup12Index1 = 1;

    public static final int attrGroup12Index2 = 2;

    public static final int attrGroup12Index3 = 3;

    /**
     * 7 entries, each named by a constant from Index0 to Index6.
     */
    public static final int[] attrGroup13 = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};

    public static final int attrGroup13Index0 = 0;

    public static final int attrGroup13Index1 = 1;

    public static final int attrGroup13Index2 = 2;

    public static final int attrGroup13Index3 = 3;

    public static final int attrGroup13Index4 = 4;

    public static final int attrGroup13Index5 = 5;

    public static final int attrGroup13Index6 = 6;

    /**
     * 21 entries (5 + 8 + 8), positions 0 to 20. Constants cover 1 through 14 plus 17 and 18, so
     * 0, 15, 16, 19 and 20 are unnamed. The ids at 15, 16, 19 and 20 also appear in attrGroup40,
     * at positions 12 to 15, so the same id needs a different index in each array.
     */
    public static final int[] attrGroup14 = new int[] {16842804, 2130968633, 2130968634, 2130968635, 2130968636,
            2130968637, 2130968861, 2130968862, 2130968863, 2130968864, 2130968866, 2130968867, 2130968868,
            2130968869, 2130968924, 2130968946, 2130968955, 2130969037, 2130969106, 2130969391, 2130969419};

    public static final int attrGroup14Index1 = 1;

    public static final int attrGroup14Index2 = 2;

    public static final int attrGroup14Index3 = 3;

    public static final int attrGroup14Index4 = 4;

    public static final int attrGroup14Index5 = 5;

    public static final int attrGroup14Index6 = 6;

    public static final int attrGroup14Index7 = 7;

    public static final int attrGroup14Index8 = 8;

    public static final int attrGroup14Index9 = 9;

    public static final int attrGroup14Index10 = 10;

    public static final int attrGroup14Index11 = 11;

    public static final int attrGroup14Index12 = 12;

    public static final int attrGroup14Index13 = 13;

    public static final int attrGroup14Index14 = 14;

    public static final int attrGroup14Index17 = 17;

    public static final int attrGroup14Index18 = 18;

    /**
     * 127 entries, the largest array here, at positions 0 to 126. Counting the lines gives 5 on
     * the first, 8 on each of the next 15 for 125, and 2 on the last for 127.
     */
    public static final int[] attrGroup15 = new int[] {16842839, 16842926, 2130968576, 2130968577, 2130968578,
            2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
            2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
            2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968613, 2130968615, 2130968616,
            2130968617, 2130968618, 2130968632, 2130968669, 2130968686, 2130968687, 2130968688, 2130968689,
            2130968690, 2130968696, 2130968697, 2130968709, 2130968718, 2130968763, 2130968764, 2130968765,
            2130968766, 2130968767, 2130968768, 2130968769, 2130968776, 2130968777, 2130968784, 2130968808,
            2130968849, 2130968850, 2130968851, 2130968854, 2130968856, 2130968871, 2130968872, 2130968874,
            2130968875, 2130968876, 2130968979, 2130968994, 2130969109, 2130969110, 2130969111, 2130969112,
            2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122,
            2130969123, 2130969228, 2130969229, 2130969230, 2130969250, 2130969252, 2130969264, 2130969266,
            2130969267, 2130969268, 2130969285, 2130969288, 2130969289, 2130969290, 2130969319, 2130969320,
            2130969358, 2130969402, 2130969404, 2130969405, 2130969406, 2130969408, 2130969409, 2130969410,
            2130969411, 2130969414, 2130969415, 2130969455, 2130969456, 2130969457, 2130969458, 2130969486,
            2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502,
            2130969503, 2130969504};

    /**
     * Named positions are 0, 1, 86 and the closing run 116 to 126. attrGroup15Index126 is the
     * final entry, 127 minus one.
     */
    public static final int attrGroup15Index0 = 0;

    public static final int attrGroup15Index1 = 1;

    public static final int attrGroup15Index86 = 86;

    public static final int attrGroup15Index116 = 116;

    public static final int attrGroup15Index117 = 117;

    public static final int attrGroup15Index118 = 118;

    public static final int attrGroup15Index119 = 119;

    public static final int attrGroup15Index120 = 120;

    public static final int attrGroup15Index121 = 121;

    public static final int attrGroup15Index122 = 122;

    public static final int attrGroup15Index123 = 123;

    public static final int attrGroup15Index124 = 124;

    public static final int attrGroup15Index125 = 125;

    public static final int attrGroup15Index126 = 126;

    /**
     * One entry, named by attrGroup16Index0.
     */
    public static final int[] attrGroup16 = new int[] {2130968619};

    public static final int attrGroup16Index0 = 0;

    /**
     * Five entries and no constants.
     */
    public static final int[] attrGroup17 = new int[] {16843173, 16843551, 16844359, 2130968620, 2130969033};

    /**
     * 4 entries with positions 0 to 3 all named.
     */
    public static final int[] attrGroup18 = new int[] {16843015, 2130968691, 2130968698, 2130968699};

    public static final int attrGroup18Index0 = 0;

    public static final int attrGroup18Index1 = 1;

    public static final int attrGroup18Index2 = 2;

    public static final int attrGroup18Index3 = 3;

    /**
     * attrGroup19 through attrGroup25 carry no index constants, so code reaching their entries
     * uses raw positions.
     */
    public static final int[] attrGroup19 = new int[] {2130968629, 2130968630, 2130968653, 2130968762, 2130968865,
            2130968960, 2130969318, 2130969423};

    public static final int[] attrGroup20 = new int[] {2130968947, 2130968948, 2130968949, 2130968950, 2130968951,
            2130968952, 2130968953};

    public static final int[] attrGroup21 = new int[] {16844082, 16844083, 16844095, 16844143, 16844144,
            2130968945, 2130968954, 2130968955, 2130968956, 2130969481};

    public static final int[] attrGroup22 = new int[] {16842755, 16842960, 16842961};

    /**
     * Equals attrGroup22 without its middle entry. The shared last id is at position 2 in
     * attrGroup22 but at position 1 here.
     */
    public static final int[] attrGroup23 = new int[] {16842755, 16842961};

    public static final int[] attrGroup24 = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] attrGroup25 = new int[] {16843173, 16844052};

    /**
     * 9 entries (5 + 4) with constants for every position from 0 to 8.
     */
    public static final int[] attrGroup26 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048,
            2130968853, 2130968855, 2130969165, 2130969303};

    public static final int attrGroup26Index0 = 0;

    public static final int attrGroup26Index1 = 1;

    public static final int attrGroup26Index2 = 2;

    public static final int attrGroup26Index3 = 3;

    public static final int attrGroup26Index4 = 4;

    public static final int attrGroup26Index5 = 5;

    public static final int attrGroup26Index6 = 6;

    public static final int attrGroup26Index7 = 7;

    public static final int attrGroup26Index8 = 8;

    /**
     * Four entries and no constants. Its first id is the same as the only id of attrGroup2.
     */
    public static final int[] attrGroup27 = new int[] {16842931, 16842996, 16842997, 16843137};

    /**
     * Two entries, both named below.
     */
    public static final int[] attrGroup28 = new int[] {16843436, 16843437};

    public static final int attrGroup28Index0 = 0;

    public static final int attrGroup28Index1 = 1;

    /**
     * 6 entries, all named from 0 to 5.
     */
    public static final int[] attrGroup29 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int attrGroup29Index0 = 0;

    public static final int attrGroup29Index1 = 1;

    public static final int attrGroup29Index2 = 2;

    public static final int attrGroup29Index3 = 3;

    public static final int attrGroup29Index4 = 4;

    public static final int attrGroup29Index5 = 5;

    /**
     * 23 entries (6 + 9 + 8 across the three lines), so the last position is 22, and every
     * position from 0 to 22 has a constant.
     */
    public static final int[] attrGroup30 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609,
            2130968611, 2130968621, 2130968792, 2130968989, 2130968990, 2130969211, 2130969301, 2130969460};

    public static final int attrGroup30Index0 = 0;

    public static final int attrGroup30Index1 = 1;

    public static final int attrGroup30Index2 = 2;

    public static final int attrGroup30Index3 = 3;

    public static final int attrGroup30Index4 = 4;

    public static final int attrGroup30Index5 = 5;

    public static final int attrGroup30Index6 = 6;

    public static final int attrGroup30Index7 = 7;

    public static final int attrGroup30Index8 = 8;

    public static final int attrGroup30Index9 = 9;

    public static final int attrGroup30Index10 = 10;

    public static final int attrGroup30Index11 = 11;

    public static final int attrGroup30Index12 = 12;

    public static final int attrGroup30Index13 = 13;

    public static final int attrGroup30Index14 = 14;

    public static final int attrGroup30Index15 = 15;

    public static final int attrGroup30Index16 = 16;

    public static final int attrGroup30Index17 = 17;

    public static final int attrGroup30Index18 = 18;

    public static final int attrGroup30Index19 = 19;

    public static final int attrGroup30Index20 = 20;

    public static final int attrGroup30Index21 = 21;

    public static final int attrGroup30Index22 = 22;

    /**
     * 9 entries. Only positions 1, 5, 7 and 8 are named, with 8 the last.
     */
    public static final int[] attrGroup31 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969256, 2130969345};

    public static final int attrGroup31Index1 = 1;

    public static final int attrGroup31Index5 = 5;

    public static final int attrGroup31Index7 = 7;

    public static final int attrGroup31Index8 = 8;

    /**
     * 3 entries, named at 0 and 2 only.
     */
    public static final int[] attrGroup32 = new int[] {16843126, 16843465, 2130969218};

    public static final int attrGroup32Index0 = 0;

    public static final int attrGroup32Index2 = 2;

    /**
     * A single entry without a constant.
     */
    public static final int[] attrGroup33 = new int[] {2130969334};

    /**
     * 2 entries, both named.
     */
    public static final int[] attrGroup34 = new int[] {2130969220, 2130969226};

    public static final int attrGroup34Index0 = 0;

    public static final int attrGroup34Index1 = 1;

    /**
     * 17 entries (5 + 8 + 4), with each position from 0 to 16 named.
     */
    public static final int[] attrGroup35 = new int[] {16842970, 16843039, 16843296, 16843364, 2130968748,
            2130968785, 2130968844, 2130968962, 2130968991, 2130969038, 2130969261, 2130969262, 2130969283,
            2130969284, 2130969346, 2130969355, 2130969488};

    public static final int attrGroup35Index0 = 0;

    public static final int attrGroup35Index1 = 1;

    public static final int attrGroup35Index2 = 2;

    public static final int attrGroup35Index3 = 3;

    public static final int attrGroup35Index4 = 4;

    public static final int attrGroup35Index5 = 5;

    public static final int attrGroup35Index6 = 6;

    public static final int attrGroup35Index7 = 7;

    public static final int attrGroup35Index8 = 8;

    public static final int attrGroup35Index9 = 9;

    public static final int attrGroup35Index10 = 10;

    public static final int attrGroup35Index11 = 11;

    public static final int attrGroup35Index12 = 12;

    public static final int attrGroup35Index13 = 13;

    public static final int attrGroup35Index14 = 14;

    public static final int attrGroup35Index15 = 15;

    public static final int attrGroup35Index16 = 16;

    /**
     * 5 entries. Its last id is the one at position 22 of attrGroup1, but here it is read with
     * attrGroup36Index4.
     */
    public static final int[] attrGroup36 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969251};

    public static final int attrGroup36Index0 = 0;

    public static final int attrGroup36Index1 = 1;

    public static final int attrGroup36Index2 = 2;

    public static final int attrGroup36Index3 = 3;

    public static final int attrGroup36Index4 = 4;

    /**
     * Six ids identical in value and order to attrGroup8, held in a separate array.
     */
    public static final int[] attrGroup37 = new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};

    /**
     * One entry and no constant.
     */
    public static final int[] attrGroup38 = new int[] {16843161};

    /**
     * 14 entries (5 + 8 + 1), all named from 0 to 13.
     */
    public static final int[] attrGroup39 = new int[] {16843044, 16843045, 16843074, 2130969306, 2130969325,
            2130969356, 2130969357, 2130969359, 2130969429, 2130969430, 2130969431, 2130969464, 2130969471,
            2130969472};

    public static final int attrGroup39Index0 = 0;

    public static final int attrGroup39Index1 = 1;

    public static final int attrGroup39Index2 = 2;

    public static final int attrGroup39Index3 = 3;

    public static final int attrGroup39Index4 = 4;

    public static final int attrGroup39Index5 = 5;

    public static final int attrGroup39Index6 = 6;

    public static final int attrGroup39Index7 = 7;

    public static final int attrGroup39Index8 = 8;

    public static final int attrGroup39Index9 = 9;

    public static final int attrGroup39Index10 = 10;

    public static final int attrGroup39Index11 = 11;

    public static final int attrGroup39Index12 = 12;

    public static final int attrGroup39Index13 = 13;

    /**
     * 16 entries. The named positions are 0 to 3 and 10 to 15, which leaves 4 to 9 unnamed.
     */
    public static final int[] attrGroup40 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968946, 2130968955, 2130969391,
            2130969419};

    public static final int attrGroup40Index0 = 0;

    public static final int attrGroup40Index1 = 1;

    public static final int attrGroup40Index2 = 2;

    public static final int attrGroup40Index3 = 3;

    public static final int attrGroup40Index10 = 10;

    public static final int attrGroup40Index11 = 11;

    public static final int attrGroup40Index12 = 12;

    public static final int attrGroup40Index13 = 13;

    public static final int attrGroup40Index14 = 14;

    public static final int attrGroup40Index15 = 15;

    /**
     * 30 entries (5 + 8 + 8 + 8 + 1). Every position except 1 is named, up to 29. Positions 5 to
     * 10 hold the same six ids as positions 3 to 8 of attrGroup1.
     */
    public static final int[] attrGroup41 = new int[] {16842927, 16843072, 2130968692, 2130968756, 2130968757,
            2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130969124, 2130969125,
            2130969156, 2130969166, 2130969201, 2130969202, 2130969251, 2130969347, 2130969349, 2130969350,
            2130969441, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451,
            2130969452};

    public static final int attrGroup41Index0 = 0;

    public static final int attrGroup41Index2 = 2;

    public static final int attrGroup41Index3 = 3;

    public static final int attrGroup41Index4 = 4;

    public static final int attrGroup41Index5 = 5;

    public static final int attrGroup41Index6 = 6;

    public static final int attrGroup41Index7 = 7;

    public static final int attrGroup41Index8 = 8;

    public static final int attrGroup41Index9 = 9;

    public static final int attrGroup41Index10 = 10;

    public static final int attrGroup41Index11 = 11;

    public static final int attrGroup41Index12 = 12;

    public static final int attrGroup41Index13 = 13;

    public static final int attrGroup41Index14 = 14;

    public static final int attrGroup41Index15 = 15;

    public static final int attrGroup41Index16 = 16;

    public static final int attrGroup41Index17 = 17;

    public static final int attrGroup41Index18 = 18;

    public static final int attrGroup41Index19 = 19;

    public static final int attrGroup41Index20 = 20;

    public static final int attrGroup41Index21 = 21;

    public static final int attrGroup41Index22 = 22;

    public static final int attrGroup41Index23 = 23;

    public static final int attrGroup41Index24 = 24;

    public static final int attrGroup41Index25 = 25;

    public static final int attrGroup41Index26 = 26;

    public static final int attrGroup41Index27 = 27;

    public static final int attrGroup41Index28 = 28;

    public static final int attrGroup41Index29 = 29;

    /**
     * 5 entries, named only at 0 and 4, the first and the last.
     */
    public static final int[] attrGroup42 = new int[] {16842752, 16842970, 2130969222, 2130969225, 2130969421};

    public static final int attrGroup42Index0 = 0;

    public static final int attrGroup42Index4 = 4;

    /**
     * 3 entries, all named.
     */
    public static final int[] attrGroup43 = new int[] {16842964, 2130968648, 2130968649};

    public static final int attrGroup43Index0 = 0;

    public static final int attrGroup43Index1 = 1;

    public static final int attrGroup43Index2 = 2;

    /**
     * 3 entries, all named. Its first id also opens attrGroup9, where it has no constant.
     */
    public static final int[] attrGroup44 = new int[] {16842960, 16842994, 16842995};

    public static final int attrGroup44Index0 = 0;

    public static final int attrGroup44Index1 = 1;

    public static final int attrGroup44Index2 = 2;
}
