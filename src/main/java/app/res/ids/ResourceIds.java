/*
 * Holds two kinds of public constants and no logic: int fields named index… with small values from
 * 0 to 71, and int arrays named attrSet… or styleable… filled with large ids when the class is
 * initialized. Nothing in the class ties a given index field to a given array. Whoever reads an
 * element with one of these indexes must therefore check it against that array's own length. The
 * index fields are compile-time constants, so javac copies their values into the code that reads
 * them, and changing one takes effect only after those readers are recompiled. The arrays, by
 * contrast, are single shared objects that are read in place.
 */
package app.res.ids;

/**
 * Declared final, so it can't be subclassed. No constructor is written, so javac adds a public
 * no-argument one, but an instance would carry no state because every member is static.
 */
public final class ResourceIds {

    /**
     * indexA through indexI count up from 3 to 11 with the letter. indexM, indexN and indexO,
     * declared further down, hold 0, 1 and 2. The plain-letter fields restart their count, so a
     * letter's place in the alphabet does not give its field's value.
     */
    public static final int indexA = 3;

    /**
     * The 0-suffixed upper-case fields climb by one from 8 at indexA0 to 33 at indexZ0, with no
     * gaps or repeats. The lower-case run starts over at 10 with indexLowerA0, and indexLowerS0
     * through indexLowerZ0 restart again at 0. As a result one number can belong to several
     * fields: 10 is both indexC0 and indexLowerA0.
     */
    public static final int indexA0 = 8;

    /**
     * The 2-suffixed values rise by one from 9 at indexA2 to 16 at indexH2, then jump to 19 at
     * indexI2. Deriving an index as indexA2 plus the distance between letters gives 9 + 8 = 17 for
     * I, not the declared 19, so read the named field rather than computing one.
     */
    public static final int indexA2 = 9;

    /**
     * The 3-suffixed fields reset to 0 several times: indexA3 is 1, indexC3 is 0, indexD3 is 1,
     * and indexG3 is 0 again. indexK3, indexP3, indexLowerA3, indexLowerM3 and indexLowerZ3 each
     * start a fresh count at 0. Two fields with the same suffix can therefore share a value, as
     * indexA3 and indexD3 do with 1.
     */
    public static final int indexA3 = 1;

    /**
     * indexA4 and indexA6 are both 0, and many other fields here also hold 0, 1 or 2. javac
     * rejects two case labels of equal constant value in one switch, so such fields can't be used
     * side by side as cases. For the same reason, an int read back can't show which of these names
     * it came from.
     */
    public static final int indexA4 = 0;

    public static final int indexA5 = 2;

    public static final int indexA6 = 0;

    /**
     * The 7-suffixed upper-case fields run from 50 to 59, indexA7 to indexJ7, then resume at 62
     * with indexK7 and reach 71 at indexT7. 71 is the largest value of any index field in the
     * class. No 7-suffixed field holds 60 or 61, and the lower-case 7-suffixed fields cover 24 to
     * 49.
     */
    public static final int indexA7 = 50;

    public static final int indexB = 4;

    public static final int indexB0 = 9;

    public static final int indexB2 = 10;

    public static final int indexB4 = 1;

    public static final int indexB5 = 3;

    public static final int indexB7 = 51;

    public static final int indexC = 5;

    public static final int indexC0 = 10;

    public static final int indexC2 = 11;

    public static final int indexC3 = 0;

    public static final int indexC4 = 2;

    public static final int indexC5 = 4;

    /**
     * indexA6 and indexC6 share 0, and indexD6 carries on at 1. The 6-suffixed upper-case fields
     * therefore hold 0 twice, then rise one per letter to 23 at indexZ6: D is 1, so Z, 22 letters
     * later, is 1 + 22 = 23.
     */
    public static final int indexC6 = 0;

    public static final int indexC7 = 52;

    public static final int indexD = 6;

    public static final int indexD0 = 11;

    public static final int indexD2 = 12;

    public static final int indexD3 = 1;

    public static final int indexD4 = 3;

    public static final int indexD5 = 5;

    public static final int indexD6 = 1;

    public static final int indexD7 = 53;

    public static final int indexE = 7;

    public static final int indexE0 = 12;

    public static final int indexE2 = 13;

    public static final int indexE4 = 4;

    public static final int indexE5 = 6;

    public static final int indexE6 = 2;

    public static final int indexE7 = 54;

    public static final int indexF = 8;

    public static final int indexF0 = 13;

    /**
     * The 1-suffixed upper-case fields are small and reset often. indexF1 and indexG1 give 0 and
     * 1, indexJ1 gives 0 again, and indexO1, indexP1 and indexQ1 give 0, 1 and 2. Matching a value
     * back to a single 1-suffixed field does not work.
     */
    public static final int indexF1 = 0;

    public static final int indexF2 = 14;

    public static final int indexF4 = 5;

    public static final int indexF5 = 7;

    public static final int indexF6 = 3;

    public static final int indexF7 = 55;

    public static final int indexG = 9;

    public static final int indexG0 = 14;

    public static final int indexG1 = 1;

    public static final int indexG2 = 15;

    public static final int indexG3 = 0;

    public static final int indexG4 = 6;

    public static final int indexG5 = 8;

    public static final int indexG6 = 4;

    public static final int indexG7 = 56;

    public static final int indexH = 10;

    public static final int indexH0 = 15;

    public static final int indexH2 = 16;

    public static final int indexH3 = 1;

    public static final int indexH4 = 7;

    public static final int indexH5 = 9;

    public static final int indexH6 = 5;

    public static final int indexH7 = 57;

    public static final int indexI = 11;

    public static final int indexI0 = 16;

    public static final int indexI2 = 19;

    public static final int indexI3 = 2;

    public static final int indexI4 = 8;

    public static final int indexI6 = 6;

    public static final int indexI7 = 58;

    public static final int indexJ0 = 17;

    public static final int indexJ1 = 0;

    public static final int indexJ2 = 20;

    public static final int indexJ4 = 9;

    public static final int indexJ6 = 7;

    public static final int indexJ7 = 59;

    public static final int indexK0 = 18;

    public static final int indexK2 = 21;

    public static final int indexK3 = 0;

    public static final int indexK4 = 10;

    public static final int indexK5 = 2;

    public static final int indexK6 = 8;

