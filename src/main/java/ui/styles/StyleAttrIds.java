/*
 * Holds only static data for callers to read by name. There are 392 int constants with small
 * hexadecimal values from 0 to 0x49, then 143 int arrays written as literals, and after them one
 * more array field whose value comes from the Material Components library instead of a literal.
 * The class has no methods, so nothing here reads or combines these fields. The int constants are
 * compile-time constants, so javac copies each value into every class that uses it, and a changed
 * value reaches those classes only once they are recompiled. Each non-empty literal array lists
 * its values in strictly ascending order, many values recur across arrays, and the int constants
 * reuse the same small numbers under many names.
 */
package ui.styles;

/**
 * Turns off every compiler warning for the whole class. The annotation is kept in source only, so
 * it has no effect on any value or on run-time behaviour.
 */
@SuppressWarnings("all")
public final class StyleAttrIds {

   /**
    * Value 4, the same as attrUA5 further down. Because several names share a value, a number read
    * back at run time cannot tell which name produced it. Two equal names also cannot both be case
    * labels of one switch: case attrUA1 and case attrUA5 in the same switch fail to compile as
    * duplicate case constants.
    */
   public static final int attrUA1 = 0x00000004;
   public static final int attrUA2 = 0x00000002;
   /**
    * attrUA4, attrUB0 and attrUB2 all equal 3, while attrUA2 is 2. The letters and digit in a name
    * give no ordering of values, so code that compares or sorts these constants has to go by their
    * numbers and not by their names.
    */
   public static final int attrUA4 = 0x00000003;
   public static final int attrUA5 = 0x00000004;
   /**
    * At 0x11, that is 17, this stands apart from the small values around it. attrUB6 is 0x18 (24)
    * and attrUC6 is 0x1b (27), after which the names ending in 6 drop back to 0 at attrUE6.
    */
   public static final int attrUA6 = 0x00000011;
   public static final int attrUA7 = 0x00000008;
   /**
    * The names ending in 8 from attrUA8 to attrUR8 step up by one, from 0x2c (44) to 0x3d (61),
    * continuing the run that ends at attrLz8 with 0x2b (43). Each value is written out by hand and
    * none is computed from its neighbour. Inserting a name into the run with a value that is
    * already taken therefore leaves two names equal instead of shifting the rest.
    */
   public static final int attrUA8 = 0x0000002c;
   public static final int attrUB0 = 0x00000003;
   public static final int attrUB1 = 0x00000005;
   public static final int attrUB2 = 0x00000003;
   public static final int attrUB4 = 0x00000004;
   public static final int attrUB6 = 0x00000018;
   public static final int attrUB7 = 0x00000009;
   public static final int attrUB8 = 0x0000002d;
   public static final int attrUC1 = 0x00000006;
   public static final int attrUC2 = 0x00000004;
   public static final int attrUC4 = 0x00000005;
   public static final int attrUC6 = 0x0000001b;
   public static final int attrUC7 = 0x0000000a;
   public static final int attrUC8 = 0x0000002e;
   /**
    * Zero, like attrUE6, attrUF1, attrUF3, attrUG0, attrUG2, attrUG7 and many others further down.
    * A table or map keyed by these numbers alone would send all of those names to the same slot.
    */
   public static final int attrUD0 = 0x00000000;
   public static final int attrUD2 = 0x00000005;
   public static final int attrUD4 = 0x00000006;
   public static final int attrUD7 = 0x0000000c;
   public static final int attrUD8 = 0x0000002f;
   public static final int attrUE2 = 0x00000006;
   public static final int attrUE4 = 0x00000007;
   /**
    * Starts a run in the names ending in 6 that counts 0, 1, 2 and so on up to attrUN6 at 9.
    * attrUQ6 then restarts lower at 2, and the run climbs again from attrUR6 at 3 to attrUU6 at 6.
    */
   public static final int attrUE6 = 0x00000000;
   public static final int attrUE7 = 0x0000000e;
   public static final int attrUE8 = 0x00000030;
   public static final int attrUF1 = 0x00000000;
   public static final int attrUF3 = 0x00000000;
   public static final int attrUF4 = 0x00000008;
   public static final int attrUF6 = 0x00000001;
   public static final int attrUF8 = 0x00000031;
   /**
    * From here the names ending in 0 count up by one, from attrUG0 (0) to attrUZ0 (0x13, that is
    * 19). The count carries on into attrLa1 at 0x14 (20). attrUD0 above also holds 0, so that
    * value is not unique to this run.
    */
   public static final int attrUG0 = 0x00000000;
   public static final int attrUG1 = 0x00000001;
   public static final int attrUG2 = 0x00000000;
   public static final int attrUG3 = 0x00000001;
   public static final int attrUG4 = 0x00000009;
   public static final int attrUG6 = 0x00000002;
   /**
    * attrUG7 and this field are both 0. From attrUI7 the names ending in 7 count up one at a time
    * to attrUZ7 at 0x11 (17), and attrLa8 at 0x12 (18) takes the next number.
    */
   public static final int attrUG7 = 0x00000000;
   public static final int attrUG8 = 0x00000032;
   public static final int attrUH0 = 0x00000001;
   public static final int attrUH2 = 0x00000001;
   public static final int attrUH3 = 0x00000002;
   public static final int attrUH6 = 0x00000003;
   public static final int attrUH8 = 0x00000033;
   /**
    * The names with no digit, from attrUI at 0 to attrUY at 0x10 (16), form an unbroken run of
    * seventeen values with one name per value. There is no attrUZ, and the next digitless run
    * starts again at 0 with attrLl.
    */
   public static final int attrUI = 0x00000000;
   public static final int attrUI0 = 0x00000002;
   public static final int attrUI1 = 0x00000000;
   public static final int attrUI3 = 0x00000003;
   public static final int attrUI4 = 0x00000000;
   public static final int attrUI6 = 0x00000004;
   public static final int attrUI7 = 0x00000000;
   public static final int attrUI8 = 0x00000034;
   public static final int attrUJ = 0x00000001;
   public static final int attrUJ0 = 0x00000003;
   public static final int attrUJ1 = 0x00000001;
   public static final int attrUJ2 = 0x00000000;
   public static final int attrUJ3 = 0x00000004;
   public static final int attrUJ4 = 0x00000001;
   public static final int attrUJ6 = 0x00000005;
   public static final int attrUJ7 = 0x00000001;
   public static final int attrUJ8 = 0x00000035;
   public static final int attrUK = 0x00000002;
   public static final int attrUK0 = 0x00000004;
   public static final int attrUK1 = 0x00000002;
   public static final int attrUK2 = 0x00000001;
   public static final int attrUK3 = 0x00000005;
   public static final int attrUK4 = 0x00000002;
   public static final int attrUK6 = 0x00000006;
   public static final int attrUK7 = 0x00000002;
   public static final int attrUK8 = 0x00000036;
   public static final int attrUL = 0x00000003;
   public static final int attrUL0 = 0x00000005;
   public static final int attrUL2 = 0x00000002;
   public static final int attrUL3 = 0x00000006;
   public static final int attrUL4 = 0x00000003;
   public static final int attrUL6 = 0x00000007;
   public static final int attrUL7 = 0x00000003;
   public static final int attrUL8 = 0x00000037;
   public static final int attrUM = 0x00000004;
   public static final int attrUM0 = 0x00000006;
   public static final int attrUM1 = 0x00000000;
   public static final int attrUM2 = 0x00000003;
   public static final int attrUM4 = 0x00000004;
   public static final int attrUM6 = 0x00000008;
   public static final int attrUM7 = 0x00000004;
   public static final int attrUM8 = 0x00000038;
   public static final int attrUN = 0x00000005;
   public static final int attrUN0 = 0x00000007;
   public static final int attrUN1 = 0x00000001;
   public static final int attrUN2 = 0x00000004;
   public static final int attrUN3 = 0x00000000;
   public static final int attrUN4 = 0x00000005;
   public static final int attrUN6 = 0x00000009;
   public static final int attrUN7 = 0x00000005;
   public static final int attrUN8 = 0x00000039;
   public static final int attrUO = 0x00000006;
   public static final int attrUO0 = 0x00000008;
   public static final int attrUO1 = 0x00000002;
   public static final int attrUO2 = 0x00000005;
   public static final int attrUO3 = 0x00000001;
   public static final int attrUO4 = 0x00000006;
   public static final int attrUO7 = 0x00000006;
   public static final int attrUO8 = 0x0000003a;
   public static final int attrUP = 0x00000007;
   public static final int attrUP0 = 0x00000009;
   public static final int attrUP1 = 0x00000003;
   public static final int attrUP2 = 0x00000006;
   public static final int attrUP3 = 0x00000002;
   public static final int attrUP4 = 0x00000007;
   public static final int attrUP7 = 0x00000007;
   public static final int attrUP8 = 0x0000003b;
   public static final int attrUQ = 0x00000008;
   public static final int attrUQ0 = 0x0000000a;
   public static final int attrUQ1 = 0x00000004;
   public static final int attrUQ2 = 0x00000007;
   public static final int attrUQ3 = 0x00000003;
   /**
    * Jumps to 0x0b (11) straight after attrUP4 at 7, so the names ending in 4 skip 8, 9 and 10
    * here. attrUR4 continues at 0x0c, and attrUT4 restarts at 0.
    */
   public static final int attrUQ4 = 0x0000000b;
   public static final int attrUQ6 = 0x00000002;
   public static final int attrUQ7 = 0x00000008;
   public static final int attrUQ8 = 0x0000003c;
   public static final int attrUR = 0x00000009;
   public static final int attrUR0 = 0x0000000b;
   public static final int attrUR1 = 0x00000005;
   public static final int attrUR2 = 0x00000008;
   public static final int attrUR3 = 0x00000004;
   public static final int attrUR4 = 0x0000000c;
   public static final int attrUR6 = 0x00000003;
   public static final int attrUR7 = 0x00000009;
   public static final int attrUR8 = 0x0000003d;
   public static final int attrUS = 0x0000000a;
   public static final int attrUS0 = 0x0000000c;
   public static final int attrUS1 = 0x00000006;
   public static final int attrUS2 = 0x00000009;
   public static final int attrUS3 = 0x00000005;
   public static final int attrUS6 = 0x00000004;
   public static final int attrUS7 = 0x0000000a;
   /**
    * 0x40 (64), while attrUR8 above is 0x3d (61). No field in the class holds 0x3e or 0x3f, so the
    * run of names ending in 8 skips two numbers here. It then resumes at 64 and climbs to attrUZ8
    * at 0x47 (71).
    */
   public static final int attrUS8 = 0x00000040;
   public static final int attrUT = 0x0000000b;
   public static final int attrUT0 = 0x0000000d;
   public static final int attrUT1 = 0x00000007;
   public static final int attrUT2 = 0x0000000a;
   public static final int attrUT3 = 0x00000006;
   public static final int attrUT4 = 0x00000000;
   public static final int attrUT6 = 0x00000005;
   public static final int attrUT7 = 0x0000000b;
   public static final int attrUT8 = 0x00000041;
   public static final int attrUU = 0x0000000c;
   public static final int attrUU0 = 0x0000000e;
   public static final int attrUU1 = 0x00000008;
   public static final int attrUU2 = 0x0000000b;
   public static final int attrUU3 = 0x00000007;
   public static final int attrUU4 = 0x00000001;
   /**
    * Zero, as are attrUY5 and attrLg5. The names ending in 5 form several short runs that each
    * restart at 0; for example attrLj5 is 0, attrLk5 is 1, and attrLn5 is back to 0.
    */
   public static final int attrUU5 = 0x00000000;
   public static final int attrUU6 = 0x00000006;
   public static final int attrUU7 = 0x0000000c;
   public static final int attrUU8 = 0x00000042;
   public static final int attrUV = 0x0000000d;
   public static final int attrUV0 = 0x0000000f;
   public static final int attrUV1 = 0x00000009;
   public static final int attrUV2 = 0x0000000c;
   public static final int attrUV3 = 0x00000008;
   public static final int attrUV4 = 0x00000002;
   public static final int attrUV7 = 0x0000000d;
   public static final int attrUV8 = 0x00000043;
   public static final int attrUW = 0x0000000e;
   public static final int attrUW0 = 0x00000010;
   public static final int attrUW1 = 0x0000000a;
   public static final int attrUW2 = 0x0000000f;
   public static final int attrUW3 = 0x00000009;
   public static final int attrUW4 = 0x00000003;
   public static final int attrUW7 = 0x0000000e;
   public static final int attrUW8 = 0x00000044;
   public static final int attrUX = 0x0000000f;
   public static final int attrUX0 = 0x00000011;
   public static final int attrUX1 = 0x0000000b;
   public static final int attrUX2 = 0x00000010;
   public static final int attrUX3 = 0x0000000a;
   public static final int attrUX4 = 0x00000004;
   public static final int attrUX7 = 0x0000000f;
   public static final int attrUX8 = 0x00000045;
   public static final int attrUY = 0x00000010;
   public static final int attrUY0 = 0x00000012;
   public static final int attrUY1 = 0x0000000c;
   public static final int attrUY3 = 0x0000000b;
   public static final int attrUY4 = 0x00000006;
   public static final int attrUY5 = 0x00000000;
   public static final int attrUY6 = 0x00000000;
   public static final int attrUY7 = 0x00000010;
   public static final int attrUY8 = 0x00000046;
   public static final int attrUZ0 = 0x00000013;
   public static final int attrUZ1 = 0x0000000d;
   public static final int attrUZ2 = 0x00000000;
   public static final int attrUZ3 = 0x0000000c;
   public static final int attrUZ4 = 0x00000007;
   public static final int attrUZ6 = 0x00000001;
   public static final int attrUZ7 = 0x00000011;
   public static final int attrUZ8 = 0x00000047;
   /**
    * At 0x14 (20) this picks up where attrUZ0 (19) stopped. The names ending in 1 then rise by one
    * per letter to attrLr1 at 0x25 (37). attrLs1 skips to 0x27 (39), and the run ends at attrLu1
    * with 0x29 (41).
    */
   public static final int attrLa1 = 0x00000014;
   public static final int attrLa2 = 0x0000000e;
   public static final int attrLa4 = 0x0000000d;
   public static final int attrLa5 = 0x00000008;
   public static final int attrLa7 = 0x00000002;
   /**
    * At 0x12 (18), one more than attrUZ7, this opens a run in which every name ending in 8 from
    * attrLa8 to attrLz8 adds one, reaching 0x2b (43); attrUA8 continues it at 0x2c. Worked check:
    * attrLm8 is twelve letters on from attrLa8, so it holds 0x12 + 12 = 0x1e (30), which matches
    * its written value.
    */
   public static final int attrLa8 = 0x00000012;
   /**
    * attrLa9 at 0x48 (72) and attrLb9 at 0x49 (73) are the two largest int constants, one and two
    * past attrUZ8 (71). The smallest is 0, so every constant lies in 0 to 73 and fits in a Java
    * byte without change of sign.
    */
   public static final int attrLa9 = 0x00000048;
   /**
    * In this letter range the names ending in 0 step by one, from attrLb0 at 0 to attrLw0 at 0x15
    * (21). attrLx0 then skips to 0x17 (23), and no name ending in 0 holds 0x16.
    */
   public static final int attrLb0 = 0x00000000;
   public static final int attrLb1 = 0x00000015;
   public static final int attrLb2 = 0x0000000f;
   public static final int attrLb3 = 0x00000000;
   public static final int attrLb4 = 0x0000000e;
   public static final int attrLb5 = 0x00000009;
   public static final int attrLb6 = 0x00000000;
   public static final int attrLb7 = 0x00000003;
   public static final int attrLb8 = 0x00000013;
   public static final int attrLb9 = 0x00000049;
   public static final int attrLc0 = 0x00000001;
   public static final int attrLc1 = 0x00000016;
   public static final int attrLc2 = 0x00000010;
   public static final int attrLc3 = 0x00000001;
   public static final int attrLc4 = 0x0000000f;
   public static final int attrLc5 = 0x0000000a;
   public static final int attrLc7 = 0x00000004;
   public static final int attrLc8 = 0x00000014;
   public static final int attrLd0 = 0x00000002;
   public static final int attrLd1 = 0x00000017;
   public static final int attrLd2 = 0x00000011;
   public static final int attrLd4 = 0x00000010;
   /**
    * The names ending in 6 restart at 0 here and rise without a break to attrLp6 at 0x0c (12).
    */
   public static final int attrLd6 = 0x00000000;
   public static final int attrLd7 = 0x00000005;
   public static final int attrLd8 = 0x00000015;
   /**
    * Unlike attrLa9 and attrLb9 at 72 and 73, attrLd9, attrLe9 and attrLf9 hold 0, 1 and 2. The
    * trailing digit of a name therefore does not place its value in any fixed band.
    */
   public static final int attrLd9 = 0x00000000;
   public static final int attrLe0 = 0x00000003;
   public static final int attrLe1 = 0x00000018;
   public static final int attrLe2 = 0x00000012;
   public static final int attrLe4 = 0x00000013;
   public static final int attrLe6 = 0x00000001;
   public static final int attrLe7 = 0x00000006;
   public static final int attrLe8 = 0x00000016;
   public static final int attrLe9 = 0x00000001;
   public static final int attrLf0 = 0x00000004;
   public static final int attrLf1 = 0x00000019;
   public static final int attrLf2 = 0x00000013;
   public static final int attrLf4 = 0x00000014;
   public static final int attrLf6 = 0x00000002;
   public static final int attrLf7 = 0x00000007;
   public static final int attrLf8 = 0x00000017;
   public static final int attrLf9 = 0x00000002;
   public static final int attrLg0 = 0x00000005;
   public static final int attrLg1 = 0x0000001a;
   public static final int attrLg2 = 0x00000014;
   public static final int attrLg3 = 0x00000000;
   public static final int attrLg4 = 0x00000015;
   public static final int attrLg5 = 0x00000000;
   public static final int attrLg6 = 0x00000003;
   public static final int attrLg7 = 0x00000008;
   public static final int attrLg8 = 0x00000018;
   public static final int attrLh0 = 0x00000006;
   public static final int attrLh1 = 0x0000001b;
   public static final int attrLh2 = 0x00000015;
   public static final int attrLh3 = 0x00000001;
   public static final int attrLh5 = 0x00000001;
   public static final int attrLh6 = 0x00000004;
   public static final int attrLh7 = 0x00000009;
   public static final int attrLh8 = 0x00000019;
   public static final int attrLi0 = 0x00000007;
   public static final int attrLi1 = 0x0000001c;
   public static final int attrLi2 = 0x00000016;
   public static final int attrLi3 = 0x00000002;
   public static final int attrLi4 = 0x00000000;
   public static final int attrLi6 = 0x00000005;
   public static final int attrLi8 = 0x0000001a;
   public static final int attrLj0 = 0x00000008;
   public static final int attrLj1 = 0x0000001d;
   public static final int attrLj2 = 0x00000017;
   public static final int attrLj4 = 0x00000001;
   public static final int attrLj5 = 0x00000000;
   public static final int attrLj6 = 0x00000006;
   public static final int attrLj8 = 0x0000001b;
   public static final int attrLk0 = 0x00000009;
   public static final int attrLk1 = 0x0000001e;
   public static final int attrLk4 = 0x00000002;
   public static final int attrLk5 = 0x00000001;
   public static final int attrLk6 = 0x00000007;
   public static final int attrLk8 = 0x0000001c;
   /**
    * attrLl through attrLt count 0 through 8, one letter at a time. A fresh digitless run starts
    * later at attrLw with 0.
    */
   public static final int attrLl = 0x00000000;
   public static final int attrLl0 = 0x0000000a;
   public static final int attrLl1 = 0x0000001f;
   public static final int attrLl2 = 0x00000000;
   public static final int attrLl4 = 0x00000003;
   public static final int attrLl6 = 0x00000008;
   public static final int attrLl8 = 0x0000001d;
   public static final int attrLm = 0x00000001;
   public static final int attrLm0 = 0x0000000b;
   public static final int attrLm1 = 0x00000020;
   public static final int attrLm2 = 0x00000001;
   public static final int attrLm6 = 0x00000009;
   public static final int attrLm8 = 0x0000001e;
   public static final int attrLn = 0x00000002;
   public static final int attrLn0 = 0x0000000c;
   public static final int attrLn1 = 0x00000021;
   public static final int attrLn4 = 0x00000001;
   public static final int attrLn5 = 0x00000000;
   public static final int attrLn6 = 0x0000000a;
   public static final int attrLn8 = 0x0000001f;
   public static final int attrLo = 0x00000003;
   public static final int attrLo0 = 0x0000000d;
   public static final int attrLo1 = 0x00000022;
   public static final int attrLo4 = 0x00000002;
   public static final int attrLo5 = 0x00000001;
   public static final int attrLo6 = 0x0000000b;
   public static final int attrLo8 = 0x00000020;
   public static final int attrLp = 0x00000004;
   public static final int attrLp0 = 0x0000000e;
   public static final int attrLp1 = 0x00000023;
   public static final int attrLp3 = 0x00000003;
   public static final int attrLp4 = 0x00000003;
   public static final int attrLp5 = 0x00000002;
   public static final int attrLp6 = 0x0000000c;
   public static final int attrLp8 = 0x00000021;
   public static final int attrLq = 0x00000005;
   public static final int attrLq0 = 0x0000000f;
   public static final int attrLq1 = 0x00000024;
   public static final int attrLq3 = 0x00000004;
   public static final int attrLq4 = 0x00000004;
   public static final int attrLq8 = 0x00000022;
   public static final int attrLr = 0x00000006;
   public static final int attrLr0 = 0x00000010;
   public static final int attrLr1 = 0x00000025;
   public static final int attrLr3 = 0x00000005;
   public static final int attrLr4 = 0x00000005;
   public static final int attrLr5 = 0x00000000;
   /**
    * Drops back to 0, and the names ending in 6 then advance unevenly: attrLs6 is 3, attrLt6 is 4,
    * attrLu6 is 7, and so on up to attrLy6 at 0x0b (11), with attrLz6 at 0x10 (16).
    */
   public static final int attrLr6 = 0x00000000;
   public static final int attrLr8 = 0x00000023;
   public static final int attrLs = 0x00000007;
   public static final int attrLs0 = 0x00000011;
   public static final int attrLs1 = 0x00000027;
   public static final int attrLs4 = 0x00000007;
   public static final int attrLs5 = 0x00000001;
   public static final int attrLs6 = 0x00000003;
   /**
    * The names ending in 7 restart at 0 here and climb by one to attrLz7 at 7, giving eight names
    * and eight values.
    */
   public static final int attrLs7 = 0x00000000;
   public static final int attrLs8 = 0x00000024;
   public static final int attrLt = 0x00000008;
   public static final int attrLt0 = 0x00000012;
   public static final int attrLt1 = 0x00000028;
   public static final int attrLt4 = 0x00000008;
   public static final int attrLt5 = 0x00000002;
   public static final int attrLt6 = 0x00000004;
   public static final int attrLt7 = 0x00000001;
   public static final int attrLt8 = 0x00000025;
   public static final int attrLu0 = 0x00000013;
   public static final int attrLu1 = 0x00000029;
   public static final int attrLu4 = 0x00000009;
   public static final int attrLu6 = 0x00000007;
   public static final int attrLu7 = 0x00000002;
   public static final int attrLu8 = 0x00000026;
   public static final int attrLv0 = 0x00000014;
   public static final int attrLv4 = 0x0000000a;
   public static final int attrLv6 = 0x00000008;
   public static final int attrLv7 = 0x00000003;
   public static final int attrLv8 = 0x00000027;
   /**
    * attrLw, attrLx and attrLy hold 0, 1 and 2, repeating the first three values of the attrLl
    * run. None of these values can be traced back to a single field.
    */
   public static final int attrLw = 0x00000000;
   public static final int attrLw0 = 0x00000015;
   public static final int attrLw1 = 0x00000000;
   public static final int attrLw5 = 0x00000000;
   public static final int attrLw6 = 0x00000009;
   public static final int attrLw7 = 0x00000004;
   public static final int attrLw8 = 0x00000028;
   public static final int attrLx = 0x00000001;
   public static final int attrLx0 = 0x00000017;
   public static final int attrLx1 = 0x00000001;
   public static final int attrLx4 = 0x00000000;
   public static final int attrLx5 = 0x00000001;
   public static final int attrLx6 = 0x0000000a;
   public static final int attrLx7 = 0x00000005;
   public static final int attrLx8 = 0x00000029;
   public static final int attrLy = 0x00000002;
   public static final int attrLy1 = 0x00000002;
   public static final int attrLy4 = 0x00000001;
   public static final int attrLy5 = 0x00000002;
   public static final int attrLy6 = 0x0000000b;
   public static final int attrLy7 = 0x00000006;
   public static final int attrLy8 = 0x0000002a;
   public static final int attrLz1 = 0x00000003;
   public static final int attrLz2 = 0x00000000;
   public static final int attrLz4 = 0x00000002;
   public static final int attrLz5 = 0x00000003;
   public static final int attrLz6 = 0x00000010;
   public static final int attrLz7 = 0x00000007;
   public static final int attrLz8 = 0x0000002b;
   /**
    * Twenty-nine elements, so indexes 0 through 28 are valid, and index 29 or higher throws
    * ArrayIndexOutOfBoundsException. A value added out of its ascending place would break the
    * order this array keeps. Any Arrays.binarySearch over it would then give unreliable results,
    * because that method assumes sorted input.
    */
   public static final int[] styleableLa = { 2130968680, 2130968687, 2130968688, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130969021, 2130969049, 2130969050, 2130969109, 2130969240, 2130969248, 2130969256, 2130969257, 2130969261, 2130969283, 2130969309, 2130969453, 2130969612, 2130969719, 2130969730, 2130969731, 2130969920, 2130969924, 2130970066, 2130970080 };
   /**
    * A single element, so only index 0 is valid. Its one value also opens styleableLu2,
    * styleableLz3 and styleableUN5. Each array initializer creates its own array object, though,
    * so these four fields never share storage.
    */
   public static final int[] styleableLb = { 16842931 };
   public static final int[] styleableLc = { 16843071 };
   /**
    * Empty: its length is 0, a for-each loop over it runs no times, and reading any index throws
    * ArrayIndexOutOfBoundsException. styleableLz below is also empty but a separate object, so
    * styleableLd == styleableLz is false while Arrays.equals on the two returns true.
    */
   public static final int[] styleableLd = {  };
   /**
    * Six values, five of which (2130968680, 2130968687, 2130969240, 2130969924 and 2130970080)
    * also appear in styleableLa. 2130968871 is the only one found here but not there. The two
    * literals are written out separately, so editing a value in one leaves the other as it was.
    */
   public static final int[] styleableLe = { 2130968680, 2130968687, 2130968871, 2130969240, 2130969924, 2130970080 };
   public static final int[] styleableLf = { 2130969138, 2130969291 };
   public static final int[] styleableLg = { 16842994, 2130968760, 2130968763, 2130969441, 2130969442, 2130969607, 2130969844, 2130969865 };
   /**
    * Holds exactly the same six values, in the same order, as styleableLk7. The two are still
    * distinct arrays, so a comparison has to use Arrays.equals, not ==, to find them equal.
    */
   public static final int[] styleableLh = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
   public static final int[] styleableLi = { 16842960, 16843161 };
   /**
    * Four values. Its first, 16843161, is also the second value of styleableLi and the only value
    * of styleableLl7.
    */
   public static final int[] styleableLj = { 16843161, 16843849, 16843850, 16843851 };
   /**
    * Nine elements, mixing values below 16844100 with values above 2130969000. Because the order
    * is ascending, all the smaller values come before all the larger ones, and the same holds in
    * every mixed array in the class.
    */
   public static final int[] styleableLk = { 16842964, 16843919, 16844096, 2130969109, 2130969139, 2130969430, 2130969431, 2130969432, 2130969909 };
   public static final int[] styleableLu = { 2130969900, 2130969901, 2130969905, 2130969906 };
   public static final int[] styleableLv = { 2130969424, 2130969425, 2130969426 };
   /**
    * Empty like styleableLd, so its length of 0 means any indexed read throws and any loop over it
    * does nothing.
    */
   public static final int[] styleableLz = {  };
   public static final int[] styleableUA = { 16843033, 2130969888, 2130970063, 2130970064 };
   public static final int[] styleableUB = { 16843074, 2130970056, 2130970057, 2130970058 };
   public static final int[] styleableUC = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
   /**
    * Twenty-two elements. Its last four values, 2130969214, 2130969223, 2130969970 and 2130970026,
    * are also the last four of styleableLr7. They are separate literals, so changing that tail in
    * one array leaves the other unchanged.
    */
   public static final int[] styleableUD = { 16842804, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130969086, 2130969087, 2130969088, 2130969089, 2130969091, 2130969092, 2130969093, 2130969094, 2130969113, 2130969175, 2130969214, 2130969223, 2130969339, 2130969434, 2130969970, 2130970026 };
   /**
    * Among its values is a stretch that steps by one from 2130968580 to 2130968592. 2130968593 is
    * absent, and the count resumes at 2130968594; the missing value appears in styleableUC5
    * instead.
    */
   public static final int[] styleableUE = { 16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968618, 2130968623, 2130968624, 2130968625, 2130968626, 2130968668, 2130968731, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968765, 2130968766, 2130968801, 2130968812, 2130968884, 2130968885, 2130968886, 2130968888, 2130968889, 2130968890, 2130968891, 2130968916, 2130968918, 2130968940, 2130968987, 2130969045, 2130969046, 2130969047, 2130969055, 2130969060, 2130969099, 2130969100, 2130969103, 2130969104, 2130969105, 2130969256, 2130969275, 2130969437, 2130969438, 2130969439, 2130969440, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969679, 2130969680, 2130969681, 2130969718, 2130969720, 2130969738, 2130969740, 2130969741, 2130969742, 2130969804, 2130969812, 2130969813, 2130969814, 2130969876, 2130969877, 2130969934, 2130969993, 2130969995, 2130969996, 2130969997, 2130969999, 2130970000, 2130970001, 2130970002, 2130970014, 2130970015, 2130970084, 2130970085, 2130970087, 2130970088, 2130970145, 2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970166, 2130970167, 2130970168, 2130970169 };
   /**
    * Twenty-seven values. 2130968691 through 2130968707 form a consecutive stretch with only
    * 2130968696 left out.
    */
   public static final int[] styleableUF = { 2130968666, 2130968681, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130969258, 2130969259, 2130969338, 2130969536, 2130969541, 2130969657, 2130969660, 2130970143, 2130970144 };
   public static final int[] styleableUG = { 16843065, 2130969245, 2130969285, 2130969290, 2130969551, 2130969833, 2130969835, 2130970098, 2130970101, 2130970108 };
   public static final int[] styleableUH = { 2130968622, 2130968689, 2130969109, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969249, 2130969546, 2130969611, 2130969671, 2130969673, 2130969674, 2130969752 };
   public static final int[] styleableUZ = { 16843072, 2130968960, 2130969303, 2130969820, 2130969828 };
   /**
    * Twenty-four values. Those from 2130969482 onward overlap heavily with styleableLo3, which
    * also holds 2130969482 to 2130969484, 2130969671, 2130969673, 2130969674 and 2130969678, plus
    * 2130969676, which this array lacks.
    */
   public static final int[] styleableLa0 = { 16843039, 16843040, 16843840, 2130968689, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968722, 2130968723, 2130968724, 2130968725, 2130969232, 2130969482, 2130969483, 2130969484, 2130969671, 2130969673, 2130969674, 2130969678, 2130969820, 2130969828, 2130969832 };
   public static final int[] styleableLy0 = { 2130968630 };
   public static final int[] styleableLz0 = { 2130969737, 2130969831 };
   public static final int[] styleableUA0 = { 16843071, 16843072, 2130968777, 2130968778, 2130968779, 2130968781, 2130968782, 2130968783, 2130968977, 2130968978, 2130968980, 2130968981, 2130968983 };
   /**
    * Eleven consecutive values, 2130968785 to 2130968795 with none skipped. Each element therefore
    * equals the first plus its index; for example, index 10 holds 2130968785 + 10 = 2130968795.
    */
   public static final int[] styleableUC0 = { 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795 };
   public static final int[] styleableUE0 = { 16843016, 2130968798, 2130968799, 2130968800 };
   /**
    * Opens with seven values below 16843300 and then lists larger ones. 2130969820 and 2130969828
    * sit next to each other here, as they do in many arrays in the class.
    */
   public static final int[] styleableUF0 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968804, 2130968805, 2130968809, 2130968810, 2130968813, 2130968814, 2130968815, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968828, 2130968829, 2130968830, 2130968832, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130969125, 2130969246, 2130969263, 2130969267, 2130969762, 2130969820, 2130969828, 2130969841, 2130970016, 2130970031 };
   public static final int[] styleableLv1 = { 2130968803, 2130968824, 2130968825, 2130968826, 2130969815, 2130969866, 2130969867 };
   public static final int[] styleableUD1 = { 2130969286, 2130969288, 2130969289 };
   public static final int[] styleableUE1 = { 2130968859, 2130968862 };
   public static final int[] styleableUH1 = { 2130968860, 2130969514, 2130969816 };
   public static final int[] styleableUL1 = { 2130968875, 2130968876, 2130968877, 2130968985, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969156, 2130969225, 2130969540, 2130969789, 2130969791, 2130969910, 2130970066, 2130970068, 2130970069, 2130970076, 2130970079, 2130970083 };
   public static final int[] styleableLk2 = { 2130969354, 2130969355 };
   public static final int[] styleableLn2 = { 16843173, 16843551, 16844359, 2130968631, 2130969334 };
   public static final int[] styleableLo2 = { 16843015, 2130968757, 2130968768, 2130968769 };
   /**
    * styleableLp2, styleableLq2, styleableLs2 and styleableLx3 all contain the long stretch
    * beginning at 2130969356, but not identically. styleableLs2 lacks 2130969374 and 2130969397,
    * styleableLx3 lacks 2130969390, and styleableLq2 adds 2130969422, which this array does not
    * have.
    */
   public static final int[] styleableLp2 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968711, 2130968712, 2130968713, 2130968797, 2130968965, 2130968966, 2130969085, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969235, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969403, 2130969404, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969417, 2130969428, 2130969601, 2130969602, 2130969691, 2130969700, 2130969711, 2130969732, 2130969733, 2130969734, 2130970111, 2130970113, 2130970115, 2130970150 };
   /**
    * Also differs from styleableLp2 in its opening values: it carries 16842965 to 16842969,
    * 16842998, 16844091 and 16844092, none of which styleableLp2 holds.
    */
   public static final int[] styleableLq2 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968711, 2130968712, 2130968713, 2130968797, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968962, 2130968965, 2130968966, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969235, 2130969347, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969403, 2130969404, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969417, 2130969422, 2130969428 };
   public static final int[] styleableLr2 = { 2130968968, 2130969706 };
   /**
    * Besides the differences in the shared stretch, this array has 16843189, 16843190, 2130968961
    * and 2130969043, none of which styleableLp2 contains.
    */
   public static final int[] styleableLs2 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968711, 2130968712, 2130968713, 2130968797, 2130968961, 2130968965, 2130968966, 2130969043, 2130969085, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969235, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969398, 2130969399, 2130969400, 2130969401, 2130969403, 2130969404, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969417, 2130969428, 2130969601, 2130969602, 2130969691, 2130969700, 2130969711, 2130969734, 2130970113, 2130970115 };
   public static final int[] styleableLt2 = { 2130969333, 2130969908 };
   public static final int[] styleableLu2 = { 16842931, 2130969351, 2130969352, 2130969353, 2130969402, 2130969415, 2130969416 };
   public static final int[] styleableLv2 = { 2130968665, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969022, 2130969023, 2130969024, 2130969548 };
   public static final int[] styleableLw2 = { 2130968662, 2130968663, 2130968708, 2130968883, 2130969090, 2130969231, 2130969875, 2130970037 };
   public static final int[] styleableLx2 = { 2130969109 };
   public static final int[] styleableLy2 = { 2130968874, 2130969109, 2130969149, 2130969150, 2130969246, 2130969841, 2130969855 };
   public static final int[] styleableUF2 = { 2130968714, 2130968715 };
   public static final int[] styleableUI2 = { 16842766, 2130968689, 2130968690, 2130968730, 2130969109, 2130969125, 2130969164, 2130969165, 2130969246, 2130969260, 2130969538, 2130969726, 2130969762, 2130969820, 2130969828, 2130969841, 2130970133 };
   public static final int[] styleableUY2 = { 2130968714 };
   public static final int[] styleableLa3 = { 2130969320, 2130969435 };
   /**
    * Seven consecutive values, 2130969215 to 2130969221, so each element equals 2130969215 plus
    * its index.
    */
   public static final int[] styleableLd3 = { 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221 };
   public static final int[] styleableLe3 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969213, 2130969222, 2130969223, 2130969224, 2130970121 };
   public static final int[] styleableLf3 = { 16843017, 16843264, 2130969227 };
   public static final int[] styleableLj3 = { 16842755, 16842960, 16842961 };
   public static final int[] styleableLk3 = { 16842755, 16842961 };
   public static final int[] styleableLl3 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
   public static final int[] styleableLm3 = { 16843173, 16844052 };
   public static final int[] styleableLn3 = { 2130968634, 2130968726, 2130968750, 2130968986, 2130969010, 2130969276, 2130969277, 2130969278, 2130969279, 2130969669, 2130969776, 2130969777, 2130969779, 2130970153 };
   public static final int[] styleableLo3 = { 2130969482, 2130969483, 2130969484, 2130969671, 2130969673, 2130969674, 2130969676, 2130969678 };
   /**
    * Nineteen values: the ten consecutive values 16843551 to 16843560, then 16843770 and 16843840,
    * then seven larger ones.
    */
   public static final int[] styleableLs3 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969014, 2130969228, 2130969601, 2130969603, 2130970111, 2130970113, 2130970115 };
   /**
    * Twenty-one values. Its first sixteen match styleableLv3, and only the last five differ:
    * 2130970155 to 2130970159 here against 2130970154 to 2130970158 there, so four of those five
    * are shared.
    */
   public static final int[] styleableLt3 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969014, 2130969228, 2130969601, 2130969603, 2130970113, 2130970115, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159 };
   public static final int[] styleableLu3 = { 2130969014, 2130969085, 2130969228, 2130969331, 2130969603, 2130969691, 2130969695, 2130969696, 2130969697, 2130969698, 2130969868, 2130970113 };
   public static final int[] styleableLv3 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969014, 2130969228, 2130969601, 2130969603, 2130970113, 2130970115, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158 };
   public static final int[] styleableLw3 = { 2130969228, 2130969603, 2130969604, 2130969605, 2130969661, 2130969663, 2130969664, 2130970117, 2130970118, 2130970119, 2130970147, 2130970148, 2130970149 };
   public static final int[] styleableLx3 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968711, 2130968712, 2130968713, 2130968797, 2130968965, 2130968966, 2130969235, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969403, 2130969404, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969417, 2130969428, 2130969537, 2130969543, 2130969550, 2130969554 };
   public static final int[] styleableLy3 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969050, 2130969058, 2130969544, 2130969839 };
   public static final int[] styleableLz3 = { 16842931, 16842996, 16842997, 16843137 };
   public static final int[] styleableUA3 = { 2130969282, 2130969287, 2130970107 };
   public static final int[] styleableUB3 = { 16843436, 16843437 };
   public static final int[] styleableUC3 = { 2130968682, 2130968683, 2130968684, 2130968685, 2130968689 };
   /**
    * Six consecutive values, 2130969486 to 2130969491, with nothing skipped.
    */
   public static final int[] styleableUD3 = { 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491 };
   public static final int[] styleableUE3 = { 16843296, 16843916, 2130969098, 2130969861, 2130969862, 2130969863, 2130969864 };
   public static final int[] styleableUM3 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968689, 2130968690, 2130968996, 2130969109, 2130969261, 2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969762, 2130969820, 2130969828, 2130969911, 2130969912, 2130970082 };
   public static final int[] styleableLh4 = { 16842766, 2130968802, 2130969815, 2130969867 };
   public static final int[] styleableLm4 = { 16843277, 2130968689, 2130969027, 2130969028, 2130969029, 2130969030, 2130969617, 2130969739, 2130970170, 2130970171, 2130970172 };
   public static final int[] styleableLw4 = { 16843191, 16843192, 16843193, 16843194, 2130969301, 2130969313, 2130969314, 2130969321, 2130969322, 2130969327 };
   public static final int[] styleableUH4 = { 16843237, 2130968780, 2130968804, 2130968806, 2130968807, 2130968808, 2130968809, 2130969762, 2130969820, 2130969828, 2130969902, 2130969911, 2130969912 };
   public static final int[] styleableUS4 = { 16843015, 2130968757, 2130968759, 2130968761, 2130968762, 2130968768, 2130968796, 2130968811, 2130969127, 2130969134, 2130970135 };
   public static final int[] styleableLd5 = { 2130969903, 2130969904 };
   public static final int[] styleableLe5 = { 2130969051, 2130969056, 2130969057, 2130969059, 2130969340 };
   public static final int[] styleableLf5 = { 2130968768, 2130970135 };
   /**
    * Just 2130969820 and 2130969828. The same two values appear side by side in styleableUF0,
    * styleableUH4, styleableUM5 and styleableUX6, among others.
    */
   public static final int[] styleableLi5 = { 2130969820, 2130969828 };
   public static final int[] styleableLl5 = { 2130970041, 2130970042, 2130970043, 2130970044, 2130970102, 2130970103, 2130970104 };
   /**
    * Differs from styleableLq5 only in its first value, 16843958 against 16842804. Both hold
    * 16844159 and 2130969434 at indexes 1 and 2, so reads by index return the same values from
    * either array at those positions.
    */
   public static final int[] styleableLm5 = { 16843958, 16844159, 2130969434 };
   public static final int[] styleableLq5 = { 16842804, 16844159, 2130969434 };
   public static final int[] styleableLu5 = { 2130968689, 2130968861, 2130969332 };
   public static final int[] styleableLv5 = { 2130969454, 2130969456, 2130969611, 2130969921, 2130970067 };
   public static final int[] styleableUB5 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
   public static final int[] styleableUC5 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968633, 2130968969, 2130969268, 2130969269, 2130969659, 2130969834, 2130970090 };
   public static final int[] styleableUD5 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969725, 2130969913 };
   /**
    * Six consecutive values, 2130969555 to 2130969560, so index 5 holds 2130969555 + 5.
    */
   public static final int[] styleableUE5 = { 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560 };
   public static final int[] styleableUF5 = { 2130968637, 2130968640, 2130969085, 2130969600, 2130969602, 2130969691, 2130969732, 2130969733, 2130969734, 2130970113 };
   public static final int[] styleableUG5 = { 2130969662, 2130969665 };
   public static final int[] styleableUH5 = { 2130968645, 2130969011, 2130969347, 2130969561, 2130969601, 2130969842 };
   public static final int[] styleableUI5 = { 2130969031, 2130969348 };
   public static final int[] styleableUJ5 = { 2130969967, 2130969968, 2130969969 };
   public static final int[] styleableUK5 = { 16843093, 16843097, 16843173, 2130969481, 2130969820 };
   public static final int[] styleableUL5 = { 2130968616, 2130968689, 2130969109, 2130969299, 2130969300, 2130969305, 2130969306, 2130969310, 2130969311, 2130969312, 2130969324, 2130969325, 2130969326, 2130969327, 2130969337, 2130969545 };
   public static final int[] styleableUM5 = { 2130969239, 2130969308, 2130969547, 2130969671, 2130969676, 2130969678, 2130969820, 2130969828 };
   public static final int[] styleableUN5 = { 16842931, 16842964, 16842973, 16843039, 2130968734, 2130969056, 2130969057, 2130969096, 2130969109, 2130969239, 2130969300, 2130969302, 2130969304, 2130969305, 2130969306, 2130969307, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969323, 2130969325, 2130969327, 2130969328, 2130969545, 2130969820, 2130969828, 2130969914, 2130969915, 2130969916, 2130969917, 2130970092 };
   public static final int[] styleableUO5 = { 2130968857, 2130969965 };
   public static final int[] styleableUP5 = { 2130968667, 2130969081, 2130969082, 2130969083, 2130969433, 2130969533, 2130969542, 2130969606, 2130969615, 2130969667, 2130969775, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130970093, 2130970094, 2130970095 };
   public static final int[] styleableUQ5 = { 16843126, 16843465, 2130969668 };
   public static final int[] styleableUR5 = { 2130969899 };
   public static final int[] styleableUS5 = { 16842972, 16843551, 2130969390, 2130969601, 2130970150 };
   public static final int[] styleableUT5 = { 2130969514 };
   public static final int[] styleableUV5 = { 2130969552, 2130970142 };
   public static final int[] styleableUW5 = { 2130969670, 2130969677 };
   public static final int[] styleableUX5 = { 16842948, 16842987, 16842993, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969349, 2130969759, 2130969874, 2130969889 };
   public static final int[] styleableUZ5 = { 2130969294 };
   public static final int[] styleableLa6 = { 2130968721 };
   public static final int[] styleableLc6 = { 16842804, 16843087, 16843088, 2130968689, 2130969035, 2130969038, 2130969109, 2130969226, 2130969247, 2130969611, 2130969911, 2130969912, 2130970065 };
   public static final int[] styleableLq6 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968669, 2130968679, 2130968689, 2130968864, 2130968959, 2130969037, 2130969233, 2130969239, 2130969247, 2130969270, 2130969346, 2130969735, 2130969736, 2130969800, 2130969801, 2130969803, 2130969918, 2130969930, 2130970134, 2130970151 };
   /**
    * Ten values: 2130968991 to 2130968995, then 2130968997 to 2130969001. The skipped 2130968996
    * appears in styleableUM3 instead.
    */
   public static final int[] styleableUD6 = { 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001 };
   public static final int[] styleableUO6 = { 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130969820, 2130969828, 2130969911, 2130969912 };
   public static final int[] styleableUP6 = { 16843039, 16843040, 16843840, 2130968689, 2130968716, 2130968990, 2130969820, 2130969828 };
   /**
    * Thirty values. The stretches 2130970051 to 2130970055 and 2130970098 to 2130970100 are
    * consecutive, and its final value, 2130970107, is also the last value of styleableUA3.
    */
   public static final int[] styleableUV6 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969236, 2130969237, 2130969335, 2130969336, 2130969553, 2130970038, 2130970039, 2130970040, 2130970045, 2130970046, 2130970047, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970059, 2130970060, 2130970061, 2130970098, 2130970099, 2130970100, 2130970105, 2130970106, 2130970107 };
   public static final int[] styleableUW6 = { 2130969870, 2130969871, 2130969872 };
   public static final int[] styleableUX6 = { 16843039, 2130968614, 2130968641, 2130968686, 2130968689, 2130968690, 2130969109, 2130969534, 2130969820, 2130969828 };
   public static final int[] styleableLi7 = { 16842930, 16843126, 16843131, 16843362, 2130969719 };
   public static final int[] styleableLj7 = { 16842960, 2130968967 };
   /**
    * Repeats styleableLh element for element, from index 0 through 5, as a separate array object.
    */
   public static final int[] styleableLk7 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
   /**
    * One element, 16843161, which styleableLj holds at index 0 and styleableLi at index 1.
    */
   public static final int[] styleableLl7 = { 16843161 };
   public static final int[] styleableLm7 = { 2130969039 };
   public static final int[] styleableLn7 = { 16843044, 16843045, 16843074, 2130969843, 2130969882, 2130969932, 2130969933, 2130969935, 2130970048, 2130970049, 2130970050, 2130970097, 2130970109, 2130970110 };
   public static final int[] styleableLo7 = { 2130970135 };
   public static final int[] styleableLp7 = { 16842754, 16842994, 16843087 };
   /**
    * Twenty-seven values: consecutive from 2130969936 to 2130969957, then 2130969959, 2130969960,
    * 2130969962, 2130969963 and 2130969964. That leaves out 2130969958 and 2130969961.
    */
   public static final int[] styleableLq7 = { 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969959, 2130969960, 2130969962, 2130969963, 2130969964 };
   /**
    * Sixteen values. Twelve are below 16844200 and four are large, and those four end styleableUD
    * as well.
    */
   public static final int[] styleableLr7 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969214, 2130969223, 2130969970, 2130970026 };
   public static final int[] styleableUF7 = { 2130970021 };
   /**
    * Opens with seven values below 16843100, after which runs of consecutive larger values follow,
    * such as 2130968739 to 2130968749, eleven values long.
    */
   public static final int[] styleableUH7 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969009, 2130969012, 2130969013, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969135, 2130969136, 2130969140, 2130969241, 2130969242, 2130969243, 2130969244, 2130969252, 2130969253, 2130969254, 2130969255, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969703, 2130969704, 2130969705, 2130969722, 2130969723, 2130969724, 2130969820, 2130969828, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969927, 2130969928, 2130969929 };
   public static final int[] styleableLc9 = { 16842804, 2130969123, 2130969124 };
   /**
    * Thirty values. Its run 2130968970 to 2130968975 also appears, unbroken, in styleableLa.
    */
   public static final int[] styleableLg9 = { 16842927, 16843072, 2130968758, 2130968872, 2130968873, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130969453, 2130969455, 2130969535, 2130969545, 2130969609, 2130969610, 2130969719, 2130969920, 2130969922, 2130969923, 2130970066, 2130970070, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970077, 2130970078 };
   public static final int[] styleableLh9 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968689, 2130969840 };
   /**
    * Twelve values starting at 16843552, whereas styleableLs3 starts one lower at 16843551. The
    * nine values 16843552 to 16843560 are consecutive here.
    */
   public static final int[] styleableLi9 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970111 };
   public static final int[] styleableLj9 = { 16842960, 2130968675, 2130968963, 2130968964, 2130969101, 2130969348, 2130969598, 2130969691, 2130969890, 2130970112, 2130970114 };
   public static final int[] styleableLk9 = { 2130968967, 2130969748, 2130969749, 2130969750, 2130969751 };
   public static final int[] styleableLl9 = { 16842752, 16842970, 2130969672, 2130969675, 2130970036 };
   public static final int[] styleableLm9 = { 16842964, 2130968689, 2130968690 };
   /**
    * One value, 16842948, which is also the first value of styleableLp2, styleableLq2,
    * styleableLs2, styleableLx3 and styleableUX5.
    */
   public static final int[] styleableLn9 = { 16842948 };
   /**
    * The last literal array: three values, all below 16843000. Class variable initializers run in
    * source order, so this array is built after all the others, just before the final field takes
    * its value from the library.
    */
   public static final int[] styleableLo9 = { 16842960, 16842994, 16842995 };
   /** The attributes of a bottom sheet behaviour, as Material declares them. */
   public static final int[] bottomSheetLayout = com.google.android.material.R.styleable.BottomSheetBehavior_Layout;

}