    /**
     * indexK7 at 62 follows indexJ7 at 59, so the 7-suffixed values are not dense. The run from
     * indexA7 to indexT7 spans 50 to 71, which is 22 numbers, yet it has only 20 fields.
     */
    public static final int indexK7 = 62;

    public static final int indexL0 = 19;

    public static final int indexL3 = 1;

    public static final int indexL4 = 11;

    public static final int indexL5 = 3;

    public static final int indexL6 = 9;

    public static final int indexL7 = 63;

    /**
     * indexM is 0, the same value as indexQ, indexLowerN and indexLowerX. These are four separate
     * compile-time constants, and editing one leaves the others, and the code already compiled
     * against them, unchanged.
     */
    public static final int indexM = 0;

    public static final int indexM0 = 20;

    public static final int indexM2 = 0;

    public static final int indexM3 = 2;

    public static final int indexM4 = 12;

    public static final int indexM5 = 4;

    public static final int indexM6 = 10;

    public static final int indexM7 = 64;

    public static final int indexN = 1;

    public static final int indexN0 = 21;

    public static final int indexN2 = 1;

    public static final int indexN4 = 13;

    public static final int indexN5 = 5;

    public static final int indexN6 = 11;

    public static final int indexN7 = 65;

    public static final int indexO = 2;

    public static final int indexO0 = 22;

    public static final int indexO1 = 0;

    public static final int indexO2 = 2;

    public static final int indexO4 = 14;

    public static final int indexO5 = 6;

    public static final int indexO6 = 12;

    public static final int indexO7 = 66;

    public static final int indexP0 = 23;

    public static final int indexP1 = 1;

    public static final int indexP2 = 3;

    public static final int indexP3 = 0;

    public static final int indexP4 = 15;

    public static final int indexP6 = 13;

    public static final int indexP7 = 67;

    /**
     * indexQ through indexZ count 0 to 9, a second zero-based run that overlaps the 3 to 11 of
     * indexA through indexI. indexT and indexA, for example, are both 3.
     */
    public static final int indexQ = 0;

    public static final int indexQ0 = 24;

    public static final int indexQ1 = 2;

    public static final int indexQ3 = 1;

    public static final int indexQ4 = 16;

    public static final int indexQ6 = 14;

    public static final int indexQ7 = 68;

    public static final int indexR = 1;

    public static final int indexR0 = 25;

    public static final int indexR2 = 1;

    public static final int indexR3 = 2;

    public static final int indexR4 = 17;

    public static final int indexR6 = 15;

    public static final int indexR7 = 69;

    public static final int indexS = 2;

    public static final int indexS0 = 26;

    public static final int indexS2 = 2;

    public static final int indexS3 = 3;

    public static final int indexS4 = 18;

    public static final int indexS5 = 0;

    public static final int indexS6 = 16;

    public static final int indexS7 = 70;

    public static final int indexT = 3;

    public static final int indexT0 = 27;

    public static final int indexT2 = 3;

    public static final int indexT3 = 4;

    public static final int indexT4 = 19;

    public static final int indexT5 = 1;

    public static final int indexT6 = 17;

    public static final int indexT7 = 71;

    public static final int indexU = 4;

    public static final int indexU0 = 28;

    public static final int indexU2 = 4;

    public static final int indexU4 = 20;

    public static final int indexU5 = 2;

    public static final int indexU6 = 18;

    public static final int indexV = 5;

    public static final int indexV0 = 29;

    public static final int indexV2 = 6;

    public static final int indexV4 = 21;

    public static final int indexV5 = 3;

    public static final int indexV6 = 19;

    /**
     * indexV7, indexW7 and indexX7 drop to 0, 1 and 2 right after indexT7 reached 71. The 7 suffix
     * therefore does not place its fields in one contiguous range, and indexV7 equals indexM.
     */
    public static final int indexV7 = 0;

    public static final int indexW = 6;

    public static final int indexW0 = 30;

    public static final int indexW2 = 7;

    public static final int indexW4 = 22;

    public static final int indexW5 = 4;

    public static final int indexW6 = 20;

    public static final int indexW7 = 1;

    public static final int indexX = 7;

    public static final int indexX0 = 31;

    public static final int indexX2 = 8;

    public static final int indexX4 = 23;

    public static final int indexX5 = 5;

    public static final int indexX6 = 21;

    public static final int indexX7 = 2;

    public static final int indexY = 8;

    public static final int indexY0 = 32;

    public static final int indexY2 = 9;

    public static final int indexY4 = 24;

    public static final int indexY5 = 6;

    public static final int indexY6 = 22;

    public static final int indexZ = 9;

    public static final int indexZ0 = 33;

    /**
     * indexA4 to indexZ4 have no gaps or repeats, like the 0-suffixed upper-case run, but they
     * start at 0. That makes 26 fields holding 0 through 25 in letter order, so here letter
     * position and value agree: indexK4, the eleventh letter, is 10.
     */
    public static final int indexZ4 = 25;

    public static final int indexZ5 = 7;

    public static final int indexZ6 = 23;

    /**
     * indexLowerA0 opens the lower-case 0-suffixed count at 10, so it equals both indexC0 and
     * indexH. The run climbs to 21 at indexLowerL0 before skipping a value.
     */
    public static final int indexLowerA0 = 10;

    public static final int indexLowerA1 = 34;

    public static final int indexLowerA3 = 0;

    /**
     * indexLowerA5 and indexLowerB5 give 26 and 27, then indexLowerC5 jumps to 30, and the run
     * ends at 34 with indexLowerG5. No lower-case 5-suffixed field holds 28 or 29.
     */
    public static final int indexLowerA5 = 26;

    /**
     * indexLowerA6 and indexLowerB6 give 8 and 9, the same values as indexK6, indexL6,
     * indexLowerU6 and indexLowerV6. The digit suffix does not keep upper-case and lower-case
     * values apart.
     */
    public static final int indexLowerA6 = 8;

    public static final int indexLowerA7 = 24;

    public static final int indexLowerB0 = 11;

    public static final int indexLowerB1 = 35;

    public static final int indexLowerB3 = 1;

    public static final int indexLowerB5 = 27;

    public static final int indexLowerB6 = 9;

    public static final int indexLowerB7 = 25;

    public static final int indexLowerC0 = 12;

    public static final int indexLowerC1 = 36;

    public static final int indexLowerC3 = 2;

    public static final int indexLowerC5 = 30;

    public static final int indexLowerC7 = 26;

    public static final int indexLowerD0 = 13;

    public static final int indexLowerD1 = 37;

    public static final int indexLowerD3 = 3;

    public static final int indexLowerD5 = 31;

    public static final int indexLowerD7 = 27;

    public static final int indexLowerE0 = 14;

    /**
     * indexLowerE1 is 39 after indexLowerD1 at 37, which leaves 38 unused by the lower-case
     * 1-suffixed fields. indexLowerF1 and indexLowerG1 go on to 40 and 41.
     */
    public static final int indexLowerE1 = 39;

    public static final int indexLowerE3 = 4;

    public static final int indexLowerE4 = 0;

    public static final int indexLowerE5 = 32;

    public static final int indexLowerE7 = 28;

    public static final int indexLowerF0 = 15;

    public static final int indexLowerF1 = 40;

    public static final int indexLowerF3 = 5;

    public static final int indexLowerF4 = 1;

    public static final int indexLowerF5 = 33;

    public static final int indexLowerF7 = 29;

    public static final int indexLowerG0 = 16;

    public static final int indexLowerG1 = 41;

    public static final int indexLowerG3 = 6;

    public static final int indexLowerG4 = 2;

    public static final int indexLowerG5 = 34;

    public static final int indexLowerG7 = 30;

    public static final int indexLowerH0 = 17;

    public static final int indexLowerH3 = 7;

    public static final int indexLowerH4 = 3;

    public static final int indexLowerH7 = 31;

    public static final int indexLowerI0 = 18;

    public static final int indexLowerI3 = 8;

    public static final int indexLowerI4 = 4;

    public static final int indexLowerI7 = 32;

    public static final int indexLowerJ0 = 19;

    public static final int indexLowerJ3 = 9;

    public static final int indexLowerJ7 = 33;

    public static final int indexLowerK0 = 20;

    /**
     * indexLowerK1, indexLowerK2 and indexLowerK4 are all 0, and indexLowerL1, indexLowerL2 and
     * indexLowerL4 are all 1. Meanwhile indexLowerK0 and indexLowerK7 hold 20 and 34, so fields
     * that share a letter do not share a value.
     */
    public static final int indexLowerK1 = 0;

    public static final int indexLowerK2 = 0;

    public static final int indexLowerK4 = 0;

    public static final int indexLowerK7 = 34;

    public static final int indexLowerL0 = 21;

    public static final int indexLowerL1 = 1;

    public static final int indexLowerL2 = 1;

    public static final int indexLowerL4 = 1;

    public static final int indexLowerL7 = 35;

    /**
     * indexLowerM0 is 23, one past the gap after indexLowerL0 at 21, and it equals indexP0.
     */
    public static final int indexLowerM0 = 23;

    public static final int indexLowerM2 = 2;

    public static final int indexLowerM3 = 0;

    public static final int indexLowerM4 = 2;

    public static final int indexLowerM6 = 0;

    public static final int indexLowerM7 = 36;

    /**
     * indexLowerN, indexLowerO and indexLowerP hold 0, 1 and 2, and indexLowerX, indexLowerY and
     * indexLowerZ repeat that same 0, 1, 2.
     */
    public static final int indexLowerN = 0;

    public static final int indexLowerN1 = 0;

    public static final int indexLowerN2 = 3;

    public static final int indexLowerN3 = 1;

    public static final int indexLowerN4 = 3;

    public static final int indexLowerN5 = 0;

    public static final int indexLowerN6 = 1;

    public static final int indexLowerN7 = 37;

    public static final int indexLowerO = 1;

    public static final int indexLowerO1 = 1;

    public static final int indexLowerO2 = 4;

    public static final int indexLowerO3 = 2;

    public static final int indexLowerO4 = 4;

    public static final int indexLowerO6 = 2;

    public static final int indexLowerO7 = 38;

    public static final int indexLowerP = 2;

    public static final int indexLowerP1 = 2;

    public static final int indexLowerP2 = 5;

    public static final int indexLowerP3 = 3;

    public static final int indexLowerP4 = 5;

    public static final int indexLowerP6 = 3;

    public static final int indexLowerP7 = 39;

    public static final int indexLowerQ3 = 4;

    public static final int indexLowerQ4 = 6;

    public static final int indexLowerQ6 = 4;

    public static final int indexLowerQ7 = 40;

    public static final int indexLowerR2 = 0;

    /**
     * indexLowerR3 is 6 while indexLowerQ3 just above is 4. The lower-case 3-suffixed run from
     * indexLowerN3 at 1 to indexLowerV3 at 10 skips 5 and does not restart.
     */
    public static final int indexLowerR3 = 6;

    public static final int indexLowerR4 = 7;

    public static final int indexLowerR6 = 5;

    public static final int indexLowerR7 = 41;

    public static final int indexLowerS0 = 0;

    public static final int indexLowerS2 = 1;

    public static final int indexLowerS3 = 7;

    public static final int indexLowerS4 = 8;

    public static final int indexLowerS5 = 0;

    public static final int indexLowerS6 = 6;

    public static final int indexLowerS7 = 42;

    public static final int indexLowerT0 = 1;

    public static final int indexLowerT2 = 2;

    public static final int indexLowerT3 = 8;

    public static final int indexLowerT4 = 9;

    public static final int indexLowerT6 = 7;

    public static final int indexLowerT7 = 43;

    public static final int indexLowerU0 = 2;

    public static final int indexLowerU2 = 3;

    public static final int indexLowerU3 = 9;

    public static final int indexLowerU4 = 10;

    /**
     * indexLowerN5, indexLowerS5, indexLowerU5 and indexLowerY5 are each 0, and only indexLowerZ5
     * reaches 1, so four separate lower-case 5-suffixed fields read as the same index.
     */
    public static final int indexLowerU5 = 0;

    public static final int indexLowerU6 = 8;

    public static final int indexLowerU7 = 44;

    public static final int indexLowerV0 = 3;

    public static final int indexLowerV2 = 4;

    public static final int indexLowerV3 = 10;

    public static final int indexLowerV4 = 11;

    public static final int indexLowerV6 = 9;

    public static final int indexLowerV7 = 45;

    public static final int indexLowerW0 = 4;

    public static final int indexLowerW2 = 5;

    public static final int indexLowerW4 = 12;

    public static final int indexLowerW6 = 10;

    public static final int indexLowerW7 = 46;

    public static final int indexLowerX = 0;

    public static final int indexLowerX0 = 5;

    public static final int indexLowerX2 = 6;

    public static final int indexLowerX4 = 13;

    /**
     * indexLowerX6 is 12 right after indexLowerW6 at 10. No lower-case 6-suffixed field holds 11.
     */
    public static final int indexLowerX6 = 12;

    public static final int indexLowerX7 = 47;

    public static final int indexLowerY = 1;

    public static final int indexLowerY0 = 6;

    public static final int indexLowerY2 = 7;

    public static final int indexLowerY5 = 0;

    /**
     * indexLowerY6 is 14, which also skips 13, so the lower-case 6-suffixed run from 0 at
     * indexLowerM6 ends with two gaps.
     */
    public static final int indexLowerY6 = 14;

    public static final int indexLowerY7 = 48;

    public static final int indexLowerZ = 2;

    public static final int indexLowerZ0 = 7;

    public static final int indexLowerZ2 = 8;

    public static final int indexLowerZ3 = 0;

    public static final int indexLowerZ5 = 1;

    public static final int indexLowerZ7 = 49;

    /**
     * attrSetAlpha has 29 elements, so indexes 0 to 28 are valid and 29 or more throws
     * ArrayIndexOutOfBoundsException. Its values are in ascending order. The final modifier fixes
     * only the reference: any code can overwrite an element, and the change is seen by every later
     * reader in the same class loader. Element 12, 2130969041, is also the sole element of
     * styleableC1.
     */
    public static final int[] attrSetAlpha = {
            2130968653, 2130968660, 2130968661, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937,
            2130968976, 2130969007, 2130969008, 2130969041, 2130969173, 2130969181, 2130969187, 2130969188, 2130969192,
            2130969212, 2130969236, 2130969361, 2130969492, 2130969551, 2130969571, 2130969572, 2130969707, 2130969711,
            2130969849, 2130969863
    };

    /**
     * With one element, attrSetBravo accepts only index 0. Its value also opens styleableLowerZ1,
     * styleableLowerE2 and styleableLowerZ4. Each of those is a separate array object, so a write
     * to one does not reach the others.
     */
    public static final int[] attrSetBravo = {
            16842931
    };

    /**
     * attrSetCharlie's single value reappears as element 0 of styleableLowerP0 and as element 3 of
     * styleableB6. One value sits at different positions, so an index chosen for one of these
     * arrays can't be reused on another.
     */
    public static final int[] attrSetCharlie = {
            16843071
    };

    /**
     * attrSetDelta is empty. Its length is 0, a for-each loop over it runs zero times, and reading
     * any index, even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrSetDelta = {};

    /**
     * attrSetEcho holds 6 values, valid at indexes 0 to 5. Five of them also appear in
     * attrSetAlpha, but at other positions. For example, 2130968854 at index 2 has no match there,
     * and 2130969863 is last in both arrays: index 5 here, index 28 there.
     */
    public static final int[] attrSetEcho = {
            2130968653, 2130968660, 2130968854, 2130969173, 2130969711, 2130969863
    };

    public static final int[] attrSetFoxtrot = {
            2130969074, 2130969218
    };

    /**
     * attrSetGolf holds 8 values in ascending order. Its first, 16842994, also sits at index 1 of
     * both styleableJ6 and styleableG8.
     */
    public static final int[] attrSetGolf = {
            16842994, 2130968717, 2130968720, 2130969350, 2130969351, 2130969487, 2130969644, 2130969652
    };

    /**
     * attrSetHotel has the same six values in the same order as styleableE6. The two are distinct
     * objects: == between them is false while java.util.Arrays.equals is true, and editing one
     * leaves the other as it was.
     */
    public static final int[] attrSetHotel = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * attrSetIndia has two values. 16843161 sits at index 1 here, at index 0 in attrSetJuliet, and
     * alone in styleableF6.
     */
    public static final int[] attrSetIndia = {
            16842960, 16843161
    };

    /**
     * attrSetJuliet holds 4 values. Its last three, 16843849 to 16843851, are consecutive
     * integers, so indexes 1 to 3 read neighbouring numbers.
     */
    public static final int[] attrSetJuliet = {
            16843161, 16843849, 16843850, 16843851
    };

    /**
     * attrSetKilo has 9 values. Its first, 16842964, is also the first of styleableLowerQ2 and the
     * second of styleableLowerZ4. Its index 3 holds 2130969041, the value found at index 12 of
     * attrSetAlpha.
     */
    public static final int[] attrSetKilo = {
            16842964, 16843919, 16844096, 2130969041, 2130969075, 2130969339, 2130969340, 2130969341, 2130969697
    };

    /**
     * attrSetLima holds 4 values as two consecutive pairs, 2130969688/2130969689 and
     * 2130969693/2130969694, so indexes 0 to 3 are the valid range.
     */
    public static final int[] attrSetLima = {
            2130969688, 2130969689, 2130969693, 2130969694
    };

    /**
     * attrSetMike holds three consecutive integers, 2130969335 to 2130969337, readable at indexes
     * 0 to 2.
     */
    public static final int[] attrSetMike = {
            2130969335, 2130969336, 2130969337
    };

    /**
     * attrSetQuebec, like attrSetDelta, has length 0, but it is a different object. attrSetDelta
     * == attrSetQuebec is false even though both are empty and Arrays.equals reports them equal.
     */
    public static final int[] attrSetQuebec = {};

    public static final int[] attrSetRomeo = {
            16843033, 2130969676, 2130969846, 2130969847
    };

    public static final int[] attrSetSierra = {
            16843074, 2130969842, 2130969843, 2130969844
    };

    /**
     * attrSetTango has 7 values. Its first, 16842804, also opens attrSetUniform, styleableLowerR0,
     * styleableJ3, styleableV5, styleableW5, styleableU7 and styleableZ7.
     */
    public static final int[] attrSetTango = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * attrSetUniform has 22 values, indexes 0 to 21, in ascending order. 2130969149 sits at index
     * 16 here but at index 12 in styleableL6, and 2130969816 is last in both arrays, at index 21
     * here and 15 there.
     */
    public static final int[] attrSetUniform = {
            16842804, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130969020, 2130969021, 2130969022,
            2130969023, 2130969025, 2130969026, 2130969027, 2130969028, 2130969045, 2130969113, 2130969149, 2130969158,
            2130969263, 2130969343, 2130969761, 2130969816
    };

    /**
     * attrSetVictor is large: 127 values, so valid indexes run from 0 to 126. Two smaller values
     * lead, then 125 values from 2130968579 upward, all in ascending order.
     */
    public static final int[] attrSetVictor = {
            16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585,
            2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595,
            2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968620,
            2130968621, 2130968622, 2130968623, 2130968645, 2130968690, 2130968709, 2130968710, 2130968711, 2130968712,
            2130968713, 2130968722, 2130968723, 2130968800, 2130968811, 2130968867, 2130968868, 2130968869, 2130968871,
            2130968872, 2130968873, 2130968874, 2130968893, 2130968895, 2130968906, 2130968947, 2130968998, 2130969003,
            2130969004, 2130969010, 2130969015, 2130969032, 2130969033, 2130969037, 2130969038, 2130969040, 2130969187,
            2130969206, 2130969346, 2130969347, 2130969348, 2130969349, 2130969352, 2130969353, 2130969354, 2130969355,
            2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969521, 2130969522, 2130969523, 2130969550,
            2130969552, 2130969579, 2130969581, 2130969582, 2130969583, 2130969610, 2130969615, 2130969617, 2130969618,
            2130969663, 2130969664, 2130969723, 2130969784, 2130969786, 2130969787, 2130969788, 2130969790, 2130969791,
            2130969792, 2130969793, 2130969804, 2130969805, 2130969866, 2130969867, 2130969869, 2130969870, 2130969909,
            2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932,
            2130969933
    };

    /**
     * attrSetWhiskey holds 12 values, indexes 0 to 11. The last two, 2130969907 and 2130969908,
     * are consecutive.
     */
    public static final int[] attrSetWhiskey = {
            2130968654, 2130968664, 2130968665, 2130968667, 2130968668, 2130968669, 2130969189, 2130969190, 2130969417,
            2130969500, 2130969907, 2130969908
    };

    /**
     * attrSetJuno holds 9 values, starting with 16843065, and its valid indexes are 0 to 8.
     */
    public static final int[] attrSetJuno = {
            16843065, 2130969178, 2130969213, 2130969431, 2130969636, 2130969638, 2130969878, 2130969881, 2130969886
    };

    /**
     * attrSetKilo2 has 17 values. 2130969514, 2130969516 and 2130969517 sit at indexes 13 to 15
     * here but at 17 to 19 in attrSetPapa, so an index into one does not carry over to the other.
     */
    public static final int[] attrSetKilo2 = {
            2130968618, 2130968662, 2130969041, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,
            2130969099, 2130969182, 2130969425, 2130969491, 2130969514, 2130969516, 2130969517, 2130969593
    };

    /**
     * attrSetLima2 holds 3 values. Its first, 16843072, is element 1 of styleableLowerP0.
     */
    public static final int[] attrSetLima2 = {
            16843072, 2130968922, 2130969230
    };

    /**
     * attrSetPapa has 24 values. Its indexes 14 to 20 hold exactly the seven values of styleableW1
     * in the same order, and its first five match the first five of styleableJ5b.
     */
    public static final int[] attrSetPapa = {
            16843039, 16843040, 16843840, 2130968662, 2130968676, 2130968677, 2130968678, 2130968679,
            2130968680, 2130968682, 2130968683, 2130968684, 2130968685, 2130969166, 2130969366, 2130969367, 2130969368,
            2130969514, 2130969516, 2130969517, 2130969520, 2130969622, 2130969630, 2130969635
    };

    /**
     * styleableLowerN0 holds one value, so index 0 is its only valid position.
     */
    public static final int[] styleableLowerN0 = {
            2130968627
    };

    public static final int[] styleableLowerO0 = {
            2130969578, 2130969633
    };

    /**
     * styleableLowerP0 holds 13 values, indexes 0 to 12. Its first two, 16843071 and 16843072, are
     * consecutive integers.
     */
    public static final int[] styleableLowerP0 = {
            16843071, 16843072, 2130968726, 2130968727, 2130968728, 2130968730, 2130968731, 2130968732, 2130968938,
            2130968939, 2130968941, 2130968942, 2130968944
    };

    public static final int[] styleableLowerQ0 = {
            16843016, 2130968797, 2130968798, 2130968799
    };

    /**
     * styleableLowerR0 holds 42 values in ascending order, so indexes 0 to 41 are valid. It ends
     * with 2130969622 and 2130969630, the pair that makes up styleableB3.
     */
    public static final int[] styleableLowerR0 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968803, 2130968804, 2130968808,
            2130968809, 2130968812, 2130968813, 2130968814, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820,
            2130968821, 2130968822, 2130968827, 2130968828, 2130968829, 2130968831, 2130968847, 2130968848, 2130968849,
            2130968850, 2130968851, 2130968852, 2130968853, 2130969059, 2130969179, 2130969193, 2130969198, 2130969596,
            2130969622, 2130969630, 2130969640, 2130969806, 2130969821
    };

    public static final int[] styleableLowerH1 = {
            2130968802, 2130968823, 2130968824, 2130968825, 2130969619, 2130969653, 2130969655
    };

    public static final int[] styleableLowerI1 = {
            2130969214, 2130969216, 2130969217
    };

    public static final int[] styleableLowerJ1 = {
            2130968843, 2130968846
    };

    public static final int[] styleableLowerM1 = {
            2130968844, 2130969397, 2130969620
    };

    public static final int[] styleableLowerQ1 = {
            2130968858, 2130968859, 2130968860, 2130968945, 2130969077, 2130969078, 2130969079, 2130969080,
            2130969081, 2130969082, 2130969083, 2130969084, 2130969092, 2130969160, 2130969420, 2130969604, 2130969606,
            2130969698, 2130969849, 2130969851, 2130969852, 2130969859, 2130969862, 2130969865
    };

    public static final int[] styleableLowerR1 = {
            2130969273, 2130969274
    };

    public static final int[] styleableLowerS1 = {
            16843173, 16843551, 16844359, 2130968628, 2130969259
    };

    public static final int[] styleableLowerT1 = {
            16843015, 2130968714, 2130968724, 2130968725
    };

    /**
     * styleableLowerU1, styleableLowerV1 and styleableLowerX1 share long runs of the same values
     * but open with different leading values. 2130968671, for instance, is at index 29 here, 25 in
     * styleableLowerV1 and 31 in styleableLowerX1.
     */
    public static final int[] styleableLowerU1 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
            16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635, 2130968671,
            2130968672, 2130968673, 2130968795, 2130968927, 2130968928, 2130969019, 2130969129, 2130969130, 2130969131,
            2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969140,
            2130969141, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969169, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
            2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312,
            2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969322,
            2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969333,
            2130969338, 2130969481, 2130969482, 2130969529, 2130969537, 2130969543, 2130969573, 2130969574, 2130969575,
            2130969889, 2130969891, 2130969893, 2130969914
    };

    /**
     * styleableLowerV1 is written with its closing brace on the last value line, which does not
     * change its contents. It starts with the same 16842948 as styleableLowerU1 but then holds
     * 16842965 to 16842969, which styleableLowerU1 lacks.
     */
    public static final int[] styleableLowerV1 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998,
            16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700,
            16843701, 16843702, 16843840, 16844091, 16844092, 2130968671, 2130968672, 2130968673, 2130968795,
            2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968924, 2130968927, 2130968928,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136,
            2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969143, 2130969144, 2130969145,
            2130969146, 2130969147, 2130969169, 2130969267, 2130969275, 2130969276, 2130969277, 2130969278,
            2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
            2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
            2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318,
            2130969319, 2130969320, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327,
            2130969328, 2130969329, 2130969330, 2130969333, 2130969334, 2130969338};

    public static final int[] styleableLowerW1 = {
            2130968930, 2130969542
    };

    /**
     * styleableLowerX1 adds 16843189 and 16843190 at indexes 13 and 14, which shifts every later
     * shared value two places or more against styleableLowerU1.
     */
    public static final int[] styleableLowerX1 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039,
            16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968632, 2130968635,
            2130968671, 2130968672, 2130968673, 2130968795, 2130968923, 2130968927, 2130968928, 2130968996, 2130969019,
            2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
            2130969138, 2130969139, 2130969140, 2130969141, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147,
            2130969169, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969292, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969317, 2130969318, 2130969319, 2130969320,
            2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330,
            2130969333, 2130969338, 2130969481, 2130969482, 2130969529, 2130969537, 2130969543, 2130969575, 2130969891,
            2130969893
    };

    public static final int[] styleableLowerY1 = {
            2130969258, 2130969696
    };

    public static final int[] styleableLowerZ1 = {
            16842931, 2130969270, 2130969271, 2130969272, 2130969321, 2130969331, 2130969332
    };

    /**
     * styleableA1 holds 11 values, indexes 0 to 10. Six of them, 2130968970 to 2130968975, are
     * consecutive.
     */
    public static final int[] styleableA1 = {
            2130968643, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968977, 2130968978,
            2130968979, 2130969427
    };

    public static final int[] styleableB1 = {
            2130968641, 2130968642, 2130968670, 2130968866, 2130969024, 2130969165, 2130969662, 2130969827
    };

    /**
     * styleableC1 has one element, 2130969041, which also appears in attrSetAlpha, attrSetKilo,
     * attrSetKilo2 and several styleable arrays at differing positions.
     */
    public static final int[] styleableC1 = {
            2130969041
    };

    public static final int[] styleableD1 = {
            2130968857, 2130969041, 2130969085, 2130969086, 2130969179, 2130969640, 2130969645
    };

    /**
     * styleableE1 holds 2130968674 and 2130968675. styleableI1 is just its first element, as a
     * separate one-element array.
     */
    public static final int[] styleableE1 = {
            2130968674, 2130968675
    };

    /**
     * styleableH1 has 17 values. Its first, 16842766, also opens styleableL2, styleableU3,
     * styleableP5b and styleableB6.
     */
    public static final int[] styleableH1 = {
            16842766, 2130968662, 2130968663, 2130968689, 2130969041, 2130969059, 2130969100, 2130969101, 2130969179,
            2130969191, 2130969419, 2130969569, 2130969596, 2130969622, 2130969630, 2130969640, 2130969902
    };

    public static final int[] styleableI1 = {
            2130968674
    };

    public static final int[] styleableK1 = {
            2130969247, 2130969344
    };

    /**
     * styleableL1 is seven consecutive integers, 2130969150 through 2130969156, so element i
     * equals 2130969150 + i for i from 0 to 6.
     */
    public static final int[] styleableL1 = {
            2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156
    };

    public static final int[] styleableM1 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969148, 2130969157, 2130969158, 2130969159, 2130969898
    };

    public static final int[] styleableN1 = {
            16843017, 16843264, 2130969162
    };

    /**
     * styleableR1 has three values, and styleableS1 has the same ones minus the middle. 16842961
     * is therefore index 2 here but index 1 in styleableS1.
     */
    public static final int[] styleableR1 = {
            16842755, 16842960, 16842961
    };

    public static final int[] styleableS1 = {
            16842755, 16842961
    };

    public static final int[] styleableT1 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    public static final int[] styleableU1 = {
            16843173, 16844052
    };

    public static final int[] styleableV1 = {
            2130968630, 2130968686, 2130968708, 2130968946, 2130968967, 2130969207, 2130969208, 2130969209, 2130969210, 2130969512, 2130969598, 2130969599, 2130969601, 2130969916
    };

    public static final int[] styleableW1 = {
            2130969366, 2130969367, 2130969368, 2130969514, 2130969516, 2130969517, 2130969520
    };

    public static final int[] styleableX1 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968969, 2130969164, 2130969481, 2130969483, 2130969889, 2130969891, 2130969893
    };

    /**
     * styleableY1 and styleableLowerA2 both have 21 values and agree on the first 16. They then
     * differ: this one ends 2130969918 to 2130969922, the other runs 2130969917 to 2130969921.
     */
    public static final int[] styleableY1 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968969, 2130969164, 2130969481, 2130969483, 2130969891, 2130969893, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922
    };

    public static final int[] styleableZ1 = {
            2130968969, 2130969019, 2130969164, 2130969256, 2130969483, 2130969529, 2130969531, 2130969532, 2130969533, 2130969534, 2130969656, 2130969891
    };

    public static final int[] styleableLowerA2 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968969, 2130969164, 2130969481, 2130969483, 2130969891, 2130969893, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921
    };

    public static final int[] styleableLowerB2 = {
            2130969164, 2130969483, 2130969484, 2130969485, 2130969502, 2130969504, 2130969505, 2130969895, 2130969896, 2130969897, 2130969911, 2130969912, 2130969913
    };

    public static final int[] styleableLowerC2 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968671, 2130968672, 2130968673, 2130968795, 2130968927, 2130968928, 2130969169, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969333, 2130969338, 2130969418, 2130969422, 2130969430, 2130969434
    };

    public static final int[] styleableLowerD2 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969008, 2130969013, 2130969423, 2130969639
    };

    public static final int[] styleableLowerE2 = {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] styleableLowerF2 = {
            2130969211, 2130969215
    };

    /**
     * styleableLowerG2 holds the consecutive pair 16843436 and 16843437.
     */
    public static final int[] styleableLowerG2 = {
            16843436, 16843437
    };

    public static final int[] styleableLowerH2 = {
            2130968655, 2130968656, 2130968657, 2130968658
    };

    public static final int[] styleableLowerI2 = {
            2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374
    };

    public static final int[] styleableLowerJ2 = {
            16843296, 16843916, 2130969648, 2130969649, 2130969650, 2130969651
    };

    public static final int[] styleableLowerQ2 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663, 2130968955, 2130969041, 2130969192, 2130969194, 2130969195, 2130969196, 2130969199, 2130969200, 2130969596, 2130969622, 2130969630, 2130969699, 2130969700, 2130969864
    };

    public static final int[] styleableL2 = {
            16842766, 2130968801, 2130969619, 2130969655
    };

    public static final int[] styleableQ2 = {
            16843277, 2130968982, 2130968983, 2130968984, 2130968985, 2130969498, 2130969580, 2130969938, 2130969939, 2130969940
    };

    /**
     * styleableZ2 has 10 values. Its first four, 16843191 to 16843194, appear at indexes 1 to 4 of
     * styleableLowerQ2.
     */
    public static final int[] styleableZ2 = {
            16843191, 16843192, 16843193, 16843194, 2130969228, 2130969240, 2130969241, 2130969248, 2130969249, 2130969253
    };

    public static final int[] styleableLowerK3 = {
            16843237, 2130968729, 2130968803, 2130968805, 2130968806, 2130968807, 2130968808, 2130969596, 2130969622, 2130969630, 2130969690, 2130969699, 2130969700
    };

    /**
     * styleableLowerL3 has 11 values and contains the four of styleableLowerT1, but not together:
     * 16843015 and 2130968714 sit at indexes 0 and 1 here, while 2130968724 is at index 5 and
     * 2130968725 does not appear.
     */
    public static final int[] styleableLowerL3 = {
            16843015, 2130968714, 2130968716, 2130968718, 2130968719, 2130968724, 2130968794, 2130968810, 2130969063, 2130969070, 2130969904
    };

    public static final int[] styleableLowerW3 = {
            2130969691, 2130969692
    };

    public static final int[] styleableLowerX3 = {
            2130969009, 2130969011, 2130969012, 2130969014, 2130969264
    };

    /**
     * styleableLowerY3 holds 2130968724 and 2130969904. Its second value is the sole element of
     * styleableI6.
     */
    public static final int[] styleableLowerY3 = {
            2130968724, 2130969904
    };

    /**
     * styleableB3 holds the pair 2130969622 and 2130969630, which recurs at the end or middle of
     * many larger arrays here.
     */
    public static final int[] styleableB3 = {
            2130969622, 2130969630
    };

    public static final int[] styleableE3 = {
            2130969830, 2130969831, 2130969832, 2130969882, 2130969883, 2130969884
    };

    /**
     * styleableF3 and styleableJ3 each hold three values and differ only at index 0, which is
     * 16843958 here and 16842804 there.
     */
    public static final int[] styleableF3 = {
            16843958, 16844159, 2130969343
    };

    public static final int[] styleableJ3 = {
            16842804, 16844159, 2130969343
    };

    public static final int[] styleableN3 = {
            2130968845, 2130969257
    };

    public static final int[] styleableO3 = {
            2130969362, 2130969364, 2130969491, 2130969708, 2130969850
    };

    public static final int[] styleableU3 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] styleableV3 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968931, 2130969199, 2130969200, 2130969501, 2130969637, 2130969872
    };

    public static final int[] styleableW3 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969568, 2130969701
    };

    /**
     * styleableX3 is six consecutive integers, 2130969435 to 2130969440.
     */
    public static final int[] styleableX3 = {
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440
    };

    public static final int[] styleableY3 = {
            2130968632, 2130968635, 2130969019, 2130969480, 2130969482, 2130969529, 2130969573, 2130969574, 2130969575, 2130969891
    };

    public static final int[] styleableZ3 = {
            2130969503, 2130969506
    };

    public static final int[] styleableLowerA4 = {
            2130968638, 2130968968, 2130969267, 2130969441, 2130969481, 2130969641
    };

    public static final int[] styleableLowerB4 = {
            2130968986, 2130969268
    };

    public static final int[] styleableLowerC4 = {
            2130969758, 2130969759, 2130969760
    };

    public static final int[] styleableLowerD4 = {
            16843093, 16843097, 16843173, 2130969365, 2130969622
    };

    public static final int[] styleableLowerJ4 = {
            2130968662, 2130969041, 2130969226, 2130969227, 2130969232, 2130969233, 2130969237, 2130969238, 2130969239, 2130969251, 2130969252, 2130969253, 2130969262, 2130969424
    };

    public static final int[] styleableLowerY4 = {
            2130969172, 2130969235, 2130969426, 2130969514, 2130969520
    };

    /**
     * styleableLowerZ4 holds 35 values, so its valid indexes are 0 to 34. It begins with four
     * small values, 16842931 to 16843039, ahead of the larger ones.
     */
    public static final int[] styleableLowerZ4 = {
            16842931, 16842964, 16842973, 16843039, 2130968692, 2130969011, 2130969012, 2130969030, 2130969041, 2130969172, 2130969227, 2130969229, 2130969231, 2130969232, 2130969233, 2130969234, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969250, 2130969253, 2130969254, 2130969424, 2130969622, 2130969630, 2130969702, 2130969703, 2130969704, 2130969705, 2130969873
    };

    public static final int[] styleableH5 = {
            2130968842, 2130969756
    };

    public static final int[] styleableI5 = {
            2130968644, 2130969016, 2130969017, 2130969018, 2130969342, 2130969414, 2130969421, 2130969486, 2130969496, 2130969508, 2130969597, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969874, 2130969875, 2130969876
    };

    public static final int[] styleableJ5 = {
            16843126, 16843465, 2130969511
    };

    public static final int[] styleableK5 = {
            2130969687
    };

    public static final int[] styleableL5 = {
            16842972, 16843551, 2130969309, 2130969481, 2130969914
    };

    /**
     * styleableM5's single value, 2130969397, is element 1 of styleableLowerM1.
     */
    public static final int[] styleableM5 = {
            2130969397
    };

    public static final int[] styleableO5 = {
            2130969432, 2130969906
    };

    public static final int[] styleableP5 = {
            2130969513, 2130969519
    };

    public static final int[] styleableQ5 = {
            16842948, 16842987, 16842993, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969269, 2130969595, 2130969661, 2130969677
    };

    public static final int[] styleableR5 = {
            2130969220
    };

    public static final int[] styleableT5 = {
            2130968681
    };

    public static final int[] styleableV5 = {
            16842804, 16843087, 16843088, 2130968987, 2130968990, 2130969041, 2130969161, 2130969180, 2130969491, 2130969699, 2130969700, 2130969848
    };

    public static final int[] styleableW5 = {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633, 2130968634, 2130968646, 2130968847, 2130968921, 2130968989, 2130969167, 2130969172, 2130969180, 2130969201, 2130969266, 2130969576, 2130969577, 2130969607, 2130969608, 2130969609, 2130969706, 2130969715, 2130969903, 2130969915
    };

    /**
     * styleableX5 has 10 values, 2130968950 to 2130968960, without 2130968955. Index 5 therefore
     * holds 2130968956, not 950 + 5.
     */
    public static final int[] styleableX5 = {
            2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960
    };

    /**
     * styleableI5b opens with the seven consecutive values 2130968938 to 2130968944, then four
     * more, for 11 in total. The similarly named styleableI5 is a different array of 19 values.
     */
    public static final int[] styleableI5b = {
            2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130969622, 2130969630, 2130969699, 2130969700
    };

    /**
     * styleableJ5b has 8 values. Its first five equal the first five of attrSetPapa, and the
     * remaining three diverge.
     */
    public static final int[] styleableJ5b = {
            16843039, 16843040, 16843840, 2130968662, 2130968676, 2130968949, 2130969622, 2130969630
    };

    public static final int[] styleableP5b = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969170, 2130969171, 2130969260, 2130969261, 2130969433, 2130969828, 2130969829, 2130969833, 2130969834, 2130969835, 2130969839, 2130969840, 2130969841, 2130969845, 2130969878, 2130969879, 2130969880, 2130969885
    };

    public static final int[] styleableQ5b = {
            2130969658, 2130969659, 2130969660
    };

    public static final int[] styleableR5b = {
            16843039, 2130968613, 2130968636, 2130968659, 2130968662, 2130968663, 2130969041, 2130969415, 2130969622, 2130969630
    };

    public static final int[] styleableC6 = {
            16842930, 16843126, 16843131, 16843362, 2130969551
    };

    public static final int[] styleableD6 = {
            16842960, 2130968929
    };

    /**
     * styleableE6 repeats attrSetHotel's six values in a separate array object.
     */
    public static final int[] styleableE6 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] styleableF6 = {
            16843161
    };

    public static final int[] styleableG6 = {
            2130968991
    };

    public static final int[] styleableH6 = {
            16843044, 16843045, 16843074, 2130969643, 2130969670, 2130969719, 2130969720, 2130969724, 2130969836, 2130969837, 2130969838, 2130969877, 2130969887, 2130969888
    };

    public static final int[] styleableI6 = {
            2130969904
    };

    public static final int[] styleableJ6 = {
            16842754, 16842994, 16843087
    };

    /**
     * styleableK6 has 27 values from 2130969727 upward. 2130969749 and 2130969752 are absent, so
     * past index 21 the values no longer equal the start plus the index.
     */
    public static final int[] styleableK6 = {
            2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969750, 2130969751, 2130969753, 2130969754, 2130969755
    };

    /**
     * styleableL6 holds 16 values. Twelve smaller ones come first, and the last four also appear
     * in attrSetUniform.
     */
    public static final int[] styleableL6 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969149, 2130969158, 2130969761, 2130969816
    };

    public static final int[] styleableZ6 = {
            2130969811
    };

    public static final int[] styleableB6 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969071, 2130969072, 2130969076, 2130969174, 2130969175, 2130969176, 2130969177, 2130969183, 2130969184, 2130969185, 2130969186, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969539, 2130969540, 2130969541, 2130969565, 2130969566, 2130969567, 2130969622, 2130969630, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969712, 2130969713, 2130969714
    };

    public static final int[] styleableU7 = {
            16842804, 2130969057, 2130969058
    };

    /**
     * styleableY7 has 30 values. 2130968932 to 2130968937 sit at indexes 5 to 10 here but at 3 to
     * 8 in attrSetAlpha.
     */
    public static final int[] styleableY7 = {
            16842927, 16843072, 2130968715, 2130968855, 2130968856, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130969361, 2130969363, 2130969416, 2130969424, 2130969489, 2130969490, 2130969551, 2130969707, 2130969709, 2130969710, 2130969849, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969860, 2130969861
    };

    public static final int[] styleableZ7 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968662
    };

    /**
     * styleableA8 holds 12 values: the nine consecutive integers 16843552 to 16843560, then
     * 16843770, 16843840 and 2130969889.
     */
    public static final int[] styleableA8 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969889
    };

    public static final int[] styleableB8 = {
            16842960, 2130968652, 2130968925, 2130968926, 2130969035, 2130969268, 2130969478, 2130969529, 2130969678, 2130969890, 2130969892
    };

    /**
     * styleableC8 has 5 values. Its first, 2130968929, is the second element of styleableD6, and
     * the other four, 2130969589 to 2130969592, are consecutive.
     */
    public static final int[] styleableC8 = {
            2130968929, 2130969589, 2130969590, 2130969591, 2130969592
    };

    public static final int[] styleableD8 = {
            16842752, 16842970, 2130969515, 2130969518, 2130969826
    };

    public static final int[] styleableE8 = {
            16842964, 2130968662, 2130968663
    };

    /**
     * styleableF8's single value, 16842948, is also the first element of styleableLowerU1,
     * styleableLowerV1, styleableLowerX1, styleableLowerC2 and styleableQ5.
     */
    public static final int[] styleableF8 = {
            16842948
    };
    /**
     * styleableG8 holds 3 values. Its last two, 16842994 and 16842995, are consecutive, and the
     * first, 16842960, also begins attrSetIndia and styleableD6.
     */
    public static final int[] styleableG8 = {
            16842960, 16842994, 16842995
    };

}
